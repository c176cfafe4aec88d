/*
 * Shows the launch screen and, after a delay read from preferences, opens MainActivity; the user
 * can skip ahead or tap the ad image. In onCreate it starts a remote query whose first BasicInfo
 * row fills static fields in PayConfig and AppConfig, and it requests the two location
 * permissions. loadData starts a one-shot AMap fix. The callback saves the coordinates and, only
 * while no city is stored, matches the city name in the city-picker database, saves its id and
 * name, then fetches the remote City objectId. The inherited handler schedules both the jump to
 * MainActivity and the location cleanup.
 */
package com.lannovia.yihaomei.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.bean.BasicInfo;
import com.lannovia.yihaomei.pay.PayConfig;
import com.lannovia.yihaomei.config.AppConfig;
import com.lannovia.yihaomei.utils.ImageLoadUtil;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.zaaach.citypicker.model.City;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * App启动时的广告页面
 */
public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.tv_splash_next)
    TextView tvSplashNext;
    @BindView(R.id.img_splash_ad)
    ImageView imgSplashAd;

    /**
     * Kept in a field so the skip button can cancel the pending jump before running it directly.
     */
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The config query is asynchronous; a failure is only logged, leaving the static fields as
        // they were.
        getBasicInfo();
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // When permissions are missing they are requested with code 0, and the outcome reaches the
        // callbacks below through onRequestPermissionsResult. Location is started in loadData
        // either way.
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.debug("已获取权限!!!!!!!!!!!!!!!");
        } else {
            EasyPermissions.requestPermissions(this, "必要的权限", 0, perms);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initInjector() {
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {
        locate();
    }

    @Override
    protected void initView() {
        String imagePath = PrefsUtil.getValue(getApplicationContext(), "splash_img_key", "").toString();
        int enterTimes = (int) PrefsUtil.getValue(getApplicationContext(), "enter_app_times_key", 0);
        // The launch counter stops growing once it passes 5. A stored 0 becomes 1 on the first
        // launch; a stored 5 becomes 6; a stored 6 stays 6. So the ad can first appear on the
        // sixth launch.
        if (enterTimes <= 5) {
            enterTimes++;
            PrefsUtil.putValue(getApplicationContext(), "enter_app_times_key", enterTimes);
        }
        PrefsUtil.putValue(getApplicationContext(), "first_into_app_key", false);
        // The ad needs both a saved image path and more than five launches; otherwise the slogan
        // is shown.
        if (!TextUtils.isEmpty(imagePath) && enterTimes > 5) {
            //后去背景图的尺寸
            ImageLoadUtil.loadImageWithPlaceholder(getApplicationContext(), imagePath, imgSplashAd, R.drawable.ic_slogan, R.drawable.ic_slogan);
            //展示背景图的时候，可以点击
            imgSplashAd.setClickable(true);
        } else {
            imgSplashAd.setBackgroundResource(R.drawable.ic_slogan);
            // Without an ad, the image is made unclickable, so a tap does not try to open an ad
            // link.
            imgSplashAd.setClickable(false);
        }

        // The timed jump is scheduled whether or not an ad is shown.
        jumpToMainActivity();
    }


    /**
     * Public and shared between locate's callback and onDestroy, which both shut it down.
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * 定位相关代码
     */
    private void locate() {

//声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // An error code of 0 means a usable fix; on any other code nothing is saved,
                    // but the client is still destroyed below.
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        PrefsUtil.putValue(getApplicationContext(), "jingdu_key", amapLocation.getLongitude());
                        PrefsUtil.putValue(getApplicationContext(), "weidu_key", amapLocation.getLatitude());
                        com.zaaach.citypicker.db.DBManager cityPicker = new com.zaaach.citypicker.db.DBManager(getApplicationContext());// 初始化城市拾取器
                        // The database file is copied before searching so searchCity has data to
                        // query.
                        cityPicker.copyDBFile();
                        // The suffix 市 is stripped so the reported city name matches the picker's
                        // entries; the same stripped name is saved below.
                        City city = cityPicker.searchCity(amapLocation.getCity().replace("市", ""));

                        // Only fills in a city when none is stored yet, so a previously saved city
                        // is never overwritten by the current location.
                        if (city != null && TextUtils.isEmpty(PrefsUtil.getValue(getApplicationContext(), "city_key", "").toString())) {
                            PrefsUtil.putValue(getApplicationContext(), "city_id_key", city.getId());
                            PrefsUtil.putValue(getApplicationContext(), "city_key", amapLocation.getCity().replace("市", ""));
                            getCityObjectIdById(city.getId());
                        }


                    }

                    // Runs for every non-null result, success or error, ending the one-shot
                    // client.
                    mLocationClient.onDestroy();
                }


            }
        };
//初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
//设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
//声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
//初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode delivers a single fix, so the callback normally runs once.
        mLocationOption.setOnceLocation(true);
