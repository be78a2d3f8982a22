/*
 * Checks TopicSubscriber against the stored preferences and against the topic set
 * FirebaseMessaging's instance holds for this device. Each of the nine properties has a key, and
 * its topic is the key plus its current value. stored() reads the value saved under each key, and
 * topicsFor builds the full expected set, the common topic included. The first test subscribes,
 * repeats with nothing changed, then changes the Android ID, checking the stored values, the topic
 * set and the change flag each time; the second test covers when saveTopic sets that flag.
 */
package com.alvilin;

import static com.alvilin.TopicSubscriber.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TopicSubscriberTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * This order fixes the order of the expected array and of the names after the leading one;
     * index 2 is filled from ANDROID_ID and index 7 is the time zone.
     */
    private final String[] keys = {versionTopicKey(), ifaTopicKey(), adidTopicKey(), gaIdTopicKey(), sdkTopicKey(),
            languageTopicKey(), countryTopicKey(), timeZoneTopicKey(), statsVersionTopicKey()};

    private String[] stored() {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = PrefsUtil.getStoredString(ctx, keys[i]);
        }
        return values;
    }

    // the stand-in's topic set for this device
    @SuppressWarnings("unchecked")
    private static Set<String> deviceTopics() throws Exception {
        Field f = FirebaseMessaging.class.getDeclaredField("topics");
        f.setAccessible(true);
        return (Set<String>) f.get(FirebaseMessaging.getInstance());
    }

    // the common topic plus key + value for each property
    private Set<String> topicsFor(String[] values) {
        Set<String> topics = new HashSet<>();
        topics.add(commonTopic());
        for (int i = 0; i < keys.length; i++) {
            topics.add(keys[i] + values[i]);
        }
        return topics;
    }

    @Test
    public void subscribesOneTopicPerPropertyAndMovesChangedOnes() throws Exception {
        // A fixed default locale makes the language and country values "en" and "US".
        Locale.setDefault(Locale.US);
        ContentResolver cr = ctx.getContentResolver();
        Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "aid1");
        // The advertising ID fills both the ifa and gaId properties, indices 1 and 3.
        Settings.Secure.putString(cr, "advertising_id", "ifa1");
        assertFalse(PrefsUtil.getStoredFlag(ctx));
        // The topic set belongs to the shared instance, so it is emptied before counting what this
        // test subscribes.
        deviceTopics().clear();

        TopicSubscriber.subscribeTopics(ctx);

        String[] first = stored();
        String version = String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode);
        // The time zone is taken from what was stored, since it depends on the host; the only
        // check on it is that it is not empty.
        String[] expected = {version, "ifa1", "aid1", "ifa1", String.valueOf(Build.VERSION.SDK_INT), "en", "US",
                first[7], String.valueOf(StatsReporter.getInstance().getVersion())};
        assertArrayEquals(expected, first);
        assertFalse(first[7].isEmpty());
        assertEquals(topicsFor(first), deviceTopics());
        assertTrue(PrefsUtil.getStoredFlag(ctx));

        // nothing changed: no topic moves, the flag stays as it was
        PrefsUtil.saveFlag(ctx, false);
        TopicSubscriber.subscribeTopics(ctx);
        assertArrayEquals(first, stored());
        assertEquals(topicsFor(first), deviceTopics());
        assertFalse(PrefsUtil.getStoredFlag(ctx));

        // one property changed: only its topic moves (old one unsubscribed, the rest kept)
        Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "aid2");
        TopicSubscriber.subscribeTopics(ctx);
        expected[2] = "aid2";
        assertArrayEquals(expected, stored());
        assertEquals(topicsFor(expected), deviceTopics());
        // The topic for the old value is gone, not merely joined by the new one.
        assertFalse(deviceTopics().contains(keys[2] + "aid1"));
        assertTrue(PrefsUtil.getStoredFlag(ctx));

        // the listing: leading name, the nine subscribed base topics, then the app topics
        new SecureStorage(ctx, PrefsUtil.getTopicsStoreName()).edit()
                .putString(PrefsUtil.getTopicsKey(), "news" + PrefsUtil.getSeparator() + "sale").commit();
        String[] names = TopicSubscriber.getTopicNames(ctx);
        // 1 leading name + 9 base topics + 2 app topics = 12.
        assertEquals(12, names.length);
        assertEquals(leadingTopicName(), names[0]);
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i] + expected[i], names[i + 1]);
        }
        assertEquals("news", names[10]);
        assertEquals("sale", names[11]);
    }

    @Test
    public void saveTopicSetsTheFlagOnlyOnAChange() {
        // The first save of "a" is a change, so the flag is set; saving "a" again or "" leaves it
        // false, and "b" sets it again.
        PrefsUtil.saveTopic(ctx, "a");
        assertTrue(PrefsUtil.getStoredFlag(ctx));
        PrefsUtil.saveFlag(ctx, false);
        PrefsUtil.saveTopic(ctx, "a");
        PrefsUtil.saveTopic(ctx, "");
        assertFalse(PrefsUtil.getStoredFlag(ctx));
        PrefsUtil.saveTopic(ctx, "b");
        assertTrue(PrefsUtil.getStoredFlag(ctx));
    }
}
