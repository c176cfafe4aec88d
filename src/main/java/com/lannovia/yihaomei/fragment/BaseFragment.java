/*
 * Base class for the app's fragments. It wraps each subclass layout in a shared shell with an
 * optional header, builds a Dagger fragment component, and can subscribe to login and payment
 * observables. onCreate sets up the context, the component, the observers and the presenter;
 * onCreateView inflates the shell once, inflates the subclass layout into its ViewStub, binds the
 * header views, then calls initView and loadData. Later visibility changes call loadData again
 * through onVisible, so subclasses must guard against loading before their views exist. onDestroy
 * removes the subscriptions and releases the presenter.
 */
package com.lannovia.yihaomei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.activity.BaseActivity;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.di.component.DaggerFragmentComponent;
import com.lannovia.yihaomei.di.component.FragmentComponent;
import com.lannovia.yihaomei.di.module.FragmentModule;
import com.lannovia.yihaomei.observable.PayInfoObservable;
import com.lannovia.yihaomei.observable.UserInfoObservable;
import com.lannovia.yihaomei.presenter.BasePresenter;
import com.lannovia.yihaomei.utils.ServiceHolder;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements View.OnClickListener,Observer{


    /**
     * 当前Fragment渲染的视图View
     **/
    protected View rootView;
    /**
     * Holds the last value passed to setUserVisibleHint; it stays false until the host first
     * reports visibility.
     */
    protected boolean isVisable;
    /**
     * Subclasses set this once their views are ready; nothing in this class reads it.
     */
    public boolean isPrepared = false;
    /** 上下文 **/
    public Context mContext;
    public BaseActivity baseActivity;
    @BindView(R.id.img_common_head_back)
    ImageView backView;
    /** 标题头部UI **/
    @BindView(R.id.tv_common_head_back)
    TextView tvCommonHeadBack;
    @BindView(R.id.tv_common_head_title)
    TextView titleView;
    @BindView(R.id.tv_common_head_operate)
    TextView rightTextView;
    @BindView(R.id.common_goto_top)
    ImageView goToTopBtn;
    @BindView(R.id.comment_header_view)
    View headerView;


    protected FragmentComponent fragmentComponent;
    protected LayoutInflater mInflater;

    /**
     * Created by initPresenter in onCreate and released in onDestroy if it is non-null.
     */
    protected T presenter;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a BaseActivity; show,
        // dismiss and the component setup all depend on it.
        baseActivity = (BaseActivity) getActivity();
        // mContext is the application context rather than the activity, so it carries no activity
        // theme.
        mContext = baseActivity.getApplicationContext();
        initFragmentComponent();
        // watchLoginStatus and watchPayStatus are checked again in onDestroy. They must answer the
        // same way both times so that each registration is matched by a removal.
        if (watchLoginStatus()) {
            addObserver();
        }
        if (watchPayStatus()) {
            addPayObserver();
        }
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (watchLoginStatus()) {
            deleteObserver();
        }
        if (watchPayStatus()) {
            deletePayObserver();
        }
        if (presenter != null) {
            presenter.release();
        }
    }


    /**抽象方法**/
    public abstract void initInjector();
    protected abstract void initPresenter();
    protected abstract void initView(View view);
    protected abstract void loadData();
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once and cached. When the fragment's view is recreated, the same
        // rootView comes back with its state and bindings intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.comment_layout, null);
            // The order matters. The subclass layout must be inflated into the stub before
            // ButterKnife binds, initHeader needs the bound header fields, and loadData runs last,
            // after initView has prepared the views.
            initLayout();
            initInjector();
            ButterKnife.bind(this, rootView);
            initHeader();
            mInflater = LayoutInflater.from(mContext);
            initView(rootView);
            loadData();
        }
        // A cached rootView may still be attached to the container from its previous use. A View
        // can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    private void initLayout() {
        // A ViewStub can be inflated only once, which matches the single build guarded in
        // onCreateView.
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.content_view);
        viewStub.setLayoutResource(getLayoutId());
        viewStub.inflate();
    }
    private void initFragmentComponent() {
        fragmentComponent = DaggerFragmentComponent
                .builder()
                .setApplicationComponent(((YhmApplication) baseActivity.getApplication()).getApplicationComponent())
                .setFragmentModule(new FragmentModule(this))
                .build();
    }

    private void initHeader() {
        if (showCommentHeader()) {
            titleView.setText(getUiTitle());
            headerView.setVisibility(View.VISIBLE);
            // -1 means there is no right-hand button; any other value is used as the string
            // resource id for its text.
            if(getRightBtnRes()!=-1){
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(getRightBtnRes());
            }else{
                rightTextView.setVisibility(View.GONE);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    protected boolean showCommentHeader() {
        return false;
    }
    protected String getUiTitle() {
        return "";
    }
    protected int getRightBtnRes(){ return -1;}


    /**
         * 观察一些消息
    * */
    protected boolean watchLoginStatus() {
        return false;
    }
    protected boolean watchPayStatus() {
        return false;
    }
    @Override
    public final void update(Observable o, Object arg) {
        if (o instanceof UserInfoObservable) {
            if (arg != null) {
                if (arg instanceof UserInfo) {
                    onLogin((UserInfo) arg);
                }
            } else {
                onLogout();
            }
        } else if (o instanceof PayInfoObservable) {
            if (arg instanceof PayInfo) {
                onPaySuc((PayInfo) arg);
            }
        }
    }

    public void onLogin(UserInfo user) {
    }

    public void onLogout() {
    }

    public void onPaySuc(PayInfo payInfo) {
    }

    private void addPayObserver() {
        ServiceHolder.payInfoObservable.addObserver(this);
    }
    private void addObserver() {
        ServiceHolder.userInfoObservable.addObserver(this);
    }

    private void deleteObserver() {
        ServiceHolder.userInfoObservable.deleteObserver(this);
    }
    private void deletePayObserver() {
        ServiceHolder.payInfoObservable.deleteObserver(this);
    }

    protected void show() {
        baseActivity.createLoadingDialog();
    }

    protected void dismiss() {
        baseActivity.closeProgress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call resets isVisable from the hint and runs onVisible, which calls loadData. This
        // can happen before onCreateView, so loadData must cope with views that are not yet built.
        if (getUserVisibleHint()) {
            isVisable = true;
            onVisible();
        } else {
            isVisable = false;
            onInVisible();
        }
    }


    protected void onVisible() {
        loadData();
    }

    protected void onInVisible() {

    }
}
