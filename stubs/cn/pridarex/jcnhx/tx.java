/* Stand-in for the app's size helper (outside code, renamed in the shrunk build): dp to pixels. */
package cn.pridarex.jcnhx;

import android.content.res.Resources;

public class tx {
    public static int O000000o(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
