package com.pridarex.majiabao.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.bean.MultipleResult;
import cn.pridarex.jcnhx.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图：系统图库选出的图片复制到缓存目录，以文件路径交回
 */
public class PicAndVideoUtils {
    private static final PicAndVideoUtils instance = new PicAndVideoUtils();

    public static PicAndVideoUtils getInstance() {
        return instance;
    }

    /**
     * 最多选 max 张；取消或读取失败时不回调
     */
    public void customMultiSelectPic(Activity activity, int max, MultiCallBack callBack) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        ResultFragment.attach(activity, (ok, data) -> {
            if (!ok) {
                return;
            }
            ClipData clip = data.getClipData();
            int count = clip == null ? 1 : Math.min(clip.getItemCount(), max);
            List<MediaBean> images = new ArrayList<>();
            try {
                for (int i = 0; i < count; i++) {
                    Uri uri = clip == null ? data.getData() : clip.getItemAt(i).getUri();
                    File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + i);
                    try (InputStream in = activity.getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(file)) {
                        HttpUtils.copy(in, out);
                    }
                    images.add(new MediaBean(file.getPath(), file.getPath()));
                }
            } catch (IOException e) {
                return;
            }
            callBack.onResult(new MultipleResult(images, true));
        }).startActivityForResult(intent, 1);
    }

    public interface MultiCallBack {
        void onResult(MultipleResult result);
    }
}
