package com.common.sns.bean;

import java.io.Serializable;

/**
 * 相册图片
 */
public class MyPhotoItemBean implements Serializable {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
