package com.lanvadex.shoppingguide.util.system;

import android.content.Context;

/**
 * The running application's context, for helpers whose callers pass none. The app has no
 * Application class of its own, so it is asked of the framework's ActivityThread.
 */
public class AppContext {

    public static Context get() {
        try {
            // Reflective call on the framework's ActivityThread; any reflective failure surfaces
            // as an unchecked IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
