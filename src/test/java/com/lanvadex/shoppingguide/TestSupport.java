package com.lanvadex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Shared test helpers: the API stand-in, waiting on the main looper, starting the app, its views. */
public final class TestSupport {

    /**
     * One server per JVM, shared by every test class.
     */
    private static ApiServer server;

    private TestSupport() {
    }

    /** Starts the API stand-in once per JVM and points the app at it. */
    public static synchronized ApiServer startApi() {
        if (server == null) {
            server = ApiServer.start();
        }
        apiUp();
        return server;
    }

    public static void apiUp() {
        // Requires startApi to have run at least once; before that, server is null.
        System.setProperty("api.base.url", server.baseUrl());
    }

    /** Points the app at a port nothing listens on, so every fetch fails. */
    public static void apiDown() {
        int port;
        // Port 0 takes a free port, and closing the socket leaves nothing listening there, so
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
    }

    /** Idles the main looper until cond holds or about 10 s have passed; returns cond. */
    public static boolean idleUntil(BooleanSupplier cond) {
        return idleUntil(cond, 10000);
    }

    /**
     * The looper is idled before each check, so cond always sees posted work and is checked at
     * least once, even with a timeout of 0.
     */
    public static boolean idleUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The short sleep lets background fetch threads deliver their results before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void await(BooleanSupplier cond) {
        assertTrue(idleUntil(cond));
    }

    public static void pause(long ms) {
        // A condition that never holds makes this idle for the full ms.
        idleUntil(() -> false, ms);
    }

    public static IndexActivity startIndex() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    public static IndexActivity startIndex(int tab) {
        IndexActivity activity = startIndex();
        tab(activity, tab);
        return activity;
    }

    /** Starts the app, opens tab i with its fetches held back, destroys the app; returns the held fetches. */
    public static TestScheduler leaveWhileLoading(int i) {
        // The 500 ms pause lets startup fetches finish on the real IO scheduler before the hook
        // goes in.
        ActivityController<IndexActivity> left = Robolectric.buildActivity(IndexActivity.class).setup();
        pause(500);
        TestScheduler io = new TestScheduler();
        // The hook must be set before the tab click so that tab's fetches queue on io and never
        // run. Calling triggerActions after destroy then delivers them to the dead pages.
        RxJavaHooks.setOnIOScheduler(s -> io);
        tab(left.get(), i);
        left.pause().stop().destroy();
        // Cleared so later code runs on the real IO scheduler again.
        RxJavaHooks.setOnIOScheduler(null);
        return io;
    }

    /** Clicks bottom tab i of IndexActivity. */
    public static void tab(Activity activity, int i) {
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(i).performClick();
    }

    /** The view of IndexActivity's page i. */
    public static View page(FragmentActivity activity, int i) {
        // Throws NullPointerException when page i has not been added yet.
        return activity.getSupportFragmentManager().findFragmentByTag("index_page_" + i).getView();
    }

    /** Page i of the fragment pager R.id.viewpager in fm, or null. */
    public static Fragment pagerPage(FragmentManager fm, int i) {
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>; the
        // result is null until the pager has created that page.
        return fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    public static void back(Activity activity) {
        // Sends both down and up so the activity sees a complete back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    public static Intent assertStarted(Activity activity, Class<?> type) {
        // Consumes the recorded intent; if nothing was started, the next line throws
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Fails where a static field of one of the types holds a view, a context or a pager adapter. */
    public static void assertNoStaticViews(Class<?>... types) {
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    // Private statics must be made accessible; get(null) is valid only because the
                    // field is static.
                    field.setAccessible(true);
                    Object value;
                    try {
                        value = field.get(null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    // The failure message names the offending Type.field.
                    assertFalse(type.getSimpleName() + "." + field.getName(),
                            value instanceof View || value instanceof Context || value instanceof PagerAdapter);
                }
            }
        }
    }

    /** Tab i of a CustomTabLayout. */
    public static TextView tabOf(View tabLayout, int i) {
        // The tab layout's first child holds the tab text views in position order.
        return (TextView) ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(i);
    }

    /** Clicks tab a of a CustomTabLayout, then moves the pager to b: each follows the other. */
    public static void assertTabsFollowPager(View tabLayout, ViewPager pager, int a, int b) {
        tabOf(tabLayout, a).performClick();
        assertEquals(a, pager.getCurrentItem());
        pager.setCurrentItem(b);
        assertTrue(tabOf(tabLayout, b).isSelected() && !tabOf(tabLayout, a).isSelected());
    }

    /** Scrolls list to row: the float button shows the position over total; its to-top part scrolls back. */
    public static void assertFloatButton(View root, RecyclerView list, int row, String total) {
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        list.scrollToPosition(row);
        assertTrue(shown(root, R.id.relative_float_btn));
        // The number shown is the last visible position plus one.
        assertEquals(String.valueOf(layout.findLastVisibleItemPosition() + 1), text(root, R.id.tv_float_btn_num_current));
        assertEquals(total, text(root, R.id.tv_float_btn_num_total));
        click(root, R.id.linear_float_btn_to_top);
        assertEquals(0, layout.findFirstVisibleItemPosition());
        assertFalse(shown(root, R.id.relative_float_btn));
    }
}
