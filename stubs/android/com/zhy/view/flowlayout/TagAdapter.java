/*
 * Stand-in for com.zhy.view.flowlayout.TagAdapter of the zhy flowlayout library: a plain stand-in
 * for that library class, written for this project from how the app calls it. It hands its tags
 * to a TagFlowLayout, which asks it for one view per tag.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> tagDatas;
    private TagFlowLayout tagFlowLayout;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        this.tagDatas = Arrays.asList(datas);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /**
     * Makes the layout this adapter is set on build its tag views again.
     */
    public void notifyDataChanged() {
        if (tagFlowLayout != null) {
            tagFlowLayout.rebuildTagViews();
        }
    }

    void attach(TagFlowLayout layout) {
        this.tagFlowLayout = layout;
    }
}
