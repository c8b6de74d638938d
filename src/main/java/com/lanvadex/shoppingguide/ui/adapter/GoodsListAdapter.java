/*
 * Shows goods as RecyclerView rows: each row gets a title, prices with trailing zeros removed, a
 * coupon shown only when positive, sales, an optional rank number, an expired mark and, in edit
 * mode, a check box. The adapter holds the goods list, the checked and expired goods ids, and the
 * edit and rank flags; setData and the id and flag setters replace their state and redraw every
 * row, while addData appends. The static showGoods makes one request with PresenterSupport.call
 * and fills a fresh list from the response or shows the note.
 */
package com.lanvadex.shoppingguide.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Func2;

/** The goods rows of every goods list: picture, title, coupon, price, original price and sales. */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    private final Context context;
    /**
     * Never null: addData skips a null list, so passing null to the constructor or setData just
     * leaves it empty.
     */
    private final List<NormGoodsBean> goodsList = new ArrayList<>();
    /** Edit mode: each row shows its check box; the checked rows by goods id. */
    private boolean editMode;
    /**
     * setData does not clear it, so ids of goods no longer listed stay checked until setCheckedIds
     * replaces the set.
     */
    private final Set<Integer> checkedIds = new HashSet<>();
    private final Set<Integer> expiredIds = new HashSet<>();
    /**
     * Must be set before the user can click a check box: the click handler calls it with no null
     * check.
     */
    private Runnable onCheckChange;
    /**
     * When true each row shows its one-based position; the first row shows 1.
     */
    private boolean showRank;

    public GoodsListAdapter(Context context, List<NormGoodsBean> goodsList) {
        this.context = context;
        addData(goodsList);
    }

    /**
     * Lists the goods of one call on a vertical list; the note shows when none come, with the text
     * errorText when the call fails.
     */
    public static void showGoods(RecyclerView list, Map<String, Object> params,
            Func2<ApiService, Map<String, Object>, Observable<ResponseGoodsList>> api, TextView tvEmpty, int errorText) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // A null list adds nothing, so the list shows no rows until the response arrives.
        GoodsListAdapter adapter = new GoodsListAdapter(list.getContext(), null);
        list.setAdapter(adapter);
        PresenterSupport.call(list.getContext(), params, api, response -> {
            // Only status 0 with data fills the list; any other response empties it, which then
            // shows the note.
            adapter.setData(response.getStatus() == 0 && response.getData() != null ? response.getData().getList() : null);
            tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }, throwable -> {
            // Logs the params value under "r" with the error; the list stays empty and the note
            // shows errorText.
            LogUtil.error(params.get("r") + "-->" + throwable);
            tvEmpty.setText(errorText);
            tvEmpty.setVisibility(View.VISIBLE);
        });
    }

    public void setData(List<NormGoodsBean> data) {
        goodsList.clear();
        addData(data);
    }

    public void addData(List<NormGoodsBean> data) {
        if (data != null) {
            goodsList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public Set<Integer> getCheckedIds() {
        // A copy, so callers can change the returned set without changing which rows are checked.
        return new HashSet<>(checkedIds);
    }

    public void setCheckedIds(Collection<Integer> ids) {
        checkedIds.clear();
        // ids must not be null; old checks go first, so this replaces rather than adds.
        checkedIds.addAll(ids);
        notifyDataSetChanged();
    }

    public void setExpiredIds(Collection<Integer> ids) {
        expiredIds.clear();
        expiredIds.addAll(ids);
        notifyDataSetChanged();
    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
        notifyDataSetChanged();
    }

    /** Runs after the user checks or unchecks a row. */
    public void setOnCheckChange(Runnable onCheckChange) {
        this.onCheckChange = onCheckChange;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_row, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        NormGoodsBean goods = goodsList.get(position);
        holder.tvTitle.setText(goods.getTitle());
        holder.tvPrice.setText(context.getString(R.string.goods_price_format, money(goods.getPrice())));
        holder.tvOrgPrice.setText(context.getString(R.string.goods_org_price_format, money(goods.getOrg_price())));
        // OR-ing the flag strikes through the original price while keeping the view's other paint
        // flags.
        holder.tvOrgPrice.setPaintFlags(holder.tvOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvCoupon.setVisibility(goods.getQuan_price() > 0 ? View.VISIBLE : View.GONE);
        holder.tvCoupon.setText(context.getString(R.string.goods_coupon_format, money(goods.getQuan_price())));
        holder.tvSales.setText(context.getString(R.string.goods_sales_format, goods.getSales_num()));
        holder.tvRank.setVisibility(showRank ? View.VISIBLE : View.GONE);
        holder.tvRank.setText(String.valueOf(position + 1));
        int id = goods.getId();
        holder.tvExpired.setVisibility(expiredIds.contains(id) ? View.VISIBLE : View.GONE);
        holder.checkboxSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // setChecked does not fire the click listener, so restoring a recycled box's state leaves
        // checkedIds unchanged.
        holder.checkboxSelect.setChecked(checkedIds.contains(id));
        holder.checkboxSelect.setOnClickListener(v -> {
            // The box has toggled by the time the click listener runs, so isChecked is the new
            // state.
            if (((CheckBox) v).isChecked()) {
                checkedIds.add(id);
            } else {
                checkedIds.remove(id);
            }
            onCheckChange.run();
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /** 19.90 gives "19.9", 20.0 gives "20". */
    private static String money(double value) {
        // Rounds to cents half up first, so 19.905 gives "19.91"; toPlainString turns the stripped
        // 1E+2 from 100.0 into "100".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvPrice;
        TextView tvOrgPrice;
        TextView tvCoupon;
        TextView tvSales;
        TextView tvRank;
        CheckBox checkboxSelect;
        TextView tvExpired;

        GoodsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_goods_title);
            tvPrice = itemView.findViewById(R.id.tv_goods_price);
            tvOrgPrice = itemView.findViewById(R.id.tv_goods_org_price);
            tvCoupon = itemView.findViewById(R.id.tv_goods_coupon);
            tvSales = itemView.findViewById(R.id.tv_goods_sales);
            tvRank = itemView.findViewById(R.id.tv_goods_rank);
            checkboxSelect = itemView.findViewById(R.id.checkbox_goods_select);
            tvExpired = itemView.findViewById(R.id.tv_goods_expired);
        }
    }
}
