/*
 * A Robolectric run that opens one activity on a 360 by 640 dp xhdpi screen against the local API
 * server, can click one bottom tab, prints every visible text and saves the screen as a PNG.
 * System properties choose the activity (launch.activity), the title extra (launch.title) and the
 * tab (launch.tab). findActivity turns the activity name into a class, and printTexts walks the
 * view tree.
 */
package com.lanvadex.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (left out of the plain test run): starts an activity against the API
 * stand-in, prints the texts that show and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Starting the server also sets api.base.url, so this has to run before the activity's
        // setup.
        TestSupport.startApi();
        Class<? extends Activity> type = findActivity(System.getProperty("launch.activity", "IndexActivity"));
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("intent_title", System.getProperty("launch.title", "每日半价"));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idles the main looper for about 3 s so the first loads can finish before texts are read.
        TestSupport.pause(3000);
        // An empty launch.tab skips the click; a value that is not a number makes parseInt throw
        // NumberFormatException.
        String tab = System.getProperty("launch.tab", "");
        if (!tab.isEmpty()) {
            TestSupport.tab(activity, Integer.parseInt(tab));
            TestSupport.pause(3000);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + type.getSimpleName() + " shows:");
        printTexts(root);
        // Measure and layout are forced to the full display size so the decor view has bounds to
        // draw; at xhdpi that is 720 by 1280 px.
        DisplayMetrics size = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size.widthPixels, size.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888);
        // Transparent parts of the screen come out white in the PNG instead of clear.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        // Creates target/ if it is missing; the path is relative to the working directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("==== screen written to " + out.getAbsolutePath());
    }

    /**
     * Tries each page package in turn and, if the short name is in none of them, treats name as a
     * fully qualified class name; a class that is not an Activity makes asSubclass throw
     * ClassCastException.
     */
    private static Class<? extends Activity> findActivity(String name) throws ClassNotFoundException {
        for (String pkg : new String[]{"page.index.aindex", "page.halffare", "page.rank", "page.search"}) {
            try {
                return Class.forName("com.lanvadex.shoppingguide." + pkg + "." + name).asSubclass(Activity.class);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return Class.forName(name).asSubclass(Activity.class);
    }

    /**
     * Depth-first walk that skips a hidden view together with its whole subtree, and prints each
     * non-blank TextView text trimmed, buttons and edit texts included.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println(((TextView) view).getText().toString().trim());
        }
        // The instanceof test in the loop condition gives zero iterations for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
