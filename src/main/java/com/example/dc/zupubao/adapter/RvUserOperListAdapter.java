/*
 * Binds UserOperEntity.DataBean entries into item_user_oper rows through PagingListAdapter, which
 * puts the footer after them. ItemHolder finds the title, time and count views once; bindRow sets
 * the title and time and signs the count by type.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.UserOperEntity;

import java.util.List;

/**
 * The view-count history rows, then the paging footer.
 */
public class RvUserOperListAdapter extends PagingListAdapter<UserOperEntity.DataBean, RvUserOperListAdapter.ItemHolder> {

    public RvUserOperListAdapter(Context context, List<UserOperEntity.DataBean> list) {
        // Footer texts for states 1 and 2; state 0 uses the base class's text.
        super(context, list, R.layout.item_user_oper, R.layout.item_list_footer, "加载中...", "没有更多了");
    }

    @Override
    ItemHolder createRow(View view) {
        return new ItemHolder(view);
    }

    /**
     * Example: type "1" with num 5 shows -5; any other type, null included, shows +5.
     */
    @Override
    void bindRow(ItemHolder item, UserOperEntity.DataBean bean, int position) {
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
}
