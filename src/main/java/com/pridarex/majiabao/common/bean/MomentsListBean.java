package com.pridarex.majiabao.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态列表
 */
public class MomentsListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String uid;
        private String content;
        /** "1" when the caller likes it, else "0" */
        private String is_love;
        private String love_count;
        /** paging cursor: the next page starts after it */
        private String _request_id;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }

        public String getIs_love() {
            return is_love;
        }

        public void setIs_love(String is_love) {
            this.is_love = is_love;
        }

        public String getLove_count() {
            return love_count;
        }

        public void setLove_count(String love_count) {
            this.love_count = love_count;
        }

        public String get_request_id() {
            return _request_id;
        }
    }
}
