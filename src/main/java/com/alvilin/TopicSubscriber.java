/*
 * Manages a device's Firebase Cloud Messaging topic subscriptions and remembers, through
 * PrefsUtil, which value each topic was last built from. subscribeTopics calls
 * subscribeDeviceTopics. That method subscribes to one fixed common topic, then passes each device
 * property (version code, advertising ids, SDK level, locale, time zone and stats version) to
 * updateTopic. updateTopic leaves the topic for the old stored value and joins the topic for the
 * new one. getTopicNames reads the same preferences to list the current topic names but subscribes
 * to nothing. Every key, prefix and fallback value is rebuilt from a char array on each call.
 */
package com.alvilin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Subscribes the device to Firebase Messaging topics built from stored settings and device properties.
 * The string methods below each rebuild a fixed string from encoded char values.
 */
public class TopicSubscriber {

    /**
     * Each output char comes from the data element at the same index: that element is subtracted
     * from a constant, divides a constant (integer division truncates), or is XORed with a mask.
     * The result always has as many chars as data. A division element set to zero would throw
     * ArithmeticException. getBaseTopics uses this string as its second entry.
     */
    public static String secondBaseTopic() {
        char[] data = {(char) 150, (char) 162, (char) 234, (char) 238, (char) 243, (char) 140, (char) 177, (char) 163, (char) 201, (char) 151};
        return String.valueOf(new char[]{(char) (255 - data[0]), (char) (17820 / data[1]), (char) (data[2] ^ 0x99), (char) (27608 / data[3]), (char) (data[4] ^ 0xAC), (char) (data[5] ^ 0xE8), (char) (17169 / data[6]), (char) (data[7] ^ 0xD7), (char) (data[8] ^ 0xAC), (char) (246 - data[9])});
    }

    /**
     * Third entry of getBaseTopics, built the same way, so it is both a topic prefix and a
     * preference key in getTopicNames.
     */
    public static String thirdBaseTopic() {
        char[] data = {(char) 164, (char) 245, (char) 201, (char) 244, (char) 137, (char) 201, (char) 213, (char) 200, (char) 214, (char) 217, (char) 133, (char) 131};
        return String.valueOf(new char[]{(char) (data[0] ^ 0xD1), (char) (data[1] ^ 0x85), (char) (20100 / data[2]), (char) (341 - data[3]), (char) (15892 / data[4]), (char) (302 - data[5]), (char) (20235 / data[6]), (char) (data[7] ^ 0xAC), (char) (311 - data[8]), (char) (data[9] ^ 0xAD), (char) (data[10] ^ 0xE0), (char) (226 - data[11])});
    }

    /**
     * Fourth entry of getBaseTopics; renaming it changes which stored preference getTopicNames
     * reads for it.
     */
    public static String fourthBaseTopic() {
        char[] data = {(char) 243, (char) 235, (char) 130, (char) 192, (char) 230, (char) 194, (char) 171, (char) 146, (char) 213, (char) 129, (char) 167, (char) 157};
        return String.valueOf(new char[]{(char) (23571 / data[0]), (char) (334 - data[1]), (char) (data[2] ^ 0xF6), (char) (20160 / data[3]), (char) (348 - data[4]), (char) (19594 / data[5]), (char) (data[6] ^ 0xF4), (char) (14600 / data[7]), (char) (310 - data[8]), (char) (245 - data[9]), (char) (data[10] ^ 0xC2), (char) (data[11] ^ 0xC2)});
    }

    /**
     * Fifth entry of getBaseTopics.
     */
    public static String fifthBaseTopic() {
        char[] data = {(char) 147, (char) 238, (char) 151, (char) 171, (char) 196, (char) 164, (char) 198};
        return String.valueOf(new char[]{(char) (16317 / data[0]), (char) (27370 / data[1]), (char) (14345 / data[2]), (char) (data[3] ^ 0xDD), (char) (19796 / data[4]), (char) (data[5] ^ 0xD6), (char) (data[6] ^ 0x99)});
    }

    /**
     * Sixth entry of getBaseTopics.
     */
    public static String sixthBaseTopic() {
        char[] data = {(char) 218, (char) 167, (char) 223, (char) 202, (char) 199};
        return String.valueOf(new char[]{(char) (326 - data[0]), (char) (264 - data[1]), (char) (24530 / data[2]), (char) (20806 / data[3]), (char) (18905 / data[4])});
    }

