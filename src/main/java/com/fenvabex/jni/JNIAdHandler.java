/*
 * Callback that a component implements to show an ad for a given ChartboostLevel.
 */
package com.fenvabex.jni;

public interface JNIAdHandler {
    void showChartboost(ChartboostLevel level);
}
