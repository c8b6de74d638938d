/*
 * Fetches the rush-buy rounds and, if the page's views still exist, builds one list page, one
 * title and one indicator label per round. The pager and the indicator then follow each other: a
 * page change moves the indicator, and an indicator click moves the pager. The last round whose
 * status is on opens first, without animation; when no round is on, the first round opens.
 */
package com.lanvadex.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.RushBuyRoundBean;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqFragmentView;
import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rounds in the indicator, one list page per round in the pager and selects the round
 * that is on now; indicator and pager follow each other.
 */
public class DdqPresenterImpl implements DdqPresenter {

    private final IndexDdqFragmentView view;
    /** True while the rounds are being fetched, so a second lazyLoad does not fetch again. */
    private boolean loading;

    public DdqPresenterImpl(IndexDdqFragmentView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // A call made while a fetch is running, such as a retry tap or a second load, is dropped.
        if (loading) {
            return;
        }
        loading = true;
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        // Each load sets the retry button anew, and a retry goes through the loading guard above.
        view.getRetryButton().setOnClickListener(v -> loadData());
        PresenterSupport.fetch(view.getHostActivity(), PresenterSupport.params("ddq/rounds"), ApiService::getRounds,
                rounds -> {
                    loading = false;
                    // A null pager is taken as the page's views being gone, so neither the rounds
                    // nor the error are shown.
                    if (view.getBannerPager() != null) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        showRounds(rounds);
                    }
                }, why -> {
                    // The flag is cleared in both outcomes, so a later retry can fetch.
                    loading = false;
                    if (view.getBannerPager() != null) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Stays 0 when no round is on; when several are, the last wins, so statuses past, on, on
        // give 2.
        int onNow = 0;
        for (int i = 0; i < rounds.size(); i++) {
            RushBuyRoundBean round = rounds.get(i);
            pages.add(IndexDdqNewListFragment.newInstance(round));
            titles.add(round.getRound_show());
            // Each label formats the round's show text with its status text through
            // ddq_round_label.
            labels.add(view.getHostActivity().getString(R.string.ddq_round_label,
                    round.getRound_show(), statusText(round.getStatus())));
            if (round.getStatus() == RushBuyRoundBean.STATUS_ON) {
                onNow = i;
            }
        }
        RecyclerIndicatorView indicator = view.getIndicatorView();
        ViewPager pager = view.getBannerPager();
        indicator.setRounds(labels);
        pager.setAdapter(PresenterSupport.pages(view.getChildFragmentManager(), pages, titles));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        indicator.setOnIndicatorClickListener(pager::setCurrentItem);
        // The page listener only hears a change of page, and page 0 on a fresh adapter is not one,
        // so the indicator is also set directly below.
        pager.setCurrentItem(onNow, false);
        indicator.setSelectedPosition(onNow);
    }

    private String statusText(int status) {
        // Past and on have their own texts; any other status reads as coming.
        int text = status == RushBuyRoundBean.STATUS_PAST ? R.string.ddq_status_past
                : status == RushBuyRoundBean.STATUS_ON ? R.string.ddq_status_on : R.string.ddq_status_coming;
        return view.getHostActivity().getString(text);
    }
}
