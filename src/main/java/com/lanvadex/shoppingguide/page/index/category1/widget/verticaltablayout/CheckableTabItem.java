/*
 * Abstract FrameLayout base for checkable tab items; subclasses must implement every Checkable
 * method, since none is defined here.
 */
package com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabItem extends FrameLayout implements Checkable {
    public CheckableTabItem(Context context) {
        super(context);

    }
}
