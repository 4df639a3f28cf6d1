package com.pridarex.majiabao.common.base;

import java.util.List;

/**
 * 列表接口返回：data.list
 */
public class BaseListBean<T> extends BaseBean<BaseListBean.ListData<T>> {

    public static class ListData<T> {
        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }
}
