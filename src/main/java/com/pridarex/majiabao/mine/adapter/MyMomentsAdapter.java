package com.pridarex.majiabao.mine.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.pridarex.jcnhx.BaseRecyclerAdapter;

import com.pridarex.majiabao.common.bean.MomentsListBean;
import com.pridarex.majiabao.mine.R;

/**
 * 我的动态：点赞(tv_love)与举报(img_report)为子项点击
 */
public class MyMomentsAdapter extends BaseRecyclerAdapter<MomentsListBean.ListBean> {

    public MyMomentsAdapter() {
        super(R.layout.item_moment_vest, R.id.tv_love, R.id.img_report);
    }

    /**
     * 点赞状态改变后刷新该行
     */
    public void setIsLoveChange(BaseRecyclerAdapter adapter, int position, String isLove, String loveCount) {
        MomentsListBean.ListBean item = getData().get(position);
        item.setIs_love(isLove);
        item.setLove_count(loveCount);
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void convert(View row, MomentsListBean.ListBean item, int position) {
        ((TextView) row.findViewById(R.id.tv_content)).setText(item.getContent());
        TextView love = row.findViewById(R.id.tv_love);
        boolean loved = "1".equals(item.getIs_love());
        love.setText((loved ? "♥ " : "♡ ") + item.getLove_count());
        love.setTextColor(ContextCompat.getColor(row.getContext(), loved ? R.color.color_FE6060 : R.color.color_999999));
    }
}
