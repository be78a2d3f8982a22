package mobi.melvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alvilin.AdData;
import com.alvilin.AdDataManager;
import com.heyzap.sdk.ads.HeyzapAds;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.melvono.base.BannerAdListener;
import mobi.melvono.base.ComponentHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerAdHTest {

    private Activity activity;
    private FrameLayout root;
    /**
     * Listener callbacks in the order they arrived. JUnit makes a new instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    /**
     * Restored in tearDown. Without that, later tests' output would keep going to this buffer.
     */
    private PrintStream stdout;

    private final BannerAdListener listener = new BannerAdListener() {
        public void onAdLoaded(String slotId, AdData adData) {
            heard.add("loaded " + slotId);
        }

        public void onAdClosed(String slotId) {
            heard.add("closed " + slotId);
        }

        public void onAdClicked(String slotId) {
            heard.add("clicked " + slotId);
        }

        public void onError(String slotId, String message) {
            heard.add("error " + slotId + ": " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        ComponentHolder.init(activity);
        // The banners are expected as direct children of this root, which the tests count before
        // and after.
        root = (FrameLayout) activity.getWindow().getDecorView().getRootView();
        StormSdkHTest.useConfig();
        // A non-empty key lets banner_fyber fill. errorsReachListenerAndUnityAndShowNothing
        // restarts it with an empty key.
        HeyzapAds.start("fyber_app_key", activity);
        StormSdkH.gameObject = "Game";
        stdout = System.out;
        // Autoflush is set so each printed message is in the buffer as soon as it is printed.
        System.setOut(new PrintStream(unity, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /**
     * Drains the main looper so posted callbacks have run. It returns null when no ad data was
     * stored for the slot, as after a failed load.
     */
    private View show(String slotId, int position) {
        BannerAdH.showAd(slotId, position, listener);
        ShadowLooper.idleMainLooper();
        AdData data = AdDataManager.getInstance().get(slotId);
        return data == null ? null : data.getView();
    }

    private void destroy(String slotId) {
        BannerAdH.destroyAd(slotId);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Casts to FrameLayout.LayoutParams, so a view placed with other params would throw
     * ClassCastException here.
     */
    private int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    /**
     * Matches a prefix that ends before any further field or the closing brace, so the keys must
     * come in this order. For example, a load of banner_fyber must print error as "".
     */
    private boolean unityHeard(String function, String slotId, String error) {
        return unity.toString().contains("UnitySendMessage Game AndroidBannerAdsCallBack {\"functionName\":\""
                + function + "\",\"slotId\":\"" + slotId + "\",\"error\":\"" + error + "\"");
    }

    @Test
    public void showsAtThePositionAndDestroyTakesItOff() {
        int before = root.getChildCount();
        View view = show("banner_fyber", BannerAdH.POSITION_BOTTOM);

        // banner_fyber's first flow fills, so the listener hears only the load.
        assertEquals(Arrays.asList("loaded banner_fyber"), heard);
        assertTrue(unityHeard("onAdLoaded", "banner_fyber", ""));
        assertSame(root, view.getParent());
        assertEquals(before + 1, root.getChildCount());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(view));

        // a slot never shown: nothing changes
        destroy("banner_fallback");
        assertSame(root, view.getParent());
        // Destroying a slot never shown leaves the other slot's stored view in place.
        assertSame(view, AdDataManager.getInstance().get("banner_fyber").getView());

        destroy("banner_fyber");
        assertNull(view.getParent());
        assertEquals(before, root.getChildCount());
        assertNull(AdDataManager.getInstance().get("banner_fyber"));

        View top = show("banner_fyber", BannerAdH.POSITION_TOP);
        assertSame(root, top.getParent());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(top));
        destroy("banner_fyber");

        // A position of 7 is placed at bottom centre, the same as POSITION_BOTTOM.
        View other = show("banner_fyber", 7);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(other));
        destroy("banner_fyber");
    }

    @Test
    public void slotWhoseFirstFlowFailsLoadsFromTheNext() {
        View view = show("banner_fallback", BannerAdH.POSITION_BOTTOM);

        // The first flow's error reaches the listener before the second flow loads. Both callbacks
        // carry the same slot id.
        assertEquals(Arrays.asList("error banner_fallback: unknown dsp name FacebookBanner",
                "loaded banner_fallback"), heard);
        assertTrue(unityHeard("onError", "banner_fallback", "unknown dsp name FacebookBanner"));
        assertTrue(unityHeard("onAdLoaded", "banner_fallback", ""));
        // fyber_banner_1 is the placement of the flow that filled, not of the failed first one.
        assertEquals("fyber_banner_1", AdDataManager.getInstance().get("banner_fallback").placement);
        assertSame(root, view.getParent());
        destroy("banner_fallback");
    }

    @Test
    public void errorsReachListenerAndUnityAndShowNothing() {
        int before = root.getChildCount();

        assertNull(show("no_such_slot", BannerAdH.POSITION_BOTTOM));
        assertNull(show("slot_unknown_dsp", BannerAdH.POSITION_TOP));
        // the network fails to fill: the flows run out
        HeyzapAds.start("", activity);
        assertNull(show("banner_fyber", BannerAdH.POSITION_BOTTOM));

        // slot_unknown_dsp reports each flow's unknown name and then that the flows ran out.
        // banner_fyber, whose network simply does not fill, reports only the running out.
        assertEquals(Arrays.asList("error no_such_slot: slot config not found",
                "error slot_unknown_dsp: unknown dsp name NoSuchNetwork",
                "error slot_unknown_dsp: unknown dsp name FacebookInterstitial",
                "error slot_unknown_dsp: flow no ad filled",
                "error banner_fyber: flow no ad filled"), heard);
        assertTrue(unityHeard("onError", "no_such_slot", "slot config not found"));
        assertTrue(unityHeard("onError", "slot_unknown_dsp", "unknown dsp name NoSuchNetwork"));
        assertTrue(unityHeard("onError", "banner_fyber", "flow no ad filled"));
        assertFalse(unity.toString().contains("onAdLoaded"));
        // None of the failed shows added a view.
        assertEquals(before, root.getChildCount());
    }
}
