/*
 * Lists the conversations fetched from api/im/conversations on each resume, names each partner
 * from RongIM's user cache or by id, and opens a tapped one as a private chat through
 * RongIM.startConversation. Unlike IMKit's list, which updates as messages arrive, this one
 * changes only at the next resume.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's ConversationListFragment (not served): lists the connected user's
 * conversations from the chat server, each with the partner's name and portrait from RongIM's
 * user cache (the partner's id when not cached) and the last message. A tap opens the conversation
 * through RongIM.startConversation. The list is reloaded each time the fragment resumes.
 */
public class ConversationListFragment extends Fragment {

    private Uri uri;
    private JSONArray rows = new JSONArray();
    private BaseAdapter adapter;

    /** The list's rong://&lt;package&gt;/conversationlist link; only private chats exist here. */
    public void setUri(Uri uri) {
        // The link is stored but never read, unlike IMKit, where its query parameters choose which
        // conversation types the list shows.
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ListView list = new ListView(getContext());
        TextView empty = new TextView(getContext());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.length();
            }

            @Override
            public Object getItem(int position) {
                return rows.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(rows.optJSONObject(position));
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String targetId = rows.optJSONObject(position).optString("targetId");
            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, targetId, name(targetId), null);
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.call("api/im/conversations", data -> {
            rows = (JSONArray) data;
            adapter.notifyDataSetChanged();
        });
    }

    private static String name(String targetId) {
        UserInfo user = RongIM.getInstance().getUserInfo(targetId);
        return user != null && user.getName() != null ? user.getName() : targetId;
    }

    private View row(JSONObject conversation) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        ImageView portrait = new ImageView(getContext());
        portrait.setBackgroundColor(Color.LTGRAY);
        row.addView(portrait, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView name = new TextView(getContext());
        name.setTextSize(16);
        name.setTextColor(Color.parseColor("#333333"));
        name.setText(name(conversation.optString("targetId")));
        TextView last = new TextView(getContext());
        last.setSingleLine(true);
        last.setText(conversation.optString("content"));
        texts.addView(name);
        texts.addView(last);
        row.addView(texts);
        UserInfo user = RongIM.getInstance().getUserInfo(conversation.optString("targetId"));
        if (user != null && user.getPortraitUri() != null) {
            Glide.with(this).load(user.getPortraitUri()).into(portrait);
        }
        return row;
    }
}
