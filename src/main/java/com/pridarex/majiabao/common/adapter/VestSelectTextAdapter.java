package com.pridarex.majiabao.common.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.pridarex.jcnhx.BaseRecyclerAdapter;

import com.pridarex.majiabao.common.R;

/**
 * 选择弹框的文字网格，选中项高亮
 */
public class VestSelectTextAdapter extends BaseRecyclerAdapter<String> {
    private int position = -1;

    public VestSelectTextAdapter() {
        super(R.layout.item_select_text_vest);
    }

    public void setPosition(int position) {
        int old = this.position;
        this.position = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(View row, String item, int position) {
        TextView text = (TextView) row;
        text.setText(item);
        text.setTextColor(ContextCompat.getColor(row.getContext(), position == this.position ? R.color.color_3AC9FF : R.color.color_999999));
    }
}
