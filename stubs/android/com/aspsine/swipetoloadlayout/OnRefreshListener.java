/*
 * Stand-in for com.aspsine.swipetoloadlayout.OnRefreshListener of the SwipeToLoadLayout library:
 * a plain stand-in for that library class, written for this project from how the app calls it.
 */
package com.aspsine.swipetoloadlayout;

/**
 * Told when a pull-to-refresh starts.
 */
public interface OnRefreshListener {
    void onRefresh();
}
