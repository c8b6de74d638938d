package com.lanvadex.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * A BaseFragment that also keeps its activity in a static field, for the index pages' static helpers.
 */
public abstract class BaseChildFragment extends BaseFragment {

    /**
     * The field is shared by all instances and holds the activity of whichever fragment attached
     * last.
     */
    protected static FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be a FragmentActivity, or this cast throws.
        activity = (FragmentActivity) context;
    }
}
