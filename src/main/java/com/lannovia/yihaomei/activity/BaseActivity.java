/*
 * Supplies the shared skeleton for the app's activities. onCreate builds a per-activity Dagger
 * component, sets the common layout, swaps its ViewStub for the subclass layout, then runs the
 * subclass hooks in a fixed order: initIntent, initInjector, view binding, header setup,
 * initPresenter, initView, loadData. Subclasses opt into login, IM user and payment changes by
 * overriding the watch* flags. The activity then observes the matching ServiceHolder observables,
 * and update routes each change to an overridable callback. onDestroy removes those observers,
 * closes the loading dialog and releases the presenter.
 */
package com.lannovia.yihaomei.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.observable.PayInfoObservable;
import com.lannovia.yihaomei.observable.StringObservable;
import com.lannovia.yihaomei.observable.UserInfoObservable;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.presenter.BasePresenter;
import com.lannovia.yihaomei.di.component.ActivityComponent;
import com.lannovia.yihaomei.di.component.DaggerActivityComponent;
import com.lannovia.yihaomei.di.module.ActivityModule;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;

import java.util.Observable;
import java.util.Observer;

/**
 * T is the presenter type. The base class never assigns presenter itself; it only releases it in
 * onDestroy, so subclasses set it in initInjector or initPresenter.
 */
public abstract class BaseActivity<T extends BasePresenter> extends FragmentActivity implements Handler.Callback, Observer {

    @BindView(R.id.img_common_head_back)
    ImageView backView;
    @BindView(R.id.tv_common_head_operate)
    TextView rightTextView;
    @BindView(R.id.common_goto_top)
    ImageView goToTopBtn;
    @BindView(R.id.comment_header_view)
    View headerView;
    @BindView(R.id.tv_common_head_title)
    TextView titleView;

    @BindView(R.id.tv_common_head_back)
    TextView tvCommonHeadBack;
    /**
     * Created with the activity, so it delivers messages on the looper of the thread that
     * constructs the activity. Every message goes first to handleMessage below, which subclasses
     * override.
     */
    public Handler handler = new Handler(this);
    public Dialog mProgress;

    /**
     * Holds the application context rather than the activity, so it stays valid after this
     * activity finishes; dialogs here are built with the activity instead.
     */
    protected Context context;

    /**
     * Remembers whether the go-to-top button is showing, so its in and out animations run once per
     * change instead of on every scroll event.
     */
    private boolean isGoTopVisible = false;
    protected LayoutInflater mInflater;
    protected T presenter;

    private Animation goToTopIn;
    private Animation goToTopOut;

    protected ActivityComponent mActivityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why it precedes all layout work.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Built before the hooks because initInjector, called later, injects through
        // mActivityComponent.
        initActivityComponent();
        mInflater = LayoutInflater.from(this);
        context = getApplicationContext();
        setContentView(R.layout.comment_layout);

