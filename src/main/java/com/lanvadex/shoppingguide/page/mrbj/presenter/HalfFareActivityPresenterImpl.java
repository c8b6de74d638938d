package com.lanvadex.shoppingguide.page.mrbj.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.lanvadex.shoppingguide.model.RushBuyRoundBean;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.halffare.HalfFareActivityView;
import com.lanvadex.shoppingguide.page.halffare.HalfFareNewGoodsListFragment;
import com.lanvadex.shoppingguide.page.mrbj.bean.ResponseHalfFareRound;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the page that implements HalfFareActivityView; it reaches the page's views only
 * through it.
 */
public class HalfFareActivityPresenterImpl implements HalfFareActivityPresenter {

    private final HalfFareActivityView view;

    public HalfFareActivityPresenterImpl(HalfFareActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("halffare/rounds"));
        ApiClient.create(ApiClient.BASE_URL)
                .getHalfFareRounds(ApiSigner.sign(map, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHalfFareRound>() {
                    @Override
                    public void call(ResponseHalfFareRound response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        if (response.getStatus() != 0 || response.getData() == null
                                || response.getData().isEmpty()) {
                            view.getTabBackLayout().setVisibility(View.GONE);
                            return;
                        }
                        showRounds(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HalfFareActivityPresenter--loadData---->" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getTabBackLayout().setVisibility(View.GONE);
                    }
                });
    }

    /** One list page per round; the pager opens on the round that is on now. */
    private void showRounds(final List<RushBuyRoundBean> rounds) {
        if (view.getBaseActivity().isFinishing()) {
            return;
        }
        final List<Fragment> fragments = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            fragments.add(HalfFareNewGoodsListFragment.newInstance(rounds.get(i)));
            if (rounds.get(i).getStatus() == RushBuyRoundBean.STATUS_ON) {
                current = i;
            }
        }
        view.getTabBackLayout().setVisibility(View.VISIBLE);
        view.getViewPager().setAdapter(
                new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return rounds.get(position).getRound_show();
                    }
                });
        view.getViewPager().setCurrentItem(current);
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
