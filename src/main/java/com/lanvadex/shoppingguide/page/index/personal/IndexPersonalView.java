/*
 * Defines what the personal-page presenter may reach: the host Activity and the page's widgets.
 * IndexPersonalFragment implements each method by returning a bound field, so none of them creates
 * a view.
 */
package com.lanvadex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {

    /**
     * Gives the presenter an Activity for starting pages without holding the fragment itself; it
     * is null while the fragment is detached.
     */
    Activity getHostActivity();

    ImageView getUserLogoView();

    TextView getLoginRegisterView();

    TextView getUserNameView();

    LinearLayout getSaveMoneyBaseLayout();

    TextView getSaveMoneyValueView();

    LinearLayout getSharePersonalLayout();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameRemindOldView();

    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameRemindProView();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusView();

}
