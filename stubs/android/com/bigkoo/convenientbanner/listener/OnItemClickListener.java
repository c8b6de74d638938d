/*
 * Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener of the ConvenientBanner
 * library: a plain stand-in for that library class, written for this project from how the app
 * calls it.
 */
package com.bigkoo.convenientbanner.listener;

/**
 * Told which banner page was clicked.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
