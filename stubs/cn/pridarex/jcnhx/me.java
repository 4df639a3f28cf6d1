/* Stand-in for the app's JSON helper (outside code, renamed in the shrunk build): hands on to Gson. */
package cn.pridarex.jcnhx;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class me {
    private final Gson gson = new Gson();

    public <T> T O000000o(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
