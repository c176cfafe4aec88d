/*
 * Runs a donation screen with two checkboxes kept as a pair where one is always checked. The buy
 * button pays through Alipay when that box is checked. Otherwise it shows scanning instructions
 * and, on confirm, decodes a bundled QR image, saves it under external storage and opens it.
 * Listeners are attached in initView only after the initial Alipay choice is set.
 */
package com.lannovia.yihaomei.activity;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.utils.AlipayUtil;
import com.lannovia.yihaomei.utils.DialogUtil;
import com.lannovia.yihaomei.utils.ImageFileUtil;

import java.io.File;
import java.io.InputStream;

public class SupportMoneyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.checkbox_ali)
    CheckBox checkboxAli;
    @BindView(R.id.checkbox_wechat)
    CheckBox checkboxWechat;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_support_us;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initPresenter() {
    }


    @Override
    public void initInjector() {
    }

    @Override
    protected void initView() {
        // Alipay is checked before the listeners are attached, so setting the default fires no
        // callback.
        checkboxAli.setChecked(true);
        checkboxWechat.setOnCheckedChangeListener(this);
        checkboxAli.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void donateAlipay(String orderid) {
        // When Alipay is not installed the tap does nothing and gives no message.
        if (AlipayUtil.isAlipayInstalled(this)) {
            AlipayUtil.payByAlipay(this, orderid);
        }
    }

    private void donateWeixin() {
        Resources r = getResources();
        InputStream is = r.openRawResource(R.raw.xw_weixin);
        // The image is written to a yhqq folder under external storage, then opened from that
        // path.
        String localPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "yhqq"
                + File.separator
                + "xw_weixin.png";
        ImageFileUtil.saveBitmap(localPath, BitmapFactory.decodeStream(is));
        ImageFileUtil.openImage(this, localPath);
    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    protected String getUiTitle() {
        return "捐赠我们";
    }

    @OnClick(R.id.btn_buy)
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // The checkbox state decides the payment route; the pairing below guarantees one
                // box is checked.
                if (checkboxAli.isChecked()) {
                    donateAlipay("YOUR_ALIPAY_CODE");
                } else {
                    DialogUtil.showConfirmDialog(this,
                            "点击确定按钮后会跳转微信扫描二维码界面：" +
                                    "\n\n1. 点击右上角的菜单按钮" +
                                    "\n\n2. 点击'从相册选取二维码'" +
                                    "\n\n3. 选择第一张二维码图片即可" +
                                    "\n\n",
                            "确定", "取消", new DialogUtil.DialogConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            donateWeixin();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other; unchecking a box when neither is checked re-checks
        // it. For example, with Alipay checked, a tap on WeChat unchecks Alipay, whose callback
        // sees WeChat checked and stops. Tapping the checked Alipay box unchecks it, leaves both
        // off, and it is re-checked.
        switch (buttonView.getId()) {
            case R.id.checkbox_wechat:
                if (isChecked) {
                    checkboxAli.setChecked(false);
                } else {
                    if (!checkboxAli.isChecked() && !checkboxWechat.isChecked()) {
                        checkboxWechat.setChecked(true);
                    }

                }
                break;
            case R.id.checkbox_ali:
                if (isChecked) {
                    checkboxWechat.setChecked(false);
                } else {
                    if (!checkboxAli.isChecked() && !checkboxWechat.isChecked()) {
                        checkboxAli.setChecked(true);
                    }
                }
                break;
        }
    }
}
