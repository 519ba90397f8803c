/*
 * Converts dp to pixels: at density 2.75, 55 dp gives 151.25 + 0.5 = 151.75, which truncates to
 * 151.
 */
package com.fenvabex.utils;

public class ConvertUtils {

    /**
     * dp to px with the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(float dpValue) {
        float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