//设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();
    }

    /**
     * Looks up the remote City row whose id column equals the local picker id, passed as a string,
     * and saves the first match's objectId. If the query errors or finds no rows, nothing is
     * written.
     */
    private void getCityObjectIdById(int cityId) {
        BmobQuery<com.lannovia.yihaomei.bean.City> query = new BmobQuery<com.lannovia.yihaomei.bean.City>();
        query.addWhereEqualTo("id", String.valueOf(cityId));
        LogUtil.debug("cityId===" + cityId);
        query.findObjects(new FindListener<com.lannovia.yihaomei.bean.City>() {
            @Override
            public void done(List<com.lannovia.yihaomei.bean.City> list, BmobException e) {
                // The size check keeps get(0) from failing on an empty result.
                if (e == null && list.size() != 0) {
                    PrefsUtil.putValue(getApplicationContext(), "city_object_id_key", list.get(0).getObjectId());
                }
            }
        });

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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location is stopped and destroyed 3000 ms after the activity is destroyed, through the
        // inherited handler.
        Runnable stopLocationTask = new Runnable() {
            public void run() {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        };
        handler.postDelayed(stopLocationTask, 3000);
    }

    /**
     * 采用handler到规定实际进入main主页面
     */
    private void jumpToMainActivity() {

        runnable = new Runnable() {
            @Override
            public void run() {
                goHome();
            }
        };

        // Falls back to 2000 ms when no splash time has been stored.
        int splashTime = (int) PrefsUtil.getValue(getApplicationContext(), "splash_time_key", 2000);
        handler.postDelayed(runnable, splashTime);
    }

    @OnClick({R.id.tv_splash_next, R.id.img_splash_ad})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_splash_next:
                // Removing the pending runnable keeps goHome from running a second time when the
                // timer fires.
                handler.removeCallbacks(runnable);
                goHome();
                break;
            case R.id.img_splash_ad:
                // An ad tap does not cancel the timer, so the jump to MainActivity still happens
                // on schedule.
                enterAd();
                break;
        }
    }

    /**
     * 进入这个广告对应的
     */
    private void enterAd() {
        String url = PrefsUtil.getValue(getApplicationContext(), "splash_url_key", "").toString();
        // Without a stored link the tap does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            // The target is resolved by SchemeUtil from the host_subject string, and the ad link
            // travels as the web_url extra.
            Intent intent = SchemeUtil.buildViewIntent(this, R.string.host_subject);
            intent.putExtra("web_url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    /**
     * 前往主页面
     */
    private void goHome() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 开启弹框
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Joins the denied permission names with newlines, then drops the final character. For
        // example, two names A and B give A, newline, B.
        StringBuffer allPerms = new StringBuffer();
        for (String perm : perms) {
            allPerms.append(perm).append("\n");
        }
        // drop the trailing line break
        allPerms.replace(allPerms.length() - 1, allPerms.length(), "");

        // Code 0 is the location request from onCreate. The toast names only the first denied
        // permission.
        switch (requestCode) {
            case 0:
                Toast.makeText(this,"已拒绝权限" + perms.get(0),Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "已拒绝WRITE_EXTERNAL_STORAGE和WRITE_EXTERNAL_STORAGE权限" + perms.get(0), Toast.LENGTH_SHORT).show();
                break;
        }
        // Only when a permission can no longer be asked for does the dialog offer the system
        // settings, listing every denied name.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + allPerms + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("好")
                    .setNegativeButton("不行")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions decide which of onPermissionsGranted or
        // onPermissionsDenied to call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void getBasicInfo() {
        BmobQuery<BasicInfo> bmobQuery = new BmobQuery<BasicInfo>();
        // include expands the two avatar pointers with their url fields, so getUrl below has data.
        bmobQuery.include("girl_avatar[url],boy_avatar[url]");
        bmobQuery.findObjects(new FindListener<BasicInfo>() {
            @Override
            public void done(List<BasicInfo> object, BmobException e) {
                if (e == null) {
                    // Only the first row is read; it supplies the Alipay settings and both
                    // avatars' objectIds and urls.
                    BasicInfo basicInfo = object.get(0);
                    PayConfig.aliPayAppId = basicInfo.getAliPayAPPID();
                    PayConfig.aliPayNotifyUrl = basicInfo.getAliPay_NOTIFY_URL();
                    PayConfig.aliPayRsaPrivate = basicInfo.getAliPay_RSA_PRIVATE();
                    PayConfig.boyAvatarObjectId = basicInfo.getBoy_avatar().getObjectId();
                    PayConfig.girlAvatarObjectId = basicInfo.getGirl_avatar().getObjectId();
                    PayConfig.boyAvatarUrl = basicInfo.getBoy_avatar().getUrl();
                    PayConfig.girlAvatarUrl = basicInfo.getGirl_avatar().getUrl();
                    AppConfig.baseUrl = basicInfo.getAliIMSecret();
                } else {
                    Log.i("bmob", "失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }
        });

    }
}
