package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.FbQzEntity;

import java.util.List;

/**
 * The user's rent-wanted posts, one row each, then the paging footer. Each row offers mode 0
 * (change it through the service phone) and mode 1 (delete); a refused one shows its reason.
 */
public class RvQzListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ROW = 0;
    private static final int FOOTER = 1;

    private final Context context;
    private final List<FbQzEntity.PublishListBean> list;
    private OnItemChrldListner listener;
    /** 0 more to load, 1 loading, 2 nothing more. */
    private int state;

    public interface OnItemChrldListner {
        void onCall(View view, int position, int mode);
    }

    public RvQzListAdapter(Context context, List<FbQzEntity.PublishListBean> list) {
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
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? FOOTER : ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == FOOTER) {
            return new RvZhrCzListAdapter.FooterHolder(inflater.inflate(R.layout.item_fb_footer, parent, false));
        }
        return new RvZhrCzListAdapter.RowHolder(inflater.inflate(R.layout.item_fb_zhr_cz, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RvZhrCzListAdapter.FooterHolder) {
            ((RvZhrCzListAdapter.FooterHolder) holder).bind(state);
            return;
        }
        RvZhrCzListAdapter.RowHolder row = (RvZhrCzListAdapter.RowHolder) holder;
        FbQzEntity.PublishListBean bean = list.get(position);
        row.title.setText("求租 " + bean.getQyName() + " · " + bean.getJyName() + " · " + bean.getLxName());
        row.info.setText(bean.getMj1() + "-" + bean.getMj2() + "㎡ · 租金" + bean.getZj1() + "-" + bean.getZj2() + "元/月");
        row.state.setText("1".equals(bean.getStatus()) ? "已发布" : "2".equals(bean.getStatus()) ? "审核未通过" : "审核中");
        if ("2".equals(bean.getStatus())) {
            row.top.setVisibility(View.VISIBLE);
            row.top.setText("失败原因：" + bean.getReason());
        } else {
            row.top.setVisibility(View.GONE);
        }
        row.left.setText("修改");
        row.left.setOnClickListener(v -> call(v, position, 0));
        row.right.setText("删除");
        row.right.setOnClickListener(v -> call(v, position, 1));
    }

    private void call(View view, int position, int mode) {
        if (listener != null) {
            listener.onCall(view, position, mode);
        }
    }
}
