package com.pridarex.majiabao.common.utils;

import com.pridarex.majiabao.common.bean.UserInfoBean;

import cn.pridarex.jcnhx.df;

/**
 * 保存用户信息，供其他页面读取
 */
public class UserInfoUtils {
    private static final UserInfoUtils instance = new UserInfoUtils();

    public static UserInfoUtils getInstance() {
        return instance;
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        df preferences = df.O000000o();
        preferences.O00000Oo("user_uid", userInfo.getUid());
        preferences.O00000Oo("nickName", userInfo.getNickname());
        preferences.O00000Oo("user_avator", userInfo.getAvatar());
        preferences.O00000Oo("user_age", userInfo.getAge());
        preferences.O00000Oo("gender", userInfo.getSex());
    }
}
