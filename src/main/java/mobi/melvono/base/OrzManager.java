package mobi.melvono.base;

import android.content.Context;

/**
 * Bridge to the native library "orz" that StormSdk loads. testJ gives the signature the app is
 * expected to carry.
 */
public class OrzManager {
    /**
     * Resolves only after the library is loaded; a call before that throws UnsatisfiedLinkError.
     */
    public static native String testJ(Context context);
}
