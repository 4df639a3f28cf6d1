package com.pridarex.majiabao.common.bean;

/**
 * 点赞结果
 */
public class CountBean {
    private String love_count;

    public String getLove_count() {
        return love_count;
    }
}
