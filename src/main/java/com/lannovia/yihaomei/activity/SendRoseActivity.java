/*
 * Lets the logged-in user pay to send a chosen number of roses or hearts, with a short message, to
 * the author of a post. initIntent picks the post, initView shapes the text by post type and shows
 * a live total, and the send click checks the input, then starts a payment. A confirmed payment,
 * either directly or through a delayed check that comes back in checkPayResult, ends in paySuc,
 * which submits a PayInfo record through the presenter. addPayInfo then reports the outcome.
 * mOrderNo and mTotal carry values from the payment callbacks to those later steps.
 */
package com.lannovia.yihaomei.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.mvpview.SendRoseView;
import com.lannovia.yihaomei.pay.AlipayHelper;
import com.lannovia.yihaomei.pay.PayInfo2;
import com.lannovia.yihaomei.pay.PayResult;
import com.lannovia.yihaomei.presenter.SendRosePresenter;
import com.lannovia.yihaomei.utils.DialogUtil;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.PostPieHolder;
import com.lannovia.yihaomei.utils.ServiceHolder;
import com.lannovia.yihaomei.utils.ToastUtil;

import javax.inject.Inject;

public class SendRoseActivity extends BaseActivity<SendRosePresenter> implements CompoundButton.OnCheckedChangeListener,SendRoseView {

