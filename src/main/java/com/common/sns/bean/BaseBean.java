package com.common.sns.bean;

/**
 * The same answer as {@link com.pridarex.majiabao.common.base.BaseBean}, under the name that the
 * shared sns code uses.
 */
public class BaseBean<T> extends com.pridarex.majiabao.common.base.BaseBean<T> {
}