    /**
     * Seventh entry of getBaseTopics.
     */
    public static String seventhBaseTopic() {
        char[] data = {(char) 220, (char) 188, (char) 171, (char) 245, (char) 197, (char) 198, (char) 153, (char) 131};
        return String.valueOf(new char[]{(char) (319 - data[0]), (char) (299 - data[1]), (char) (20007 / data[2]), (char) (355 - data[3]), (char) (data[4] ^ 0xB1), (char) (22572 / data[5]), (char) (data[6] ^ 0xE0), (char) (226 - data[7])});
    }

    /**
     * Eighth entry of getBaseTopics.
     */
    public static String eighthBaseTopic() {
        char[] data = {(char) 240, (char) 229, (char) 137, (char) 187, (char) 206, (char) 248, (char) 221, (char) 174, (char) 239};
        return String.valueOf(new char[]{(char) (356 - data[0]), (char) (334 - data[1]), (char) (data[2] ^ 0xE4), (char) (18887 / data[3]), (char) (328 - data[4]), (char) (359 - data[5]), (char) (data[6] ^ 0xB3), (char) (275 - data[7]), (char) (22705 / data[8])});
    }

    /**
     * Ninth and last entry of getBaseTopics.
     */
    public static String ninthBaseTopic() {
        char[] data = {(char) 246, (char) 148, (char) 173, (char) 212};
        return String.valueOf(new char[]{(char) (344 - data[0]), (char) (15540 / data[1]), (char) (data[2] ^ 0xC9), (char) (data[3] ^ 0x8B)});
    }

    /**
     * Topic that subscribeDeviceTopics subscribes to directly, with no stored value and no change
     * check, so it is requested on every run.
     */
    public static String commonTopic() {
        char[] data = {(char) 210, (char) 135, (char) 128, (char) 185, (char) 133, (char) 156};
        return String.valueOf(new char[]{(char) (data[0] ^ 0xB5), (char) (data[1] ^ 0xEB), (char) (data[2] ^ 0xEF), (char) (data[3] ^ 0xDB), (char) (12901 / data[4]), (char) (264 - data[5])});
    }

    /**
     * Preference key for the version code. updateTopic also uses it as the topic prefix, joined
     * straight to the value with no separator.
     */
    public static String versionTopicKey() {
        char[] data = {(char) 130, (char) 224, (char) 202, (char) 180, (char) 242, (char) 209, (char) 235, (char) 158, (char) 174};
        return String.valueOf(new char[]{(char) (data[0] ^ 0xF4), (char) (data[1] ^ 0x85), (char) (23028 / data[2]), (char) (17100 / data[3]), (char) (23958 / data[4]), (char) (data[5] ^ 0xBE), (char) (data[6] ^ 0x8F), (char) (15958 / data[7]), (char) (269 - data[8])});
    }

    /**
     * Preference key and topic prefix for the value from AdvertisingIds.getIfa.
     */
    public static String ifaTopicKey() {
        char[] data = {(char) 240, (char) 158, (char) 250, (char) 253, (char) 216, (char) 244, (char) 136, (char) 226, (char) 162, (char) 190};
        return String.valueOf(new char[]{(char) (25200 / data[0]), (char) (data[1] ^ 0xF0), (char) (data[2] ^ 0x89), (char) (369 - data[3]), (char) (20520 / data[4]), (char) (24400 / data[5]), (char) (13192 / data[6]), (char) (26216 / data[7]), (char) (data[8] ^ 0xC7), (char) (285 - data[9])});
    }

    /**
     * Entry point: TextUtils.isEmpty treats null and "" alike, so either one makes the token
     * defaultToken().
     */
    public static void subscribeTopics(Context context) {
        String token = PrefsUtil.getStoredToken(context);
        if (TextUtils.isEmpty(token)) {
            token = defaultToken();
        }
        final String topicName = tokenMessagePrefix() + token;
        // The device topic updates run whether or not a token was stored.
        subscribeDeviceTopics(context);
    }

