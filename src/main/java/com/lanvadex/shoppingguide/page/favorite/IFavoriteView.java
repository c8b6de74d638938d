/*
 * Gives FavoritePresenter the widgets of the favourites page: the sign-in prompt, the all and
 * expired check boxes with their counts, the manage and delete controls, the loading and error
 * layouts, the goods list with its pull-to-refresh layout, and the host activity.
 */
package com.lanvadex.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/** Views of the favourites page that its presenter uses. */
public interface IFavoriteView {

    /**
     * Must contain a view with id btn_to_login, which the presenter wires to open
     * UserLoginActivity.
     */
    LinearLayout getNotLoginLayout();

    CheckBox getCheckboxCollectInvalid();

    TextView getCollectInvalidRemind();

    TextView getCollectInvalidBracket1();

    TextView getCollectInvalidNum();

    TextView getCollectInvalidBracket2();

    CheckBox getCheckboxCollectAll();

    TextView getCollectAllRemind();

    TextView getCollectAllBracket1();

    TextView getCollectAllNum();

    TextView getCollectAllBracket2();

    LinearLayout getCollectDelete();

    LinearLayout getCollectManage();

    TextView getCollectManageText();

    LinearLayout getInvalidBase();

    LinearLayout getInvalidCbxLayout();

    LinearLayout getAllBase();

    LinearLayout getAllCbxLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessage();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * Used as the context for the adapter, the API calls and starting activities.
     */
    Activity getHostActivity();
}
