/*
 * Fetches a JSON document from a configurable URL on a background thread, parses it with Gson into
 * GetJsonBean, and copies its download page, download and header data into the shared GetJsonBean
 * instance. getInstance gives a lazily built requester. getData returns at once and signals
 * nothing, so the shared bean only holds the new data once the thread has finished. A private
 * helper turns JSON text into nested hash maps.
 */
package com.welretia.sdk.function.floattuttiball.json;

import android.util.Log;

import com.welretia.sdk.function.floattuttiball.bean.GetJsonBean;
import com.welretia.sdk.utils.WelretiaHttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatBallNetRequest {
    private static final String TAG = "Welretia_" + FloatBallNetRequest.class.getSimpleName();
    /**
     * The system property welretia.floatball.url overrides the default address; it is read once,
     * when the instance is built.
     */
    private final String Url = System.getProperty("welretia.floatball.url", "https://media.floatball.example/appinfo/json/minisns.json");
    private static FloatBallNetRequest instance;

    public static FloatBallNetRequest getInstance() {
        if (instance == null) {
            instance = new FloatBallNetRequest();
        }
        return instance;
    }

    public FloatBallNetRequest() {
    }


    /**
     * Each call starts its own thread and request, so overlapping calls write the shared bean in
     * whatever order they finish.
     */
    public void getData() {
        new Thread(() -> {
            try {
                String httpGetResults = WelretiaHttpUtils.httpGet(Url);
                Log.d(TAG, "httpGetResults=" + httpGetResults);
                // A null or whitespace-only body counts as a failed request and is only logged.
                if (httpGetResults != null && !isEmpty(httpGetResults)) {
                    //指定类型使用
                    GetJsonBean bean = new Gson().fromJson(httpGetResults, GetJsonBean.class);
                    Log.d(TAG, "gsonstring=" + bean.toString());

                    // Values are copied into the existing instance instead of replacing it, so
                    // code that already holds GetJsonBean.getInstance() sees them.
                    GetJsonBean.getInstance().setDownload_page(bean.getDownload_page());
                    GetJsonBean.getInstance().setDownload(bean.getDownload());
                    GetJsonBean.getInstance().setHeader(bean.getHeader());
                    Log.d(TAG, "GetJsonBean=" + GetJsonBean.getInstance().toString());
                } else {
                    Log.e(TAG, "访问服务器失败，请确认服务器能正常访问或访问链接没问题");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }).start();

    }

    private boolean isEmpty(String str) {
        return (str == null || str.trim().length() == 0);
    }

    /**
     * 将JSON字符串转换为map
     *
     * @param str JSON字符串
     * @return map
     */
    private HashMap<String, Object> jsonToMap(String str) {
        str = str.trim();
        HashMap<String, Object> map = new HashMap<>();
        try {
            if (str.charAt(0) == '[') { // 如果要转换的字符串是JSON数组，获取数组中的每个对象
                JSONArray array = new JSONArray(str);
                for (int i = 0; i < array.length(); i++) {
                    // 将数组中的每个对象放到map中
                    Object o = array.get(i);
                    if (o instanceof JSONArray || o instanceof JSONObject) {
                        map.put("" + i, jsonToMap(o.toString().trim()));
                    } else {
                        map.put("" + i, array.getString(i));
                    }
                }
            } else if (str.charAt(0) == '{') { // 如果要转换的字符串是JSON对象，获取对象中的每个
                JSONObject object = new JSONObject(str);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object o = object.get(key);
                    if (o instanceof JSONArray || o instanceof JSONObject) {
                        map.put(key, jsonToMap(o.toString().trim()));
                    } else {
                        map.put(key, o.toString().trim());
                    }
                }
            } else {
                // Text starting with neither bracket is logged and gives an empty map.
                Log.e("异常", "json2Map: 字符串格式错误");
            }
            return map;
        } catch (JSONException e) {
            Log.e("异常", "json2Map: ", e);
            return null;
        }
    }


}
