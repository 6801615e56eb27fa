/*
 * Shows MsgEntity.DataBean messages in item_msg rows through PagingListAdapter, using a bare
 * ViewHolder and looking up each view by id on every bind. bindRow dims read messages (status
 * "1"), hides their dot and wires a click that forwards to the listener set by
 * setOnItemChrldListner.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.MsgEntity;

import java.util.List;

/**
 * The system messages, unread ones marked with a dot, and the paging footer. A tap hands the
 * row's view and position to the listener.
 */
public class RvMsgListAdapter extends PagingListAdapter<MsgEntity.DataBean, RecyclerView.ViewHolder> {

    private OnItemChrldListner listener;

    public interface OnItemChrldListner {
        void onCall(View itemView, int position);
    }

    public RvMsgListAdapter(Context context, List<MsgEntity.DataBean> list) {
        super(context, list, R.layout.item_msg, R.layout.item_list_footer, "正在加载...", "没有更多了");
    }

    public void setOnItemChrldListner(OnItemChrldListner listener) {
        this.listener = listener;
    }

    @Override
    RecyclerView.ViewHolder createRow(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    void bindRow(RecyclerView.ViewHolder holder, MsgEntity.DataBean msg, int position) {
        View view = holder.itemView;
        // Any status other than "1", null included, counts as unread: dark text with the dot
        // shown.
        boolean read = "1".equals(msg.getStatus());
        int color = context.getResources().getColor(read ? R.color.color_cccccc : R.color.color_333333);
        // INVISIBLE keeps the dot's space, so read and unread rows stay laid out alike.
        view.findViewById(R.id.iv_item_msg_type).setVisibility(read ? View.INVISIBLE : View.VISIBLE);
        TextView title = view.findViewById(R.id.tv_item_msg_title);
        TextView content = view.findViewById(R.id.tv_item_msg_content);
        title.setText(msg.getTitle());
        title.setTextColor(color);
        content.setText(msg.getContent());
        content.setTextColor(color);
        ((TextView) view.findViewById(R.id.tv_item_msg_time)).setText(msg.getCreateTime());
        view.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so the position reflects rows that have
                // shifted since this bind.
                listener.onCall(view, holder.getAdapterPosition());
            }
        });
    }
}
