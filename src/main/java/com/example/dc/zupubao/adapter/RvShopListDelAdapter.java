package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class RvShopListDelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private static boolean edit;
    private static final List<Map<Integer, Object>> mapList = new ArrayList<>();

    private final Context context;
    private final List<ShopCollectionsBean1.ShopCollectionsBean> list;
    private int state;

    public RvShopListDelAdapter(Context context, List<ShopCollectionsBean1.ShopCollectionsBean> list) {
        this.context = context;
        this.list = list;
    }

    public static void setEdit(boolean isEdit) {
        edit = isEdit;
    }

    public static List<Map<Integer, Object>> getMapList() {
        return mapList;
    }

    public void changeState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RvUserOperListAdapter.FooterHolder(LayoutInflater.from(context).inflate(R.layout.item_list_footer, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_list_del, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RvUserOperListAdapter.FooterHolder) {
            ((RvUserOperListAdapter.FooterHolder) holder).text.setText(RvUserOperListAdapter.FooterHolder.TEXTS[state]);
            return;
        }
        ShopCollectionsBean1.ShopCollectionsBean bean = list.get(position);
        ItemHolder item = (ItemHolder) holder;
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
