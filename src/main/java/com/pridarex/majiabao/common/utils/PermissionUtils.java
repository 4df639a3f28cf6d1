package com.pridarex.majiabao.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限申请
 */
public class PermissionUtils {
    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 存储权限：已有或用户允许后 success，拒绝后 fail
     */
    public void applyStoragePermission(PermissionCallBack callBack) {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.success();
            return;
        }
        ResultFragment.attach(activity, (granted, data) -> {
            if (granted) {
                callBack.success();
            } else {
                callBack.fail();
            }
        }).requestPermissions(new String[]{permission}, 1);
    }

    public interface PermissionCallBack {
        void success();

        void fail();
    }
}
