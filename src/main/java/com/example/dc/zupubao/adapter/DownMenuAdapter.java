/*
 * Backs a drop-down list whose subclasses supply only text(). getView inflates item_down_menu as a
 * bare TextView, fills it from text() and colours it by whether its position equals checkItem.
 * setCheckItem redraws every row, so the old highlight clears as the new one shows.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dc.zupubao.R;

import java.util.List;

/**
 * A list of a drop-down panel: one text row per option, the checked one highlighted.
 */
public abstract class DownMenuAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> list;
    /**
     * -1 matches no position, so no row is highlighted until setCheckItem is called.
     */
    private int checkItem = -1;

    DownMenuAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** The text shown for the option. */
    abstract String text(T item);

    public void setCheckItem(int position) {
        checkItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as an empty menu.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_down_menu, parent, false);
        }
        TextView text = (TextView) convertView;
        text.setText(text(list.get(position)));
        // Both colours are set on every bind, because a recycled view may still carry the checked
        // colours from another row.
        boolean checked = position == checkItem;
        text.setTextColor(context.getResources().getColor(checked ? R.color.color_64abff : R.color.color_111111));
        text.setBackgroundColor(context.getResources().getColor(checked ? R.color.color_f5f5f5 : R.color.color_ffffff));
        return convertView;
    }
}
