package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.WebUrl;
import com.example.dc.zupubao.presenter.impl.ShopDetailsAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IShopDetailsAPresenter;
import com.example.dc.zupubao.view.inter.IShopDetailsAView;

/**
 * A shop's web page (extras "url", default the details page, and "shopId"; an address ending in
 * a parameter gets the shop id). The title bar's 位置 asks the server for the shop's name, address
 * and coordinates and shows them on the map.
 */
public class ShopDetailsActivity extends BaseActivity implements IShopDetailsAView {

    private String shopId;
    private TextView title;
    private IShopDetailsAPresenter presenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_details;
    }

    @Override
    protected void initEvent() {
        presenter = new ShopDetailsAPresenterImpl(this);
        shopId = getIntent().getStringExtra("shopId");
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = WebUrl.url;
        }
        title = findViewById(R.id.tv_app_title_title);
        title.setText("商铺详情");
        findViewById(R.id.rl_app_title_return).setOnClickListener(v -> finish());
        TextView map = findViewById(R.id.tv_app_title_right_text);
        if (shopId != null && !"0".equals(shopId)) {
            map.setText("位置");
            map.setOnClickListener(v -> presenter.getShopDetails(shopId));
        } else {
            map.setVisibility(View.GONE);
        }

        WebView web = findViewById(R.id.wv_activity_shop_details);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        web.loadUrl(url.endsWith("=") ? url + shopId : url);
    }

    @Override
    public <T> T request(int requestFlag) {
        return null;
    }

    @Override
    public <T> void response(T data, int responseFlag) {
        switch (responseFlag) {
            case 1:
                JSONObject shop = JSONObject.parseObject((String) data);
                Intent intent = new Intent(mContext, ShopDetailsMapActivity.class);
                // The map screen builds its point as LatLng(lng, lat) and hands the navigation
                // apps lng first, so it takes the latitude under "lng" and the longitude under
                // "lat".
                intent.putExtra("lat", shop.getString("lng"));
                intent.putExtra("lng", shop.getString("lat"));
                intent.putExtra("shopName", shop.getString("title"));
                intent.putExtra("shopAddress", shop.getString("address"));
                startActivity(intent);
                break;
            case 102:
            case 1022:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case 202:
                Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }
}
