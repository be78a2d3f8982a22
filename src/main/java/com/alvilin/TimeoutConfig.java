/*
 * Holds three int settings in an immutable object and writes them into an Android Bundle under
 * keys the class builds at runtime from char arithmetic. The constructor is private, so the only
 * instance this class creates is DEFAULT; equals and hashCode both use all three fields, so equal
 * configs hash alike.
 */
package com.alvilin;

import android.os.Bundle;

public class TimeoutConfig {
    /**
     * Final and set once in the constructor, so a shared instance such as DEFAULT cannot be
     * changed by callers.
     */
    private final int initialDelay;
    private final int timeoutSeconds;
    private final int maxAgeSeconds;

    /**
     * Shared instance with initialDelay 0, timeoutSeconds 30 and maxAgeSeconds 3600.
     */
    public static final TimeoutConfig DEFAULT = new TimeoutConfig(0, 30, 3600);

    private TimeoutConfig(int initialDelay, int timeoutSeconds, int maxAgeSeconds) {
        this.initialDelay = initialDelay;
        this.timeoutSeconds = timeoutSeconds;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    /**
     * Bundle key for initialDelay, 12 characters long; like the two key methods below it builds a
     * new String on each call, so writeTo rebuilds all three keys every time.
     */
    public static String initialDelayKey() {
        char result[] = new char[12];
        result[0] = (char) (307 - 193);
        result[1] = (char) (325 - 224);
        result[2] = (char) (274 - 158);
        result[3] = (char) (21888 / 192);
        result[4] = (char) (182 ^ 207);
        result[5] = (char) (209 ^ 142);
        result[6] = (char) (19936 / 178);
        result[7] = (char) (16206 / 146);
        result[8] = (char) (15984 / 148);
        result[9] = (char) (15015 / 143);
        result[10] = (char) (234 ^ 137);
        result[11] = (char) (171 ^ 210);
        return String.valueOf(result);
    }

    public static String timeoutKey() {
        char result[] = new char[23];
        result[0] = (char) (245 ^ 156);
        result[1] = (char) (250 ^ 148);
        result[2] = (char) (22365 / 213);
        result[3] = (char) (245 ^ 129);
        result[4] = (char) (244 - 139);
        result[5] = (char) (349 - 252);
        result[6] = (char) (16200 / 150);
        result[7] = (char) (190 ^ 225);
        result[8] = (char) (239 - 141);
        result[9] = (char) (14259 / 147);
        result[10] = (char) (182 ^ 213);
        result[11] = (char) (248 ^ 147);
        result[12] = (char) (329 - 218);
        result[13] = (char) (16320 / 160);
        result[14] = (char) (275 - 173);
        result[15] = (char) (240 - 145);
        result[16] = (char) (250 ^ 137);
        result[17] = (char) (285 - 184);
        result[18] = (char) (165 ^ 198);
        result[19] = (char) (26640 / 240);
        result[20] = (char) (19140 / 174);
        result[21] = (char) (162 ^ 198);
        result[22] = (char) (23920 / 208);
        return String.valueOf(result);
    }

    public static String maxAgeKey() {
        char result[] = new char[23];
        result[0] = (char) (351 - 242);
        result[1] = (char) (154 ^ 251);
        result[2] = (char) (195 ^ 187);
        result[3] = (char) (16905 / 161);
        result[4] = (char) (141 ^ 224);
        result[5] = (char) (129 ^ 244);
        result[6] = (char) (25942 / 238);
        result[7] = (char) (22990 / 242);
        result[8] = (char) (333 - 235);
        result[9] = (char) (23571 / 243);
        result[10] = (char) (244 - 145);
        result[11] = (char) (343 - 236);
        result[12] = (char) (142 ^ 225);
        result[13] = (char) (18054 / 177);
        result[14] = (char) (147 ^ 245);
        result[15] = (char) (314 - 219);
        result[16] = (char) (19550 / 170);
        result[17] = (char) (13433 / 133);
        result[18] = (char) (18810 / 190);
        result[19] = (char) (20424 / 184);
        result[20] = (char) (296 - 186);
        result[21] = (char) (291 - 191);
        result[22] = (char) (18515 / 161);
        return String.valueOf(result);
    }

    /**
     * Stores the three values with putInt, replacing any int already held under those keys, and
     * returns the same bundle so calls can be chained; a null bundle fails at the first put.
     */
    public Bundle writeTo(Bundle bundle) {
        bundle.putInt(initialDelayKey(), initialDelay);
        bundle.putInt(timeoutKey(), timeoutSeconds);
        bundle.putInt(maxAgeKey(), maxAgeSeconds);
        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TimeoutConfig) {
            TimeoutConfig config = (TimeoutConfig) o;
            return (config.initialDelay == initialDelay) && (config.timeoutSeconds == timeoutSeconds) && (config.maxAgeSeconds == maxAgeSeconds);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Starts from initialDelay + 1 XOR 1000003, then alternately multiplies by 1000003 and
        // XORs in the next field, wrapping on int overflow; multiplication binds tighter than ^,
        // so the last step is (previous * 1000003) ^ maxAgeSeconds. For DEFAULT the first term is
        // 1 ^ 1000003 = 1000002, since 1000003 is odd.
        return ((((initialDelay + 1) ^ 1000003) * 1000003) ^ timeoutSeconds) * 1000003 ^ maxAgeSeconds;
    }
}
