/* Stand-in for the gallery library's result of a pick (outside code, renamed in the shrunk build): the
 * picked images and whether they are the originals. */
package cn.finalteam.rxgalleryfinal.bean;

import java.util.List;

public class MultipleResult {
    private final List<MediaBean> images;
    private final boolean original;

    public MultipleResult(List<MediaBean> images, boolean original) {
        this.images = images;
        this.original = original;
    }

    public List<MediaBean> O000000o() {
        return images;
    }

    public boolean O00000Oo() {
        return original;
    }
}
