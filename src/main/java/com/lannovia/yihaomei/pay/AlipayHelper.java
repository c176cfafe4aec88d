/*
 * Runs one Alipay app payment at a time and reports its outcome through three protected hooks that
 * subclasses override. pay cancels any earlier request, creates a fresh order number in
 * outTradeNo, builds the signed parameter string and starts a worker thread that calls
 * PayTask.payV2. The worker posts the returned map to the handler as a message with what 1. The
 * handler wraps it in a PayResult and picks onSuccess, onProcessing or onFailure by its status.
 * payThread and outTradeNo hold the state of the latest request.
 */
package com.lannovia.yihaomei.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHelper {
    private Activity activity = null;
    private Thread payThread = null;

    private Handler handler = null;
    private String outTradeNo = null;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
        initHandler();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // A Handler built with no Looper argument binds to the Looper of the thread that
        // constructs this helper, so that thread must have one, and the hooks run on it.
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                Object object = msg.obj;
                if (what == 1) {
                    PayResult payResult;
                    // The worker always posts a Map from payV2, so the Map branch is the one taken
                    // here; the String branch parses the raw text form instead.
                    if (object instanceof String) {
                        payResult = new PayResult((String) object);
                    } else {
                        payResult = new PayResult(
                                (Map<String, String>) msg.obj);
                    }

                    int code = payResult.getResultStatus();
                    // Status 9000 goes to onSuccess and 8000 to onProcessing; every other status
                    // goes to onFailure.
                    if (code == 9000) {
                        AlipayHelper.this.onSuccess(payResult);
                    } else if (code == 8000) {
                        AlipayHelper.this.onProcessing(payResult);
                    } else {
                        AlipayHelper.this.onFailure(payResult);
                    }
                }
            }
        };
    }

    // 充值一单
    public void pay(PayInfo2 payInfo) {
        // Interrupts the previous worker before outTradeNo and payThread are replaced by the new
        // request.
        cancel(); // 取消未完成的充值请求

        outTradeNo = PayParamBuilder.generateOrderNo();
        final String orderInfo = PayParamBuilder.buildPayParams(outTradeNo,
                payInfo); // 构造支付宝参数

        payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // A payment that was cancelled while payV2 was blocking posts no message, so no
                // hook fires for it.
                if (payThread.isInterrupted()) { // 充值请求已被终止
                    return;
                }

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
        payThread.start();
    }

    // 取消充值
    public void cancel() {
        if (payThread != null && !payThread.isInterrupted()) {
            payThread.interrupt();
        }
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * Hooks do nothing by default; a subclass overrides the ones it needs, and they run on the
     * handler's thread.
     */
    protected void onSuccess(PayResult payResult) {
    }

    protected void onProcessing(PayResult payResult) {

    }

    protected void onFailure(PayResult payResult) {

    }
}
