package com.pridarex.majiabao.common.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DpPxConversion {
    private static final DpPxConversion instance = new DpPxConversion();

    public static DpPxConversion getInstance() {
        return instance;
    }

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
