// Stand-in for com.aspsine.swipetoloadlayout.OnRefreshListener of the SwipeToLoadLayout library.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
