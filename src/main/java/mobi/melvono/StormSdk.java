/*
 * Initializes the ad SDK once and shares a main-thread Handler that other classes post UI work to.
 * init checks the option, then starts the component holder, analytics, config manager and event
 * reporting in that order. It records success in a static flag that later init calls and
 * isInitialized read.
 */
package mobi.melvono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.alvilin.AdConfigManager;
import com.alvilin.EventReporter;
import com.alvilin.RewardAdInitializer;

import mobi.anasutil.anay.lite.AnalyticsSdk;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.StormAdOption;

@LocalLogTag("StormSdk")
public class StormSdk {
    static {
        // Runs when the class is first loaded, before init or the handler are used.
        System.loadLibrary("orz");
    }

    public static Handler handler = new Handler(Looper.getMainLooper());

    private static boolean isInitSuccess;
    private static Context mContext;
    private static AdConfigManager.ConfigUpdateListener configUpdateListener = new AdConfigManager.ConfigUpdateListener() {
        @Override
        @LocalLogTag("StormSdk")
        public void onConfigUpdate() {
            LocalLog.d("onConfigUpdate");
            // Each config update re-runs RewardAdInitializer.initAll on the main thread through
            // the shared handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RewardAdInitializer.initAll();
                }
            });
        }
    };

    public static boolean init(Context ctx, StormAdOption option) {
        // A repeat call returns true without reading ctx or option.
        if (isInitSuccess) {
            Log.w("Storm", "StormSdk has been initialized ");
            return true;
        }

        // ctx is read outside the try, so a null ctx throws to the caller. mContext is also
        // replaced even when the check below fails.
        mContext = ctx.getApplicationContext();

        try {
            if (option.adHost == null || option.pubId == null) {
                LocalLog.e("host and pubId must be setted");
                return false;
            }

            LocalLog.d("check param: " + option.adHost + " "+ option.pubId);

            ComponentHolder.init(mContext);
            AnalyticsSdk.init(mContext);
            AdConfigManager.init(mContext, option, configUpdateListener);
            EventReporter.reportInit();

            // Set only after all four steps finish without an exception.
            isInitSuccess = true;
        }
        catch (Exception e) {
            LocalLog.e("init failed");
            e.printStackTrace();
            // The flag stays false, so a later call runs every step again.
            return false;
        }

        return true;
    }

    public static boolean isInitialized() {
        return isInitSuccess;
    }
}
