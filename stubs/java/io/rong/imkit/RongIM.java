package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's RongIM (not served): connects to the chat server kept by the app's
 * server (see RongIMClient), keeps the names and portraits of chat users, and opens a conversation
 * with the rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=…&amp;title=… view link that the app's
 * conversation screen takes.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private final Map<String, UserInfo> users = new HashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Connects as the user the token belongs to. */
    public static void connect(String token) {
        RongIMClient.connect(token);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void logout() {
        RongIMClient.disconnect();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    /** The cached user, or null. */
    public UserInfo getUserInfo(String userId) {
        return users.get(userId);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle extra) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }
}
