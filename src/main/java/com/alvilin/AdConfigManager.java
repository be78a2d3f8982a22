package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.melvono.base.StormAdOption;

/**
 * Fetches the ad config from the ad host on a background thread, keeps it, sets adUp from it,
 * tells the listener and reports reportSyncConfig. An answer that is not JSON, or a failed fetch,
 * keeps the config held before.
 */
@LocalLogTag("AdConfigManager")
public class AdConfigManager {

    /**
     * Set from the config's adup; turns on the signature check in the loaders.
     */
    public static volatile boolean adUp;

    /**
     * volatile because the fetch thread writes it and the managers read it from other threads.
     */
    private static volatile AdConfig2 config;

    public interface ConfigUpdateListener {
        void onConfigUpdate();
    }

    /**
     * Returns at once. The listener is called later, on the fetch thread, not on the caller's
     * thread.
     */
    public static void init(final Context context, final StormAdOption option, final ConfigUpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(context, option, listener);
            }
        }).start();
    }

    private static void fetch(Context context, StormAdOption option, ConfigUpdateListener listener) {
        String body = null;
        try {
            String url = ConfigUrlBuilder.buildConfigUrl(context, option);
            LocalLog.d("fetch config: " + url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // A status of 400 or more leaves body null. An exception anywhere above also leaves it
            // null.
            if (connection.getResponseCode() < 400) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buff = new byte[2048];
                int len;
                while ((len = in.read(buff)) > 0) {
                    out.write(buff, 0, len);
                }
                in.close();
                body = out.toString("UTF-8");
            }
            connection.disconnect();
        } catch (Exception e) {
            LocalLog.e("fetch config failed", e);
        }
        if (!ConfigUrlBuilder.isValidJson(body)) {
            LocalLog.w("config not updated");
            EventReporter.reportSyncConfig(null, "failed");
            return;
        }
        AdConfig2 newConfig = new Gson().fromJson(body, AdConfig2.class);
        // The config is stored before adUp and the listener, so code run from onConfigUpdate sees
        // the new config.
        config = newConfig;
        adUp = newConfig.isAdup();
        LocalLog.d("config updated, file version " + newConfig.getFileVersion());
        // The listener must not be null. It is called only after a successful parse.
        listener.onConfigUpdate();
        EventReporter.reportSyncConfig(null, "success");
    }

    public static AdConfig2 getConfig() {
        return config;
    }
}
