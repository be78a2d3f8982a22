/*
 * Tests two limiters that share the SecureStorage file "limits" with the test's own store; each
 * case uses its own key prefix, so counts don't mix. The test writes the stored date or time keys
 * directly to make a new day or a passed hour. UsageLimiter checks and records in one call, while
 * UsageLimiter2 splits the check (isAllowed) from the record (recordUse).
 */
package com.alvilin;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsageLimiterTest {
    private static final long HOUR = 3600_000L;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SecureStorage store = new SecureStorage(ctx, "limits");

    @Test
    public void checkAndRecordKeepsTheGapAndTheDailyCap() {
        // With hour-long intervals, a second call right after the first is refused although the
        // cap of 5 is far off.
        UsageLimiter gap = new UsageLimiter(ctx, "limits", "g", HOUR, HOUR, 5);
        assertTrue(gap.checkAndRecord());
        assertFalse(gap.checkAndRecord());

        // With both intervals zero only the cap limits, so the third call is refused.
        UsageLimiter cap = new UsageLimiter(ctx, "limits", "c", 0, 0, 2);
        assertTrue(cap.checkAndRecord());
        assertTrue(cap.checkAndRecord());
        assertFalse(cap.checkAndRecord());

        // the stored day is no longer today: the count starts again
        store.edit().putString("c" + UsageLimiter.dateKeySuffix(), "old").commit();
        assertTrue(cap.checkAndRecord());
        assertTrue(cap.checkAndRecord());
        assertFalse(cap.checkAndRecord());
    }

    @Test
    public void recordUseSwitchesToTheFlaggedIntervalAndCounts() {
        // Until a use is recorded, checks pass back to back; recordUse switches to the hour-long
        // interval, so the next check is refused.
        UsageLimiter2 limiter = new UsageLimiter2(ctx, "limits", "p", 0, HOUR, 2);
        String timeKey = "p" + UsageLimiter2.timeKeySuffix();
        assertTrue(limiter.isAllowed());
        assertTrue(limiter.isAllowed());
        limiter.recordUse();
        assertFalse(limiter.isAllowed());

        // an hour after the last check: allowed again, and the second use reaches the cap
        store.edit().putLong(timeKey, System.currentTimeMillis() - HOUR).commit();
        assertTrue(limiter.isAllowed());
        limiter.recordUse();
        // After the second recorded use, even a full hour later the cap of 2 is reached and the
        // check fails.
        store.edit().putLong(timeKey, System.currentTimeMillis() - HOUR).commit();
        assertFalse(limiter.isAllowed());
    }

    @Test
    public void useOnADayWithoutAPassedCheckCountsNothing() {
        UsageLimiter2 limiter = new UsageLimiter2(ctx, "limits", "q", 0, HOUR, 1);
        assertTrue(limiter.isAllowed());
        // Moves the stored day into the past between the passing check and the use.
        store.edit().putString("q" + UsageLimiter2.dateKeySuffix(), "old").commit();
        limiter.recordUse();
        // no flag was set (the normal interval applies) and nothing was counted (the cap of 1 is free)
        assertTrue(limiter.isAllowed());
    }
}
