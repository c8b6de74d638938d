// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener of the ConvenientBanner library.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
