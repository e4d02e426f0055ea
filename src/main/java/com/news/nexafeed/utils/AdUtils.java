/*
 * Requests ad bids from an HTTP endpoint and turns the reply into simple string maps for the UI.
 * getAdInfo runs on a new background thread. It picks slot size, tag, id and impression count from
 * the type, looks up the public IP with getPublicIp, gathers device fields, and builds the JSON
 * body by string concatenation. It then posts the body with postJson on the shared OkHttp client
 * and hands the list or the error to a DataCallback through Activity.runOnUiThread, so the context
 * passed in must be an Activity. Helpers cover the saved ad count under "AdInfo", random request
 * IDs, MD5 hex digests and finishing the current activity.
 */
package com.news.nexafeed.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.news.nexafeed.App;
import com.news.nexafeed.entry.AdData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告帮助类
 */
public class AdUtils {

    /**
     * 是否显示广告
     * @param context
     * @return
     */
    public static boolean isShowAd(Context context){
        // Returns true for every context; the argument is not read.
        return true;
    }
    /**
     * 获取广告显示的数量
     * @param context
     * @return
     */
    public static int showNum(Context context){
        // Uses the list count saved under the key "AdInfo" when present; with no saved entity or
        // null data the count is 6.
        AdData savedData = SpUtil.getEntity(context, "AdInfo", AdData.class);
        if(savedData != null && savedData.getData() != null){
            return savedData.getData().getListCount();
        }else {
            return 6;
        }
    }

