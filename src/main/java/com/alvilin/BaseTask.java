/*
 * Shared base for the upload tasks: it holds the task key and Context and performs the encrypted,
 * signed HTTP POST that subclasses call, with buildUrl supplying the endpoint. post encrypts the
 * payload with a key built from the device id plus the config's request key, Base64-encodes it,
 * and builds metadata headers. It signs those headers and sends the request, then decrypts the
 * Base64 reply with the response key. A JSON code of 0 counts as success. matchesKey lets the task
 * manager route by substring of the key.
 */
package com.alvilin;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import org.json.JSONObject;

@LocalLogTag("BaseTask")
public abstract class BaseTask implements TaskManager.Task {
    public String key;
    /**
     * Subclass constructors set this; the BaseTask constructor does not.
     */
    protected Context context;

    protected abstract String buildUrl(String action);


    public BaseTask(String key) {
        this.key = key;
    }

    public boolean post(String action, byte[] data) {
        // Without network the call fails at once and nothing is sent.
        if (!DeviceUtils.isNetworkAvailable(context)) {
            LocalLog.w("");
            return false;
        }
        int code;
        HttpURLConnection httpUrlConnection = null;
        try {
            // Empty defaults keep the request going when no config is loaded yet.
            String requestKey = "";
            String channel = "";

            StatConfig statConfig = StatConfigManager.getInstance(context).getConfig();
            if (null != statConfig) {
                requestKey = statConfig.requestKey;
                channel = statConfig.channel;
            }

            byte[] body = CryptoUtils.encrypt(data, HashUtils.toKeyBytes(DeviceUtils.getDeviceId(context) + requestKey));
            body = Base64.encode(body, Base64.NO_WRAP);

            final Map<String, String> headers = new HashMap<>();
            // The hash is taken over the Base64 text that is actually sent, so the signature below
            // covers the body.
            headers.put(HeaderKeys.BODY_HASH, HashUtils.hashBytes(body));
            headers.put(HeaderKeys.VERSION_CODE, Integer.toString(DeviceUtils.getVersionCode(context)));
            headers.put(HeaderKeys.SDK_VERSION, "1.0.2.0129");
            headers.put(HeaderKeys.API_VERSION, Integer.toString(2));
            headers.put(HeaderKeys.PACKAGE_NAME, context.getPackageName());
            headers.put(HeaderKeys.OS_VERSION, Integer.toString(DeviceUtils.getOsVersion(context)));
            headers.put(HeaderKeys.CHANNEL, channel);
            headers.put(HeaderKeys.PLATFORM, HeaderKeys.PLATFORM_VALUE);
            headers.put(HeaderKeys.APP_KEY, null != statConfig ? statConfig.getAppKey() : "");
            headers.put(HeaderKeys.TIMESTAMP, String.valueOf(System.currentTimeMillis() / 1000));
            headers.put(HeaderKeys.DEVICE_ID, DeviceUtils.getDeviceId(context));
            headers.put(HeaderKeys.DEVICE_MODEL, DeviceUtils.getDeviceModel(context));
            headers.put(HeaderKeys.SOURCE, HeaderKeys.SOURCE_VALUE);

            //签名
            List<String> keysTmp = new ArrayList<String>(headers.size());
            keysTmp.addAll(headers.keySet());
            // Sorting makes the signed string independent of HashMap order. Example: headers a=1
            // and b=2 sign "a=1&b=2&" followed by the salt.
            Collections.sort(keysTmp);
            StringBuilder sb = new StringBuilder();
            for (String key : keysTmp) {
                sb.append(key).append('=').append(headers.get(key));
                sb.append('&');
            }
            sb.append(HeaderKeys.SIGN_SALT);
            String sign = HashUtils.hashString(sb.toString());
            headers.put(HeaderKeys.SIGN, sign);

            // The body hash is dropped only after signing, so it is in the signature but not sent
            // as a header.
            headers.remove(HeaderKeys.BODY_HASH);

            final String urlStr = buildUrl(action);
            LocalLog.d(urlStr);
            URL url = new URL(urlStr);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            for (String key : headers.keySet()) {
                httpUrlConnection.setRequestProperty(key, headers.get(key));
            }
            httpUrlConnection.setRequestProperty("User-Agent", "Android");
            httpUrlConnection.setConnectTimeout(30000);
            httpUrlConnection.setReadTimeout(30000);
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");

            final OutputStream outputStream = httpUrlConnection.getOutputStream();
            outputStream.write(body);
            outputStream.flush();
            outputStream.close();

            // Any status of 400 or more fails; lower codes go on to read the body.
            code = httpUrlConnection.getResponseCode();
            if (code >= 400) {
                LocalLog.w("" + code);
                return false;
            }
            InputStream inputStream = httpUrlConnection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int len;
            byte[] buff = new byte[2048];
            // Reads until read returns -1 or 0.
            while ((len = inputStream.read(buff)) > 0) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            byteArrayOutputStream.close();
            inputStream.close();

            String responseKey = "";
            if (StatConfigManager.getInstance(context).getConfig() != null)
                responseKey = StatConfigManager.getInstance(context).getConfig().responseKey;
            // With no config the response key falls back to the empty string.
            body = CryptoUtils.decrypt(Base64.decode(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP), HashUtils.toKeyBytes(responseKey));
            String response = new String(body, "utf-8");
            LocalLog.d(response);

            JSONObject jsonObject = new JSONObject(response);
            // A missing code yields -1, which counts as failure.
            code = jsonObject.optInt("code", -1);
        } catch (Exception e) {
            e.printStackTrace();
            LocalLog.e("", e);
            return false;
        } finally {
            // Releases the socket and any stream left open on an error path.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }

        // By here code holds the JSON code, not the HTTP status.
        return 0 == code;
    }


    @Override
    public boolean matchesKey(String key) {
        if (null != this.key && this.key.length() > 0)
            return this.key.contains(key);
        return false;
    }
}
