// Stand-in for com.zhy.view.flowlayout.TagFlowLayout of the zhy flowlayout library: one view per
// tag of its adapter; a click on a tag tells the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    // This passes the adapter's view itself; the library passes a TagView wrapping
                    // it.
                    onTagClickListener.onTagClick(tagView, position, this);
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }
}
