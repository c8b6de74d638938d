package com.lanvadex.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric against the API stand-in, prints the texts that show and writes
 * the screen to target/screen.png. Run by the README's start command; left out of the plain test run.
 * System properties: launch.activity (a class name; IndexActivity when unset), launch.title (its
 * intent_title), launch.tab (a bottom tab of IndexActivity to click).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        TestSupport.startApi();
        String name = System.getProperty("launch.activity", "");
        Class<? extends Activity> type = name.isEmpty() ? IndexActivity.class
                : Class.forName(name.contains(".") ? name : findActivity(name)).asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("intent_title", System.getProperty("launch.title", "每日半价"));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        String tab = System.getProperty("launch.tab", "");
        if (!tab.isEmpty()) {
            ViewGroup bar = activity.findViewById(com.dataoke.shoppingguide.app503415.R.id.linear_index_tabs);
            bar.getChildAt(Integer.parseInt(tab)).performClick();
            settle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + type.getSimpleName() + " shows:");
        printTexts(root);
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("==== screen written to " + out.getAbsolutePath());
    }

    private static String findActivity(String simpleName) {
        for (String pkg : new String[]{"page.halffare", "page.rank", "page.search", "page.index.aindex"}) {
            String candidate = "com.lanvadex.shoppingguide." + pkg + "." + simpleName;
            try {
                Class.forName(candidate);
                return candidate;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return simpleName;
    }

    private static void settle() {
        TestSupport.idleUntil(() -> false, 3000);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
