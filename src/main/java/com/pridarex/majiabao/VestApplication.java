package com.pridarex.majiabao;

import android.app.Application;

import cn.pridarex.jcnhx.ActivityTracker;
import cn.pridarex.jcnhx.HttpUtils;
import cn.pridarex.jcnhx.OssUtils;
import cn.pridarex.jcnhx.PreferenceUtils;

/**
 * Hands the saved settings, the backend and the OSS storage their context and settings, and tracks
 * the current activity.
 */
public class VestApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtils.init(this);
        HttpUtils.setBaseUrl(getString(R.string.base_url));
        OssUtils.init(getString(R.string.oss_endpoint), getString(R.string.oss_bucket));
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }
}
