package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.QzInfoListEntity;

import java.util.List;

/**
 * Rent-wanted rows and a footer row saying whether more pages load. The list is the caller's, so
 * rows it appends show at the next changeState.
 */
public class RvQzInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_FOOTER = 1;
    static final String[] FOOTER_TEXTS = {"上拉加载更多", "正在加载...", "没有更多数据了"};

    private final Context context;
    private final List<QzInfoListEntity.ShopListBean> list;
    private int state;
    private OnItemChrldListner listener;

    public interface OnItemChrldListner {
        void onCall(View view, int position);
    }

    public RvQzInfoListAdapter(Context context, List<QzInfoListEntity.ShopListBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 0 more may load, 1 loading, 2 no more. */
    public void changeState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public void setOnItemChrldListner(OnItemChrldListner listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_lists_footer, parent, false));
        }
        return new RowHolder(inflater.inflate(R.layout.item_qz_info_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).text.setText(FOOTER_TEXTS[state]);
            return;
        }
        RowHolder row = (RowHolder) holder;
        QzInfoListEntity.ShopListBean bean = list.get(position);
        row.title.setText(bean.getTitle());
        row.areas.setText("求租面积：" + bean.getAreas());
        row.rent.setText("租金预算：" + bean.getRent());
        row.area.setText(bean.getBusinessArea());
        row.time.setText(bean.getTime());
        row.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCall(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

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

    static class FooterHolder extends RecyclerView.ViewHolder {
        final TextView text;

        FooterHolder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_item_lists_footer);
        }
    }
}
