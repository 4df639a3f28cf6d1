package com.pridarex.majiabao.common.bean;

/**
 * 用户信息
 */
public class UserInfoBean {
    private String uid;
    private String nickname;
    private String avatar;
    private String page_cover;
    private String text_signature;
    private String age;
    /** 男1女2 */
    private String sex;
    private String attention_count;
    private String fans_count;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getFans_count() {
        return fans_count;
    }
}
