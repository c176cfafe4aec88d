/*
 * Hosts the app's four bottom tabs, each a fragment inside the content frame, and switches between
 * them by showing and hiding rather than replacing. Tab clicks, the first selection in initView
 * and an IM user change all lead into setChioceItem. It resets every tab icon, hides every
 * existing fragment, then highlights the chosen tab and shows its fragment or adds it on first
 * use, all in one transaction. Tab fragments are created once and reused, except that the
 * conversation fragment is dropped and rebuilt when the IM user changes. Back must be pressed
 * twice within two seconds to finish.
 */
package com.lannovia.yihaomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.kit.TBConversationFragment;
import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.fragment.MineFragment;
import com.lannovia.yihaomei.fragment.MyPostFragment;
import com.lannovia.yihaomei.fragment.NearFragement;
import com.lannovia.yihaomei.fragment.PieFragment;
import com.lannovia.yihaomei.im.IMKitManager;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.ToastUtil;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tab_chat_image)
    ImageView tab_chat_image;
    @BindView(R.id.unread_msg_number)
    TextView unreadMsgNumber;
    @BindView(R.id.tab_chat_text)
    TextView tab_chat_text;
    @BindView(R.id.tab_pie_image)
    ImageView tab_pie_image;
    @BindView(R.id.tab_pie_text)
    TextView tab_pie_text;
    @BindView(R.id.img_tab_love)
    ImageView tab_love_image;
    @BindView(R.id.tv_tab_love)
    TextView tab_love_text;
    @BindView(R.id.tab_mine_image)
    ImageView tab_mine_image;
    @BindView(R.id.tab_mine_text)
    TextView tab_mine_text;
    @BindView(R.id.ly_tab_chat)
    RelativeLayout tab_chat_layout;
    @BindView(R.id.ly_tab_pie)
    RelativeLayout tab_pie_layout;
    @BindView(R.id.ly_tab_love)
    RelativeLayout tab_love_layout;
    @BindView(R.id.ly_tab_mine)
    RelativeLayout tab_mine_layout;
    /**
     * Time of the last Back press that showed the quit toast, in epoch milliseconds; it stays 0
     * until the first press, so that press always shows the toast.
     */
    private long exitTime;

    /**
     * Tab last passed to setChioceItem, 0 to 3 for the known tabs; onIMUserChange selects it again
     * after dropping the conversation fragment.
     */
    private int currentTabIndex;
    private FragmentManager fManager;

    /**
     * Each tab fragment is added on first use with tag "0" to "3". These tags must match the
     * lookups in initView.
     */
    private Fragment conversationListFragment;//会话窗口
    private PieFragment pieFragment;//派单
    private NearFragement loveFragment;//附近
    private MineFragment mineFragment;//我的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //避免重启应用时，fragment的重叠现象
        fManager = getSupportFragmentManager();
        // fManager is set ahead of super.onCreate so that initView and setChioceItem, which both
        // read it, find it set even when reached from the base class's onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onIMUserChange(String userId) {
        LogUtil.debug("onIMUserChange-----------------" + userId);
        // Removing the conversation fragment and nulling the field makes the following
        // setChioceItem fetch a new one from the IM kit if the chat tab is current. On any other
        // tab the field stays null until the chat tab is next chosen. Both commits allow state
        // loss, because a plain commit throws once the activity state has been saved.
        FragmentTransaction transaction = fManager.beginTransaction();
        if (conversationListFragment != null) {
            transaction.remove(conversationListFragment);
            conversationListFragment = null;
        }
        transaction.commitAllowingStateLoss();
        setChioceItem(currentTabIndex, 1);
    }

    @Override
    protected void initView() {
        // After a restart the fragment manager already holds the tab fragments, restored by
        // super.onCreate before initView; on a first start each lookup gives null. Reusing them by
        // tag lets setChioceItem hide or show them instead of adding a second copy on top.
        conversationListFragment = fManager
                .findFragmentByTag("0");
        pieFragment = (PieFragment) fManager.findFragmentByTag("1");
        loveFragment = (NearFragement) fManager.findFragmentByTag("2");
        mineFragment = (MineFragment) fManager.findFragmentByTag("3");
        //默认选中会话标签
        setChioceItem(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean watchImchangeStatus() {
        return true;
    }

    /**
     * 切换到指定的标签页
     *
     * @param i 标签页序号
     * @param commitAllowingStateLoss 为0时正常提交事务，否则允许状态丢失提交
     */
    public synchronized void setChioceItem(int i, int commitAllowingStateLoss) {
        // Every change goes into one transaction, so hiding the old tab and showing or adding the
        // new one take effect together. For example, i = 2 on first use hides whatever fragments
        // exist, highlights the near icon, creates a NearFragement and adds it under tag "2"; a
        // later i = 2 just shows that instance. An i outside 0 to 3 leaves every fragment hidden
        // and no tab highlighted, but it is still stored in currentTabIndex.
        FragmentTransaction transaction = fManager.beginTransaction();
        clearChioce();// 将所有按钮都设置成未押下状态
        hideFragments(transaction);// 隐藏所有fragment
        currentTabIndex = i;
        switch (i) {
            case 0:
                //底部导航栏显示高亮图片
                tab_chat_image.setImageResource(R.drawable.tab_chat_pressed);
                tab_chat_text.setTextColor(getResources().getColor(R.color.textview_foucs));
                //判断该fragment是否存在，如果存在，则直接显示，如果不存在，就新创建一个fragment
                if (conversationListFragment == null) {
                    //导入聊天会话列表
                    conversationListFragment = IMKitManager.getInstance().getIMKit().getConversationFragment();
                    // Tag "0" is what initView looks up after a restart to reuse this fragment.
                    transaction.add(R.id.content, conversationListFragment, "0");
                    ((TBConversationFragment) conversationListFragment).refreshAdapter();
                } else {
                    transaction.show(conversationListFragment);
                }
                break;
            case 1:
                //底部导航栏显示高亮图片
                tab_pie_image.setImageResource(R.drawable.pie_foucs);
                tab_pie_text.setTextColor(getResources().getColor(R.color.textview_foucs));
                if (pieFragment == null) {
                    pieFragment = new PieFragment();
                    transaction.add(R.id.content, pieFragment, "1");
                } else {
                    transaction.show(pieFragment);
                }
                break;
            case 2:
                //底部导航栏显示高亮图片
                tab_love_image.setImageResource(R.drawable.near_foucs);
                tab_love_text.setTextColor(getResources().getColor(R.color.textview_foucs));
                if (loveFragment == null) {
                    loveFragment = new NearFragement();
                    transaction.add(R.id.content, loveFragment, "2");
                } else {
                    transaction.show(loveFragment);
                }
                break;
            case 3:
                //底部导航栏显示高亮图片
                tab_mine_image.setImageResource(R.drawable.tab_mine_pressed);
                tab_mine_text.setTextColor(getResources().getColor(R.color.textview_foucs));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment, "3");
                } else {
                    transaction.show(mineFragment);
                }

                break;
        }
        // Tab clicks and the first selection pass 0 and use a plain commit; onIMUserChange passes
        // 1.
        if (commitAllowingStateLoss == 0) {
            // 提交事务
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {

        // Only fragments already created are hidden; the others are null until their tab is first
        // chosen, so on a first start the initial call hides nothing.
        if (conversationListFragment != null) {
            fragmentTransaction.hide(conversationListFragment);
        }
        if (mineFragment != null) {

            fragmentTransaction.hide(mineFragment);
        }
        if (loveFragment != null) {
            fragmentTransaction.hide(loveFragment);
        }
        if (pieFragment != null) {
            fragmentTransaction.hide(pieFragment);
        }
    }

    /**
     * 清除选择
     *
     */
    public void clearChioce() {
        // Resets all four tabs to the default icon and the third text colour. setChioceItem then
        // recolours only the chosen tab, so for i from 0 to 3 exactly one tab ends up highlighted.
        tab_chat_image.setImageResource(R.drawable.tab_chat_default);
        tab_chat_text.setTextColor(getResources().getColor(R.color.textview_third_color));
        tab_pie_image.setImageResource(R.drawable.pie_default);
        tab_pie_text.setTextColor(getResources().getColor(R.color.textview_third_color));
        tab_love_image.setImageResource(R.drawable.near_default);
        tab_love_text.setTextColor(getResources().getColor(R.color.textview_third_color));
        tab_mine_image.setImageResource(R.drawable.tab_mine_default);
        tab_mine_text.setTextColor(getResources().getColor(R.color.textview_third_color));
    }

    /**
     * 根据控件的id来改变界面
     *
     * @param v 被点击的标签
     */
    @OnClick({R.id.ly_tab_chat, R.id.ly_tab_pie, R.id.ly_tab_love, R.id.ly_tab_mine})
    public void onClickView(View v) {
        // Maps each tab layout's id to its index: chat 0, pie 1, love 2, mine 3. These match the
        // cases and tags in setChioceItem.
        switch (v.getId()) {
            case R.id.ly_tab_pie:
                setChioceItem(1, 0);
                break;
            case R.id.ly_tab_chat:
                setChioceItem(0, 0);
                break;
            case R.id.ly_tab_mine:
                setChioceItem(3, 0);
                break;
            case R.id.ly_tab_love:
                setChioceItem(2, 0);
                break;
        }


    }

    /**
     * 退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: exitTime is 0, so a press at t = 10,000 ms gives a gap over 2000; the toast
        // shows and exitTime becomes 10,000. A second press at 11,500 ms gives a gap of 1500, so
        // the activity finishes. Returning true consumes Back, so the default handling does not
        // also close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {

                ToastUtil.showToast(context, getResources().getString(R.string.quit_app));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将结果转交给mineFragment处理
        if (requestCode == MyPostFragment.MODIFY_POST_CODE && resultCode == RESULT_OK) {
            // Only an edit-post result with RESULT_OK is passed on, and it goes straight to
            // mineFragment rather than through the fragment manager.
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
