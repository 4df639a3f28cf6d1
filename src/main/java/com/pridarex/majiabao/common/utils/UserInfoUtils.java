package com.pridarex.majiabao.common.utils;

import com.pridarex.majiabao.common.bean.UserInfoBean;

import cn.pridarex.jcnhx.PreferenceUtils;

/**
 * 保存用户信息，供其他页面读取
 */
public class UserInfoUtils {
    private static final UserInfoUtils instance = new UserInfoUtils();

    public static UserInfoUtils getInstance() {
        return instance;
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        PreferenceUtils preferences = PreferenceUtils.getInstance();
        preferences.putString("user_uid", userInfo.getUid());
        preferences.putString("nickName", userInfo.getNickname());
        preferences.putString("user_avator", userInfo.getAvatar());
        preferences.putString("user_age", userInfo.getAge());
        preferences.putString("gender", userInfo.getSex());
    }
}
