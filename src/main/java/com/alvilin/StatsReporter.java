package com.alvilin;

/**
 * Reports the SDK's own version.
 */
public class StatsReporter {
    // The project's version, 1.0 in pom.xml, as a whole number.
    private static final int VERSION = 1;

    private static volatile StatsReporter instance;

    private StatsReporter() {
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static StatsReporter getInstance() {
        if (instance == null) {
            synchronized (StatsReporter.class) {
                if (instance == null) {
                    instance = new StatsReporter();
                }
            }
        }
        return instance;
    }

    public int getVersion() {
        return VERSION;
    }
}