    // Moves the subscription from the topic of the stored value to the topic of the new value.
    private static void updateTopic(Context context, String topicKey, String value) {
        // Only when the new value is non-empty and differs from the stored one does any Firebase
        // call happen. Example: stored "30", new "31": unsubscribe key+"30", subscribe key+"31",
        // store "31". A second call with "31" does nothing.
        String storedVal = PrefsUtil.getStoredString(context, topicKey);
        if (!TextUtils.isEmpty(value) && !value.equals(storedVal)) {
            try {
                // On the first run for a key nothing is stored yet, so there is no old topic to
                // leave.
                if (!TextUtils.isEmpty(storedVal)) {
                    String oldtopic = unsubscribeMessagePrefix() + topicKey + storedVal;
                    // The topic name is the key followed by the value. It must be built the same
                    // way as in the subscribe call, or the old subscription would be missed.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topicKey + storedVal);
                }
                String newTopic = subscribeMessagePrefix() + topicKey + value;
                FirebaseMessaging.getInstance().subscribeToTopic(topicKey + value);
                // The value is saved after the subscribe call. If that call throws, the old value
                // stays stored and the next run tries the new one again.
                PrefsUtil.saveSetting(context, topicKey, value);
                // saveFlag(true) runs only after both the subscribe request and the save, so it is
                // set whenever at least one topic actually changed.
                PrefsUtil.saveFlag(context, true);
            } catch (Throwable e) {
                String failedTopic = subscribeFailureMessagePrefix() + topicKey;
            }
        }
    }

    /**
     * Preference key and topic prefix for the value from AdvertisingIds.getAdid.
     */
    public static String adidTopicKey() {
        char[] data = {(char) 149, (char) 238, (char) 245, (char) 249, (char) 127, (char) 178, (char) 196, (char) 142, (char) 248, (char) 132, (char) 206, (char) 154};
        return String.valueOf(new char[]{(char) (data[0] ^ 0xE0), (char) (350 - data[1]), (char) (24500 / data[2]), (char) (346 - data[3]), (char) (243 - data[4]), (char) (279 - data[5]), (char) (18620 / data[6]), (char) (242 - data[7]), (char) (24056 / data[8]), (char) (15312 / data[9]), (char) (20806 / data[10]), (char) (data[11] ^ 0xC5)});
    }

    /**
     * Lists topic names in a fixed order. First comes leadingTopicName(), then the nine base
     * topics, each followed by its stored value, then every topic from PrefsUtil.getTopics.
     * Duplicates are kept, so the array length is 10 plus the number of app topics.
     */
    public static String[] getTopicNames(Context context) {
        ArrayList<String> topicList = new ArrayList<>();
        topicList.add(leadingTopicName());
        String[] baseTopics = getBaseTopics(context);
        for (String topic : baseTopics) {
            // The base topic name is both the preference key and the prefix of the resulting topic
            // name.
            topicList.add(topic + PrefsUtil.getStoredString(context, topic));
        }
        String[] appTopics = PrefsUtil.getTopics(context);
        for (String topic : appTopics) {
            topicList.add(topic);
        }
        return topicList.toArray(new String[topicList.size()]);
    }

    /**
     * Preference key and topic prefix for the value from AdvertisingIds.getGaId.
     */
    public static String gaIdTopicKey() {
        char[] data = {(char) 165, (char) 217, (char) 174, (char) 128, (char) 184, (char) 145, (char) 192, (char) 148, (char) 134, (char) 217, (char) 163, (char) 159};
        return String.valueOf(new char[]{(char) (16005 / data[0]), (char) (316 - data[1]), (char) (data[2] ^ 0xDA), (char) (13440 / data[3]), (char) (21712 / data[4]), (char) (14645 / data[5]), (char) (data[6] ^ 0x9F), (char) (248 - data[7]), (char) (data[8] ^ 0xE7), (char) (data[9] ^ 0xAD), (char) (264 - data[10]), (char) (254 - data[11])});
    }

    /**
     * The order of these adds sets the order of the base entries in getTopicNames. There are
     * always nine, first through ninth.
     */
    private static String[] getBaseTopics(Context context) {
        ArrayList<String> baseTopics = new ArrayList<>();
        baseTopics.add(firstBaseTopic());
        baseTopics.add(secondBaseTopic());
        baseTopics.add(thirdBaseTopic());
        baseTopics.add(fourthBaseTopic());
        baseTopics.add(fifthBaseTopic());
        baseTopics.add(sixthBaseTopic());
        baseTopics.add(seventhBaseTopic());
        baseTopics.add(eighthBaseTopic());
        baseTopics.add(ninthBaseTopic());
        return baseTopics.toArray(new String[baseTopics.size()]);
    }

