package com.lanvadex.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.rank.SnapUpActivityView;
import com.lanvadex.shoppingguide.page.rank.SnapUpListFragment;
import com.lanvadex.shoppingguide.page.rank.bean.ResponseSnapUpCategory;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the page that implements SnapUpActivityView; it reaches the page's views only
 * through it.
 */
public class SnapUpActivityPresenterImpl implements SnapUpActivityPresenter {

    private final SnapUpActivityView view;

    public SnapUpActivityPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("rank/category"));
        ApiClient.create(ApiClient.BASE_URL)
                .getSnapUpCategory(ApiSigner.sign(map, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseSnapUpCategory>() {
                    @Override
                    public void call(ResponseSnapUpCategory response) {
                        if (response.getStatus() == 0 && response.getData() != null
                                && !view.getBaseActivity().isFinishing()) {
                            showCategories(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("SnapUpActivityPresenter--loadData---->" + throwable);
                    }
                });
    }

    /** One ranked list page per category. */
    private void showCategories(final List<ResponseSnapUpCategory.DataBean> categories) {
        final List<Fragment> fragments = new ArrayList<>();
        for (ResponseSnapUpCategory.DataBean category : categories) {
            fragments.add(SnapUpListFragment.newInstance(category.getCid()));
        }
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
                        return categories.get(position).getName();
                    }
                });
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
