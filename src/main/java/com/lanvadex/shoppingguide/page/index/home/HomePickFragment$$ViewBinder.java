/*
 * Copies six views of HomePickFragment's layout into its fields and clears them again. bind runs
 * from ButterKnife.bind in the fragment's onCreateView, and unbind runs from ButterKnife.unbind in
 * onDestroyView, each touching the same six fields.
 */
package com.lanvadex.shoppingguide.page.index.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;

public class HomePickFragment$$ViewBinder<T extends HomePickFragment>
    implements ButterKnife.ViewBinder<T>
{

    public HomePickFragment$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T homepickfragment, Object obj)
    {
        // The recycler is found under swipe_target, the id SwipeToLoadLayout uses for its
        // scrolling content. As with every lookup here, findRequiredView throws when the id is
        // missing, and castView fails if the view has the wrong type.
        homepickfragment.recyclerNewsArrival = (RecyclerView)finder.castView((View)finder.findRequiredView(obj, R.id.swipe_target, "field 'recyclerNewsArrival'"), R.id.swipe_target, "field 'recyclerNewsArrival'");
        homepickfragment.mSwipeToLoadLayout = (SwipeToLoadLayout)finder.castView((View)finder.findRequiredView(obj, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        homepickfragment.imageErrorReminder = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        homepickfragment.tvErrorReminder = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        homepickfragment.btnErrorReload = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        homepickfragment.linearErrorReload = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
    }

    @Override
    public void unbind(T homepickfragment)
    {
        // Each field set in bind is nulled here, so the fragment keeps no views after its layout
        // is destroyed; a newly bound field needs a matching line in both methods.
        homepickfragment.recyclerNewsArrival = null;
        homepickfragment.mSwipeToLoadLayout = null;
        homepickfragment.imageErrorReminder = null;
        homepickfragment.tvErrorReminder = null;
        homepickfragment.btnErrorReload = null;
        homepickfragment.linearErrorReload = null;
    }
}
