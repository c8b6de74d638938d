/*
 * Copies the eight views of a HomeCategoryFragment's layout into its fields, and clears them
 * again. ButterKnife.bind in the fragment's onCreateView leads to bind, which looks up each id
 * under the given source object and casts the view to the field's type. ButterKnife.unbind in
 * onDestroyView leads to unbind, which nulls the same eight fields. Each field and id pair in bind
 * has a matching line in unbind, so adding a view means editing both methods and the fragment's
 * @Bind fields.
 */
package com.lanvadex.shoppingguide.page.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lanvadex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public class HomeCategoryFragment$$ViewBinder<T extends HomeCategoryFragment>
    implements ButterKnife.ViewBinder<T>
{

    public HomeCategoryFragment$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T homecategoryfragment, Object obj)
    {
        // findRequiredView throws an exception naming the field when an id is absent from the
        // layout, so all eight ids must exist in the inflated view, and castView then checks the
        // type. The recycler sits under swipe_target, the id SwipeToLoadLayout looks up as its
        // scrolling content.
        homecategoryfragment.recyclerGoodsList = (BetterRecyclerView)finder.castView((View)finder.findRequiredView(obj, R.id.swipe_target, "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
        homecategoryfragment.mSwipeToLoadLayout = (SwipeToLoadLayout)finder.castView((View)finder.findRequiredView(obj, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        homecategoryfragment.orderView = (GoodsListOrderByView)finder.castView((View)finder.findRequiredView(obj, R.id.order_view_today_category, "field 'orderView'"), R.id.order_view_today_category, "field 'orderView'");
        homecategoryfragment.imageErrorReminder = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        homecategoryfragment.tvErrorReminder = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        homecategoryfragment.btnErrorReload = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        homecategoryfragment.linearErrorReload = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
        homecategoryfragment.linearLoading = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
    }

    @Override
    public void unbind(T homecategoryfragment)
    {
        // Dropping the references after the view is destroyed keeps the fragment from holding
        // views of a discarded layout between onDestroyView and the next onCreateView.
        homecategoryfragment.recyclerGoodsList = null;
        homecategoryfragment.mSwipeToLoadLayout = null;
        homecategoryfragment.orderView = null;
        homecategoryfragment.imageErrorReminder = null;
        homecategoryfragment.tvErrorReminder = null;
        homecategoryfragment.btnErrorReload = null;
        homecategoryfragment.linearErrorReload = null;
        homecategoryfragment.linearLoading = null;
    }
}
