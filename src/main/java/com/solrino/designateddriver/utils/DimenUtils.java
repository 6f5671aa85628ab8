/*
 * Converts dp to pixels from the screen density, through a lazily created singleton.
 */
package com.solrino.designateddriver.utils;

import android.content.Context;

public class DimenUtils {
    private static volatile DimenUtils instance;

    public static DimenUtils getInstance() {
        if (instance == null) {
            synchronized (DimenUtils.class) {
                if (instance == null) {
                    instance = new DimenUtils();
                }
            }
        }
        return instance;
    }

    public int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
