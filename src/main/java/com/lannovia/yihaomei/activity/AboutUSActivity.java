/*
 * Shows a static about-us screen: BaseActivity builds it from activity_about_us with the common
 * header titled 关于我们, and every other hook is left empty.
 */
package com.lannovia.yihaomei.activity;

import com.lannovia.yihaomei.R;

public class AboutUSActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initInjector() {

    }

    @Override
    protected String getUiTitle() {
        return "关于我们";
    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
