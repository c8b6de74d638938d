package com.lanvadex.shoppingguide.page.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvadex.shoppingguide.model.ApiResponse;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * What the presenters share: the API call, the float button that follows a list, a pager of
 * ready pages.
 */
public final class PresenterSupport {

    private PresenterSupport() {
    }

    /**
     * Every call starts from a map holding its route under "r"; callers add their own params
     * after.
     */
    public static Map<String, Object> params(String route) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", route);
        return map;
    }

    /** Signs the params and calls the API on the io thread; the answer comes on the main thread. */
    public static <T> void call(Context context, Map<String, Object> params,
            Func2<ApiService, Map<String, Object>, Observable<T>> api, Action1<T> onNext, Action1<Throwable> onError) {
        // A new service is made on each call.
        api.call(ApiClient.create(ApiClient.BASE_URL), ApiSigner.sign(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * The data of a status-0 answer goes to onData; another answer or a failed call is logged and
     * its reason goes to onFail, when there is one.
     */
    public static <T, R extends ApiResponse<T>> void fetch(Context context, final Map<String, Object> params,
            Func2<ApiService, Map<String, Object>, Observable<R>> api, Action1<T> onData, Action1<String> onFail) {
        call(context, params, api, response -> {
            // A status-0 answer with no data also counts as a failure.
            if (response.getStatus() == 0 && response.getData() != null) {
                onData.call(response.getData());
            } else {
                // The reason reads "status 3 " followed by the server's message.
                fail(params, "status " + response.getStatus() + " " + response.getMsg(), onFail);
            }
        }, e -> fail(params, String.valueOf(e), onFail));
    }

    private static void fail(Map<String, Object> params, String why, Action1<String> onFail) {
        // Logged as route-->reason, for example "halffare/rounds-->status 3 ...".
        LogUtil.error(params.get("r") + "-->" + why);
        // onFail may be null, and then the failure is only logged.
        if (onFail != null) {
            onFail.call(why);
        }
    }

    /**
     * While the list moves the float button counts rows; at rest it offers the way up. The
     * layouts are looked up at each change; onScrolled gets dy.
     */
    public static void followScroll(RecyclerView list, Func0<? extends View> numLayout,
            Func0<? extends View> toTopLayout, Action1<Integer> onScrolled) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state but idle, whether dragging or settling, shows the row count instead of
                // the way up.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                numLayout.call().setVisibility(idle ? View.GONE : View.VISIBLE);
                toTopLayout.call().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls this after a layout change with dy 0, so a call here
                // does not always mean the user scrolled.
                onScrolled.call(dy);
            }
        });
    }

    /**
     * The pages are made up front and handed out as they are. titles must be at least as long as
     * pages.
     */
    public static FragmentPagerAdapter pages(FragmentManager fm, List<Fragment> pages, List<String> titles) {
        return new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
    }
}
