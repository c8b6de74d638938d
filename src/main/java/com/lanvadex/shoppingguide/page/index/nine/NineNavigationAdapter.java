/*
 * Binds each 9.9 navigation entry's name into an inflated row. setData replaces the whole list,
 * and every row is redrawn.
 */
package com.lanvadex.shoppingguide.page.index.nine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.nine.bean.ResponseNineIndex;

import java.util.ArrayList;
import java.util.List;

/** The names of the 9.9 page's top navigation list. */
public class NineNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The adapter's own list: setData copies the entries in, so later changes to the caller's list
     * are not shown until the next setData.
     */
    private final List<ResponseNineIndex.NavigationBean> entries = new ArrayList<>();

    public NineNavigationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ResponseNineIndex.NavigationBean> data) {
        entries.clear();
        // A null list leaves the adapter empty.
        if (data != null) {
            entries.addAll(data);
        }
        // Every row is redrawn because the new list may differ from the old one anywhere.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
        // name view is looked up again at each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nine_navigation, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation_name)).setText(entries.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
