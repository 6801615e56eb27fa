/*
 * Reports a WebView's loading progress and page title into optional views, and routes the page's
 * file-input requests through the hosting activity. onShowFileChooser starts the chooser with a
 * fixed request code and keeps the page's callback in chosen. The activity must forward its
 * onActivityResult here so the picked files, or null when the chooser is cancelled, reach the
 * page.
 */
package com.example.dc.zupubao.model.entity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a page's progress and title in the views given (either may be null), and lets the page
 * choose files: the chooser's result, handed on through onActivityResult, goes back to the page.
 */
public class PaxWebChromeClient extends WebChromeClient {

    private static final int CHOOSE_FILE = 1201;
    private final Activity activity;
    private final ProgressBar bar;
    private final TextView title;
    private ValueCallback<Uri[]> chosen;

    public PaxWebChromeClient(Activity activity, ProgressBar bar, TextView title) {
        this.activity = activity;
        this.bar = bar;
        this.title = title;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (bar != null) {
            bar.setProgress(newProgress);
            // The bar stays visible below 100, so at 40 it shows 40%, and it is hidden once
            // loading reaches 100.
            bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // A callback still waiting from an earlier request is answered with null first, so that
        // request is closed before the new one replaces it.
        if (chosen != null) {
            chosen.onReceiveValue(null);
        }
        chosen = filePathCallback;
        activity.startActivityForResult(params.createIntent(), CHOOSE_FILE);
        // Returning true tells the WebView the app shows the chooser and will answer the callback
        // itself.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, and a null chosen means no request is
        // waiting.
        if (requestCode == CHOOSE_FILE && chosen != null) {
            chosen.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            // Cleared so a repeated result for the same code cannot answer the page twice.
            chosen = null;
        }
    }
}
