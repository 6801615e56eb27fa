/*
 * Binds each of the user's transfer or lease posts into a row of item_fb_zhr_cz, and passes that
 * layout, the footer layout and the footer's two texts to PagingListAdapter. createRow builds a
 * RowHolder and bindRow fills it. Every clickable part of a row goes through action and then call,
 * which hand the row's position and an action code to the one listener set from outside.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.ZhrCzEntity;

import java.util.List;

/**
 * The user's transfer or lease posts, one row each, then the paging footer.
 * The row's buttons follow its review state and report the action code the screen handles:
 * under review 42 (change through the service phone) and 21 (delete); published 40 (open, a tap
 * on the row), 41 (take down through the service phone) and 11 (place on top) or, when on top,
 * 110 (top area and date); refused 20 (the reason) and 21 (delete).
 */
public class RvZhrCzListAdapter extends PagingListAdapter<ZhrCzEntity.PublishListBean, RvZhrCzListAdapter.RowHolder> {

    /**
     * Set by the screen. While it is null, call drops every tap without reporting it.
     */
    private OnItemChrldListner listener;

    /**
     * flag is one of the action codes listed in the class comment, and position is the row's
     * position at bind time.
     */
    public interface OnItemChrldListner {
        void onCall(View view, int position, int flag);
    }

    public RvZhrCzListAdapter(Context context, List<ZhrCzEntity.PublishListBean> list) {
        // The footer's two texts are shown while loading and when there are no more items.
        super(context, list, R.layout.item_fb_zhr_cz, R.layout.item_list_footer, "加载中...", "没有更多了");
    }

    public void setOnItemChrldListner(OnItemChrldListner listener) {
        this.listener = listener;
    }

    @Override
    RowHolder createRow(View view) {
        return new RowHolder(view);
    }

    @Override
    void bindRow(RowHolder row, ZhrCzEntity.PublishListBean bean, int position) {
        // District name and address, joined by a single space.
        row.title.setText(bean.getQyName() + " " + bean.getAddress());
        // Example: mj 50, yzj 3000, zrf 10 and my "0" give "50㎡ · 月租3000元 · 转让费10万". With my "1"
        // the fee reads 面议 instead. A null zrf leaves the fee part out entirely.
        String info = bean.getMj() + "㎡ · 月租" + bean.getYzj() + "元";
        if (bean.getZrf() != null) {
            info += " · 转让费" + ("1".equals(bean.getMy()) ? "面议" : bean.getZrf() + "万");
        }
        row.info.setText(info);
        // Holders are recycled, so the top line and the row tap are reset first. Otherwise a row
        // reused from a post placed on top or published would keep that post's top line or its
        // tap-to-open.
        row.top.setVisibility(View.GONE);
        row.itemView.setOnClickListener(null);
        // Only "1" and "2" are matched. Any other status, null included, falls through to the
        // under-review branch.
        if ("1".equals(bean.getStatus())) {
            row.state.setText("已发布");
            row.itemView.setOnClickListener(v -> call(v, position, 40));
            action(row.left, "下架", position, 41);
            if ("1".equals(bean.getIsTop())) {
                row.top.setVisibility(View.VISIBLE);
                row.top.setText("置顶中：" + bean.getTopArea());
                action(row.right, "置顶详情", position, 110);
            } else {
                action(row.right, "置顶", position, 11);
            }
        } else if ("2".equals(bean.getStatus())) {
            row.state.setText("审核未通过");
            action(row.left, "失败原因", position, 20);
            action(row.right, "删除", position, 21);
        } else {
            row.state.setText("审核中");
            action(row.left, "修改", position, 42);
            action(row.right, "删除", position, 21);
        }
    }

    /**
     * The label and the listener are always set together. A recycled button therefore never keeps
     * the action code of the post it showed before.
     */
    private void action(TextView button, String text, int position, int flag) {
        button.setText(text);
        button.setOnClickListener(v -> call(v, position, flag));
    }

    /**
     * The single exit for every tap in a row. It does nothing when no listener is set.
     */
    private void call(View view, int position, int flag) {
        if (listener != null) {
            listener.onCall(view, position, flag);
        }
    }

    /**
     * Looks up the six views once per inflated row, so that binding only sets texts and listeners.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;
        final TextView state;
        final TextView top;
        final TextView left;
        final TextView right;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_fb_title);
            info = view.findViewById(R.id.tv_item_fb_info);
            state = view.findViewById(R.id.tv_item_fb_state);
            top = view.findViewById(R.id.tv_item_fb_top);
            left = view.findViewById(R.id.tv_item_fb_left);
            right = view.findViewById(R.id.tv_item_fb_right);
        }
    }
}
