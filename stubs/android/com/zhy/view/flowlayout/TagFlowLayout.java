/*
 * Stand-in for com.zhy.view.flowlayout.TagFlowLayout of the zhy flowlayout library: a plain
 * stand-in for that library class, written for this project from how the app calls it. It shows
 * one view per tag of its adapter and tells a listener which tag was clicked.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null) {
            tagAdapter.attach(null);
        }
        tagAdapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuildTagViews();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void rebuildTagViews() {
        removeAllViews();
        if (tagAdapter == null) {
            return;
        }
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
