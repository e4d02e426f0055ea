/*
 * Builds and sends two kinds of signed validation request, a token check and a phone-number check,
 * and reports each result through a RequestCallback. A single shared instance comes from
 * getInstance. Each validate method fills a parameter bean from a Bundle and constants, stamps it
 * with a 32-character nonce and a millisecond timestamp, signs it, then passes it to the matching
 * doCommonRequest overload. The phone flow also hashes the number before sending it.
 * doCommonRequest posts the bean's JSON through HttpUtils and turns both success and failure into
 * one callback shape: a code, a description and a JSON object.
 */
package com.news.nexafeed.tokenValidate;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.news.nexafeed.util.Constant;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

    private static final String TAG = "Request";

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked first check also sees a
     * fully constructed instance.
     */
    private static volatile Request mInstance;

    private Context mContext;

    protected Request() {
    }

    protected Request(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking takes the lock only while no instance exists, and the second check
     * stops two racing threads from each creating one. Only the context from the first call is
     * kept, and the context passed on later calls is ignored.
     */
    public static Request getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Request.class) {
                if (mInstance == null) {
                    mInstance = new Request(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads appId and token from the Bundle, and a missing key leaves that field null.
     */
    public void tokenValidate(Bundle arguments, RequestCallback callback) {
        TokenValidateParameter params = new TokenValidateParameter();
        params.setStrictcheck("1");
        params.setVersion("2.0");
        params.setMsgid(generateNonce32());//唯一标识当前交互流程，推荐使用UUID算法生成
        params.setSystemtime(getCurrentTime());//yyyymmddhhMMssSSS
        params.setAppid(arguments.getString("appId"));
        params.setToken(arguments.getString("token"));
        // The sign is generated from params and the app secret only after the other fields are
        // set.
        params.setSign(params.generateSign(Constant.APP_SECRET));
        doCommonRequest("https://testcert.cmpassport.com:7002/unisdk/rsapi/loginTokenValidate", params, callback);
    }

    //32位随机数
    public static String generateNonce32() {
        // A random UUID prints as 36 characters: 32 lowercase hex digits in five groups joined by
        // four hyphens. Removing the hyphens leaves exactly 32 characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    //yyyymmddhhMMssSSS
    public static String getCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        // Gives 17 digits: four for the year, then two each for month, day, 24-hour hour, minute
        // and second, then three for milliseconds, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return simpleDateFormat.format(date);
    }

    public void phoneValidate(Bundle arguments, RequestCallback callback) {
        PhoneValidateParameter params = new PhoneValidateParameter();
        PhoneValidateParameter.BodyBean bodyBean = new PhoneValidateParameter.BodyBean();
        PhoneValidateParameter.HeaderBean headerBean = new PhoneValidateParameter.HeaderBean();
        headerBean.setVersion("1.0");
        // The header and the signature below use the same nonce and timestamp, so each is read
        // once and reused rather than generated again.
        String nonce32 = generateNonce32();
        headerBean.setMsgId(nonce32);
        String currentTime = getCurrentTime();
        headerBean.setTimestamp(currentTime);//yyyymmddhhMMssSSS
        headerBean.setAppid(Constant.APP_ID);
        bodyBean.setRequesterType("0");
        bodyBean.setOpenType("1");

        // The phone number is not sent in clear. The string phone + APP_KEY + timestamp is hashed
        // with SHA-256 into 64 hex digits, then uppercased. If SHA returns null, exChange yields
        // an empty string.
        String phoneNum = exChange(SHA(arguments.getString("phone") + Constant.APP_KEY
                + currentTime, "SHA-256"));
        bodyBean.setPhoneNum(phoneNum);

        bodyBean.setToken(arguments.getString("token"));
        // The signature covers app ID, nonce, hashed phone, timestamp, token and Constant.VERSION
        // in that order, keyed with APP_KEY. Changing any of these values, or their order, yields
        // a different sign.
        String sign256 = sha256_HMAC(Constant.APP_ID + nonce32 + phoneNum + currentTime
                + arguments.getString("token") + Constant.VERSION, Constant.APP_KEY);
        bodyBean.setSign(sign256);
        params.setBody(bodyBean);
        params.setHeader(headerBean);
        doCommonRequest(Constant.HTTP_VALIDATE_TOKEN_URL, params, callback);
    }

    /**
     * Uppercases only lower-case letters and copies every other character unchanged, so "3fa9"
     * becomes "3FA9". A null input gives an empty string rather than null.
     */
    public static String exChange(String str) {
        StringBuffer sb = new StringBuffer();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char chr = str.charAt(i);
                if (Character.isLowerCase(chr)) {
                    sb.append(Character.toUpperCase(chr));
                } else {
                    sb.append(chr);
                }
            }
        }
        return sb.toString();
    }


    /**
     * Returns the lowercase hex digest of strText under the named algorithm. It returns null when
     * the text is null or empty, or when the algorithm is unknown.
     */
    private String SHA(final String strText, final String strType) {
        // 返回值
        String strResult = null;
        // 是否是有效字符串
        if (strText != null && strText.length() > 0) {
            try {
                // 创建摘要对象 并傳入算法類型
                MessageDigest messageDigest = MessageDigest.getInstance(strType);
                // 传入要计算的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();
                // 將 byte 轉換爲 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (int i = 0; i < byteBuffer.length; i++) {
                    // Masking with 0xff maps a negative byte into 0 to 255. Any value under 16
                    // gets a leading zero so that every byte takes two digits: 0x0A becomes "0a",
                    // not "a".
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    if (hex.length() == 1) {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }


    /**
     * HmacSHA256
     *
     * @param bodyJson   待签名的字符串
     * @param signSecret 秘钥
     * @return 大写十六进制签名，失败时为空串
     */
    private static String sha256_HMAC(String bodyJson, String signSecret) {

        SecretKeySpec signingKey = null;

        String result = "";

        try {
            // Any failure, including a null secret or null text, is caught and leaves result as
            // the empty string, so the return value alone is how a caller detects it.
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            signingKey = new SecretKeySpec(signSecret.getBytes(), "HmacSHA256");
            sha256_HMAC.init(signingKey);
            // HMAC-SHA256 yields 32 bytes, which byte2hex renders as 64 uppercase hex digits.
            byte[] hash = sha256_HMAC.doFinal(bodyJson.getBytes());
            result = byte2hex(hash);
            System.out.println(result);
        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return result;
    }

    /**
     * Explain 字节数组转换为大写十六进制字符串
     *
     * @param b 字节数组
     * @return 十六进制字符串
     */
    public static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        // A null array ends the loop at once and returns an empty string.
        for (int i = 0; b != null && i < b.length; i++) {
            // 將每个字节與0xFF进行与运算，然后借助于Integer轉化爲16进制
            tmp = Integer.toHexString(b[i] & 0XFF);
            if (tmp.length() == 1) {// 1得到一位的进行补0操作
                sb.append("0");
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase();

    }


    /**
     * tokenValidate 接口请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param callback 结果回调
     */
    public void doCommonRequest(final String url, TokenValidateParameter params, final RequestCallback callback) {
        Log.e(TAG, "request https url : " + url);
        new HttpUtils().requestHttp(url, params.toJson().toString(), new HttpUtils.Response() {
            @Override
            public void onSuccess(String resultStr) {
                Log.e(TAG, "request success , url : " + url + ">>>>result : " + resultStr);
                // The try catches anything thrown while parsing, or by the callback itself (a null
                // callback included), and reroutes it to onError with a fixed parse-error code. As
                // a result, a callback that throws can be invoked a second time. optString returns
                // "" when resultCode or desc is absent.
                try {
                    JSONObject result = new JSONObject(resultStr);
                    callback.onRequestComplete(result.optString("resultCode"), result.optString("desc"), result);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("102223", "数据解析异常");
                }
            }

            @Override
            public void onError(String errorMsgCode, String errorMsgDesc) {
                JSONObject error = new JSONObject();
                try {
                    error.put("resultCode", errorMsgCode);
                    error.put("desc", errorMsgDesc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "request failed , url : " + url + ">>>>>errorMsg : " + error.toString());
                // Only this path checks for a null callback; the success path reaches it through
                // the catch above.
                if (callback != null) {
                    callback.onRequestComplete(errorMsgCode, errorMsgDesc, error);
                }
            }
        });
    }


    /**
     * phoneValidate 接口请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param callback 结果回调
     */
    public void doCommonRequest(final String url, PhoneValidateParameter params, final RequestCallback callback) {
        // Follows the same flow as the token overload. Only the parameter type differs, and that
        // type decides at compile time which overload each validate method calls.
        Log.e(TAG, "request https url : " + url);

        new HttpUtils().requestHttp(url, params.toJson().toString(), new HttpUtils.Response() {
            @Override
            public void onSuccess(String resultStr) {
                Log.e(TAG, "request success , url : " + url + ">>>>result : " + resultStr);
                try {
                    JSONObject result = new JSONObject(resultStr);
                    callback.onRequestComplete(result.optString("resultCode"), result.optString("desc"), result);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("102223", "数据解析异常");
                }
            }

            @Override
            public void onError(String errorMsgCode, String errorMsgDesc) {
                JSONObject error = new JSONObject();
                try {
                    error.put("resultCode", errorMsgCode);
                    error.put("desc", errorMsgDesc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "request failed , url : " + url + ">>>>>errorMsg : " + error.toString());
                if (callback != null) {
                    callback.onRequestComplete(errorMsgCode, errorMsgDesc, error);
                }
            }
        });
    }
}
