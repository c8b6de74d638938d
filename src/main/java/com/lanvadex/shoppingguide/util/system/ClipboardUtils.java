/*
 * Reads the text of the clipboard's first item through the application context from AppContext, so
 * callers need no context of their own.
 */
package com.lanvadex.shoppingguide.util.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /** The clipboard's text, or "" when it holds none. */
    public static String getText() {
        Context context = AppContext.get();
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 ? "" : clip.getItemAt(0).coerceToText(context).toString();
    }
}
