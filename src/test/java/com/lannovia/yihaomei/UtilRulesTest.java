/*
 * Pins down the pure rules behind the jobs with fixed inputs: relative-time text, great-circle
 * distance, open-platform request signing, Alipay order building and signing, pay-result parsing
 * and a Base64 codec. The Alipay test generates its own RSA key pair and puts the private key into
 * the static PayConfig fields, restoring them in finally. It then verifies the order's signature
 * with the public key. The other tests compare against constants or against the JDK's own Base64.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannovia.yihaomei.pay.Base64Codec;
import com.lannovia.yihaomei.pay.PayConfig;
import com.lannovia.yihaomei.pay.PayInfo2;
import com.lannovia.yihaomei.pay.PayParamBuilder;
import com.lannovia.yihaomei.pay.PayResult;
import com.lannovia.yihaomei.utils.GeoUtil;
import com.lannovia.yihaomei.utils.SignUtil;
import com.lannovia.yihaomei.utils.TimeAgoUtil;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;

/** The rules the jobs rest on: time-ago text, distance, open-platform and Alipay signing, pay results, Base64. */
public class UtilRulesTest extends AppTest {

    @Test
    public void timeAgoPicksItsUnitByAge() {
        long now = System.currentTimeMillis();
        long min = 60 * 1000L, hour = 60 * min, day = 24 * hour;
        assertEquals("30秒前", TimeAgoUtil.formatTimeAgo(new Date(now - 30 * 1000L), "df"));
        // A time five seconds in the future still reads as one second ago.
        assertEquals("1秒前", TimeAgoUtil.formatTimeAgo(new Date(now + 5000L), "df"));
        assertEquals("10分钟前", TimeAgoUtil.formatTimeAgo(new Date(now - 10 * min), "df"));
        // 50 minutes already reads as one hour, while 5 hours and 1 minute stays at 5 hours.
        assertEquals("1小时前", TimeAgoUtil.formatTimeAgo(new Date(now - 50 * min), "df"));
        assertEquals("5小时前", TimeAgoUtil.formatTimeAgo(new Date(now - 5 * hour - min), "df"));
        assertEquals("昨天", TimeAgoUtil.formatTimeAgo(new Date(now - 30 * hour), "df"));
        assertEquals("3天前", TimeAgoUtil.formatTimeAgo(new Date(now - 3 * day - hour), "df"));
        // Past the day bands, the second argument is returned as given.
        assertEquals("2024-05-01", TimeAgoUtil.formatTimeAgo(new Date(now - 40 * day), "2024-05-01"));
    }

    @Test
    public void distanceIsGreatCircleMeters() {
        // One degree on the 6378.137 km sphere is 111.3195 km, along a meridian or the equator.
        assertEquals(111319.5, GeoUtil.getDistance(0, 0, 1, 0), 0.1);
        assertEquals(111319.5, GeoUtil.getDistance(0, 0, 0, 1), 0.1);
        // On the 60° parallel one degree of longitude is about 55659.7 m (half of 111319.5, as cos
        // 60° is 0.5); the great-circle route between the two points is about half a metre
        // shorter, 55659.2 m.
        assertEquals(55659.2, GeoUtil.getDistance(60, 0, 60, 1), 0.1);
        assertEquals(0, GeoUtil.getDistance(39.9042, 116.4074, 39.9042, 116.4074), 0);
        double bjSh = GeoUtil.getDistance(39.9042, 116.4074, 31.2304, 121.4737);
        assertEquals(1068505.8, bjSh, 0.1);
        assertEquals(bjSh, GeoUtil.getDistance(31.2304, 121.4737, 39.9042, 116.4074), 0.1);
    }

