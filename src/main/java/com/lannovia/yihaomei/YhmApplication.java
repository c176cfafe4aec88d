/*
 * Sets up process-wide state at startup. In the TCMS service process it stops right after SysUtil
 * setup. Otherwise it stores the static instance, starts IM, initializes Bmob, builds the Dagger
 * component, starts an asynchronous auto-login and configures Bugly crash reporting. Auto-login
 * queries UserInfo by the saved token and object id. A match rewrites the saved prefs, sets the
 * shared current user, logs into IM, posts the user to ServiceHolder's observable and, on later
 * launches, uploads the saved location after three seconds.
 */
package com.lannovia.yihaomei;

import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobGeoPoint;

import com.alibaba.wxlib.util.SysUtil;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.di.component.DaggerApplicationComponent;
import com.lannovia.yihaomei.di.component.ApplicationComponent;
import com.lannovia.yihaomei.di.module.ApplicationModule;
import com.lannovia.yihaomei.im.IMBootstrap;
import com.lannovia.yihaomei.utils.ImLoginUtil;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds the current user and the DI component for the whole process, reached through
 * getInstance().
 */
public class YhmApplication extends MultiDexApplication{
    private UserInfo userInfo;
    private ApplicationComponent mApplicationComponent;
    /**
     * Set only on the full-setup path of onCreate, so it stays null in the TCMS service process.
     */
    private static YhmApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        // SysUtil.setApplication runs inside this check, so it happens in every process before
        // anything else.
        if (mustRunFirstInsideApplicationOnCreate()) {
            // TCMS服务进程不做后续初始化
            return;
        }
        // 以下是加载完整环境

        instance = this;

        // instance is assigned before this call and before autoLogin, whose callback reads it
        // through getInstance().
        IMBootstrap.init(instance);

        //对Bmob进行初始化
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        // Must run before anything calls getApplicationComponent, or that call returns null.
        initApplicationComponent();

        //自动登录
        autoLogin();
        //腾讯日志收集工具的初始化
        String packageName = getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Reports are uploaded only from the process named like the package, e.g. "com.x" uploads
        // while "com.x:remote" does not.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false,strategy);
    }

    private void initApplicationComponent() {
        // 初始化Component功能
        mApplicationComponent = DaggerApplicationComponent.builder()
                .setApplicationModule(new ApplicationModule(this))
                .build();
    }

    public ApplicationComponent getApplicationComponent(){
        return mApplicationComponent;
    }

    /**
     * The query runs asynchronously, so onCreate returns before any result arrives.
     */
    private void autoLogin() {
        //自动登录功能
        Object tokenObj = PrefsUtil.getValue(getApplicationContext(),"token_key","");
        Object userIdObj = PrefsUtil.getValue(getApplicationContext(),"user_id_key","");
        String token = tokenObj.toString();
        String userId = userIdObj.toString();
        BmobQuery<UserInfo> query = new BmobQuery<UserInfo>();
        // Both conditions must match, so a stale token for an existing id yields an empty list.
        query.addWhereEqualTo("token", token);
        query.addWhereEqualTo("objectId", userId);
        query.include("user_icon");
        query.findObjectsObservable(UserInfo.class).subscribe(new Subscriber<List<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onNext(List<UserInfo> userInfoList) {
                // An empty result means the saved token no longer matches, and the current user is
                // cleared.
                if (userInfoList.size() == 0) {
                    //token身份验证失败
                    getInstance().setUserInfo(null);
                } else {
                    LogUtil.debug("用户自动登录成功");
                    // Only the first match is used.
                    final UserInfo user = userInfoList.get(0);
                    // Writes back the server's values so the saved prefs match the returned user.
                    PrefsUtil.putValue(getApplicationContext(),"token_key",user.getToken());
                    PrefsUtil.putValue(getApplicationContext(),"user_id_key",user.getObjectId());
                    PrefsUtil.putValue(getApplicationContext(),"phone_key",user.getPhone());
                    PrefsUtil.putValue(getApplicationContext(),"nick_key",user.getUserNick());
                    getInstance().setUserInfo(user);
                    //登录阿里百川特殊处理
                    ImLoginUtil.login(YhmApplication.instance.getApplicationContext(),user.getObjectId(),user.getPwd());

                    // Observers are notified only after prefs and the current user are already
                    // updated.
                    ServiceHolder.userInfoObservable.postUserInfo(user);

                    //非首次进入应用时，延迟3秒更新用户位置
                    boolean firstIntoApp = (boolean) PrefsUtil.getValue(getApplicationContext(),"first_into_app_key",true);
                    // The timer waits three seconds on the io scheduler and delivers its single
                    // tick on the main thread.
                    if (!firstIntoApp){
                        //给服务器传用户位置
                        Observable.timer(3L, TimeUnit.SECONDS)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Long>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        // The tick value is passed along but plays no part in
                                        // computing the location.
                                        updateLocation(aLong);
                                    }
                                    private void updateLocation(Long aLong) {
                                        Object jindu = PrefsUtil.getValue(getApplicationContext(),"jingdu_key","");
                                        Object weidu = PrefsUtil.getValue(getApplicationContext(),"weidu_key","");
                                        // Both saved coordinates are stored as strings and parsed
                                        // here before being combined into one geo point.
                                        double jingdu_value = Double.parseDouble(jindu.toString());
                                        double weidu_value = Double.parseDouble(weidu.toString());
                                        BmobGeoPoint bmobLocation = new BmobGeoPoint(jingdu_value, weidu_value);
                                        // The shared in-memory user gets the new location
                                        // directly, without waiting for the upload.
                                        user.setLocation(bmobLocation);
                                        LogUtil.debug("更新用户位置");
                                        //上传用户位置至服务器
                                        UserInfo u = new UserInfo();
                                        // A new UserInfo holding only the location is saved under
                                        // user's objectId, so user itself is not sent.
                                        u.setLocation(bmobLocation);
                                        u.updateObservable(user.getObjectId()).subscribe(new Subscriber<Void>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Void aVoid) {

                                            }
                                        });
                                    }
                                });
                    }
                }
            }
        });

    }

    /**
     * Null until auto-login succeeds, and reset to null when the token check fails.
     */
    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static YhmApplication getInstance() {
        return instance;
    }

    /**
     * True only in the TCMS service process, where onCreate skips all further setup.
     */
    private boolean mustRunFirstInsideApplicationOnCreate() {
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(getApplicationContext())) {
            return true;
        }
        return false;
    }

    // 从/proc/<pid>/cmdline读取进程名
    private static String getProcessName(int pid) {
        // Declared outside the try so the finally block can close it.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline separates arguments with NUL characters, not line breaks, so one read takes
            // the whole content.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every char up to U+0020, which strips the trailing NULs as well as
                // spaces.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