        // The watch* flags are read before any subclass hook runs, so overrides must not depend on
        // fields set in initIntent or initView.
        if (watchLoginStatus()) {
            addObserver();
        }
        if (watchImchangeStatus()) {
            addImUserChangeObserver();
        }
        if (watchPayStatus()) {
            addPayObserver();
        }
        initIntent();
        // Puts the subclass layout into the common layout. It must run before ButterKnife.bind so
        // that both header and subclass views exist when their ids are looked up.
        initLayout();
        //注册DI
        initInjector();
        // Binds the runtime class, subclass fields included. It precedes initHeader and initView
        // because both use bound fields.
        ButterKnife.bind(this);
        initHeader();
        //绑定presenter
        initPresenter();
        initView();
        loadData();

    }

    /**
     * Combines the application-wide component from YhmApplication with an ActivityModule for this
     * activity; getApplication must return a YhmApplication or the cast throws.
     */
    private void initActivityComponent() {
        mActivityComponent = DaggerActivityComponent.builder()
                .setApplicationComponent(((YhmApplication) getApplication()).getApplicationComponent())
                .setActivityModule(new ActivityModule(this))
                .build();
    }

    private void initLayout() {
        // The stub lives in comment_layout and is replaced by the view from getLayoutId on
        // inflate, so this can run only once per activity.
        ViewStub viewStub = (ViewStub) findViewById(R.id.content_view);
        viewStub.setLayoutResource(getLayoutId());
        viewStub.inflate();
    }

    /**
     * 设置界面标题
     */
    protected final void setUiTitle(String title){
        titleView.setText(title);
    }

    private void addObserver() {
        ServiceHolder.userInfoObservable.addObserver(this);
    }

    private void addImUserChangeObserver() {
        ServiceHolder.imUserIdObservable.addObserver(this);
    }

    private void deleteObserver() {
        ServiceHolder.userInfoObservable.deleteObserver(this);
    }

    private void deleteIMObserver() {
        ServiceHolder.imUserIdObservable.deleteObserver(this);

    }

    /**
     * Both back views close the activity. The operate text calls onRightBtnClick, which does
     * nothing unless overridden.
     */
    @OnClick({R.id.img_common_head_back, R.id.tv_common_head_operate, R.id.tv_common_head_back})
    public void onHeaderBtnClick(View view) {
        switch (view.getId()) {
            case R.id.img_common_head_back:
            case R.id.tv_common_head_back:
                finish();
                break;
            case R.id.tv_common_head_operate:
                onRightBtnClick();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The watch* flags are asked again here, so they must return the same value as in onCreate
        // or the activity stays registered with a shared observable.
        super.onDestroy();
        closeProgress();
        if (watchLoginStatus()) {
            deleteObserver();
        }
        if (watchImchangeStatus()) {
            deleteIMObserver();
        }
        if (watchPayStatus()) {
            deletePayObserver();
        }
        // Subclasses may never assign a presenter, hence the null check; clearing the field
        // afterwards keeps release from running twice.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }



    protected void onRightBtnClick() {

    }

    public void createLoadingDialog() {
        // Skipped while finishing, because showing a dialog on a closing activity is not allowed.
        if(isFinishing()){
            return;
        }
        View v = LayoutInflater.from(this).inflate(R.layout.progressdialog_layout, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img_loading);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        // An existing dialog is reused with a freshly inflated layout, so repeated calls don't
        // stack dialogs. closeProgress nulls the field, so the next call creates a new one.
        if (mProgress == null) {
            mProgress = new Dialog(this, R.style.loading_dialog);// 创建自定义样式dialog
        }
        mProgress.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
        mProgress.show();
        mProgress.setCanceledOnTouchOutside(false);
    }

    protected boolean showCommentHeader(){
        return false;
    }

    protected String getUiTitle(){
        return "";
    }

    private void initHeader() {
        if(showCommentHeader()){
            titleView.setText(getUiTitle());
            headerView.setVisibility(View.VISIBLE);
            // -1 is the "no right button" sentinel. For example, an override returning a string
            // resource id shows the operate text with that string.
            if (getRightBtnRes() != -1) {
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(getRightBtnRes());
            } else {
                rightTextView.setVisibility(View.GONE);
            }
        }else {
            headerView.setVisibility(View.GONE);
        }

    }

    protected int getRightBtnRes() {
        return -1;
    }

    /**
     * Dismisses and drops the dialog so the next createLoadingDialog builds a new one. Exceptions
     * from dismiss are only printed, so callers may call this at any time, even with no dialog
     * open.
     */
    public void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取activity的layout
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 依赖注入配置
     */
    public abstract void initInjector();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 初始化intent
     */
    protected void initIntent(){}

    /**
     * 初始化presenter
     */
    protected abstract void initPresenter();


    public void startActivityForLogin(int action, String loginDes) {
        Intent intent;
        // Logged out: opens the login screen and passes the intended action and a description as
        // extras. Logged in: opens the action's own intent directly. The action is given to
        // SchemeUtil.buildViewIntent the same way as the login host resource.
        if (!LoginUtil.isLoggedIn()) {
            intent = SchemeUtil.buildViewIntent(this, R.string.host_login);
            intent.putExtra("login_des", loginDes);
            intent.putExtra("USER_ACTION", action);
        } else {
            intent = SchemeUtil.buildViewIntent(this, action);
        }
        startActivity(intent);
    }

    @Override
    public void update(Observable observable, Object o) {
        // On user info, a UserInfo means login and null means logout; any other non-null value is
        // ignored. IM changes pass the value on as a String, null included. Payment changes reach
        // onPaySuc only for a PayInfo, so null is ignored.
        if (observable instanceof UserInfoObservable) {
            if (o != null) {
                if (o instanceof UserInfo) {//登录成功回调onLogin，o为空时回调onLogout
                    onLogin((UserInfo) o);
                }
            } else {
                onLogout();
            }
        } else if (observable instanceof StringObservable) {
            onIMUserChange((String) o);
        } else if (observable instanceof PayInfoObservable) {
            if (o instanceof PayInfo) {
                onPaySuc((PayInfo) o);
            }
        }
    }

    private void addPayObserver() {
        ServiceHolder.payInfoObservable.addObserver(this);
    }

    private void deletePayObserver() {
        ServiceHolder.payInfoObservable.deleteObserver(this);

    }

    /**
     * 是否监听登录状态
     */
    protected boolean watchLoginStatus() {
        return false;
    }

    /**
     * 是否监听im用户登录状态
     */
    protected boolean watchImchangeStatus() {
        return false;
    }

    /**
     * 是否监听支付状态
     */
    protected boolean watchPayStatus() {
        return false;
    }

    public void onLogin(UserInfo userInfo) {
    }

    public void onLogout() {

    }

    public void onIMUserChange(String status) {

    }

    public void onPaySuc(PayInfo info) {

    }

    /**
     * 设置返回顶部
     */
    public final void setGoToTopEnable(final RecyclerView recyclerView){

        // The list must use a LinearLayoutManager or a subclass of it; any other manager makes
        // this cast throw.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        goToTopIn = AnimationUtils.loadAnimation(this, R.anim.go_top_in);
        goToTopOut = AnimationUtils.loadAnimation(this, R.anim.go_top_out);
        goToTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once an item past position 15 is visible. For example, if
                // item 16 is visible it shows with goToTopIn. Scrolling back until the last
                // visible item is 15 or lower hides it with goToTopOut.
                if(linearLayoutManager.findLastVisibleItemPosition()>15){
                    if(!isGoTopVisible){
                        goToTopBtn.setVisibility(View.VISIBLE);
                        goToTopBtn.startAnimation(goToTopIn);
                        goToTopBtn.setClickable(true);
                        isGoTopVisible=true;
                    }
                }else if(isGoTopVisible){
                    goToTopBtn.setVisibility(View.GONE);
                    goToTopBtn.startAnimation(goToTopOut);
                    goToTopBtn.setClickable(false);
                    isGoTopVisible=false;
                }
            }
        });
    }

}
