/* Stand-in for the gallery library's result of a pick (outside code): the picked images and
 * whether they are the originals. */
package cn.finalteam.rxgalleryfinal.bean;

import java.util.List;

public class MultipleResult {
    private final List<MediaBean> images;
    private final boolean original;

    public MultipleResult(List<MediaBean> images, boolean original) {
        this.images = images;
        this.original = original;
    }

    public List<MediaBean> getImages() {
        return images;
    }

    public boolean isOriginal() {
        return original;
    }
}
