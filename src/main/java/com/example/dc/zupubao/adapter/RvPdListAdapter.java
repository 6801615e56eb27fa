package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.PdEntity;

import java.util.List;

/**
 * The shop-photo submissions, one row each, and a footer telling the paging state: 0 more can
 * load, 1 loading, 2 all loaded. The list is the caller's, so rows it appends show on the next
 * changeState.
 */
public class RvPdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOT = 1;

    private final Context context;
    private final List<PdEntity.DataBean> list;
    private int state;

    public RvPdListAdapter(Context context, List<PdEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void changeState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOT : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOT ? R.layout.item_rv_pd_foot : R.layout.item_rv_pd_list;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOT) {
            ((TextView) view.findViewById(R.id.tv_item_pd_foot)).setText(state == 0 ? "上拉加载更多" : state == 1 ? "正在加载..." : "没有更多了");
            return;
        }
        PdEntity.DataBean bean = list.get(position);
        int photos = TextUtils.isEmpty(bean.getImgUrls()) ? 0 : bean.getImgUrls().split(",").length;
        String state = "2".equals(bean.getStatus()) ? "已通过" : "3".equals(bean.getStatus()) ? "未通过" : "审核中";
        if ("3".equals(bean.getStatus()) && !TextUtils.isEmpty(bean.getReason())) {
            state = state + "：" + bean.getReason();
        }
        ((TextView) view.findViewById(R.id.tv_item_pd_address)).setText(bean.getAddress());
        ((TextView) view.findViewById(R.id.tv_item_pd_phone)).setText("店主电话：" + bean.getPhone() + "　照片" + photos + "张");
        ((TextView) view.findViewById(R.id.tv_item_pd_time)).setText(bean.getCreateTime());
        ((TextView) view.findViewById(R.id.tv_item_pd_state)).setText(state);
    }
}