    /**
     * Price of one item; amounts are count times this, so 3 items cost 3.0, shown with the 元
     * suffix.
     */
    public static final double ROSE_PRICE=1;
    public static final String POST = "post";
    @BindView(R.id.tv_rose_des)
    TextView tvRoseDes;
    @BindView(R.id.ed_rose_number)
    EditText edRoseNumber;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.tv_send_rose)
    TextView tvSendRose;
    @BindView(R.id.img_love)
    ImageView imgLove;
    @BindView(R.id.checkbox_wechat)
    CheckBox checkboxWechat;
    @BindView(R.id.ly_wechat)
    LinearLayout lyWechat;
    @BindView(R.id.checkbox_ali)
    CheckBox checkboxAli;
    @BindView(R.id.ed_rose_word)
    EditText edRoseWord;
    @Inject
    SendRosePresenter sendRosePresenter;
    /**
     * Post whose author receives the gift; getUiTitle and initView read it without a null check,
     * so initIntent must have set it first.
     */
    private Post_pie post;
    /**
     * Order number copied from the payment helper in onSuccess or onProcessing; paySuc stores it
     * and the failure dialog in addPayInfo shows it.
     */
    private String mOrderNo;
    /**
     * Only set on the processing path, so checkPayResult can call paySuc with the amount once the
     * delayed check confirms.
     */
    private double mTotal;
    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
        presenter = sendRosePresenter;
        presenter.attachView(this);
    }

    @Override
    protected void initPresenter() {}

    @Override
    protected void initIntent() {
        // The intent extra wins; otherwise the post saved by onPause in PostPieHolder is used,
        // which covers a screen rebuilt without its extra.
        if(getIntent().getSerializableExtra(POST)!=null) {
            post = (Post_pie) getIntent().getSerializableExtra(POST);
        }else{
            post= PostPieHolder.getInstance().getPostPie();
        }
    }

    @Override
    protected void loadData() {}

    @Override
    protected String getUiTitle() {
        // Type 1 titles the screen with the female pronoun, any other type with the male one.
        return "喜欢"+(post.getType()==1?"她":"他");
    }

    @Override
    protected void initView() {

        // Type 1 posts use flower wording and the rose image, other types use heart wording and
        // the love image; the format gets the noun, the counted noun and the unit price.
        if(post.getType()==1){
            tvRoseDes.setText(String.format(getResources().getString(R.string.send_love_des),"花","朵花",String.valueOf(ROSE_PRICE)));
            imgLove.setImageResource(R.drawable.rose);
        }else{
            tvRoseDes.setText(String.format(getResources().getString(R.string.send_love_des),"爱心","个爱心",String.valueOf(ROSE_PRICE)));
            imgLove.setImageResource(R.drawable.love);
        }
        RoseNumberWatcher watcher=new RoseNumberWatcher();
        edRoseNumber.addTextChangedListener(watcher);
        checkboxAli.setOnCheckedChangeListener(this);
        checkboxWechat.setOnCheckedChangeListener(this);
        // Checking this box fires onCheckedChanged, which unchecks the other box, so this payment
        // option starts out as the only one selected.
        checkboxAli.setChecked(true);

    }
    private class RoseNumberWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // An empty or zero count hides the total; otherwise the count times the price is
            // shown, e.g. "5" becomes "¥:5.0元" because the product is a double.
            if(!TextUtils.isEmpty(editable.toString()) && Integer.valueOf(editable.toString())!=0) {
                tvPayTotal.setVisibility(View.VISIBLE);
                tvPayTotal.setText("¥:"+(Double.valueOf(editable.toString())*ROSE_PRICE)+"元");
            }else{
                tvPayTotal.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_send_rose})
    public void onClickView(View view){

       switch (view.getId()){
           case R.id.tv_send_rose:
               // An empty count stops the send with a toast and moves focus to the count field.
               if(TextUtils.isEmpty(edRoseNumber.getText().toString())){
                   ToastUtil.showToast(context,"请输入送出的数量");
                   edRoseNumber.requestFocus();
                   return;
               }

               // Payment subject: sender nickname, the word for "gives to", author nickname, the
               // count and the item noun.
               final String message = YhmApplication.getInstance().getUserInfo().getUserNick() + "送给" + post.getAuthor().getUserNick() + edRoseNumber.getText().toString() +(post.getType()==1?"花":"爱心");
               // Count times unit price, e.g. 3 gives 3.0; this same amount flows to the payment
               // and then to paySuc.
               final double amount = Integer.valueOf(edRoseNumber.getText().toString()) * ROSE_PRICE;
               // With no message typed, the user is asked whether to use the default text; on
               // confirm it is filled in and payment starts, and on cancel nothing happens so they
               // can type their own.
               if(TextUtils.isEmpty(edRoseWord.getText().toString())){
                   DialogUtil.showConfirmDialog(this, "确定不亲自写给喜欢的人留言吗？默认留言:喜欢！", "默认就好", "亲自写", new DialogUtil.DialogConfirmClickListener() {
                       @Override
                       public void onConfirmClick() {
                           // The default text goes into the field before paying because paySuc
                           // later reads the message from this field.
                           edRoseWord.setText("喜欢！");
                           aliPay(message,amount);

                       }

                       @Override
                       public void onCancelClick() {

                       }
                   });
               }else{

                   aliPay(message,amount);
               }


               break;
           default:
               break;
       }
    }

    /**
     * Pays through the payment helper; success and processing both lead on to paySuc, while
     * failure only shows a toast.
     */
    private void aliPay(String subject, final double amount){
        AlipayHelper helper = new AlipayHelper(this){
            @Override
            protected void onSuccess(PayResult payResult) {
                ToastUtil.showToast(context,"支付成功");
                // The order number has to be stored before paySuc, which puts it into the
                // submitted record.
                mOrderNo= getOutTradeNo();
                paySuc(amount);
            }

            @Override
            protected void onProcessing(PayResult payResult) {
                // When the payment is still being confirmed, the amount and order number are kept
                // and, after 3000 ms, the presenter is asked to look the order up; its answer
                // arrives in checkPayResult.
                mTotal=amount;
                mOrderNo= getOutTradeNo();
                ToastUtil.showToast(context,"支付确认中，请稍候");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.requestPayInfo(getOutTradeNo());
                    }
                },3000);
            }

            @Override
            protected void onFailure(PayResult payResult) {
                ToastUtil.showToast(context,"支付失败");
            }
        };
        PayInfo2 payInfo = new PayInfo2();
        payInfo.setSubject(subject);
        // The amount is sent as its double string, e.g. "3.0".
        payInfo.setTotalAmount(String.valueOf(amount));
        helper.pay(payInfo);

    }

    /**
     * Builds the record for the server, with only object ids for the post, payer and receiver. The
     * count and message are read from the fields when this runs, not from when the payment
     * started.
     */
    private void paySuc(double money){
        PayInfo info=new PayInfo();
        Post_pie mPostPie= new Post_pie();
        mPostPie.setObjectId(post.getObjectId());
        info.setPayPost(mPostPie);
        UserInfo userInfo= new UserInfo();
        userInfo.setObjectId(YhmApplication.getInstance().getUserInfo().getObjectId());
        info.setPayUser(userInfo);
        info.setSendMoney(money);
        info.setPayText(edRoseWord.getText().toString());
        info.setType(post.getType());
        info.setOrderNo(mOrderNo);
        info.setSendNumber(Integer.valueOf(edRoseNumber.getText().toString()));
        info.setCheckStatus(1);
        info.setOperateStatus(1);
        UserInfo receiveUser= new UserInfo();
        receiveUser.setObjectId(post.getAuthor().getObjectId());
        info.setReceiveUser(receiveUser);

        // The loading dialog opened here is closed in addPayInfo.
        createLoadingDialog();
        presenter.submitPayInfo(info);

    }



    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_love;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLogin(UserInfo user) {
        super.onLogin(user);
    }

    @Override
    public void onSuc(Object o) {

    }

    @Override
    public void onException(Object o) {

    }

    @Override
    public void loadFailure(Throwable throwable) {
        LogUtil.debug("支付系统出现异常");
        // The toast tells the user that payment confirmation failed and asks them to get in touch
        // for a manual check.
        ToastUtil.showToast(context,"支付确认异常，请联系我们进行审核");
    }

    @Override
    protected boolean watchLoginStatus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user is sent to login with a prompt, and this screen closes.
        if(!LoginUtil.isLoggedIn()){
            startActivityForLogin(R.string.host_send_rose,"您还没有登录，请先登录");
            finish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the post so that initIntent can get it back when the screen is recreated without
        // the extra.
        PostPieHolder.getInstance().setPostPie(post);
    }

    /**
     * Keeps the two boxes mutually exclusive with one always checked: checking one unchecks the
     * other, and unchecking the only checked box checks it again. For example, checking the first
     * box unchecks the second, and that nested callback sees the first box checked, so it changes
     * nothing more.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch ((compoundButton.getId())){
            case R.id.checkbox_wechat:
                if(checked){
                    checkboxAli.setChecked(false);
                }else{
                    if(!checkboxWechat.isChecked()&&!checkboxAli.isChecked()) {
                        checkboxWechat.setChecked(true);
                    }
                }
                break;
            case R.id.checkbox_ali:
                if(checked){
                    checkboxWechat.setChecked(false);
                }else{
                    if(!checkboxWechat.isChecked()&&!checkboxAli.isChecked()) {
                        checkboxAli.setChecked(true);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Answer to the delayed order lookup; on success the stored mTotal is submitted.
     */
    @Override
    public void checkPayResult(boolean isSuc) {
        if(isSuc){
            paySuc(mTotal);
        }else{
            ToastUtil.showToast(context,"支付失败");
        }
    }

    /**
     * On success the screen closes and the record, with its payer replaced by the full current
     * user, is posted to the pay info observable; on failure a dialog shows the order number so
     * the gift can be sent by hand.
     */
    @Override
    public void addPayInfo(boolean isSuc,PayInfo info) {
        closeProgress();
        if(isSuc){
            ToastUtil.showToast(context,"送出成功！");
            finish();
            info.setPayUser(YhmApplication.getInstance().getUserInfo());
            ServiceHolder.payInfoObservable.postPayInfo(info);
        }else{
            DialogUtil.showConfirmDialog(this, "由于网络原因未能成功送出，请将本交易号："+mOrderNo+"提供给support@mail.example,我们将为你手动送出", "确定", "", new DialogUtil.DialogConfirmClickListener() {
                @Override
                public void onConfirmClick() {

                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }
}
