/*
 * Hosts the rank page: a title bar with a back button, a tab strip and a view pager that
 * SnapUpActivityPresenterImpl reaches through the SnapUpActivityView getters. onCreate looks up
 * the pager and the float-button views by hand. initView inflates the custom tab layout into the
 * bound tab container, sets the title from the launching intent and then asks the presenter to
 * load. Each SnapUpListFragment in the pager casts its host to this class and reads the
 * float-button views through the public getters.
 */
package com.lanvadex.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.rank.presenter.SnapUpActivityPresenter;
import com.lanvadex.shoppingguide.page.rank.presenter.SnapUpActivityPresenterImpl;
import com.lanvadex.shoppingguide.ui.activity.base.BaseActivity;
import com.lanvadex.shoppingguide.ui.widget.HackyViewPager;
import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lanvadex.shoppingguide.util.PageStatUtil;

/**
 * <p>
 * 页面
 * <p>
 * - 抢购榜父页面
 * ====================================================================================================
 */
public class SnapUpNewActivity extends BaseActivity
        implements SnapUpActivityView {

    /*_________________________________________________页面Activity类必须要的开始/结束方法_____________________________________________________________________*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up without @Bind, so the binder never sets or clears it; getViewPager returns
        // this reference.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);

        // SnapUpListFragment reaches these float-button views through its host activity; they must
        // be set here before a fragment asks for them.
        floatBtnCurrentNum = (TextView) findViewById(R.id.tv_float_btn_num_current);
        floatBtnTotalNum = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
    }

    //=============================================悬浮按钮信息================================================

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the same page name as SnapUpListFragment.onVisible, so one visit can be recorded
        // by both.
        PageStatUtil.recordPage(getApplicationContext(), "榜单");
    }

    /**
     * Null until onCreate has found them.
     */
    private RelativeLayout floatBtnLayout;
    private LinearLayout floatBtnNumLayout;
    private TextView floatBtnCurrentNum;
    private TextView floatBtnTotalNum;
    private LinearLayout floatToTopLayout;

    public RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public TextView getFloatBtnCurrentNum() {
        return floatBtnCurrentNum;
    }

    public TextView getFloatBtnTotalNum() {
        return floatBtnTotalNum;
    }

    public LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    //=============================================悬浮按钮信息================================================

    // 布局ID
    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up_new;
    }

    /*_________________________________________________初始化定义变量_____________________________________________________________________*/

    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;//返回按钮
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;
    @Bind(R.id.tab)
    FrameLayout tab;
    /**
     * Not bound: initView finds it inside the inflated tab layout, so getTabLayout returns null
     * until then.
     */
    private CustomTabLayout tabLayout;

    /**
     * Placeholder until initView replaces it with the intent's intent_title extra, which is null
     * when that extra is missing.
     */
    private String title = "Title";
    private SnapUpActivityPresenter presenter;

    /*_________________________________________________设置布局数据____________________________________________________________________*/

    @Override
    protected void initListener() {

    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpActivityPresenterImpl(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The tab layout is inflated with attachToRoot false and added to tab by hand. Only
        // afterwards is it searched for custom_smart_text_tab; searching before addView would find
        // nothing.
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0F, 15.0F);
        title = intent.getStringExtra("intent_title");
        tv_snap_up_new_title.setText(title);
        // tabLayout and the title are set before this call, so getTabLayout already returns the
        // inflated view if the presenter reads it while loading.
        presenter.loadData();
        // Clicks on the back row go to onClick below, which switches on the view id.
        linear_snap_up_back.setOnClickListener(this);
    }

    /*_________________________________________________设置接口数据_____________________________________________________________________*/
    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    public HackyViewPager viewPager;

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Button点击事件
     */
    public void onBackClick() {
        // 退出
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled; clicks from any other view fall through the switch and do
        // nothing.
        switch (v.getId()) {
            case R.id.linear_snap_up_back://返回按钮
                onBackClick();
                break;
        }
    }
}
