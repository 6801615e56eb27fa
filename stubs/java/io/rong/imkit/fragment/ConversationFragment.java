/*
 * Shows and sends the chat's text messages by posting to the app's server through
 * RongIMClient.call: api/im/messages is reloaded on each resume and after each accepted send, and
 * api/im/send posts the trimmed text of the box. Unlike IMKit's fragment, which puts arriving
 * messages into the view as they come over its connection, a message from the other side shows
 * here only at the next reload, and only text content is shown.
 */
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for RongCloud IMKit's ConversationFragment (not served): shows the messages of the chat
 * whose targetId its activity's rong:// data link names, the user's own on the right, and sends
 * the text typed in its box. The messages are reloaded each time the fragment resumes and after a
 * message is sent.
 */
public class ConversationFragment extends Fragment {

    private String targetId;
    private JSONArray messages = new JSONArray();
    private BaseAdapter adapter;
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        targetId = uri == null ? null : uri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(getContext());
        list.setDivider(null);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        EditText input = new EditText(getContext());
        input.setHint("请输入消息");
        Button send = new Button(getContext());
        send.setText("发送");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.length();
            }

            @Override
            public Object getItem(int position) {
                return messages.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(messages.optJSONObject(position));
            }
        };
        list.setAdapter(adapter);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty() && targetId != null) {
                RongIMClient.call("api/im/send", data -> {
                    input.setText("");
                    load();
                }, "targetId", targetId, "content", text);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        if (targetId == null) {
            return;
        }
        RongIMClient.call("api/im/messages", data -> {
            messages = (JSONArray) data;
            adapter.notifyDataSetChanged();
            list.setSelection(messages.length() - 1);
        }, "targetId", targetId);
    }

    private View row(JSONObject message) {
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(pad, pad / 2, pad, pad / 2);
        boolean mine = message.optBoolean("mine");
        row.setGravity(mine ? Gravity.END : Gravity.START);
        TextView text = new TextView(getContext());
        text.setPadding(pad, pad, pad, pad);
        text.setBackgroundColor(mine ? Color.parseColor("#64ABFF") : Color.parseColor("#F5F5F5"));
        text.setTextColor(mine ? Color.WHITE : Color.parseColor("#333333"));
        text.setText(message.optString("content"));
        row.addView(text);
        return row;
    }
}
