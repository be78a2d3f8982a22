package com.alvilin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The app's signing certificate, as the loaders compare it with OrzManager.testJ.
 */
public class SignatureUtils {

    /**
     * The SHA-1 digest of the app's first signing certificate in upper-case hex, or "" when the
     * app has none or the lookup fails.
     */
    public static String getSignInfo(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The 0xff mask keeps each byte non-negative. Bytes are two upper-case hex digits
                // with no separator, so a SHA-1 gives 40 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives "", the same as having no signature, so callers cannot tell the
            // two apart.
            return "";
        }
    }
}
