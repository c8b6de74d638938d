package com.lanvadex.shoppingguide.page.index.category1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.config.category.CurrentCategoryStore;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.lanvadex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeFragment;
import com.lanvadex.shoppingguide.page.search.SearchResultActivity;

/**
 * One level-2 category page: a header (item type 4) with the category name, a banner (type 2)
 * and a grid of the sub-classes (type 1) with their names and icons. A tap follows the entry's jump.
 */
public class CategoryLevel2Fragment extends Fragment {

    /**
     * Cells per grid row. For example, 7 sub-classes give rows of 3, 3, and 1 plus 2 fillers.
     */
    private static final int COLUMNS = 3;

    /**
     * Set only by newInstance.
     */
    private CategoryLevel2Base data;

    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base data) {
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.data = data;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
        LinearLayout content = (LinearLayout) rootView.findViewById(R.id.linear_category_level2_content);
        LinearLayout row = null;
        // Consecutive type 1 entries share rows. Any other entry closes the open row first, so a
        // header or banner always starts its own line.
        for (CategoryLevel2 entry : data.getCategoryLevel2()) {
            if (entry.getItem_type() == 1) {
                // A new row starts for the first sub-class after a break, or when the open row has
                // COLUMNS cells.
                if (row == null || row.getChildCount() == COLUMNS) {
                    row = (LinearLayout) inflater.inflate(R.layout.item_category_level2_row, content, false);
                    content.addView(row);
                }
                View sub = inflater.inflate(R.layout.item_category_level2_sub, row, false);
                ((TextView) sub.findViewById(R.id.tv_category_level2_sub_name)).setText(entry.getTitle());
                // The icon view gets the title as its content description.
                sub.findViewById(R.id.img_category_level2_sub_icon).setContentDescription(entry.getTitle());
                sub.setOnClickListener(v -> jump(entry));
                row.addView(sub);
                continue;
            }
            // Pads the open row before a non-sub-class entry; a null row means there is nothing to
            // pad.
            fillRow(inflater, row);
            row = null;
            if (entry.getItem_type() == 4) {
                View header = inflater.inflate(R.layout.item_category_level2_header, content, false);
                ((TextView) header.findViewById(R.id.tv_category_level2_header)).setText(entry.getTitle());
                header.setOnClickListener(v -> jump(entry));
                content.addView(header);
            } else if (entry.getItem_type() == 2) {
                View banner = inflater.inflate(R.layout.item_category_level2_banner, content, false);
                banner.findViewById(R.id.img_category_level2_banner).setContentDescription(entry.getTitle());
                banner.setOnClickListener(v -> jump(entry));
                content.addView(banner);
            }
        }
        // Pads the last row when the list ends with sub-classes.
        fillRow(inflater, row);
        return rootView;
    }

    /**
     * Jump type 2 opens the goods found for the jump value; type 1 shows the home tab on the page of
     * the category whose id is the jump value. Other types do nothing.
     */
    private void jump(CategoryLevel2 entry) {
        // Searches the jump value as text in the SCOPE_DTK scope.
        if (entry.getJump_type() == 2) {
            getActivity().startActivity(SearchResultActivity.intentOf(getActivity(), entry.getJump_value(),
                    SearchResultActivity.SCOPE_DTK));
        } else if (entry.getJump_type() == 1) {
            // The id and the flag are set before the tab switch, so the home page finds the jump
            // when it is shown.
            CurrentCategoryStore.setCurrentCid(entry.getJump_value());
            IndexActivity.pendingCategoryJump = true;
            ((IndexActivity) getActivity()).showTab(0);
            // Comes after showTab, which runs its transaction at once, so the home page exists
            // when it is asked to select the category.
            IndexHomeFragment.selectPushedCategory();
        }
    }

    /** Fills up a short grid row with empty cells, so that its cells keep the grid's width. */
    private void fillRow(LayoutInflater inflater, LinearLayout row) {
        // Fillers are INVISIBLE, not GONE, so they still take their share of the row width.
        while (row != null && row.getChildCount() < COLUMNS) {
            // Fillers use the same layout as a real cell, so they size alike.
            View filler = inflater.inflate(R.layout.item_category_level2_sub, row, false);
            filler.setVisibility(View.INVISIBLE);
            row.addView(filler);
        }
    }
}
