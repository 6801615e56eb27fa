package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK's one-key share panel (not served). It lists the platforms; the chosen one
 * gets its content from the customize callback, and the share is reported complete to the
 * listener. Nothing is sent to the outside platforms, which are not rebuilt.
 */
public class OnekeyShare {

    static final String[] NAMES = {"Wechat", "WechatMoments", "WechatFavorite", "QQ", "SinaWeibo"};
    static final String[] LABELS = {"微信好友", "微信朋友圈", "微信收藏", "QQ", "新浪微博"};

    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, (dialog, which) -> share(new Platform(NAMES[which])))
                .setNegativeButton("取消", (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel(null, Platform.ACTION_SHARE);
                    }
                })
                .show();
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>());
        }
    }
}