    /**
     * One OkHttpClient is shared by all postJson calls, so requests reuse its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 获取广告信息
     * @param type 广告类型
     * @param context
     */
    public static void getAdInfo(int type,Context context,DataCallback<ArrayList<HashMap<String, String>>> callback){

        // getPublicIp and postJson both block on the network, which Android does not allow on the
        // main thread, so the whole request runs on a new thread.
        new Thread(()->{
            // Defaults apply to any type the switch does not name. Types 3, 5 and 6 keep the
            // 686x384 size and tag 700901, and unknown types also keep 6 impressions with id
            // "1111111".
            int adNum = 6;
            int tagIs = 700901;
            String adId = "1111111";
            //区分类型
            int w = 686;
            int h = 384;
            // Example: type 4 gives one impression with id "4444444", tag 700902 and size 686x384;
            // type 3 gives six impressions of 686x384.
            switch (type)
            {
                // Type 1 keeps the default id, tag and size but asks for a single impression.
                case 1:
                    adNum = 1;
                    break;
                // Type 2 casts the context to Activity to read the display metrics, so the banner
                // size becomes the full screen size in pixels.
                case 2:
                    adNum = 1;
                    //获得当前窗口样式
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    //获取窗口信息
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                    w = outMetrics.widthPixels;
                    h = outMetrics.heightPixels;
                    tagIs = 700903;
                    adId = "2222222";
                    break;
                case 3:
                    adId = "3333333";
                    adNum = 6;
                    break;
                case 4:
                    adId = "4444444";
                    adNum = 1;
                    tagIs = 700902;
                    break;
                case 5:
                    adId = "5555555";
                    adNum = 1;
                    break;
                case 6:
                    adId = "6666666";
                    adNum = 1;
                    break;
            }
            //确定请求地址
            String urlPath = "https://203.0.113.10/ad/v1/bid";
            // getPublicIp returns an empty or partial string instead of throwing, so a failed
            // lookup only leaves the "ip" field short.
            String ip = getPublicIp();
            //填充信息
            String oaid = SpUtil.getPrefString(context,"oaid","");
            // New 20-character id for each call.
            String requestId = generateRandomString(20);
            long timestamp = System.currentTimeMillis();
            int at = 1;
            String id = "0";
            String name = "立刻资讯";
            String bundle = "com.news.nexafeed";
            String version = "1.0.0";

            int os = 2;
            String osv = Build.VERSION.RELEASE;
            String imei = "";
            String imeimd5 = "";
            String model = Build.MODEL;
            int lat = 0;
            int lon = 0;
            String country = "CN";
            // The MD5 hex digest is computed from whatever oaid holds, including the "" default
            // when none is saved.
            String oaidmd5 = encrypt(oaid);
            String idfa = "";
            String idfamd5 = "";
            String caid = "";
            String caidmd5 = "";
            String androidid = DeviceUtils.getAndroidId(App.getAppContext());
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            String mac = connectionInfo.getMacAddress();
            int deviceType = 2;
            String make = Build.BRAND;
            String osName = Build.BRAND;

            // Holds adNum impression objects joined by commas. The comma goes only between items
            // (i < adNum-1), so adNum 3 yields obj,obj,obj with no trailing comma to break the
            // array.
            String imps = "";
            //填充图片信息
            for(int i = 0;i<adNum;++i)
            {
                // Every impression in one request repeats the same id, tag and size; "instl"
                // carries the raw type.
                String imgString = "  {"+
                        "     \"id\": \""+ adId +"\","+
                        "      \"instl\": "+type+","+
                        "     \"supportAction\": [1],"+
                        "     \"adtype\": 0,"+
                        "     \"tagid\": \""+tagIs+"\","+
                        "     \"banner\": {"+
                        "       \"w\": "+w+","+
                        "       \"h\":"+h+","+
                        "       \"mimes\": []"+
                        "     },"+
                        "     \"video\": null,"+
                        "     \"img\": null,"+
                        "     \"bid_floor\": 0,"+
                        "     \"bid_floor_cur\": \"\","+
                        "     \"exp\": 0"+
                        "   }";
                imps += imgString;
                if(i<adNum-1) imps += ",";
            }
            //结束imp构造
            String ua = WebSettings.getDefaultUserAgent(context);
            //填充收尾数据
            String body = "{ \"request_id\": \""+requestId+"\","+
                    "  \"timestamp\": "+timestamp+","+
                    " \"app\": {"+
                    "   \"id\": \""+id+"\","+
                    "   \"name\": \""+name+"\","+
                    "   \"bundle\": \""+bundle+"\","+
                    "   \"version\": \""+version+"\","+
                    "   \"cat\": [],"+
                    "   \"keywords\": []"+
                    " },"+
                    " \"device\": {"+
                    "   \"os\": "+os+","+
                    "   \"imei\": \""+imei+"\","+
                    "   \"imeimd5\": \""+imeimd5+"\","+
                    "   \"oaid\": \""+oaid+"\","+
                    "   \"oaidmd5\": \""+oaidmd5+"\","+
                    "   \"idfa\": \""+idfa+"\","+
                    "   \"idfamd5\": \""+idfamd5+"\","+
                    "   \"caid\": \""+caid+"\","+
                    "   \"caidmd5\": \""+caidmd5+"\","+
                    "   \"androidid\": \""+androidid+"\","+
                    "   \"osv\": \""+osv+"\","+
                    "   \"model\": \""+model+"\","+
                    "   \"geo\": {"+
                    "     \"lat\": "+lat+","+
                    "     \"lon\": "+lon+","+
                    "     \"country\": \""+country+"\""+
                    "   },"+
                    "   \"ip\": \""+ip+"\","+
                    "   \"device_type\": "+deviceType+","+
                    "   \"make\": \""+make+"\","+
                    "   \"mac\": \""+mac+"\","+
                    "   \"hwv\": \""+osName+"\","+
                    "   \"ua\": \""+ua+"\""+
                    " },"+
                    " \"slot\":{"+
                    "   \"id\":\""+adId+"\","+
                    "   \"type\":"+type+","+
                    "  \"supportAction\":1"+
                    "},"+
                    " \"test\": 0,"+
                    " \"at\": "+at+","+
                    " \"tmax\": 0,"+
                    " \"imp\": [ "+imps+"]"+
                    "}";

            // Two error paths reach the callback: a non-zero server code makes postJson return
            // null, which gives onError(null), while a thrown exception gives onError(e).
            // Callbacks must accept a null throwable.
            try {
                ArrayList<HashMap<String, String>> list = postJson(urlPath, body);
                ((Activity)context).runOnUiThread(()->{
                    if(list != null){
                        callback.onSuccess(list);
                    }else{
                        callback.onError(null);
                    }
                });
            }catch (Exception e){
                ((Activity)context).runOnUiThread(()-> callback.onError(e));
                // The stack trace is printed after the error has been queued on the UI thread.
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * 请求
     * @param urlPath URL
     * @param jsonBody JSON字符串
     * @return 接口返回内容
     * @throws Exception 异常
     */
    public static ArrayList<HashMap<String, String>> postJson(String urlPath, String jsonBody) throws Exception {
        // Sends the body as application/json in UTF-8 using the shared media type.
        RequestBody body = RequestBody.create(JSON, jsonBody);
        Request request = new Request.Builder()
                .url(urlPath)
                .post(body)
                .build();

        // execute() blocks the calling thread. Try-with-resources closes the response, and its
        // body, on every path, including a null return or a parse exception.
        try (Response response = client.newCall(request).execute()) {
            String result = response.body().string();
            // 解析JSON数据
            JSONObject json = new JSONObject(result);
            // A missing or non-integer "code" throws JSONException, which getAdInfo turns into
            // onError(e).
            int code = json.getInt("code");
            // Any non-zero code returns null instead of throwing.
            if(code != 0){
                return null;
            }
            // 获取"data"字段下的"bids"数组
            JSONArray bids = json.getJSONObject("data").getJSONArray("bids");
            ArrayList<HashMap<String, String>> dataArr = new ArrayList<>();
            // 遍历数组中每个元素的内容
            for (int i = 0; i < bids.length(); i++) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject bid = (JSONObject) bids.get(i);
                JSONObject material = bid.getJSONObject("material");
                JSONObject img = material.getJSONObject("img");
                map.put("title", material.getString("title"));
                map.put("imgUrl", img.getString("url"));
                map.put("skipUrl", bid.getString("landingpage"));
                map.put("action", bid.getInt("action") + "");
                dataArr.add(map);
            }
            return dataArr;
        }
    }

    /**
     * 生产随机字符串
     * @return 随机字符串
     */
    public static String generateRandomString(int length) {
        // A 62-character alphabet, so nextInt gives an index from 0 to 61. A length of 0 yields
        // "".
        String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(CHARACTERS.length());
            char randomChar = CHARACTERS.charAt(index);
            sb.append(randomChar);
        }
        return sb.toString();
    }

    /**
     *  MD5摘要
     * @param input
     * @return
     */
    public static String encrypt(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, and a null input throws
            // NullPointerException.
            byte[] messageDigest = md.digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking with 0xff turns the signed byte into 0..255 and %02x zero-pads it, so -1
                // becomes "ff" and 10 becomes "0a". The 16 digest bytes give 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm in the Java platform, so its absence is surfaced
            // unchecked instead of forcing callers to handle it.
            throw new RuntimeException(e);
        }
    }
    /**
     * Plain HTTP GET that joins every line of the reply and trims it. On any exception it prints
     * the trace and returns what was read so far, often nothing. It blocks, so it must be called
     * off the main thread.
     */
    public static String getPublicIp() {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL url = new URL("http://checkip.amazonaws.com");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnects in finally so the connection is released on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sb.toString().trim();
    }

    /**
     * 关闭广告页面
     */
    public static void finishAdActivity() {
        Activity curActivity = ActivityUtil.getCurActivity();
        // Finishes only an activity whose class name does not contain that package string, so the
        // app's own screens stay open; a null current activity is ignored.
        if (curActivity != null && !curActivity.getClass().getName().contains("com.news.nexafeed.ui.activity")) {
            curActivity.finish();
        }
    }

    /**
     * getAdInfo reports through these methods on the Activity's UI thread. onError may receive
     * null when the server's code is non-zero.
     */
    public interface DataCallback<T>{
        /**
         * 成功回调
         * @param t
         */
        void onSuccess(T t);

        /**
         * 失败回调
         * @param throwable
         */
        void onError(Throwable throwable);
    }
}
