/*
 * Keeps static state shared across the process, which resets only when the process restarts or
 * when tests reset it by reflection.
 */
package wj.utils;

/**
 * Counts interstitial show requests and keeps the time of the last shown one.
 */
public class ExposureCounter {
    private static int sShowCount = 0;
    /**
     * Stays 0 until the first update; after that it holds epoch milliseconds.
     */
    private static long sLastShowTime = 0;

    public static void plus() {
        sShowCount++;
    }

    public static int getShowCount() {
        return sShowCount;
    }

    public static void updateLastShowTime() {
        sLastShowTime = System.currentTimeMillis();
    }

    public static long getLastShowTime() {
        return sLastShowTime;
    }
}
