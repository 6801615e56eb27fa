/*
 * Reads all its extras once in initEvent, sets up the title bar, then loads baseUrl in a WebView
 * whose client checks every link before it is followed. isPhone and isVip are kept in fields
 * because that client reads them later, on each tap. showShare reuses the baseUrl and webTitle the
 * screen was opened with, so the shared link is the opened address even after the page has
 * navigated elsewhere.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * A web page (extra "baseUrl") under the title bar (extra "webTitle"). "isShare" shows the share
 * action; with "isPhone" the page's tel: links dial; with "isVip" the membership page's buy link
 * (zupubao://buy?productNo=…) opens the payment for that product, "fbtype" passed on.
 */
public class WebViewActivity extends BaseActivity {

    private String baseUrl;
    private String webTitle;
    private boolean isPhone;
    private boolean isVip;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initEvent() {
        baseUrl = getIntent().getStringExtra("baseUrl");
        webTitle = getIntent().getStringExtra("webTitle");
        isPhone = getIntent().getBooleanExtra("isPhone", false);
        isVip = getIntent().getBooleanExtra("isVip", false);
        ((TextView) findViewById(R.id.tv_app_title_title)).setText(webTitle);
        findViewById(R.id.rl_app_title_return).setOnClickListener(v -> finish());
        TextView share = findViewById(R.id.tv_app_title_right_text);
        if (getIntent().getBooleanExtra("isShare", false)) {
            share.setText("分享");
            share.setOnClickListener(v -> showShare());
        } else {
            share.setVisibility(View.GONE);
        }

        WebView web = findViewById(R.id.wv_activity_web_view);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links always return true, so the WebView never tries to load them as a
                // page; without isPhone the tap does nothing at all.
                if (url.startsWith("tel:")) {
                    if (isPhone) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    }
                    return true;
                }
                if (url.startsWith("zupubao://buy")) {
                    if (isVip) {
                        Intent pay = new Intent(mContext, GoPayActivity.class);
                        pay.putExtra("source", "product");
                        pay.putExtra("orderNo", Uri.parse(url).getQueryParameter("productNo"));
                        pay.putExtra("fbtype", getIntent().getStringExtra("fbtype"));
                        startActivity(pay);
                    }
                    return true;
                }
                // Every other address returns false, so the WebView loads it itself and the page
                // stays inside this screen.
                return false;
            }
        });
        web.loadUrl(baseUrl);
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Every platform gets the same web-page share, with title and text from webTitle and both
        // links from baseUrl.
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            paramsToShare.setTitle(webTitle);
            paramsToShare.setTitleUrl(baseUrl);
            paramsToShare.setText(webTitle);
            paramsToShare.setUrl(baseUrl);
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        });
        // Each outcome only shows a toast; the screen stays as it is.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        oks.show(mContext);
    }
}
