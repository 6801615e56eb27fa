/*
 * Feeds a grid from a caller-owned list of file paths. getView reuses or inflates
 * item_grid_shoot_shop, then shows either the slot's sample drawable with its label, when the
 * entry is ADD, or a decoded thumbnail of the file with the label hidden. Subclasses fix only the
 * sample and the label, so every slot shares this binding.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dc.zupubao.R;

import java.util.ArrayList;

/**
 * One photo slot of the shoot-a-shop screen: each item is a picture path, shown as a thumbnail,
 * and "000000" is the add tile, which shows the slot's sample and label. getItem is the path.
 */
abstract class GridFiveFiveAdapter extends BaseAdapter {

    /**
     * Compared with equals in getView, so a list entry with this text is drawn as the add tile
     * instead of being decoded as a file.
     */
    static final String ADD = "000000";

    private final Context context;
    private final ArrayList<String> paths;
    private final int sample;
    private final String label;

    GridFiveFiveAdapter(Context context, ArrayList<String> paths, int sample, String label) {
        this.context = context;
        this.paths = paths;
        this.sample = sample;
        this.label = label;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_grid_shoot_shop, parent, false);
        ImageView image = view.findViewById(R.id.iv_item_grid_shoot_shop);
        TextView text = view.findViewById(R.id.tv_item_grid_shoot_shop);
        String path = paths.get(position);
        if (ADD.equals(path)) {
            image.setImageResource(sample);
            text.setText(label);
            text.setVisibility(View.VISIBLE);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, a sixteenth of the pixels: a 4000x3000 photo
            // becomes 1000x750 in memory.
            options.inSampleSize = 4;
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            text.setVisibility(View.GONE);
        }
        return view;
    }
}
