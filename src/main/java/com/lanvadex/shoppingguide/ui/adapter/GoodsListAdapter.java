package com.lanvadex.shoppingguide.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.NormGoodsBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The goods rows of every goods list: picture, title, coupon, price, original price and sales.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    private final Context context;
    private final List<NormGoodsBean> goodsList = new ArrayList<>();
    /** Edit mode: each row shows its check box; the checked rows by goods id. */
    private boolean editMode;
    private final Set<Integer> checkedIds = new HashSet<>();
    private final Set<Integer> expiredIds = new HashSet<>();
    private Runnable onCheckChange;
    /** Ranking lists: each row shows its place (1 for the first row). */
    private boolean showRank;

    public GoodsListAdapter(Context context, List<NormGoodsBean> goodsList) {
        this.context = context;
        if (goodsList != null) {
            this.goodsList.addAll(goodsList);
        }
    }

    /** Replaces the rows, e.g. with page 1. */
    public void setData(List<NormGoodsBean> data) {
        goodsList.clear();
        if (data != null) {
            goodsList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends the rows of a further page. */
    public void addData(List<NormGoodsBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        goodsList.addAll(data);
        notifyDataSetChanged();
    }

    /** Shows or hides the rows' check boxes. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** The goods ids whose rows are checked. */
    public Set<Integer> getCheckedIds() {
        return new HashSet<>(checkedIds);
    }

    public void setCheckedIds(Collection<Integer> ids) {
        checkedIds.clear();
        checkedIds.addAll(ids);
        notifyDataSetChanged();
    }

    /** The goods ids whose rows carry the expired mark. */
    public void setExpiredIds(Collection<Integer> ids) {
        expiredIds.clear();
        expiredIds.addAll(ids);
        notifyDataSetChanged();
    }

    /** Shows or hides the rows' places in the list. */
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_row, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        NormGoodsBean goods = goodsList.get(position);
        holder.tvTitle.setText(goods.getTitle());
        holder.tvPrice.setText(context.getString(R.string.goods_price_format, money(goods.getPrice())));
        holder.tvOrgPrice.setText(context.getString(R.string.goods_org_price_format, money(goods.getOrg_price())));
        holder.tvOrgPrice.getPaint().setFlags(holder.tvOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (goods.getQuan_price() > 0) {
            holder.tvCoupon.setVisibility(View.VISIBLE);
            holder.tvCoupon.setText(context.getString(R.string.goods_coupon_format, money(goods.getQuan_price())));
        } else {
            holder.tvCoupon.setVisibility(View.GONE);
        }
        holder.tvSales.setText(context.getString(R.string.goods_sales_format, goods.getSales_num()));
        holder.tvRank.setVisibility(showRank ? View.VISIBLE : View.GONE);
        holder.tvRank.setText(String.valueOf(position + 1));
        final int id = goods.getId();
        holder.tvExpired.setVisibility(expiredIds.contains(id) ? View.VISIBLE : View.GONE);
        holder.checkboxSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkboxSelect.setChecked(checkedIds.contains(id));
        holder.checkboxSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    checkedIds.add(id);
                } else {
                    checkedIds.remove(id);
                }
                if (onCheckChange != null) {
                    onCheckChange.run();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /** 19.90 gives "19.9", 20.0 gives "20". */
    private static String money(double value) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvOrgPrice;
        TextView tvCoupon;
        TextView tvSales;
        TextView tvRank;
        CheckBox checkboxSelect;
        TextView tvExpired;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            imgPic = (ImageView) itemView.findViewById(R.id.img_goods_pic);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_goods_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvOrgPrice = (TextView) itemView.findViewById(R.id.tv_goods_org_price);
            tvCoupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
            tvSales = (TextView) itemView.findViewById(R.id.tv_goods_sales);
            tvRank = (TextView) itemView.findViewById(R.id.tv_goods_rank);
            checkboxSelect = (CheckBox) itemView.findViewById(R.id.checkbox_goods_select);
            tvExpired = (TextView) itemView.findViewById(R.id.tv_goods_expired);
        }
    }
}
