/*
 * Hosts the daily half-price screen: a title bar with a back button, a tab strip above a pager, a
 * loading layout and floating page controls. Butter Knife fills the annotated fields in onCreate,
 * and initView adds the tab strip, looks up the floating views and then asks the presenter to load
 * data. The presenter works through the HalfFareActivityView getters, while the goods list
 * fragments reach the floating views through the public getters by casting their host to this
 * class.
 */
package com.lanvadex.shoppingguide.page.halffare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenter;
import com.lanvadex.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenterImpl;
import com.lanvadex.shoppingguide.ui.activity.base.BaseActivity;
import com.lanvadex.shoppingguide.ui.widget.HackyViewPager;
import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lanvadex.shoppingguide.util.PageStatUtil;

/**
 * 每日半价活动详情Activity
 */

public class HalfFareNewActivity extends BaseActivity implements HalfFareActivityView {

  /*TabLayout*/
  CustomTabLayout tabLayout;
  /*ViewPager*/
  @Bind(R.id.viewpager)
  HackyViewPager viewpager;

  @Bind(R.id.tab)
  FrameLayout indicatorBase;

  /*标题选项栏背景*/
  @Bind(R.id.relative_tab_bac)
  RelativeLayout relativeTabBac;

  /*标题-标题*/
  @Bind(R.id.tv_title)
  TextView tvTitle;
  /*标题-图片*/
  @Bind(R.id.img_title)
  ImageView imgTitle;

  @Bind(R.id.linear_left_back)
  LinearLayout linearLeftBack;

  @Bind(R.id.linear_loading)
  LinearLayout linearLoading;

  // 浮动按钮与浮动页码布局, 供列表Fragment使用
  private RelativeLayout floatButtonLayout;
  private LinearLayout floatToTopLayout;
  private LinearLayout floatNumLayout;
  private TextView floatNumCurrent;
  private TextView floatNumTotal;
  /**
   * These floating views are filled by findViewById in initView, so these getters return null
   * until initView has run.
   */
  public RelativeLayout getFloatButtonLayout() {
    return floatButtonLayout;
  }
  public LinearLayout getFloatNumLayout() {
    return floatNumLayout;
  }
  public TextView getFloatNumCurrent() {
    return floatNumCurrent;
  }
  public TextView getFloatNumTotal() {
    return floatNumTotal;
  }
  public LinearLayout getFloatToTopLayout() {
    return floatToTopLayout;
  }

  /*标题名称*/
  private String title = "Title";

  private HalfFareActivityPresenter presenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_half_fare_new;
  }

  @Override
  public void initPresenter() {
    // Passes itself as the HalfFareActivityView that the presenter reads views from.
    presenter = new HalfFareActivityPresenterImpl(this);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Overwrites the default title with the intent_title extra, which is null when the caller did
    // not supply it.
    title = intent.getStringExtra("intent_title");
    // Tab
    indicatorBase.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout
        .layout_indicator_custom_tab_half_fare, indicatorBase, false));
    // The strip can only be found after the inflated layout has been added, because the lookup
    // searches indicatorBase's children.
    tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id
        .custom_smart_text_tab_half_fare);
    tabLayout.setTabTextSize(17.0F, 20.0F);
    tabLayout.setScrollOffset(35);

    // 浮动按钮与浮动页码布局
    floatNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
    floatNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
    floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
    floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
    floatButtonLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);

    tvTitle.setText(title);
    linearLeftBack.setOnClickListener(this);
    // Called last so the tab layout and floating views are assigned before the presenter can read
    // them through the getters.
    presenter.loadData();
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @Bind fields from the content view once super.onCreate has returned.
    ButterKnife.bind(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Records this screen under a fixed page name each time it returns to the foreground.
    PageStatUtil.recordPage(getApplicationContext(), "每日半价");
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Only the back button is handled; clicks from any other view do nothing.
      case R.id.linear_left_back:
        goBack();
        break;
    }
  }

  public void goBack() {
    finish();
  }

  @Override
  public BaseActivity getBaseActivity() {
    return this;
  }

  @Override
  public CustomTabLayout getTabLayout() {
    return tabLayout;
  }

  @Override
  public HackyViewPager getViewPager() {
    return viewpager;
  }

  @Override
  public LinearLayout getLoadingLayout() {
    return linearLoading;
  }

  @Override
  public RelativeLayout getTabBackLayout() {
    return relativeTabBac;
  }
}
