/*
 * Shows a web page in a WebView and lets the page call back into the app through a JavaScript
 * bridge named AndroidDial. initEvent sets up the WebView and loads the url extra, appending app,
 * userId, cityId, paramPhone and page query parameters unless a bjsp extra is present. When the
 * page calls showToast with "2", getusermsg fetches the record of the user whose id comes from
 * Tool.getUser(...).getGuWenId(). It registers that user's name and avatar with RongIM, adds them
 * once by id to the ltbean list saved in SharePreUtil, and opens a private RongIM chat. With "1"
 * the screen closes instead.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.utils.SharePreUtil;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.alipay.GsonUtilsed;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.PaxWebChromeClient;
import com.example.dc.zupubao.model.entity.UserBeanlag;
import com.example.dc.zupubao.model.entity.WebUrl;
import com.example.dc.zupubao.model.entity.ltBean;
import com.example.dc.zupubao.util.Tool;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class CustShopActivity extends BaseActivity {
    private ProgressBar bar;
    private TextView mTitle;
    /**
     * Kept as a field so onActivityResult can pass results on to it.
     */
    private PaxWebChromeClient chromeClient;
    WebSettings mWebSettings;
    String url;
    WebView webload;


    @Override
    protected void initEvent() {
        url = getIntent().getStringExtra("url");
        webload = findViewById(R.id.webload);

        webload.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebSettings = webload.getSettings();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        mWebSettings.setLoadWithOverviewMode(true); //  缩放至屏幕的大小
        mWebSettings.setUseWideViewPort(true);    //将图片调整到适合webView的大小
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(false);//解决图片不显示
        JsInterface jsInterface = new JsInterface(this);

        // The page reaches JsInterface as the global AndroidDial, for example
        // AndroidDial.showToast("2").
        webload.addJavascriptInterface(jsInterface, "AndroidDial");

        chromeClient = new PaxWebChromeClient(this, bar, mTitle);
        webload.setWebChromeClient(chromeClient);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(mWebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        // Only whether bjsp is present matters, not its value. Any non-null extra loads the url
        // unchanged.
        if (getIntent().getStringExtra("bjsp") != null) {
            webload.loadUrl(url);
        } else {
            // The user id falls back to "1" when no senderId is stored. With url ending /shop and
            // senderId 7, the page loaded is
            // /shop?app=android&userId=7&cityId=…&paramPhone=…&page=index.
            webload.loadUrl(url+
                    "?app=android&userId=" +SharePreUtil.getString(this,"senderId","1") +
                    "&cityId=" + Tool.getUserAddress(this).getCityId() +
                    "&paramPhone=" + Tool.getUser(this).getPhone() +
                    "&page=index");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cust_shop;
    }

    public class JsInterface {

        Context mContext;

        JsInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            // "1" closes the screen, "2" starts the chat lookup, and any other string is ignored.
            if (toast.equals("1")) {
                finish();
            } else if (toast.equals("2")) {
                //获取顾问电话
                getusermsg(Tool.getUser(CustShopActivity.this).getGuWenId());

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chrome client sees the result first, then the base class handles it.
        chromeClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    //获取顾问信息 跳转到会话界面
    public void getusermsg(String userId) {


        // The request runs on an IO thread and onNext and onError run on the main thread, where
        // RongIM and toasts are used.
        RetrofitHelper.getInstance().getRetrofitService().getuserInfo(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String value) {

                        Log.e("fwqdsdas", "22222222");
                        final UserBeanlag userbean = new Gson().fromJson(value, UserBeanlag.class);


                        // Refreshing the RongIM cache makes the chat show this name, with its
                        // suffix, and this avatar for the id.
                        UserInfo userInfo = new UserInfo(userId, userbean.getUser().getUserName() + "(服务顾问)", Uri.parse(userbean.getUser().getHeadImg()));
                        //更新自己或者好友的信息
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        String title = null;
                        //两人私聊
                        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                        String targetId = userId;
                        title = userbean.getUser().getUserName() + "(服务顾问)";
                        //保存好友信息到手机
                        if (SharePreUtil.getString(CustShopActivity.this, "ltbean", "1").equals("1")) {
                            //第一次进来 直接保存一条
                            WebUrl.ltBeans.add(new ltBean.lagbean(userbean.getUser().getUserName() + "(服务顾问)",
                                    userbean.getUser().getHeadImg(),
                                    userbean.getUser().getId()));
                            // The list is wrapped as {"list":[...]} so the else branch can read it
                            // back through ltBean.getList. The "1" default marks that nothing has
                            // been saved yet.
                            SharePreUtil.putString(CustShopActivity.this, "ltbean", "{\"list\":" + GsonUtilsed.toString(WebUrl.ltBeans) + "}");
                            Log.e("wdasdasd", "{\"list\":" + GsonUtilsed.toString(WebUrl.ltBeans) + "}");
                        } else {

                            // Read from the saved string, not from WebUrl.ltBeans, so entries
                            // saved earlier are kept.
                            ArrayList<ltBean.lagbean> ltBeans = (ArrayList<ltBean.lagbean>) new Gson().fromJson(SharePreUtil.getString(CustShopActivity.this, "ltbean", "1"), ltBean.class).getList();
                            Log.e("dfqfsfsa", GsonUtilsed.toString(ltBeans) + "1");
                            // 只有列表中还没有该顾问时才保存一条
                            boolean saved = false;
                            for (int j = 0; j < ltBeans.size(); j++) {

                                // Duplicates are detected by id alone. An entry already saved
                                // keeps its earlier name and avatar.
                                if (ltBeans.get(j).getId().equals(userbean.getUser().getId())) {
                                    saved = true;
                                    break;
                                }
                            }
                            if (!saved) {
                                ltBeans.add(new ltBean.lagbean(userbean.getUser().getUserName() + "(服务顾问)",
                                        userbean.getUser().getHeadImg(),
                                        userbean.getUser().getId()));
                                // Storage is rewritten only when an entry was added.
                                SharePreUtil.putString(CustShopActivity.this, "ltbean", "{\"list\":" + GsonUtilsed.toString(ltBeans) + "}");
                            }
                        }

                        // The chat opens whether or not a new entry was saved.
                        RongIM.getInstance().startConversation(CustShopActivity.this, conversationType, targetId, title, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast appears; no chat opens and nothing is saved.
                        Toast.makeText(CustShopActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("fsdsadsad", "333");
                    }
                });
    }
}
