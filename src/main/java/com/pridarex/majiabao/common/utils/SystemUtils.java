package com.pridarex.majiabao.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class SystemUtils {

    /**
     * 屏幕宽度(px)
     */
    public static int getDisplayWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
