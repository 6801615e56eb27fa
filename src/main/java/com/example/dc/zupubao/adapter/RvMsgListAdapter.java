package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.MsgEntity;

import java.util.List;

/**
 * The system messages, unread ones marked with a dot, and a last row telling the paging state
 * (0 more to load, 1 loading, 2 no more). A tap hands the row's view and position to the listener.
 */
public class RvMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int FOOT = 1;
    private final Context context;
    private final List<MsgEntity.DataBean> list;
    private int state;
    private OnItemChrldListner listener;

    public interface OnItemChrldListner {
        void onCall(View itemView, int position);
    }

    public RvMsgListAdapter(Context context, List<MsgEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemChrldListner(OnItemChrldListner listener) {
        this.listener = listener;
    }

    public void changeState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? FOOT : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == FOOT ? R.layout.item_msg_foot : R.layout.item_msg, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == FOOT) {
            ((TextView) view).setText(state == 0 ? "上拉加载更多" : state == 1 ? "正在加载..." : "没有更多了");
            return;
        }
        MsgEntity.DataBean msg = list.get(position);
        boolean read = "1".equals(msg.getStatus());
        int color = context.getResources().getColor(read ? R.color.color_cccccc : R.color.color_333333);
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
                listener.onCall(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }
}
