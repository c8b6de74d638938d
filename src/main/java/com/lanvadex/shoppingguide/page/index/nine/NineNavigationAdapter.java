package com.lanvadex.shoppingguide.page.index.nine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.nine.bean.ResponseNineIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the 9.9 page's top navigation list: an icon and a name each.
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.ViewHolder> {

    private final Context context;
    private final List<ResponseNineIndex.NavigationBean> entries = new ArrayList<>();

    public NineNavigationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ResponseNineIndex.NavigationBean> data) {
        entries.clear();
        if (data != null) {
            entries.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nine_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(entries.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_nine_navigation_name);
        }
    }
}
