/*
 * Builds the order string handed to PayTask.payV2. Order fields go into a JSON biz_content, which
 * is nested in a map of common request parameters. The map is rendered as a key-sorted query,
 * signed with RsaSigner, and then re-rendered with URL-encoded values and the sign added.
 */
package com.lannovia.yihaomei.pay;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

import com.lannovia.yihaomei.utils.DateFormatUtil;

public class PayParamBuilder {

    // 生成订单号
    public static String generateOrderNo() {
        // The number is a 17-digit millisecond timestamp, a dash and 14 random digits, 32
        // characters in all; the random part separates orders made in the same millisecond.
        String out_trade_no = DateFormatUtil.formatDate(new Date(),
                "yyyyMMddHHmmssSSS");
        out_trade_no = out_trade_no + "-";

        Random random = new Random();
        for (int i = 0; i < 14; i++) {
            out_trade_no += random.nextInt(10);
        }

        return out_trade_no;
    }

    // 构造支付宝参数
    public static String buildPayParams(String outTradeNo, PayInfo2 payInfo) {
        try {
            JSONObject biz = new JSONObject();
            biz.put("subject", payInfo.getSubject());
            biz.put("out_trade_no", outTradeNo);
            biz.put("timeout_express", "90m");
            biz.put("total_amount", payInfo.getTotalAmount());
            biz.put("product_code", "QUICK_MSECURITY_PAY");

            Map<String, String> map = new HashMap<String, String>();
            map.put("app_id", PayConfig.aliPayAppId);
            map.put("method", "alipay.trade.app.pay");
            map.put("charset", PayConfig.CHARSET);
            map.put("sign_type", "RSA2");
            map.put("timestamp", DateFormatUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            map.put("version", "1.0");
            map.put("notify_url", PayConfig.aliPayNotifyUrl);
            map.put("biz_content", biz.toString());

            // The signature covers the sorted, unencoded query without a sign key. Sign is added
            // afterwards, so the final, encoded string carries it.
            String unsignedStr = buildQuery(map, false);
            String sign = RsaSigner.sign(unsignedStr, PayConfig.aliPayRsaPrivate);
            map.put("sign", sign);
            return buildQuery(map, true);
        } catch (Exception e) {

        }
        return null;
    }

    // 字典序排序并拼接成字符串
    public static String buildQuery(Map<String, String> map, boolean urlEncode) {
        Set<String> set = map.keySet();
        List<String> keyList = new ArrayList<String>(set);
        Collections.sort(keyList);

        StringBuilder buffer = new StringBuilder();
        int count = keyList.size();
        for (int i = 0; i < count; i++) {
            String key = keyList.get(i);
            String value = map.get(key);
            buffer.append(encodeParam(key, value, urlEncode));
            if (i < count - 1) {
                buffer.append("&");
            }
        }
        return buffer.toString();
    }

    private static String encodeParam(String key, String value, boolean urlEncode) {
        StringBuilder buff = new StringBuilder();
        buff.append(key);
        buff.append("=");
        if (urlEncode) {
            try {
                // Only values are URL-encoded as UTF-8; keys are appended as they are, and if
                // encoding throws, the raw value is used.
                buff.append(URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
                buff.append(value);
            }
        } else {
            buff.append(value);
        }
        return buff.toString();
    }

}
