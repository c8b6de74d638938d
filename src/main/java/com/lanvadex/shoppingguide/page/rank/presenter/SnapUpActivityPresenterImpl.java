/*
 * Fetches the ranking categories from "rank/category" and fills the pager with one ranked list
 * page per category, titled with the category's name. onFail is null, so a failed call or a
 * non-zero status is only logged and the pager stays empty.
 */
package com.lanvadex.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;

import com.lanvadex.shoppingguide.model.db.Today_Classify;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.page.rank.SnapUpActivityView;
import com.lanvadex.shoppingguide.page.rank.SnapUpListFragment;

import java.util.ArrayList;
import java.util.List;

public class SnapUpActivityPresenterImpl implements SnapUpActivityPresenter {

    private final SnapUpActivityView view;

    public SnapUpActivityPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    /** One ranked list page per category. */
    @Override
    public void loadData() {
        PresenterSupport.fetch(view.getBaseActivity(), PresenterSupport.params("rank/category"), ApiService::getCategories,
                categories -> {
                    // The answer may arrive while the page is closing; nothing is built then.
                    if (view.getBaseActivity().isFinishing()) {
                        return;
                    }
                    List<Fragment> fragments = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    for (Today_Classify category : categories) {
                        // Each page gets only the category's cid.
                        fragments.add(SnapUpListFragment.newInstance(category.getCid()));
                        titles.add(category.getName());
                    }
                    view.getViewPager().setAdapter(PresenterSupport.pages(
                            view.getBaseActivity().getSupportFragmentManager(), fragments, titles));
                    view.getTabLayout().setViewPager(view.getViewPager());
                }, null);
    }
}
