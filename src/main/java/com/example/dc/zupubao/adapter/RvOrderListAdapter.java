/*
 * Lists OrderEntity.DataBean orders in item_order_list rows, and PagingListAdapter adds the footer
 * below them. bindRow fills the order number, name, money and time, then picks the paid state from
 * status. Only "0" is unpaid and shows the pay button, whose click starts GoPayActivity with
 * source "order" and the order number and money as extras.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.OrderEntity;
import com.example.dc.zupubao.view.activity.GoPayActivity;

import java.util.List;

/**
 * The user's orders, one row each, then the paging footer. An unpaid row's 去支付 opens
 * GoPayActivity for that order.
 */
public class RvOrderListAdapter extends PagingListAdapter<OrderEntity.DataBean, RvOrderListAdapter.RowHolder> {

    public RvOrderListAdapter(Context context, List<OrderEntity.DataBean> list) {
        // Footer texts for states 1 and 2; state 0 uses the base class's text.
        super(context, list, R.layout.item_order_list, R.layout.item_list_footer, "加载中...", "没有更多了");
    }

    @Override
    RowHolder createRow(View view) {
        return new RowHolder(view);
    }

    @Override
    void bindRow(RowHolder row, OrderEntity.DataBean bean, int position) {
        row.no.setText("订单号：" + bean.getOrderNo());
        row.name.setText(bean.getOrderName());
        row.money.setText("¥" + bean.getOrderMoney());
        row.time.setText(bean.getCreateTime());
        // Any status but "0", null included, is shown as paid.
        if ("0".equals(bean.getStatus())) {
            row.status.setText("待支付");
            row.pay.setVisibility(View.VISIBLE);
            row.pay.setOnClickListener(v -> {
                Intent intent = new Intent(context, GoPayActivity.class);
                intent.putExtra("source", "order");
                intent.putExtra("orderNo", bean.getOrderNo());
                intent.putExtra("orderMoney", bean.getOrderMoney());
                context.startActivity(intent);
            });
        } else {
            row.status.setText("已支付");
            row.pay.setVisibility(View.GONE);
            // Both branches set visibility and the click listener, so a recycled row that was
            // unpaid loses its button and its handler.
            row.pay.setOnClickListener(null);
        }
    }

    /**
     * Holds the six text views, found once at creation, so binds need no lookups.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView no;
        final TextView status;
        final TextView name;
        final TextView money;
        final TextView time;
        final TextView pay;

        RowHolder(View view) {
            super(view);
            no = view.findViewById(R.id.tv_item_order_no);
            status = view.findViewById(R.id.tv_item_order_status);
            name = view.findViewById(R.id.tv_item_order_name);
            money = view.findViewById(R.id.tv_item_order_money);
            time = view.findViewById(R.id.tv_item_order_time);
            pay = view.findViewById(R.id.tv_item_order_pay);
        }
    }
}
