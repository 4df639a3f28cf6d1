/* Stand-in for the app's image loader (outside code, renamed in the shrunk build): hands on to Glide. */
package cn.pridarex.jcnhx;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class OOOOOo0 {
    private final RequestManager manager;
    private RequestBuilder<Drawable> request;

    private OOOOOo0(RequestManager manager) {
        this.manager = manager;
    }

    public static OOOOOo0 O00000Oo(Context context) {
        return new OOOOOo0(Glide.with(context));
    }

    public static OOOOOo0 O000000o(Activity activity) {
        return new OOOOOo0(Glide.with(activity));
    }

    public OOOOOo0 O000000o(String url) {
        request = manager.load(url);
        return this;
    }

    public void O000000o(ImageView view) {
        request.into(view);
    }
}
