/*
 * Lets the half-fare list presenter drive one round's goods list: the host activity, the recycler
 * with its layout manager, the round shown, the refresh container, the empty, error and loading
 * layouts with a reload button, and the floating page-number and back-to-top controls.
 */
package com.lanvadex.shoppingguide.page.halffare;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanvadex.shoppingguide.model.RushBuyRoundBean;
import com.lanvadex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareListView {
  Activity getHostActivity();

  BetterRecyclerView getRecyclerView();

  /**
   * The round whose goods the list shows; the fragment implementation reads it from its arguments.
   */
  RushBuyRoundBean getRoundBean();

  SwipeToLoadLayout getRefreshLayout();

  LinearLayoutManager getLayoutManager();

  RelativeLayout getEmptyLayout();

  RelativeLayout getFloatButtonLayout();

  LinearLayout getFloatNumLayout();

  TextView getFloatNumCurrent();

  TextView getFloatNumTotal();

  LinearLayout getFloatToTopLayout();

  LinearLayout getErrorLayout();

  LinearLayout getLoadingLayout();

  Button getReloadButton();
}
