/*
 * Binds ShopListEntity.ListBean shops into item_rv_shop_list rows, with PagingListAdapter's footer
 * after them. The visited map decides each title's colour through isVisited, and
 * norifyDataSelector replaces that map wholesale. Clicks and long clicks go, with the row's
 * current adapter position, to the one listener set by setOnItemClickListener.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.ShopListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop rows, then the paging footer. Shops already opened from the list are marked.
 */
public class RvShopListAdapter extends PagingListAdapter<ShopListEntity.ListBean, RvShopListAdapter.RowHolder> {

    /**
     * Keys are shop ids as Integers, and only a TRUE value marks a shop. The map passed to
     * norifyDataSelector is kept, not copied, so later changes to it show at the next bind.
     */
    private Map<Integer, Boolean> visited = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RvShopListAdapter(Context context, List<ShopListEntity.ListBean> list) {
        super(context, list, R.layout.item_rv_shop_list, R.layout.item_list_footer, "正在加载...", "没有更多了");
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Marks the shops whose ids (as numbers) are keys of ids. */
    public void norifyDataSelector(Map<Integer, Boolean> ids) {
        visited = ids;
        notifyDataSetChanged();
    }

    @Override
    RowHolder createRow(View view) {
        return new RowHolder(view);
    }

    @Override
    void bindRow(RowHolder row, ShopListEntity.ListBean shop, int position) {
        row.title.setText(shop.getTitle());
        row.title.setTextColor(context.getResources().getColor(isVisited(shop) ? R.color.color_898989 : R.color.color_111111));
        row.info.setText(shop.getAreaName() + " " + shop.getCircleName() + " | " + shop.getBusinessTypeName() + " | " + shop.getAcreage() + "㎡");
        // Example: rent 5000 and fee 3 give 5000元/月  转让费3万.
        row.price.setText(shop.getMonthlyRent() + "元/月  转让费" + shop.getTransferFee() + "万");
        row.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, row.getAdapterPosition());
            }
        });
        row.itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(v, row.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click fires after it.
            return true;
        });
    }

    /**
     * Scans every key and compares its decimal text with the shop's string id: key 12 matches id
     * "12" but not "012". A null id matches no key and returns false.
     */
    private boolean isVisited(ShopListEntity.ListBean shop) {
        for (Integer id : visited.keySet()) {
            if (String.valueOf(id).equals(shop.getId()) && Boolean.TRUE.equals(visited.get(id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the title, info and price views at creation.
     */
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