    /**
     * Preference key and topic prefix for the SDK level.
     */
    public static String sdkTopicKey() {
        char[] data = {(char) 250, (char) 245, (char) 167, (char) 242, (char) 223, (char) 238, (char) 217};
        return String.valueOf(new char[]{(char) (361 - data[0]), (char) (28175 / data[1]), (char) (15865 / data[2]), (char) (360 - data[3]), (char) (data[4] ^ 0xBA), (char) (352 - data[5]), (char) (data[6] ^ 0x86)});
    }

    private static void subscribeDeviceTopics(Context context) {
        try {
            // A failure here is caught and not rethrown, so the property updates below still run.
            FirebaseMessaging.getInstance().subscribeToTopic(commonTopic());
        } catch (Throwable e) {
            // getMessage() may be null, and string concatenation then adds the text "null".
            String errorMsg = commonTopicErrorPrefix() + e.getMessage();
        }

        String versionCode;
        try {
            // This holds the package's version code as text. Any
            // exception while reading it falls back to defaultVersionValue().
            versionCode = String.valueOf(PackageUtils.getVersionCode(context, PackageUtils.getPackageName(context)));
        } catch (Exception e) {
            versionCode = defaultVersionValue();
        }
        // The version code is compared with the stored string, so the topic moves only when the
        // number changes.
        updateTopic(context, versionTopicKey(), versionCode);

        // A null or empty advertising id leaves the stored value and its topic unchanged, because
        // updateTopic skips empty values.
        String ifa = AdvertisingIds.getIfa(context);
        updateTopic(context, ifaTopicKey(), ifa);

        String adid = AdvertisingIds.getAdid(context);
        updateTopic(context, adidTopicKey(), adid);

        // This lookup takes no Context, unlike the other two id lookups.
        String gaId = AdvertisingIds.getGaId();
        updateTopic(context, gaIdTopicKey(), gaId);

        // If SDK_INT is zero or below, defaultSdkValue() is used instead of the number.
        String sdkVersion = Build.VERSION.SDK_INT > 0 ?
                String.valueOf(Build.VERSION.SDK_INT) :
                defaultSdkValue();

        updateTopic(context, sdkTopicKey(), sdkVersion);

        // The language or country code can be empty, for example a locale with no country.
        // updateTopic then keeps whatever was stored before.
        String languageCode = Locale.getDefault().getLanguage();
        updateTopic(context, languageTopicKey(), languageCode);

        String countryCode = Locale.getDefault().getCountry();
        updateTopic(context, countryTopicKey(), countryCode);

        try {
            // The short standard-time display name is used (false means no daylight variant). The
            // three replace calls run in sequence, so each one works on the output of the one
            // before. String.replace matches literal text, not a regex, and replaces every
            // occurrence.
            String timeZoneName = TimeZone.getDefault()
                    .getDisplayName(false, TimeZone.SHORT)
                    .replace(timeZoneFirstTarget(), timeZoneFirstReplacement())
                    .replace(timeZoneSecondTarget(), timeZoneSecondReplacement())
                    .replace(timeZoneThirdTarget(), timeZoneThirdReplacement());
            updateTopic(context, timeZoneTopicKey(), timeZoneName);
        } catch (Exception e) {
            // A failure stores under a different key from the normal one, so the normal time zone
            // entry keeps its last value.
            updateTopic(context, timeZoneFallbackTopicKey(), timeZoneFallbackValue());
        }

        // The int version from the StatsReporter singleton is turned into text, so a changed
        // number moves its topic.
        int statsVersion = StatsReporter.getInstance().getVersion();
        updateTopic(context, statsVersionTopicKey(), String.valueOf(statsVersion));
    }

    /**
     * Preference key and topic prefix for the locale language code.
     */
    public static String languageTopicKey() {
        char[] data = {(char) 128, (char) 181, (char) 187, (char) 154, (char) 181};
        return String.valueOf(new char[]{(char) (data[0] ^ 0xEC), (char) (17557 / data[1]), (char) (data[2] ^ 0xD5), (char) (257 - data[3]), (char) (17195 / data[4])});
    }

