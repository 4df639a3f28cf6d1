/* Stand-in for the app's saved settings (outside code, renamed in the shrunk build): strings kept in
 * SharedPreferences. The Application hands it the app context. */
package cn.pridarex.jcnhx;

import android.content.Context;
import android.content.SharedPreferences;

public class df {
    private static df instance;
    private final SharedPreferences preferences;

    private df(Context context) {
        preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static void O000000o(Context context) {
        instance = new df(context.getApplicationContext());
    }

    public static df O000000o() {
        return instance;
    }

    public String O000000o(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void O00000Oo(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