    @Test
    public void openPlatformSignSortsPairsAndSkipsEmptyValues() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        // The empty value for c is left out of the signed string, and keys are signed in sorted
        // order whatever their insertion order.
        params.put("c", "");
        params.put("a", "1");
        assertEquals("5EE29085AF57D942F21F1C5BA3C2A90A", SignUtil.sign(params, "s", "md5"));
        assertEquals("AEF84DD220144363BE6E2E4E58BC68DE", SignUtil.sign(params, "s", "hmac"));
        assertEquals("1D0396BCBC2C54E569E7AF9CF9C4685E", SignUtil.sign(params, "s", ""));
        // A non-ASCII value gives a new fixed digest, so this case fixes the encoding of the
        // signed text.
        params.put("b", "中");
        assertEquals("2A86A879AD2920322053D56B7C80426F", SignUtil.sign(params, "s", ""));
    }

    @Test
    public void alipayOrderIsSortedAndSignedWithTheConfiguredKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        // PayConfig's fields are static and shared by every test, so their values are saved here
        // and put back in finally.
        String[] kept = {PayConfig.aliPayAppId, PayConfig.aliPayNotifyUrl, PayConfig.aliPayRsaPrivate};
        PayConfig.aliPayAppId = "2016000000000001";
        PayConfig.aliPayNotifyUrl = "http://127.0.0.1/notify";
        // The key is the PKCS#8 bytes from getEncoded(), given as MIME Base64 with line breaks.
        PayConfig.aliPayRsaPrivate = Base64.getMimeEncoder().encodeToString(keys.getPrivate().getEncoded());
        try {
            String orderNo = PayParamBuilder.generateOrderNo();
            assertTrue(orderNo, orderNo.matches("\\d{17}-\\d{14}"));
            PayInfo2 info = new PayInfo2();
            info.setSubject("阿明送给小红3花");
            info.setTotalAmount("3.0");
            String order = PayParamBuilder.buildPayParams(orderNo, info);

            List<String> names = new ArrayList<>();
            Map<String, String> values = new HashMap<>();
            StringBuilder unsigned = new StringBuilder();
            // Splits the order into name=value pairs in their given order, URL-decodes each value
            // and rebuilds the signed text: every pair except sign, joined by &, unencoded.
            for (String pair : order.split("&")) {
                String name = pair.substring(0, pair.indexOf('='));
                String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
                names.add(name);
                values.put(name, value);
                if (!name.equals("sign")) unsigned.append(unsigned.length() == 0 ? "" : "&").append(name).append('=').append(value);
            }
            // Names come out sorted, with sign in its sorted place, so the signed text is the
            // other eight pairs in that order.
            assertEquals(List.of("app_id", "biz_content", "charset", "method", "notify_url", "sign", "sign_type", "timestamp", "version"), names);
            assertEquals("2016000000000001", values.get("app_id"));
            assertEquals("alipay.trade.app.pay", values.get("method"));
            assertEquals("http://127.0.0.1/notify", values.get("notify_url"));
            assertEquals("RSA2", values.get("sign_type"));
            JSONObject biz = new JSONObject(values.get("biz_content"));
            assertEquals(orderNo, biz.getString("out_trade_no"));
            assertEquals("3.0", biz.getString("total_amount"));
            assertEquals("阿明送给小红3花", biz.getString("subject"));

            // SHA256withRSA matches sign_type RSA2; verifying over the decoded pairs shows values
            // are signed before URL encoding.
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(keys.getPublic());
            verifier.update(unsigned.toString().getBytes("UTF-8"));
            assertTrue(verifier.verify(Base64.getDecoder().decode(values.get("sign"))));
        } finally {
            PayConfig.aliPayAppId = kept[0];
            PayConfig.aliPayNotifyUrl = kept[1];
            PayConfig.aliPayRsaPrivate = kept[2];
        }
    }

    @Test
    public void payResultReadsItsStatusFromTextOrMap() {
        PayResult text = new PayResult("resultStatus={9000};memo={处理成功};result={out_trade_no=1}");
        assertEquals(9000, text.getResultStatus());
        // Braces around each text value are stripped, and the code comes back as a number.
        assertEquals("PayResult [code=9000, data=out_trade_no=1, message=处理成功]", text.toString());
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "8000");
        raw.put("result", "");
        raw.put("memo", "");
        PayResult map = new PayResult(raw);
        assertEquals(8000, map.getResultStatus());
        // From a map, an empty result and memo turn into null data and message.
        assertEquals("PayResult [code=8000, data=null, message=null]", map.toString());
    }

    @Test
    public void base64MatchesTheStandardBothWays() {
        assertEquals("TWFu", Base64Codec.encode("Man".getBytes()));
        assertEquals("TWE=", Base64Codec.encode("Ma".getBytes()));
        assertEquals("TQ==", Base64Codec.encode("M".getBytes()));
        // Negative bytes are encoded as their unsigned values.
        assertEquals("//79AA==", Base64Codec.encode(new byte[]{-1, -2, -3, 0}));
        // Line breaks inside the input are skipped when decoding.
        assertArrayEquals("Man".getBytes(), Base64Codec.decode("TW\nFu"));
        Random random = new Random(7);
        // Lengths 0 to 39 cover every remainder mod 3, so each padding case is compared with
        // java.util.Base64 and round-tripped.
        for (int n = 0; n < 40; n++) {
            byte[] data = new byte[n];
            random.nextBytes(data);
            String encoded = Base64Codec.encode(data);
            assertEquals(Base64.getEncoder().encodeToString(data), encoded);
            assertArrayEquals(data, Base64Codec.decode(encoded));
        }
        // Bad input yields null instead of an exception: a length not a multiple of four, set bits
        // under the padding (TQ== is the accepted form), or a character outside the alphabet.
        assertNull(Base64Codec.decode("TWF"));
        assertNull(Base64Codec.decode("TR=="));
        assertNull(Base64Codec.decode("TW*u"));
    }
}
