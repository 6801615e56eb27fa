package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.ShopListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop rows and, last, a footer showing the paging state: 0 more can load, 1 loading, 2 all
 * loaded. Shops already opened from the list are marked.
 */
public class RvShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<ShopListEntity.ListBean> list;
    private int state;
    private Map<Integer, Boolean> visited = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RvShopListAdapter(Context context, List<ShopListEntity.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Sets the footer state (0, 1 or 2) and redraws, rows appended to the list included. */
    public void changeState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /** Marks the shops whose ids (as numbers) are keys of ids. */
    public void norifyDataSelector(Map<Integer, Boolean> ids) {
        visited = ids;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_rv_footer, parent, false)) {
            };
        }
        return new RowHolder(inflater.inflate(R.layout.item_rv_shop_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof RowHolder)) {
            TextView footer = (TextView) holder.itemView;
            footer.setText(state == 0 ? "上拉加载更多" : state == 1 ? "正在加载..." : "没有更多了");
            return;
        }
        RowHolder row = (RowHolder) holder;
        ShopListEntity.ListBean shop = list.get(position);
        row.title.setText(shop.getTitle());
        row.title.setTextColor(context.getResources().getColor(isVisited(shop) ? R.color.color_898989 : R.color.color_111111));
        row.info.setText(shop.getAreaName() + " " + shop.getCircleName() + " | " + shop.getBusinessTypeName() + " | " + shop.getAcreage() + "㎡");
        row.price.setText(shop.getMonthlyRent() + "元/月  转让费" + shop.getTransferFee() + "万");
        row.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        row.itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
            return true;
        });
    }

    private boolean isVisited(ShopListEntity.ListBean shop) {
        for (Integer id : visited.keySet()) {
            if (String.valueOf(id).equals(shop.getId()) && Boolean.TRUE.equals(visited.get(id))) {
                return true;
            }
        }
        return false;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;
        final TextView price;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_shop_list_title);
            info = itemView.findViewById(R.id.tv_item_shop_list_info);
            price = itemView.findViewById(R.id.tv_item_shop_list_price);
        }
    }
}
