package com.pridarex.majiabao.common.base;

/**
 * 接口返回：code "0" 为成功，msg 为提示，data 为内容
 */
public class BaseBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
