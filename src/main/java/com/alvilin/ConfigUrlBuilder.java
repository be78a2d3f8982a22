/*
 * Builds the ad config request URL from the option's host, a path chosen by whether a pubKey is
 * set, and query parameters describing the app, device and loaded config version, and adds small
 * helpers for JSON checks, main-thread checks and dp-to-pixel conversion.
 */
package com.alvilin;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import mobi.melvono.base.StormAdOption;

import org.json.JSONObject;

public class ConfigUrlBuilder {
    public static String buildConfigUrl(Context context,StormAdOption stormAdOption){
        StringBuilder sb = new StringBuilder();
        sb.append(stormAdOption.adHost);
        // A host given with or without a trailing slash yields exactly one slash before the path.
        if(!stormAdOption.adHost.endsWith("/")){
            sb.append("/");
        }
        // A null or empty pubKey selects the v3 path; any other value selects the cr path.
        sb.append(TextUtils.isEmpty(stormAdOption.pubKey)?"v3/config?":"cr/config?");
        sb.append("pubid=").append(stormAdOption.pubId);
        sb.append("&pkg_ver=").append(DeviceInfoUtils.getAppVersion(context));
        sb.append("&gaid=").append(DeviceInfoUtils.getGaid(context));
        sb.append("&guid=").append(DeviceInfoUtils.getGuid(context));
        sb.append("&pkg_name=").append(context.getPackageName());
        sb.append("&osv=").append(Build.VERSION.SDK_INT);
        sb.append("&new_user=").append(DeviceInfoUtils.getNewUser(context));
        // Integer division by 1000. For example, a value of 1500 is sent as 1.
        sb.append("&first_time=").append(DeviceInfoUtils.getFirstTime(context)/1000L);
        sb.append("&mobile_os=").append(2);
        sb.append("&bid=").append(DeviceInfoUtils.getBid(context));
        sb.append("&has_sim=").append(DeviceInfoUtils.hasSim(context));
        sb.append("&sdk_vercode=").append(2);
        sb.append("&sdk_vername=").append("1.1");
        // Sends 0 when no config has been loaded yet, otherwise the loaded file's version.
        sb.append("&file_ver=");
        AdConfig2 config = AdConfigManager.getConfig();
        if (config!=null){
            sb.append(config.getFileVersion());
        }else{
            sb.append("0");
        }

        return sb.toString();
    }

    /**
     * 测试json文件是否合法
     * @param sjson json数据
     * @return true or false
     */
    public static boolean isValidJson(String sjson){
        // Null or empty input returns false without parsing; only a JSON object passes, so a JSON
        // array string returns false.
        if(sjson!=null && sjson.length()>0){
            try {
                // 根据json字符串数据创建JSONObject对象
                new JSONObject(sjson);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    // 判断是否是在主线程
    public static boolean isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // DP转化为PX
    public static int dpToPx(Context context,float dp){
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int)(dp * (context.getResources().getDisplayMetrics().density)+0.5f);
    }
}
