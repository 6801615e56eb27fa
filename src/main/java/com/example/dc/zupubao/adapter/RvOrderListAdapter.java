package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.OrderEntity;
import com.example.dc.zupubao.view.activity.GoPayActivity;

import java.util.List;

/**
 * The user's orders, one row each, then a footer row telling the paging state. An unpaid row's
 * 去支付 opens GoPayActivity for that order.
 */
public class RvOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ROW = 0;
    private static final int FOOTER = 1;

    private final Context context;
    private final List<OrderEntity.DataBean> list;
    /** 0 more to load, 1 loading, 2 nothing more. */
    private int state;

    public RvOrderListAdapter(Context context, List<OrderEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void changeState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? FOOTER : ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_list_footer, parent, false));
        }
        return new RowHolder(inflater.inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).text.setText(state == 1 ? "加载中..." : state == 2 ? "没有更多了" : "上拉加载更多");
            return;
        }
        RowHolder row = (RowHolder) holder;
        OrderEntity.DataBean bean = list.get(position);
        row.no.setText("订单号：" + bean.getOrderNo());
        row.name.setText(bean.getOrderName());
        row.money.setText("¥" + bean.getOrderMoney());
        row.time.setText(bean.getCreateTime());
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
            row.pay.setOnClickListener(null);
        }
    }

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

    static class FooterHolder extends RecyclerView.ViewHolder {
        final TextView text;

        FooterHolder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_item_list_footer);
        }
    }
}
