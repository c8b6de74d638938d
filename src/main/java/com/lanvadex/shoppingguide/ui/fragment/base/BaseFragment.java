/*
 * Base of the app's fragments: onCreateView inflates through the subclass, binds views, sets up
 * the presenter and views, then marks the view created. setUserVisibleHint and onCreateView share
 * the visibility and view flags so that onVisible, and through it lazyLoad, runs once the fragment
 * is both visible and has its view, whichever happens last.
 */
package com.lanvadex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. The user-visible hint turns into onVisible/onInvisible calls while
 * the view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    protected boolean isPrepared;
    /**
     * True from onVisible until the fragment is hidden; onInvisible runs before it is cleared.
     */
    protected boolean isPageStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container, savedInstanceState);
        // inflateLayout must set rootView, since binding uses it and onCreateView returns it.
        ButterKnife.bind(this, rootView);
        initPresenter();
        initView();
        isViewCreated = true;
        // A hint given before the view existed is acted on now.
        if (isVisibleToUser) {
            onVisible();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
            isPageStarted = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hints after this only record the flag; the next onCreateView acts on it.
        isViewCreated = false;
    }

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    public abstract void initPresenter();

    protected abstract void lazyLoad();

    protected void onVisible() {
        isPageStarted = true;
        lazyLoad();
    }

    protected void onInvisible() {
    }
}
