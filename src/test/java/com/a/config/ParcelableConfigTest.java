/*
 * Checks ParcelableConfig under Robolectric. Saving to a Bundle writes all nine entries, including
 * a nested serializer bundle. A Parcel round trip keeps only name, value, visible and enabled and
 * resets the rest. validate rejects oversized extras and float values, even inside nested bundles,
 * unless the config is disabled.
 */
package com.a.config;

import static com.a.config.ParcelableConfig.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;

import com.alvilin.TimeoutConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableConfigTest {

    /**
     * Sets every field to a non-default value, such as mode 5 and strict true, so the round trip
     * can show which fields survive.
     */
    private static ParcelableConfig.Builder builder(Bundle extras) {
        ParcelableConfig.Builder b = new ParcelableConfig.Builder() {
        };
        b.name = "n";
        b.value = "v";
        b.visible = true;
        b.enabled = true;
        b.mode = 5;
        b.strict = true;
        b.extras = extras;
        return b;
    }

    /**
     * Both the original and the parcelled config must pass these checks, so the nine keys and the
     * serializer values are written either way.
     */
    private static Bundle saved(ParcelableConfig config) {
        Bundle bundle = new Bundle();
        config.saveToBundle(bundle);
        assertEquals(9, bundle.size());
        assertEquals("n", bundle.getString(nameKey()));
        assertEquals("v", bundle.getString(valueKey()));
        assertTrue(bundle.getBoolean(visibleKey()));
        assertTrue(bundle.getBoolean(enabledKey()));
        // The default of true makes a missing key fail, so this proves debug is written as false.
        assertFalse(bundle.getBoolean(debugKey(), true));
        Bundle serializer = bundle.getBundle(serializerKey());
        assertEquals(3, serializer.size());
        assertEquals(0, serializer.getInt(TimeoutConfig.initialDelayKey(), -1));
        assertEquals(30, serializer.getInt(TimeoutConfig.timeoutKey()));
        assertEquals(3600, serializer.getInt(TimeoutConfig.maxAgeKey()));
        return bundle;
    }

    @Test
    public void parcelKeepsFourFieldsAndBundleKeepsAll() {
        Bundle extras = new Bundle();
        extras.putInt("k", 1);
        ParcelableConfig config = new ParcelableConfig(builder(extras));

        Bundle all = saved(config);
        assertEquals(5, all.getInt(modeKey()));
        assertTrue(all.getBoolean(strictKey()));
        assertSame(extras, all.getBundle(extrasKey()));

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle back = saved(CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // After the parcel, mode 5 reads as 2 and strict reads as false: these fields are not
        // carried through the parcel.
        assertEquals(2, back.getInt(modeKey()));
        assertFalse(back.getBoolean(strictKey(), true));
        assertTrue(back.containsKey(extrasKey()));
        assertNull(back.getBundle(extrasKey()));
    }

    @Test
    public void validateRefusesLargeBundlesAndUnsupportedTypesAtAnyDepth() {
        Bundle nested = new Bundle();
        nested.putString("s", "x");
        nested.putLong("l", 1L);
        nested.putDouble("d", 1.5);
        nested.putBoolean("b", true);
        Bundle ok = new Bundle();
        ok.putInt("i", 1);
        ok.putBundle("in", nested);
        builder(ok).validate();

        Bundle big = new Bundle();
        // 6000 chars at two bytes each come to about 12000 bytes, which validate refuses.
        big.putString("s", new String(new char[6000])); // two bytes a char in a Parcel
        assertRefused(big);

        Bundle floaty = new Bundle();
        floaty.putFloat("f", 1f);
        assertRefused(floaty);

        nested.putFloat("f", 1f);
        // The float now sits one level down in nested, and validate still finds it through ok.
        assertRefused(ok);

        ParcelableConfig.Builder disabled = builder(big);
        disabled.enabled = false;
        disabled.validate();
    }

    private static void assertRefused(Bundle extras) {
        try {
            builder(extras).validate();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
