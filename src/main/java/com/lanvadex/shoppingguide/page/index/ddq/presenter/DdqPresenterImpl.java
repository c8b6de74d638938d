package com.lanvadex.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.ResponseDdqRounds;
import com.lanvadex.shoppingguide.model.RushBuyRoundBean;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqFragmentView;
import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.lanvadex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the page that implements IndexDdqFragmentView; it reaches the page's views only
 * through it. It loads the rounds, shows them in the indicator, puts one list page per round in
 * the pager and selects the round that is on now; indicator and pager follow each other.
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
        if (loading) {
            return;
        }
        loading = true;
        view.getLoadingView().setVisibility(View.GONE);
        view.getHeaderContainer().setVisibility(View.VISIBLE);
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("ddq/rounds"));
        ApiClient.create(ApiClient.BASE_URL)
                .getDdqRounds(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseDdqRounds>() {
                    @Override
                    public void call(ResponseDdqRounds response) {
                        loading = false;
                        if (view.getBannerPager() == null) {
                            return;
                        }
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError();
                            return;
                        }
                        view.getHeaderContainer().setVisibility(View.GONE);
                        showRounds(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("DdqPresenterImpl--loadData-->" + throwable);
                        loading = false;
                        if (view.getBannerPager() != null) {
                            showError();
                        }
                    }
                });
    }

    private void showError() {
        view.getHeaderContainer().setVisibility(View.GONE);
        view.getLoadingView().setVisibility(View.VISIBLE);
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        List<String> labels = new ArrayList<>();
        int onNow = 0;
        for (int i = 0; i < rounds.size(); i++) {
            RushBuyRoundBean round = rounds.get(i);
            labels.add(view.getHostActivity().getString(R.string.ddq_round_label,
                    round.getRound_show(), statusText(round.getStatus())));
            if (round.getStatus() == RushBuyRoundBean.STATUS_ON) {
                onNow = i;
            }
        }
        final RecyclerIndicatorView indicator = view.getIndicatorView();
        final ViewPager pager = view.getBannerPager();
        indicator.setRounds(labels);
        pager.setAdapter(new FragmentPagerAdapter(view.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position));
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return rounds.get(position).getRound_show();
            }
        });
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
        indicator.setOnIndicatorClickListener(new RecyclerIndicatorView.OnIndicatorClickListener() {
            @Override
            public void onIndicatorClick(int position) {
                pager.setCurrentItem(position);
            }
        });
        pager.setCurrentItem(onNow, false);
        indicator.setSelectedPosition(onNow);
    }

    private String statusText(int status) {
        int text = status == RushBuyRoundBean.STATUS_PAST ? R.string.ddq_status_past
                : status == RushBuyRoundBean.STATUS_ON ? R.string.ddq_status_on : R.string.ddq_status_coming;
        return view.getHostActivity().getString(text);
    }
}
