/* Stand-in for the app's size helper (outside code): dp to pixels. */
package cn.pridarex.jcnhx;

import android.content.res.Resources;

public class SizeUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
