/*
 * Runs the WeChat app payment in two steps on one background thread. First it builds the
 * unified-order fields in a TreeMap, signs them, posts them as XML and parses the XML reply into a
 * flat map. If the reply holds a prepay_id, it builds a second, separately signed PayReq and hands
 * it to the WeChat app. Both signatures come from sign, so the same apiKey serves both steps. The
 * static payListener links wechatPayUnifyOrder to onPayResp, so only one payment can be awaited at
 * a time, and a newer call replaces the older listener.
 */
package com.zenbevex.iwenk.game.loginAndVip.wechatpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbevex.iwenk.game.util.CryptoUtil;
import com.zenbevex.iwenk.game.util.NetworkInit;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * WeChat Pay for apps: places the unified order, then hands the signed payment request to WeChat.
 * The result arrives later through onPayResp.
 */
public class WechatPayTools {
    /**
     * One client is shared by every order request, so its connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Matches one leaf element whose closing tag repeats its name (\1); group 2 holds CDATA
     * content and group 3 plain text. The outer <xml> element holds child tags, so neither
     * alternative fits it and only the leaf fields match. For example,
     * <return_code><![CDATA[SUCCESS]]></return_code> gives return_code=SUCCESS.
     */
    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL);

    /**
     * Listener of the payment in progress, called by onPayResp.
     */
    private static OnRequestListener payListener;

    /**
     * Runs on a background thread; errors and a missing WeChat app are reported through the
     * listener at once.
     */
    public static void wechatPayUnifyOrder(final Activity activity, final String appId, final String mchId, final String apiKey,
                                           final WechatModel model, final OnRequestListener listener) {
        // Stored before the thread starts so that onPayResp can find it; the early failures below
        // call the local listener directly.
        payListener = listener;
        new Thread(() -> {
            Map<String, String> reply;
            try {
                // A TreeMap keeps the keys sorted, which is the order sign needs and also the
                // element order toXml writes.
                TreeMap<String, String> order = new TreeMap<>();
                order.put("appid", appId);
                order.put("mch_id", mchId);
                order.put("nonce_str", nonceStr());
                order.put("body", model.getBody());
                order.put("out_trade_no", model.getOrderNo());
                order.put("total_fee", model.getPrice());
                order.put("spbill_create_ip", "127.0.0.1");
                order.put("notify_url", model.getNotifyUrl());
                order.put("trade_type", "APP");
                // The sign entry is added after signing, and sign skips any key named sign, so the
                // signature covers only the other fields.
                order.put("sign", sign(order, apiKey));
                // The path is appended to NetworkInit.wechatPayBase with no separator in between.
                Request request = new Request.Builder()
                        .url(NetworkInit.wechatPayBase + "pay/unifiedorder")
                        .post(RequestBody.create(toXml(order), MediaType.get("text/xml; charset=utf-8")))
                        .build();
                // try-with-resources closes the response whether parsing succeeds or throws.
                try (Response response = client.newCall(request).execute()) {
                    reply = parseXml(response.body().string());
                }
            } catch (Exception e) {
                // Any exception while building, sending or reading the request ends here with code
                // -1, and the listener runs on this background thread.
                listener.onCallback(-1, "网络异常，请重试！");
                return;
            }
            String prepayId = reply.get("prepay_id");
            // A reply with no recognised fields parses to an empty map, so it fails here with no
            // prepay_id and gets the default message.
            if (!"SUCCESS".equals(reply.get("return_code")) || "FAIL".equals(reply.get("result_code")) || prepayId == null) {
                // err_code_des is preferred, then return_msg.
                String msg = reply.get("err_code_des") != null ? reply.get("err_code_des") : reply.get("return_msg");
                listener.onCallback(-1, msg != null ? msg : "下单失败");
                return;
            }
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = mchId;
            req.prepayId = prepayId;
            req.packageValue = "Sign=WXPay";
            // A fresh nonce, not the one sent with the order.
            req.nonceStr = nonceStr();
            // Seconds, not milliseconds; for example, 1234567 ms gives "1234".
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            // Signed under WeChat's lower-case parameter names rather than the PayReq field names.
            // Sorted, they run appid, noncestr, package, partnerid, prepayid, timestamp.
            TreeMap<String, String> pay = new TreeMap<>();
            pay.put("appid", req.appId);
            pay.put("partnerid", req.partnerId);
            pay.put("prepayid", req.prepayId);
            pay.put("package", req.packageValue);
            pay.put("noncestr", req.nonceStr);
            pay.put("timestamp", req.timeStamp);
            req.sign = sign(pay, apiKey);
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
            api.registerApp(appId);
            // Only this failure is reported now; the payment's result comes later through
            // onPayResp.
            if (!api.sendReq(req)) {
                listener.onCallback(-1, "请先安装微信");
            }
        }).start();
    }

    /**
     * Called by WXPayEntryActivity with WeChat's answer: 0 paid, -2 cancelled, else failed.
     */
    public static void onPayResp(BaseResp resp) {
        // The listener is taken and cleared before it is called, so a repeated response does not
        // reach the same listener twice.
        OnRequestListener listener = payListener;
        payListener = null;
        if (listener == null) return;
        String msg;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            msg = "支付成功";
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            msg = "取消支付";
        } else {
            msg = "支付失败";
        }
        listener.onCallback(resp.errCode, msg);
    }

    /**
     * WeChat Pay's MD5 sign: the non-empty fields sorted by name as k=v joined by '&', then
     * "&key=" + apiKey, upper-case hex.
     */
    private static String sign(TreeMap<String, String> params, String apiKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null or empty values are skipped; for example, {a=1, b=, c=3} signs "a=1&c=3&key="
            // plus the apiKey.
            if (entry.getValue() == null || entry.getValue().isEmpty() || "sign".equals(entry.getKey())) continue;
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(apiKey);
        return CryptoUtil.encrypt(sb.toString()).toUpperCase();
    }

    private static String nonceStr() {
        // 32 hex characters: a random UUID with its four hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            // & is escaped first so that the & of &lt; and &gt; is not escaped again; for example,
            // a<b&c becomes a&lt;b&amp;c.
            value = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            sb.append('<').append(entry.getKey()).append('>').append(value).append("</").append(entry.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    private static Map<String, String> parseXml(String xml) {
        Map<String, String> map = new HashMap<>();
        Matcher matcher = XML_FIELD.matcher(xml);
        while (matcher.find()) {
            // CDATA text is kept as it is. Plain text is unescaped with &amp; replaced last, so
            // &amp;lt; becomes &lt; rather than <.
            String value = matcher.group(2) != null ? matcher.group(2)
                    : matcher.group(3).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            // If a tag repeats, its later value overwrites the earlier one.
            map.put(matcher.group(1), value);
        }
        return map;
    }
}
