/*
 * Loads the half-price rounds and builds a pager with one goods list page per round. loadData
 * shows the loading layout and fetches "halffare/rounds"; the answer arrives on the main thread
 * and hides the loading layout again. An empty answer or a failed call hides the tab strip.
 * Otherwise showRounds fills the pager and opens it on the round that is on.
 */
package com.lanvadex.shoppingguide.page.mrbj.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lanvadex.shoppingguide.model.RushBuyRoundBean;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.halffare.HalfFareActivityView;
import com.lanvadex.shoppingguide.page.halffare.HalfFareNewGoodsListFragment;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;

import java.util.ArrayList;
import java.util.List;

public class HalfFareActivityPresenterImpl implements HalfFareActivityPresenter {

    private final HalfFareActivityView view;

    public HalfFareActivityPresenterImpl(HalfFareActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        PresenterSupport.fetch(view.getBaseActivity(), PresenterSupport.params("halffare/rounds"), ApiService::getRounds,
                rounds -> {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    // With no rounds there are no tabs to show, and the pager is left without an
                    // adapter.
                    if (rounds.isEmpty()) {
                        view.getTabBackLayout().setVisibility(View.GONE);
                    } else {
                        showRounds(rounds);
                    }
                }, why -> {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getTabBackLayout().setVisibility(View.GONE);
                });
    }

    /** One list page per round; the pager opens on the round that is on now. */
    private void showRounds(List<RushBuyRoundBean> rounds) {
        // The answer may come after the page was closed, so no pager is built for a finishing
        // activity.
        if (view.getBaseActivity().isFinishing()) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            fragments.add(HalfFareNewGoodsListFragment.newInstance(rounds.get(i)));
            titles.add(rounds.get(i).getRound_show());
            // The last round with STATUS_ON wins; with none, the pager opens on the first round.
            // Statuses ended, on, coming give current 1.
            if (rounds.get(i).getStatus() == RushBuyRoundBean.STATUS_ON) {
                current = i;
            }
        }
        view.getTabBackLayout().setVisibility(View.VISIBLE);
        view.getViewPager().setAdapter(PresenterSupport.pages(
                view.getBaseActivity().getSupportFragmentManager(), fragments, titles));
        // The current item is set only after the adapter, because the pager has no pages before
        // that.
        view.getViewPager().setCurrentItem(current);
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
