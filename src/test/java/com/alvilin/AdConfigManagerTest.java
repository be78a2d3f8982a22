/*
 * Tests AdConfigManager.init against a local AdHostServer. Each fetch starts one init, waits until
 * the server sees a new request and the update listener has fired enough times, then returns the
 * request path. One test checks the query, the parsed config and the switch to the cr path with a
 * pub key. The other serves an empty file and checks that the held config and the update count
 * stay unchanged.
 */
package com.alvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import hosts.AdHostServer;
import mobi.melvono.base.StormAdOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    private final AdHostServer host = new AdHostServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts listener calls. It is atomic because the polling loop reads it while the fetch
     * completes after init returns.
     */
    private final AtomicInteger updates = new AtomicInteger();

    public AdConfigManagerTest() throws Exception {
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private String fetch(String pubKey, int expectedUpdates) throws Exception {
        int before = host.requests().size();
        AdConfigManager.init(context, new StormAdOption.Builder().setAdHost(host.url()).setPubId("pub1")
                .setPubKey(pubKey).build(), updates::incrementAndGet);
        // Polls up to 500 times at 10 ms, about five seconds, and stops once a new request has
        // arrived and the count reaches expectedUpdates.
        for (int i = 0; i < 500 && (host.requests().size() == before || updates.get() < expectedUpdates);
                i++) {
            Thread.sleep(10);
        }
        List<String> requests = host.requests();
        // Exactly one request per init; a retry or a second request fails here.
        assertEquals(before + 1, requests.size());
        return requests.get(before);
    }

    @Test
    public void initFetchesKeepsConfigAndTellsListener() throws Exception {
        // Clears the static config by reflection so this fetch sends file_ver=0 instead of a
        // version left by an earlier test.
        Field held = AdConfigManager.class.getDeclaredField("config");
        held.setAccessible(true);
        held.set(null, null);

        // Robolectric's secure settings supply the advertising id that appears as gaid in the
        // query.
        Settings.Secure.putString(context.getContentResolver(), "advertising_id", "ifa-1");
        String request = fetch(null, 1);
        assertTrue(request, request.startsWith("/v3/config?pubid=pub1&"));
        assertTrue(request, request.contains("&gaid=ifa-1&"));
        assertTrue(request, request.contains("&pkg_name=" + context.getPackageName() + "&"));
        assertTrue(request, request.endsWith("&file_ver=0"));
        assertEquals(1, updates.get());
        AdConfig2 config = AdConfigManager.getConfig();
        assertEquals(3, config.getFileVersion());
        assertEquals("unity_game", config.getReportTag());
        assertFalse(AdConfigManager.adUp);
        assertEquals("admob_reward_1", config.getSlot("reward_admob").getFlows().get(1).getPlacementId());
        assertEquals("reward_fyber", config.getPlacementName("fyber_reward_1"));

        // With a pub key the path is cr/config; the request carries the held file version.
        request = fetch("key1", 2);
        assertTrue(request, request.startsWith("/cr/config?pubid=pub1&"));
        assertTrue(request, request.endsWith("&file_ver=3"));
        assertEquals(2, updates.get());
    }

    @Test
    public void answerThatIsNotJsonKeepsHeldConfig() throws Exception {
        fetch(null, 1);
        AdConfig2 config = AdConfigManager.getConfig();
        // An empty answer: Gson would make it a null config.
        File notJson = File.createTempFile("config", ".txt");
        host.setConfigFile(notJson.getPath());
        ShadowLog.clear();

        // The listener count is already 1, so this fetch waits only for the request.
        fetch(null, 1);
        // The log line is awaited because a rejected answer fires no listener call to wait on.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("AdConfigManager").stream()
                .noneMatch(l -> l.msg.equals("config not updated")); i++) {
            Thread.sleep(10);
        }
        assertSame(config, AdConfigManager.getConfig());
        assertEquals(1, updates.get());
        notJson.delete();
    }
}
