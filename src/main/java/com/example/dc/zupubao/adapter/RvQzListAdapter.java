/*
 * Binds FbQzEntity.PublishListBean posts into item_fb_zhr_cz rows that reuse
 * RvZhrCzListAdapter.RowHolder, with PagingListAdapter's footer after them. bindRow builds a title
 * from three names, a size and rent range line and a state text from status. It shows the reason
 * only for status "2" and wires the left and right buttons to call with mode 0 and mode 1.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.view.View;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.FbQzEntity;

import java.util.List;

/**
 * The user's rent-wanted posts, one row each, then the paging footer. Each row offers mode 0
 * (change it through the service phone) and mode 1 (delete); a refused one shows its reason.
 */
public class RvQzListAdapter extends PagingListAdapter<FbQzEntity.PublishListBean, RvZhrCzListAdapter.RowHolder> {

    private OnItemChrldListner listener;

    public interface OnItemChrldListner {
        void onCall(View view, int position, int mode);
    }

    public RvQzListAdapter(Context context, List<FbQzEntity.PublishListBean> list) {
        super(context, list, R.layout.item_fb_zhr_cz, R.layout.item_list_footer, "加载中...", "没有更多了");
    }

    public void setOnItemChrldListner(OnItemChrldListner listener) {
        this.listener = listener;
    }

    @Override
    RvZhrCzListAdapter.RowHolder createRow(View view) {
        return new RvZhrCzListAdapter.RowHolder(view);
    }

    @Override
    void bindRow(RvZhrCzListAdapter.RowHolder row, FbQzEntity.PublishListBean bean, int position) {
        row.title.setText("求租 " + bean.getQyName() + " · " + bean.getJyName() + " · " + bean.getLxName());
        // Example: mj1 20, mj2 50, zj1 3000 and zj2 5000 give 20-50㎡ · 租金3000-5000元/月.
        row.info.setText(bean.getMj1() + "-" + bean.getMj2() + "㎡ · 租金" + bean.getZj1() + "-" + bean.getZj2() + "元/月");
        row.state.setText("1".equals(bean.getStatus()) ? "已发布" : "2".equals(bean.getStatus()) ? "审核未通过" : "审核中");
        if ("2".equals(bean.getStatus())) {
            row.top.setVisibility(View.VISIBLE);
            row.top.setText("失败原因：" + bean.getReason());
        } else {
            row.top.setVisibility(View.GONE);
        }
        row.left.setText("修改");
        // Passes the position given to this bind, not getAdapterPosition, so it is the row's
        // position as last bound.
        row.left.setOnClickListener(v -> call(v, position, 0));
        row.right.setText("删除");
        row.right.setOnClickListener(v -> call(v, position, 1));
    }

    /**
     * Drops the tap when no listener is set.
     */
    private void call(View view, int position, int mode) {
        if (listener != null) {
            listener.onCall(view, position, mode);
        }
    }
}
