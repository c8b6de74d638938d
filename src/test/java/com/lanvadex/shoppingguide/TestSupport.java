package com.lanvadex.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Shared test helpers: the API stand-in, waiting on the main looper, and starting the app.
 */
public final class TestSupport {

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

    /** Points the app at the running stand-in. */
    public static void apiUp() {
        System.setProperty("api.base.url", server.baseUrl());
    }

    /** Points the app at a port nothing listens on, so every fetch fails. */
    public static void apiDown() {
        int port;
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
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return cond.getAsBoolean();
            }
        }
    }

    public static IndexActivity startIndex() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }
}
