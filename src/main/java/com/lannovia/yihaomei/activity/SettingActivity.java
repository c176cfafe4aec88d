/*
 * Settings screen that shows or hides account rows by login state, lets the user change their
 * avatar, opens other screens and runs logout. The account rows are set once in initView and then
 * updated by onLogin and onLogout. A new avatar goes through picking, cropping into a cache file,
 * presenter upload, and then uploadIconSuc or uploadIconFail. Logout asks for confirmation first
 * and then tells user-info observers to refresh.
 */
package com.lannovia.yihaomei.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.mvpview.SettingView;
import com.lannovia.yihaomei.presenter.SettingPresenter;
import com.lannovia.yihaomei.utils.AppUtil;
import com.lannovia.yihaomei.utils.DialogUtil;
import com.lannovia.yihaomei.utils.ImLoginUtil;
import com.lannovia.yihaomei.utils.ImageLoadUtil;
import com.lannovia.yihaomei.utils.ImagePathUtils;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.liji.circleimageview.CircleImageView;
import com.soundcloud.android.crop.Crop;
import com.tencent.bugly.beta.Beta;

import java.io.File;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView {

    @BindView(R.id.img_near_usericon)
    CircleImageView imgNearUsericon;
    @BindView(R.id.ly_MineFragment_modify_icon)
    LinearLayout lyMineFragmentModifyIcon;
    @BindView(R.id.ly_MineFragment_modify_pwd)
    LinearLayout lyMineFragmentModifyPwd;
    @BindView(R.id.ly_MineFragment_about_us)
    LinearLayout lyMineFragmentAboutUs;
    @BindView(R.id.ly_MineFragment_support_us)
    LinearLayout lyMineFragmentSupportUs;
    @BindView(R.id.ly_MineFragment_version)
    LinearLayout lyMineFragmentVersion;
    @BindView(R.id.ly_MineFragment_exit)
    LinearLayout lyMineFragmentExit;
    @BindView(R.id.ly_MineFragment_invite)
    LinearLayout lyMineFragmentInvite;
    @Inject
    SettingPresenter mPresenter;
    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
        presenter = mPresenter;
        presenter.attachView(this);
    }

    /**
     * Shows the exit, avatar and password rows after a login.
     */
    @Override
    public void onLogin(UserInfo user) {

        super.onLogin(user);
        lyMineFragmentExit.setVisibility(View.VISIBLE);
        lyMineFragmentModifyIcon.setVisibility(View.VISIBLE);
        lyMineFragmentModifyPwd.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the three account rows again after logout.
     */
    @Override
    public void onLogout() {
        lyMineFragmentExit.setVisibility(View.GONE);
        lyMineFragmentModifyIcon.setVisibility(View.GONE);
        lyMineFragmentModifyPwd.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // When logged in, the current user's icon url is loaded, with the avatar drawable as
        // placeholder and error image.
        if(LoginUtil.isLoggedIn()){
            lyMineFragmentExit.setVisibility(View.VISIBLE);
            lyMineFragmentModifyIcon.setVisibility(View.VISIBLE);
            lyMineFragmentModifyPwd.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageWithPlaceholder(this, YhmApplication.getInstance().getUserInfo().getUser_icon().getUrl(), imgNearUsericon, R.drawable.avatar, R.drawable.avatar);
        }else{
            lyMineFragmentExit.setVisibility(View.GONE);
            lyMineFragmentModifyIcon.setVisibility(View.GONE);
            lyMineFragmentModifyPwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.ly_MineFragment_modify_icon,R.id.ly_MineFragment_modify_pwd,R.id.ly_MineFragment_about_us,R.id.ly_MineFragment_support_us,R.id.ly_MineFragment_version,R.id.ly_MineFragment_exit})
    public void onClickView(View view){
        // Drops a click that comes too quickly after the previous one.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (view.getId()){
            // Starts the Crop image picker; its result comes back in onActivityResult with
            // REQUEST_PICK.
            case R.id.ly_MineFragment_modify_icon:
                //更换头像

                Crop.pickImage(this);
                break;
            case R.id.ly_MineFragment_modify_pwd:
                // Each row opens its screen through a view intent built from a host string
                // resource.
                startActivity(SchemeUtil.buildViewIntent(getApplicationContext(),R.string.host_forget_pwd));
                break;
            case R.id.ly_MineFragment_about_us:
                startActivity(SchemeUtil.buildViewIntent(getApplicationContext(), R.string.host_about_us));
                break;
            case R.id.ly_MineFragment_support_us:
                startActivity(SchemeUtil.buildViewIntent(getApplicationContext(),R.string.host_support_money));
                break;
            case R.id.ly_MineFragment_version:
                // Asks the Bugly Beta library to check for an app upgrade.
                Beta.checkUpgrade(true, false);
                break;
            case R.id.ly_MineFragment_exit:
                showLogoutConfirm();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A successful pick starts cropping, and a cancelled pick is ignored. A crop result is
        // passed on whatever its code, so handleCrop can report errors.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
    }
    private void beginCrop(Uri source) {
        // Always the same cache file, so each crop overwrites the last one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).start(this);
    }

    /**
     * OK uploads the cropped file behind a loading dialog, RESULT_ERROR shows the crop error
     * message, and any other code, such as cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            createLoadingDialog();
            File file = new File(ImagePathUtils.getPath(this,Crop.getOutput(result)));
            presenter.uploadIcon(file);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // crop error result
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * On confirm, logs out of both the account and the IM session, then posts a refresh so
     * observers update.
     */
    private void showLogoutConfirm(){
        DialogUtil.showConfirmDialog(SettingActivity.this, "确定退出当前账户吗？", "确定", "取消", new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                LoginUtil.logout(context);
                ImLoginUtil.logout(context);
                ServiceHolder.userInfoObservable.postRefresh();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public void onSuc(Object o) {

    }

    @Override
    public void onException(Object o) {

    }

    @Override
    public void loadFailure(Throwable throwable) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean watchLoginStatus() {
        return true;
    }

    @Override
    protected void loadData() {

    }


    /**
     * Closes the loading dialog, shows the new image and posts the current user info so other
     * observers refresh their avatar.
     */
    @Override
    public void uploadIconSuc(String imgUrl) {
        closeProgress();
        ImageLoadUtil.loadImage(this, imgUrl, imgNearUsericon);

        ServiceHolder.userInfoObservable.postUserInfo(YhmApplication.getInstance().getUserInfo());
    }

    @Override
    public void uploadIconFail() {
        closeProgress();
        // The toast asks the user to try the avatar update again.
        ToastUtil.showToast(getApplicationContext(),"更新头像失败，请重试");
    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected String getUiTitle() {
        return "设置";
    }


}
