/*
 * Shows each saved search string in a row of item_search_records. getView reuses a recycled row
 * when the list offers one, sets the text and rebinds two click handlers. A tap on the text goes
 * to the main listener and a tap on the delete area goes to the delete listener, each with the
 * row's position.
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
 * The search history: a tap on a row or on its delete mark goes to the matching listener.
 */
public class SearchRecordsAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    /**
     * Both listeners are optional. A tap whose listener is null is ignored.
     */
    private OnItemMainListner onItemMainListner;
    private OnItemDelListner onItemDelListner;

    public interface OnItemMainListner {
        void onCall(View v, int position);
    }

    public interface OnItemDelListner {
        void onCall(View v, int position);
    }

    public SearchRecordsAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemMainListner(OnItemMainListner onItemMainListner) {
        this.onItemMainListner = onItemMainListner;
    }

    public void setOnItemDelListner(OnItemDelListner onItemDelListner) {
        this.onItemDelListner = onItemDelListner;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the search string itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_records, parent, false);
        }
        TextView text = convertView.findViewById(R.id.tv_item_search_records_text);
        text.setText(list.get(position));
        // Handlers are replaced on every call. This lets a recycled row report its current
        // position rather than the one it was first built for.
        text.setOnClickListener(v -> {
            if (onItemMainListner != null) {
                onItemMainListner.onCall(v, position);
            }
        });
        convertView.findViewById(R.id.rl_item_search_records_del).setOnClickListener(v -> {
            if (onItemDelListner != null) {
                onItemDelListner.onCall(v, position);
            }
        });
        return convertView;
    }
}