    /**
     * Preference key and topic prefix for the locale country code.
     */
    public static String countryTopicKey() {
        char[] data = {(char) 140, (char) 140, (char) 223, (char) 221, (char) 218, (char) 141, (char) 247, (char) 242};
        return String.valueOf(new char[]{(char) (13860 / data[0]), (char) (251 - data[1]), (char) (340 - data[2]), (char) (data[3] ^ 0xB3), (char) (25288 / data[4]), (char) (data[5] ^ 0xFF), (char) (29887 / data[6]), (char) (337 - data[7])});
    }

    /**
     * A one-char string from a single data element. It is the first text replaced in the time zone
     * name.
     */
    public static String timeZoneFirstTarget() {
        char[] data = {(char) 156};
        return String.valueOf(new char[]{(char) (199 - data[0])});
    }

    /**
     * Replacement for every match of timeZoneFirstTarget().
     */
    public static String timeZoneFirstReplacement() {
        char[] data = {(char) 221};
        return String.valueOf(new char[]{(char) (data[0] ^ 0xB8)});
    }

    /**
     * Second text replaced. It is applied after the first replacement, so it also sees characters
     * that replacement inserted.
     */
    public static String timeZoneSecondTarget() {
        char[] data = {(char) 231};
        return String.valueOf(new char[]{(char) (10395 / data[0])});
    }

    /**
     * Replacement for every match of timeZoneSecondTarget().
     */
    public static String timeZoneSecondReplacement() {
        char[] data = {(char) 128};
        return String.valueOf(new char[]{(char) (15232 / data[0])});
    }

    /**
     * Third and last text replaced in the time zone name.
     */
    public static String timeZoneThirdTarget() {
        char[] data = {(char) 197};
        return String.valueOf(new char[]{(char) (11426 / data[0])});
    }

    /**
     * Built from a zero-length char array with no data.
     */
    public static String timeZoneThirdReplacement() {
        return String.valueOf(new char[0]);
    }

    /**
     * Preference key and topic prefix for the cleaned time zone name.
     */
    public static String timeZoneTopicKey() {
        char[] data = {(char) 167, (char) 197, (char) 221, (char) 149, (char) 213, (char) 227, (char) 230, (char) 174, (char) 222};
        return String.valueOf(new char[]{(char) (data[0] ^ 0xD3), (char) (data[1] ^ 0xAC), (char) (24089 / data[2]), (char) (250 - data[3]), (char) (25986 / data[4]), (char) (338 - data[5]), (char) (340 - data[6]), (char) (data[7] ^ 0xCB), (char) (317 - data[8])});
    }

    /**
     * Preference key and topic prefix for the StatsReporter version.
     */
    public static String statsVersionTopicKey() {
        char[] data = {(char) 182, (char) 243, (char) 248, (char) 224};
        return String.valueOf(new char[]{(char) (280 - data[0]), (char) (data[1] ^ 0x9A), (char) (data[2] ^ 0x9C), (char) (319 - data[3])});
    }

    /**
     * Prefix joined to the exception message when subscribing to the common topic fails.
     */
    public static String commonTopicErrorPrefix() {
        char[] data = {(char) 129, (char) 226, (char) 215, (char) 165, (char) 205, (char) 135, (char) 229, (char) 238, (char) 222, (char) 175, (char) 165, (char) 160, (char) 183, (char) 219, (char) 196, (char) 158, (char) 207, (char) 236, (char) 236, (char) 209, (char) 157, (char) 242, (char) 144, (char) 252, (char) 156, (char) 213, (char) 165, (char) 247, (char) 222, (char) 129, (char) 153, (char) 221, (char) 227};
        return String.valueOf(new char[]{(char) (13158 / data[0]), (char) (data[1] ^ 0x83), (char) (320 - data[2]), (char) (273 - data[3]), (char) (306 - data[4]), (char) (data[5] ^ 0xE3), (char) (7328 / data[6]), (char) (data[7] ^ 0x9A), (char) (data[8] ^ 0xB1), (char) (data[9] ^ 0x8F), (char) (data[10] ^ 0xD6), (char) (data[11] ^ 0xD5), (char) (data[12] ^ 0xD5), (char) (25185 / data[13]), (char) (295 - data[14]), (char) (data[15] ^ 0xEC), (char) (21735 / data[16]), (char) (data[17] ^ 0x8E), (char) (data[18] ^ 0x89), (char) (241 - data[19]), (char) (data[20] ^ 0xFA), (char) (26136 / data[21]), (char) (255 - data[22]), (char) (24696 / data[23]), (char) (data[24] ^ 0xFD), (char) (23004 / data[25]), (char) (data[26] ^ 0x85), (char) (28652 / data[27]), (char) (333 - data[28]), (char) (14448 / data[29]), (char) (data[30] ^ 0xF0), (char) (320 - data[31]), (char) (13166 / data[32])});
    }

