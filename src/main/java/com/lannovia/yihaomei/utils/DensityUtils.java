/*
 * Converts dp to screen pixels and reads the screen width, both from the context's display
 * metrics.
 */
package com.lannovia.yihaomei.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // For example, 3dp at density 1.5 gives 4.5, and adding 0.5 before the cast yields 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
