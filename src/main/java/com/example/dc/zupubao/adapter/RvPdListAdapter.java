/*
 * Binds PdEntity.DataBean submissions into item_rv_pd_list rows, looking up each view by id on
 * every bind; PagingListAdapter adds the footer. bindRow derives the photo count and the review
 * state text before it sets the four texts.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.PdEntity;

import java.util.List;

/**
 * The shop-photo submissions, one row each, and the paging footer.
 */
public class RvPdListAdapter extends PagingListAdapter<PdEntity.DataBean, RecyclerView.ViewHolder> {

    public RvPdListAdapter(Context context, List<PdEntity.DataBean> list) {
        super(context, list, R.layout.item_rv_pd_list, R.layout.item_list_footer, "正在加载...", "没有更多了");
    }

    @Override
    RecyclerView.ViewHolder createRow(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    void bindRow(RecyclerView.ViewHolder holder, PdEntity.DataBean bean, int position) {
        View view = holder.itemView;
        // imgUrls is comma-separated: "a.jpg,b.jpg" gives 2, and an empty or null value gives 0. A
        // trailing comma adds nothing, because split drops trailing empty strings.
        int photos = TextUtils.isEmpty(bean.getImgUrls()) ? 0 : bean.getImgUrls().split(",").length;
        // Status "2" passes, "3" fails and anything else is pending; a failed one with a reason
        // reads 未通过：reason.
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