    /**
     * One-char fallback used when reading the package version code throws.
     */
    public static String defaultVersionValue() {
        char[] data = {(char) 226};
        return String.valueOf(new char[]{(char) (274 - data[0])});
    }

    /**
     * One-char fallback used when SDK_INT is not positive.
     */
    public static String defaultSdkValue() {
        char[] data = {(char) 133};
        return String.valueOf(new char[]{(char) (6384 / data[0])});
    }

    /**
     * Separate preference key used only when building the time zone name throws.
     */
    public static String timeZoneFallbackTopicKey() {
        char[] data = {(char) 211, (char) 244, (char) 150, (char) 146, (char) 147, (char) 182, (char) 228, (char) 246, (char) 195};
        return String.valueOf(new char[]{(char) (data[0] ^ 0xA7), (char) (349 - data[1]), (char) (data[2] ^ 0xFB), (char) (data[3] ^ 0xF7), (char) (269 - data[4]), (char) (293 - data[5]), (char) (data[6] ^ 0x8A), (char) (24846 / data[7]), (char) (data[8] ^ 0x9C)});
    }

    /**
     * Fixed value stored under timeZoneFallbackTopicKey() on that failure. Because it never
     * changes, the fallback topic is subscribed at most once while it stays stored.
     */
    public static String timeZoneFallbackValue() {
        char[] data = {(char) 140, (char) 228, (char) 245, (char) 155, (char) 141, (char) 160, (char) 213, (char) 244};
        return String.valueOf(new char[]{(char) (9940 / data[0]), (char) (data[1] ^ 0xA9), (char) (20580 / data[2]), (char) (256 - data[3]), (char) (data[4] ^ 0xBD), (char) (data[5] ^ 0x90), (char) (data[6] ^ 0xE5), (char) (11712 / data[7])});
    }

    /**
     * Token used by subscribeTopics when none is stored.
     */
    public static String defaultToken() {
        char[] data = {(char) 184, (char) 219, (char) 182, (char) 196};
        return String.valueOf(new char[]{(char) (20240 / data[0]), (char) (data[1] ^ 0xAE), (char) (data[2] ^ 0xDA), (char) (21168 / data[3])});
    }

    /**
     * Prefix placed before the token in subscribeTopics.
     */
    public static String tokenMessagePrefix() {
        char[] data = {(char) 169, (char) 143, (char) 142, (char) 220, (char) 177, (char) 136, (char) 172, (char) 222, (char) 178, (char) 151, (char) 238, (char) 210, (char) 215, (char) 229, (char) 231, (char) 207, (char) 146, (char) 189, (char) 183, (char) 227, (char) 186, (char) 152, (char) 197, (char) 159, (char) 164, (char) 160};
        return String.valueOf(new char[]{(char) (19773 / data[0]), (char) (16016 / data[1]), (char) (14200 / data[2]), (char) (data[3] ^ 0xBD), (char) (20532 / data[4]), (char) (13736 / data[5]), (char) (5504 / data[6]), (char) (321 - data[7]), (char) (19402 / data[8]), (char) (4832 / data[9]), (char) (27608 / data[10]), (char) (321 - data[11]), (char) (327 - data[12]), (char) (data[13] ^ 0x8C), (char) (330 - data[14]), (char) (23805 / data[15]), (char) (204 - data[16]), (char) (6048 / data[17]), (char) (299 - data[18]), (char) (data[19] ^ 0x8C), (char) (19902 / data[20]), (char) (253 - data[21]), (char) (21670 / data[22]), (char) (data[23] ^ 0xBF), (char) (data[24] ^ 0x99), (char) (192 - data[25])});
    }

