/*
 * Lists the views and objects that IndexHomeFragment implements and passes as itself to its
 * HomeCache presenter: the pop-up grid, search text, the float ad image with its draggable
 * container and close area, the tab strip and its cut line, the home pager, the error reload
 * layout, the host activity and the fragment.
 */
package com.lanvadex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvadex.shoppingguide.ui.widget.DragFloatView;
import com.lanvadex.shoppingguide.ui.widget.HackyViewPager;
import com.lanvadex.shoppingguide.ui.widget.MyGridView;
import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeViews {

    /*二级分类页弹窗Grid*/
    MyGridView getGridView();

    /*Title 搜索文字*/
    TextView getSearchDescView();

    /*广告内容*/
    ImageView getFloatImageView();

    /*广告浮层*/
    DragFloatView getDragFloatView();

    /*导航分割线*/
    View getIndicatorCutLineView();

    /*Activity*/
    Activity getHostActivity();

    /*当前Fragment*/
    Fragment getFragment();

    /*ViewPager(首页)*/
    HackyViewPager getViewPager();

    /*导航控件*/
    CustomTabLayout getCustomTabLayout();

    /*点击重新加载*/
    LinearLayout getErrorReloadLayout();

    /*关闭广告悬浮窗*/
    LinearLayout getFloatCloseLayout();

}
