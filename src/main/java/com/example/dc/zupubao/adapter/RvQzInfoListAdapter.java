/*
 * Lists QzInfoListEntity.ShopListBean rent-wanted entries in item_qz_info_list rows held by
 * RowHolder, with PagingListAdapter's footer after them. bindRow writes the title, wanted area,
 * rent budget, business area and time. It then sets a click that passes the tapped view and its
 * current adapter position to the listener from setOnItemChrldListner.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.QzInfoListEntity;

import java.util.List;

/**
 * Rent-wanted rows and the paging footer; a tap on a row hands it to the listener.
 */
public class RvQzInfoListAdapter extends PagingListAdapter<QzInfoListEntity.ShopListBean, RvQzInfoListAdapter.RowHolder> {

    /**
     * Null until set; until then, taps are ignored.
     */
    private OnItemChrldListner listener;

    public interface OnItemChrldListner {
        void onCall(View view, int position);
    }

    public RvQzInfoListAdapter(Context context, List<QzInfoListEntity.ShopListBean> list) {
        super(context, list, R.layout.item_qz_info_list, R.layout.item_list_footer, "正在加载...", "没有更多数据了");
    }

    public void setOnItemChrldListner(OnItemChrldListner listener) {
        this.listener = listener;
    }

    @Override
    RowHolder createRow(View view) {
        return new RowHolder(view);
    }

    @Override
    void bindRow(RowHolder row, QzInfoListEntity.ShopListBean bean, int position) {
        row.title.setText(bean.getTitle());
        row.areas.setText("求租面积：" + bean.getAreas());
        row.rent.setText("租金预算：" + bean.getRent());
        row.area.setText(bean.getBusinessArea());
        row.time.setText(bean.getTime());
        // Re-set on every bind. Reading getAdapterPosition at tap time keeps the position right
        // after inserts or removals above the row.
        row.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCall(v, row.getAdapterPosition());
            }
        });
    }

    /**
     * Finds the five text views once, when the row is created.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView areas;
        final TextView rent;
        final TextView area;
        final TextView time;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_qz_info_list_title);
            areas = view.findViewById(R.id.tv_item_qz_info_list_areas);
            rent = view.findViewById(R.id.tv_item_qz_info_list_rent);
            area = view.findViewById(R.id.tv_item_qz_info_list_area);
            time = view.findViewById(R.id.tv_item_qz_info_list_time);
        }
    }
}
