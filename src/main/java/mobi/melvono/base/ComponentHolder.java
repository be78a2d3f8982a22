package mobi.melvono.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

/**
 * Holds the SDK's application context and the Unity activity that ads are shown on.
 */
public class ComponentHolder {

    /**
     * Main-thread handler for SDK callbacks.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null until init is called.
     */
    private static Context context;

    public static void init(Context ctx) {
        // The application context, so the static field holds no activity.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Ads that need an activity are shown on the Unity activity.
     */
    public static Activity getNoDisplayActivity() {
        return getUnityActivity();
    }
}
