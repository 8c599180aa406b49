/*
 * Talks to the ad server with HTTP GET requests. getOderList builds a config query, fetches it on
 * the ThreadUtils IO pool, and passes the body or the error back on the main thread. report sends
 * an event query and discards the outcome. Both build on serverUrl for the base address and on get
 * for the request itself.
 */
package com.jalbedor.lib.ui.splash;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.jalbedor.lib.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 广告配置请求与上报。服务器地址：设置 "ad_server_url" 优先，默认取字符串资源 ad_server_url
 */
public class AdHttpHolderUtils {

    public interface OnApiResult {
        void onResponse(String body);

        void onFailure(String msg);
    }

    private static String serverUrl() {
        // Read on every call, so a changed "ad_server_url" preference applies to the next request.
        return SPStaticUtils.getString("ad_server_url", Utils.getApp().getString(R.string.ad_server_url));
    }

    /**
     * 后台取广告配置，结果在主线程回调
     */
    public static void getOderList(String appId, long time, String deviceId, String androidId, String channel,
                                   String versionName, String packageName, String appName, OnApiResult result) {
        // Each text parameter is URL-encoded; time is a number and is appended unchanged.
        String url = serverUrl() + "/config?appId=" + encode(appId) + "&time=" + time
                + "&deviceId=" + encode(deviceId) + "&androidId=" + encode(androidId)
                + "&channel=" + encode(channel) + "&versionName=" + encode(versionName)
                + "&packageName=" + encode(packageName) + "&appName=" + encode(appName);
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return get(url);
            }

            @Override
            public void onSuccess(String body) {
                result.onResponse(body);
            }

            @Override
            public void onFail(Throwable t) {
                // String.valueOf turns the throwable into its class and message, for example
                // "java.io.IOException: HTTP 500".
                result.onFailure(String.valueOf(t));
            }
        });
    }

    /**
     * 后台上报广告事件，失败忽略
     */
    public static void report(int sdkType, int optType, int resultType) {
        String url = serverUrl() + "/report?sdkType=" + sdkType + "&optType=" + optType
                + "&resultType=" + resultType + "&packageName=" + encode(Utils.getApp().getPackageName());
        // Runs on the IO pool with no callback, and every exception is swallowed, so a failed
        // report leaves no trace.
        ThreadUtils.getIoPool().execute(() -> {
            try {
                get(url);
            } catch (Exception ignored) {
            }
        });
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter, so a name such as "&channel=" is still
            // sent.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            // UTF-8 is always supported, so this branch is not expected to run.
            return "";
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading are each capped at three seconds, so a slow server soon fails
            // into onFailure.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            // Any status other than 200, for example 204 or 404, throws instead of returning a
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The whole body is buffered in memory and decoded as UTF-8.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs even when the status check throws, so the connection is always released.
            conn.disconnect();
        }
    }
}
