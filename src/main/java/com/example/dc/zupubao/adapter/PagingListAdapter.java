package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The caller's rows, one each, then a footer row telling the paging state: 0 more to load,
 * 1 loading, 2 no more. The list is the caller's, so rows it appends show at the next changeState.
 * The footer layout is a single TextView; each list names its layout and its texts.
 */
abstract class PagingListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int ROW = 0;
    static final int FOOTER = 1;
    static final String MORE = "上拉加载更多";

    final Context context;
    final List<T> list;
    private final int rowLayout;
    private final int footerLayout;
    private final String[] texts;
    private int state;

    PagingListAdapter(Context context, List<T> list, int rowLayout, int footerLayout, String loading, String noMore) {
        this.context = context;
        this.list = list;
        this.rowLayout = rowLayout;
        this.footerLayout = footerLayout;
        this.texts = new String[]{MORE, loading, noMore};
    }

    public void changeState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /** The paging state, as changeState was last given it. */
    public int getState() {
        return state;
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
            return new RecyclerView.ViewHolder(inflater.inflate(footerLayout, parent, false)) {
            };
        }
        return createRow(inflater.inflate(rowLayout, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == FOOTER) {
            ((TextView) holder.itemView).setText(texts[state]);
            return;
        }
        bindRow((VH) holder, list.get(position), position);
    }

    /** The holder of a row view just inflated. */
    abstract VH createRow(View view);

    /** Shows the row's data at the position. */
    abstract void bindRow(VH holder, T bean, int position);
}
