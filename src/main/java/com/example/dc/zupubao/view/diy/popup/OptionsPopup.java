/*
 * show builds the list from each option's "name" and wraps it in a focusable, full-width
 * PopupWindow shown at the bottom of anchor's window. It returns that window so the caller can
 * close it too.
 */
package com.example.dc.zupubao.view.diy.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options ({"id", "name"}) sliding up from the bottom of the form; the chosen one goes
 * to the listener and the list closes.
 */
public class OptionsPopup {

    public interface OnChosen {
        void onChosen(JSONObject option);
    }

    public static PopupWindow show(Context context, View anchor, JSONArray options, OnChosen listener) {
        List<String> names = new ArrayList<>();
        // names keeps the order of options, so a list position is also an index into options,
        // which the click handler relies on.
        for (int i = 0; i < options.size(); i++) {
            names.add(options.getJSONObject(i).getString("name"));
        }
        ListView list = new ListView(context);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background with outside touches enabled lets a tap outside the list close
        // the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            listener.onChosen(options.getJSONObject(position));
        });
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return popup;
    }
}
