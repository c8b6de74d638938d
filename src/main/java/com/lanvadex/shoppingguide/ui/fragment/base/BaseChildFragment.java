package com.lanvadex.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * A BaseFragment whose attached activity is also kept in a static field, for the static helpers of
 * the index pages.
 */
public abstract class BaseChildFragment extends BaseFragment {

    protected static FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }
}
