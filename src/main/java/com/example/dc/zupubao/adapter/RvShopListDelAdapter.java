package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.ShopCollectionsBean1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The favourites rows, then a paging footer (0 more to load, 1 loading, 2 no more). In edit mode
 * each row shows a check box; the checked rows are kept in getMapList() as {position: favourite id}.
 * The edit flag and the checked rows are static, shared by every instance, as the screen uses them.
 */
public class RvShopListDelAdapter extends PagingListAdapter<ShopCollectionsBean1.ShopCollectionsBean, RvShopListDelAdapter.ItemHolder> {

    private static boolean edit;
    private static final List<Map<Integer, Object>> mapList = new ArrayList<>();

    public RvShopListDelAdapter(Context context, List<ShopCollectionsBean1.ShopCollectionsBean> list) {
        super(context, list, R.layout.item_shop_list_del, R.layout.item_list_footer, "加载中...", "没有更多了");
    }

    public static void setEdit(boolean isEdit) {
        edit = isEdit;
    }

    public static List<Map<Integer, Object>> getMapList() {
        return mapList;
    }

    @Override
    ItemHolder createRow(View view) {
        return new ItemHolder(view);
    }

    @Override
    void bindRow(ItemHolder item, ShopCollectionsBean1.ShopCollectionsBean bean, int position) {
        item.title.setText(bean.getTitle());
        item.info.setText(bean.getArea() + "㎡  " + bean.getRent() + "元/月");
        item.address.setText(bean.getAddress());
        item.check.setVisibility(edit ? View.VISIBLE : View.GONE);
        item.check.setChecked(indexOf(position) >= 0);
        item.itemView.setOnClickListener(v -> {
            if (!edit) {
                return;
            }
            int at = indexOf(position);
            if (at >= 0) {
                mapList.remove(at);
            } else {
                mapList.add(Collections.singletonMap(position, bean.getId()));
            }
            notifyItemChanged(position);
        });
    }

    /** Where the row's entry is in the checked rows, or -1. */
    private static int indexOf(int position) {
        for (int i = 0; i < mapList.size(); i++) {
            if (mapList.get(i).containsKey(position)) {
                return i;
            }
        }
        return -1;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView title;
        final TextView info;
        final TextView address;

        ItemHolder(View view) {
            super(view);
            check = view.findViewById(R.id.cb_item_shop_list_del);
            title = view.findViewById(R.id.tv_item_shop_list_del_title);
            info = view.findViewById(R.id.tv_item_shop_list_del_info);
            address = view.findViewById(R.id.tv_item_shop_list_del_address);
        }
    }
}
