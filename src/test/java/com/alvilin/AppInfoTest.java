/*
 * Checks that AppInfo.toProperties writes each public field, including one declared in a subclass,
 * under its KeyName value or else its field name, and leaves out fields marked Excluded.
 */
package com.alvilin;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    static class Snapshot extends AppInfo {
        @Excluded
        public String secret = "s";
        public String plain = "p";

        Snapshot() {
            // The token "tok" and client time 42 come back under g_token and g_client_time.
            super(RuntimeEnvironment.getApplication(), "tok", "news", 42L);
        }
    }

    @Test
    public void toPropertiesWritesEachPublicFieldUnderItsKey() throws Exception {
        Snapshot info = new Snapshot();
        Properties props = info.toProperties();
        for (Field f : AppInfo.class.getFields()) {
            // Every public AppInfo field must carry KeyName, or getAnnotation returns null and
            // this throws.
            assertEquals(String.valueOf(f.get(info)), props.getProperty(f.getAnnotation(KeyName.class).value()));
        }
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), props.getProperty("g_pkgname"));
        assertEquals("tok", props.getProperty("g_token"));
        assertEquals("42", props.getProperty("g_client_time"));
        assertEquals("p", props.getProperty("plain"));
        // The +1 is "plain" alone, so the Excluded "secret" field was not written.
        assertEquals(AppInfo.class.getFields().length + 1, props.size());
    }
}
