package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.UserOperEntity;

import java.util.List;

/**
 * The view-count history rows, then a footer row telling the paging state: 0 more to load,
 * 1 loading, 2 no more.
 */
public class RvUserOperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<UserOperEntity.DataBean> list;
    private int state;

    public RvUserOperListAdapter(Context context, List<UserOperEntity.DataBean> list) {
        this.context = context;
        this.list = list;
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
            return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.item_list_footer, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_user_oper, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).text.setText(FooterHolder.TEXTS[state]);
            return;
        }
        UserOperEntity.DataBean bean = list.get(position);
        ItemHolder item = (ItemHolder) holder;
        item.title.setText(bean.getTitle());
        item.time.setText(bean.getCreateTime());
        // A view used takes from the count; bought and given views add to it.
        item.num.setText(("1".equals(bean.getType()) ? "-" : "+") + bean.getNum());
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView num;

        ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_user_oper_title);
            time = view.findViewById(R.id.tv_item_user_oper_time);
            num = view.findViewById(R.id.tv_item_user_oper_num);
        }
    }

    /** The paging footer, shared with RvShopListDelAdapter. */
    static class FooterHolder extends RecyclerView.ViewHolder {
        static final String[] TEXTS = {"上拉加载更多", "加载中...", "没有更多了"};
        final TextView text;

        FooterHolder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_item_list_footer);
        }
    }
}