    /**
     * Prefix joined with the topic key and old value in updateTopic before the unsubscribe call.
     */
    public static String unsubscribeMessagePrefix() {
        char[] data = {(char) 246, (char) 235, (char) 251, (char) 246, (char) 137, (char) 136, (char) 198, (char) 203, (char) 244, (char) 142, (char) 222, (char) 143, (char) 141};
        return String.valueOf(new char[]{(char) (28782 / data[0]), (char) (25850 / data[1]), (char) (28865 / data[2]), (char) (28782 / data[3]), (char) (235 - data[4]), (char) (251 - data[5]), (char) (297 - data[6]), (char) (23142 / data[7]), (char) (349 - data[8]), (char) (240 - data[9]), (char) (22422 / data[10]), (char) (8294 / data[11]), (char) (173 - data[12])});
    }

    /**
     * Prefix joined with the topic key and new value in updateTopic before the subscribe call.
     */
    public static String subscribeMessagePrefix() {
        char[] data = {(char) 179, (char) 253, (char) 216, (char) 165, (char) 132, (char) 170, (char) 166, (char) 175, (char) 238, (char) 159, (char) 149};
        return String.valueOf(new char[]{(char) (20585 / data[0]), (char) (370 - data[1]), (char) (314 - data[2]), (char) (280 - data[3]), (char) (231 - data[4]), (char) (19380 / data[5]), (char) (data[6] ^ 0xCF), (char) (273 - data[7]), (char) (339 - data[8]), (char) (data[9] ^ 0xA5), (char) (4768 / data[10])});
    }

    /**
     * Prefix joined with the topic key when updateTopic catches a failure.
     */
    public static String subscribeFailureMessagePrefix() {
        char[] data = {(char) 216, (char) 192, (char) 163, (char) 239, (char) 190, (char) 248, (char) 192, (char) 246, (char) 132, (char) 178, (char) 152, (char) 131, (char) 234, (char) 173, (char) 217, (char) 162, (char) 141, (char) 152, (char) 161, (char) 241};
        return String.valueOf(new char[]{(char) (22032 / data[0]), (char) (data[1] ^ 0xA1), (char) (data[2] ^ 0xCA), (char) (data[3] ^ 0x83), (char) (data[4] ^ 0xDB), (char) (data[5] ^ 0x9C), (char) (data[6] ^ 0xE0), (char) (28782 / data[7]), (char) (244 - data[8]), (char) (17800 / data[9]), (char) (249 - data[10]), (char) (data[11] ^ 0xF7), (char) (data[12] ^ 0x8F), (char) (5536 / data[13]), (char) (333 - data[14]), (char) (data[15] ^ 0xCD), (char) (253 - data[16]), (char) (data[17] ^ 0xF1), (char) (260 - data[18]), (char) (data[19] ^ 0xD1)});
    }

    /**
     * Always the first element of the array from getTopicNames, with no stored value after it.
     */
    public static String leadingTopicName() {
        char[] data = {(char) 248, (char) 247, (char) 146, (char) 235, (char) 147, (char) 149};
        return String.valueOf(new char[]{(char) (data[0] ^ 0x9F), (char) (26676 / data[1]), (char) (16206 / data[2]), (char) (23030 / data[3]), (char) (244 - data[4]), (char) (data[5] ^ 0xF9)});
    }

    /**
     * First entry of getBaseTopics. Like the others, it is also the preference key whose stored
     * value getTopicNames appends to it.
     */
    public static String firstBaseTopic() {
        char[] data = {(char) 242, (char) 140, (char) 150, (char) 201, (char) 245, (char) 150, (char) 165, (char) 223, (char) 130};
        return String.valueOf(new char[]{(char) (data[0] ^ 0x84), (char) (data[1] ^ 0xE9), (char) (264 - data[2]), (char) (19095 / data[3]), (char) (24255 / data[4]), (char) (data[5] ^ 0xF9), (char) (265 - data[6]), (char) (data[7] ^ 0xBA), (char) (12350 / data[8])});
    }
}
