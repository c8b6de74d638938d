/*
 * Wraps AlertDialog.Builder for message dialogs: each setter passes its value to the wrapped
 * builder and returns this for chaining, and create builds the dialog.
 */
package com.lanvadex.shoppingguide.ui.widget.dialog.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialogBuilder {

    private final AlertDialog.Builder builder;

    public MessageDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public MessageDialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public MessageDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public MessageDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Each call builds a new dialog from the settings so far; showing it is left to the caller.
     */
    public AlertDialog create() {
        return builder.create();
    }
}
