/*
 * Drives the "me" tab. It shows either the logged-in phone number with today's remaining count, or
 * a login prompt, and sends taps on each row to login, list, web-page or share screens. initView,
 * fetchData and the click handlers all use context, mPushAgent and the presenter, which only
 * initEvent assigns, so initEvent must run before them. Login state is re-read from Tool.getUser
 * at every check instead of being cached. userLoginSet asks the presenter for records, the reply
 * comes back through response by request code, and initViewDataBind turns it into the count label,
 * the userType field and push tags.
 */
package com.example.dc.zupubao.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.base.BaseFragment;
import com.example.dc.zupubao.model.entity.ShopCheckRecordEntity;
import com.example.dc.zupubao.presenter.impl.MeFPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IMeFPresenter;
import com.example.dc.zupubao.util.DataCleanmanager;
import com.example.dc.zupubao.util.TextColorHelper;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.activity.UserNumberListActivity;
import com.example.dc.zupubao.view.activity.MyCollectionActivity;
import com.example.dc.zupubao.view.activity.MyFbActivity;
import com.example.dc.zupubao.view.activity.MyOrderActivity;
import com.example.dc.zupubao.view.activity.SettingActivity;
import com.example.dc.zupubao.view.activity.WebViewActivity;
import com.example.dc.zupubao.view.inter.IMeFView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MeFragment extends BaseFragment implements View.OnClickListener, IMeFView {


    /**
     * Assigned from getContext() in initEvent and null before that; every Intent, Toast and Tool
     * call built from it depends on that order.
     */
    private Context context;

    /**
     * Log tag for the onResume and visibility messages.
     */
    private String TAG = "MeFragment";

    //顶部个人信息展示区域

    @BindView(R.id.iv_fragment_me_user_photo)
    ImageView iv_fragment_me_user_photo;
    @BindView(R.id.tv_fragment_me_user_name)
    TextView tv_fragment_me_user_name;
    @BindView(R.id.tv_fragment_me_user_phone)
    TextView tv_fragment_me_user_phone;
    @BindView(R.id.iv_fragment_me_open_vip)
    ImageView iv_fragment_me_open_vip;

    @BindView(R.id.tv_fragment_me_kpcs_count)
    TextView tv_fragment_me_kpcs_count;
    @BindView(R.id.iv_fragment_me_kpcs_go)
    ImageView iv_fragment_me_kpcs_go;


    @BindView(R.id.rl_fragment_me_wddd)
    RelativeLayout rl_fragment_me_wddd;
    @BindView(R.id.rl_fragment_me_wdff)
    RelativeLayout rl_fragment_me_wdff;
    @BindView(R.id.rl_fragment_me_kpcs)
    RelativeLayout rl_fragment_me_kpcs;
    @BindView(R.id.rl_fragment_me_wdsc)
    RelativeLayout rl_fragment_me_wdsc;
    @BindView(R.id.rl_fragment_me_setting)
    RelativeLayout rl_fragment_me_setting;
    @BindView(R.id.rl_fragment_me_about)
    RelativeLayout rl_fragment_me_about;
    @BindView(R.id.rl_fragment_me_jmzpb)
    RelativeLayout rl_fragment_me_jmzpb;
    @BindView(R.id.rl_fragment_me_hyfw)
    RelativeLayout rl_fragment_me_hyfw;
    @BindView(R.id.rl_fragment_me_yjfx)
    RelativeLayout rl_fragment_me_yjfx;


    /**
     * Built once in initView and reused by every branch that sends a logged-out user to
     * LoginActivity, so it needs context to be set already.
     */
    private Intent intentLogin;

    @BindView(R.id.tv_fragment_me_version)
    TextView tv_fragment_me_version;

    @BindView(R.id.tv_fragment_me_version_cache)
    TextView tv_fragment_me_version_cache;


    @BindView(R.id.btn_fragment_me_exit_user)
    Button btn_fragment_me_exit_user;


    /**
     * MeFPresenterImpl receives this fragment as its view, and its results arrive in response()
     * keyed by request code.
     */
    private IMeFPresenter mIMeFPresenter;


    /**
     * Derived from memberLevel in initViewDataBind. Its starting value "2" means that before any
     * reply the open-VIP link uses android=3; only "1" switches it to android=4.
     */
    private String userType = "2";//用户会员类型


    //分享的内容
    private String shareText = "租铺卖铺找优铺，不成交不收费。优铺旗下“租铺宝”，聚焦商铺租赁业务，面对存量市场，为开店者提供选址服务。";
    /**
     * Push client used only for tags. Each update removes one of "isyesVip" or "noVip" and adds
     * the other, together with "all" and the current city name.
     */
    private PushAgent mPushAgent;


    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }


    @Override
    protected void initEvent() {
        context = getContext();
        // The presenter has to exist before initView or fetchData run, because fetchData can send
        // a request through userLoginSet.
        mIMeFPresenter = new MeFPresenterImpl(this);

        mPushAgent = PushAgent.getInstance(context);


    }

    @Override
    protected void initView() {


        // Each registration routes the tap into onClick, whose switch picks the action by view id.
        tv_fragment_me_user_name.setOnClickListener(this);
        rl_fragment_me_wddd.setOnClickListener(this);
        rl_fragment_me_wdff.setOnClickListener(this);
        rl_fragment_me_wdsc.setOnClickListener(this);

        rl_fragment_me_hyfw.setOnClickListener(this);


        iv_fragment_me_user_photo.setOnClickListener(this);
        rl_fragment_me_about.setOnClickListener(this);

        tv_fragment_me_version_cache.setOnClickListener(this);
        rl_fragment_me_setting.setOnClickListener(this);
        rl_fragment_me_yjfx.setOnClickListener(this);
        iv_fragment_me_open_vip.setOnClickListener(this);

        rl_fragment_me_kpcs.setOnClickListener(this);

        rl_fragment_me_jmzpb.setOnClickListener(this);


        // Needs context, so it is built here and not in a field initializer, where getContext()
        // would not yet be usable.
        intentLogin = new Intent(context, LoginActivity.class);


        // The version name gets a "v" prefix, so a version name of "1.2.0" is shown as "v1.2.0".
        tv_fragment_me_version.setText("v" + Tool.getLocalVersionName(context));

        // Reading the cache size can throw. The exception is only printed, and the label then
        // keeps whatever text the layout gave it.
        try {
            tv_fragment_me_version_cache.setText(DataCleanmanager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void fetchData() {

        // A non-null stored user counts as logged in and fills the header through userLoginSet.
        // Otherwise the header goes back to the login prompt and the push tags are reset.
        if (Tool.getUser(context) != null) {
            userLoginSet();
        } else {
            //用户未登录

            tv_fragment_me_user_name.setText("登录/注册");
            tv_fragment_me_user_name.setClickable(true);

            btn_fragment_me_exit_user.setVisibility(View.GONE);

            tv_fragment_me_kpcs_count.setVisibility(View.GONE);
            iv_fragment_me_kpcs_go.setVisibility(View.GONE);

            //未登陆用户 标签
            mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {

                }
            }, "isyesVip");

            // The callback only logs, so a failed tag update is neither retried nor shown to the
            // user; the city name comes from the stored address.
            mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    Log.e("UmengAlias", "----------isSuccess:" + isSuccess + "---result:" + result);
                }
            }, "all", "noVip", Tool.getUserAddress(mContext).getCityName());

        }
    }

    @Override
    public void onClick(View v) {
        // The cases are keyed on view ids, and an id that no case matches does nothing.
        switch (v.getId()) {
            case R.id.btn_fragment_me_exit_user:
                //退出账户
                tv_fragment_me_user_name.setText("登录注册");

                tv_fragment_me_user_name.setClickable(true);

                btn_fragment_me_exit_user.setVisibility(View.GONE);

                tv_fragment_me_kpcs_count.setVisibility(View.GONE);
                iv_fragment_me_kpcs_go.setVisibility(View.GONE);


                // Removes the stored user, drops the cached Retrofit helper and posts the Integer
                // 2 on the default EventBus for any subscriber. After this, Tool.getUser checks in
                // this class treat the user as logged out.
                Tool.deleteUser(context);
                RetrofitHelper.clearRetrofitHelper();
                EventBus.getDefault().post(2);


                //未登陆用户 标签
                mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {

                    }
                }, "isyesVip");

                mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {
                        Log.e("UmengAlias", "----------isSuccess:" + isSuccess + "---result:" + result);
                    }
                }, "all", "noVip", Tool.getUserAddress(mContext).getCityName());

                break;
            case R.id.tv_fragment_me_user_name:
                //登录 或 注册

                MobclickAgent.onEvent(context, "login_account_click", "登录优铺账号_点击");

                // The header name only opens login when no user is stored. When logged in,
                // userLoginSet also makes it non-clickable.
                if (Tool.getUser(context) == null) {
                    startActivity(intentLogin);
                }
                break;
            // Same guard as the other account rows: a stored user opens the screen, and without
            // one a toast is shown and LoginActivity is started.
            case R.id.rl_fragment_me_wddd:
                //我的订单
                if (Tool.getUser(context) != null) {
                    startActivity(new Intent(context, MyOrderActivity.class));
                } else {
                    Toast.makeText(context, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }

                break;
            case R.id.rl_fragment_me_wdff:
                //我的发布

                MobclickAgent.onEvent(context, "my_my_publish_click", "我的_我的发布_点击");
                if (Tool.getUser(context) != null) {
                    startActivity(new Intent(context, MyFbActivity.class));
                } else {
                    Toast.makeText(context, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }
                break;
            case R.id.rl_fragment_me_wdsc:
                if (Tool.getUser(context) != null) {
                    startActivity(new Intent(context, MyCollectionActivity.class));
                } else {
                    Toast.makeText(context, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }
                break;

            case R.id.rl_fragment_me_hyfw:
                //会员服务
                if (Tool.getUser(context) != null) {
                    // Navigation does not happen here. The presenter's reply reaches response, and
                    // that code decides between UserNumberListActivity and the purchase page.
                    mIMeFPresenter.shopCheckedRecord("0", "0", Tool.getUserAddress(context).getCityId());
                } else {
                    Toast.makeText(context, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }
                break;

            case R.id.iv_fragment_me_open_vip:

                //开通会员

                if (Tool.getUser(context) != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("isShare", false);
                    intent.putExtra("isVip", true);
                    intent.putExtra("webTitle", "开通会员");

                    // Worked case: userType "1" builds a URL with android=4. Both "0" and "2"
                    // build one with android=3. The stored phone and city id are appended as query
                    // values.
                    if (userType.equals("1")) {
                        intent.putExtra("baseUrl", "https://m.shop-lease.example/buymemberH5?android=4&iphone=" + Tool.getUser(context).getPhone() + "&cityId=" + Tool.getUserAddress(context).getCityId() + "&move=android");
                    } else {
                        intent.putExtra("baseUrl", "https://m.shop-lease.example/buymemberH5?android=3&iphone=" + Tool.getUser(context).getPhone() + "&cityId=" + Tool.getUserAddress(context).getCityId() + "&move=android");
                    }

                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }

                break;
            // Tapping the avatar currently has no effect.
            case R.id.iv_fragment_me_user_photo:
                //头像

                break;

            case R.id.rl_fragment_me_kpcs://空铺次数
                // Unlike the other rows, this one checks login with mContext.
                if (Tool.getUser(mContext) != null) {

                    startActivity(new Intent(context, UserNumberListActivity.class));
                } else {
                    Toast.makeText(context, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }

                break;


            // About and join pages need no login; WebViewActivity gets isPhone true and sharing
            // off.
            case R.id.rl_fragment_me_about:
                //关于租铺宝

                Intent intentAbout = new Intent(context, WebViewActivity.class);
                intentAbout.putExtra("isShare", false);
                intentAbout.putExtra("isPhone", true);
                intentAbout.putExtra("webTitle", "关于租铺宝");
                intentAbout.putExtra("baseUrl", "http://m.shop-lease.example/aboutUP?move=android");
                startActivity(intentAbout);


                break;
            case R.id.tv_fragment_me_version_cache:
                //清理缓存


                //点击清除缓存任务
                DataCleanmanager.clearAllCache(context);
                try {
                    tv_fragment_me_version_cache.setText(DataCleanmanager.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Settings opens regardless of login state.
            case R.id.rl_fragment_me_setting://设置

                startActivity(new Intent(context, SettingActivity.class));
                break;

            case R.id.rl_fragment_me_yjfx:
                //一键分享
                showShare();
                break;
            case R.id.rl_fragment_me_jmzpb:
                //加盟租铺宝

                Intent intentJoinAdd = new Intent(context, WebViewActivity.class);
                intentJoinAdd.putExtra("isShare", false);
                intentJoinAdd.putExtra("isPhone", true);
                intentJoinAdd.putExtra("webTitle", "加盟租铺宝");
                intentJoinAdd.putExtra("baseUrl", "http://m.shop-lease.example/aboutJoin?move=android");
                startActivity(intentJoinAdd);
                break;

        }
    }


    /**
     * Runs on every return to the fragment, so coming back from LoginActivity shows the phone
     * number and asks for fresh records. When logged out it empties the count text and hides the
     * arrow only.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "-------------------onResume");
        if (Tool.getUser(context) != null) {

            userLoginSet();

        } else {
            tv_fragment_me_user_name.setText("登录/注册");
            tv_fragment_me_user_name.setClickable(true);
            tv_fragment_me_kpcs_count.setText("");
            iv_fragment_me_kpcs_go.setVisibility(View.GONE);

        }

    }

    /**
     * Only the transition to visible is handled. A stored user triggers another userLoginSet;
     * becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e(TAG, "可见" + isVisibleToUser);
            if (Tool.getUser(context) != null) {
                userLoginSet();
            } else {
                //没有登录
                Log.e(TAG, "不可见" + isVisibleToUser);
            }
        }
    }

    /**
     * Called from fetchData, onResume, setUserVisibleHint and response code 3. Each call sends a
     * new records request, and the count and tags only change once the reply arrives.
     */
    public void userLoginSet() {
        //用户已经登录
        tv_fragment_me_user_name.setText(Tool.getUser(context).getPhone());
        // Prevents the name label from reopening login while a user is stored.
        tv_fragment_me_user_name.setClickable(false);

        btn_fragment_me_exit_user.setVisibility(View.GONE);

        //请求服务器  次数  和 会员类型  展示空铺次数
        mIMeFPresenter.shopCheckedRecords("0", "0", Tool.getUserAddress(context).getCityId());

    }

    /**
     * Codes 1, 2, 102 and 1022 cast data to String, so the presenter must deliver a String for
     * them. Code 202 concatenates it and accepts any type. Codes not listed are ignored.
     */
    @Override
    public <T> void response(T data, int requestCode) {
        switch (requestCode) {

            case 1://查询会员空铺记录 次数


                // fastjson maps the reply string onto ShopCheckRecordEntity, and the result is
                // kept in the field before binding.
                shopCheckRecordEntity = JSONObject.parseObject((String) data, ShopCheckRecordEntity.class);
                initViewDataBind(shopCheckRecordEntity);
                break;
            case 3:

                // Treated as a prompt to refresh: it re-runs userLoginSet, which asks for the
                // records again.
                userLoginSet();
                break;
            case 2:

                //点击 会员服务部分

                shopCheckRecordEntity = JSONObject.parseObject((String) data, ShopCheckRecordEntity.class);
                // memberType "0" opens UserNumberListActivity; every other value goes straight to the
                // purchase page with android=1.
                if (shopCheckRecordEntity.getMemberType().equals("0")) {
                    startActivity(new Intent(context, UserNumberListActivity.class));
                } else {
                    //直接跳转 开通会员
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("isShare", false);
                    intent.putExtra("isVip", true);
                    intent.putExtra("webTitle", "开通会员");
                    // Unlike the header's VIP button, this path always uses android=1, whatever
                    // userType holds.
                    intent.putExtra("baseUrl", "https://m.shop-lease.example/buymemberH5?android=1&iphone=" + Tool.getUser(context).getPhone() + "&cityId=" + Tool.getUserAddress(context).getCityId() + "&move=android");
                    startActivity(intent);


                }


                break;
            case 102:
                //请求错误
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();

                break;
            case 1022:
                //请求失败
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;

            case 202://提示后跳转登录

                // Prefixing with "" turns any data into text before the toast, and the login
                // screen then opens.
                Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    /**
     * Written by response codes 1 and 2 and otherwise read only within those same cases.
     */
    ShopCheckRecordEntity shopCheckRecordEntity;

    /**
     * Level "0" maps to "0" and "1" to "1"; every other value, for example "3", maps to "2".
     */
    private void initViewDataBind(ShopCheckRecordEntity data) {
        //根据会员等级设置用户类型

        if (data.getMemberLevel().equals("0")) {
            userType = "0";

        } else if (data.getMemberLevel().equals("1")) {
            userType = "1";

        } else if (data.getMemberLevel().equals("2")) {
            userType = "2";

        } else {
            userType = "2";
        }
        //查看 剩余次数
        tv_fragment_me_kpcs_count.setVisibility(View.VISIBLE);
        iv_fragment_me_kpcs_go.setVisibility(View.VISIBLE);

        // Example: a count of 5 gives "今日剩余 5 次", with "5" passed as the part TextColorHelper
        // colours with color_ff7700.
        String[] targetStr = {"" + data.getCount()};
        String originalStr = "今日剩余 " + data.getCount() + " 次";
        tv_fragment_me_kpcs_count.setText(TextColorHelper.getTextSpan(context, context.getResources().getColor(R.color.color_ff7700), originalStr, targetStr));

        // memberType "0" is tagged "isyesVip", matching response code 2, which sends "0" to
        // UserNumberListActivity instead of the purchase page. Any other value is tagged "noVip".
        if (data.getMemberType().equals("0")) {
            mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {

                }
            }, "noVip");

            mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    Log.e("UmengAlias", "----------isSuccess:" + isSuccess + "---result:" + result);
                }
            }, "all", "isyesVip", Tool.getUserAddress(mContext).getCityName());

        } else {
            mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {

                }
            }, "isyesVip");

            mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    Log.e("UmengAlias", "----------isSuccess:" + isSuccess + "---result:" + result);
                }
            }, "all", "noVip", Tool.getUserAddress(mContext).getCityName());
        }

    }


    /**
     * The presenter gets nothing back from this view whatever code it asks for.
     */
    @Override
    public <T> T request(int requestCode) {
        return null;
    }


    /**
     * Builds a ShareSDK OnekeyShare sheet. Content is filled per platform by name when a platform
     * is picked. SinaWeibo and QQ get title, text, icon and link. The three Wechat targets also
     * get the webpage share type and, for a stored user, report the share through the presenter.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

// 设置自定义的分享消息的回调监听器
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // A platform whose name matches none of these checks keeps the sheet's default
                // parameters, since no shareText is set on oks itself.
                if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setTitle("租铺宝@优铺");
                    paramsToShare.setText(shareText);
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                    paramsToShare.setUrl("http://m.shop-lease.example/");
                }
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setTitle("租铺宝@优铺");
                    paramsToShare.setText(shareText);
                    paramsToShare.setUrl("http://m.shop-lease.example/");
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);

                    if (Tool.getUser(mContext) != null) {
                        mIMeFPresenter.shareRecords(Tool.getUserAddress(mContext).getCityId());
                    }

                }
                if ("WechatFavorite".equals(platform.getName())) {
                    paramsToShare.setTitle("租铺宝@优铺");
                    paramsToShare.setText(shareText);
                    paramsToShare.setUrl("http://m.shop-lease.example/");
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    if (Tool.getUser(mContext) != null) {
                        mIMeFPresenter.shareRecords(Tool.getUserAddress(mContext).getCityId());
                    }
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle("租铺宝@优铺");
                    paramsToShare.setText(shareText);
                    paramsToShare.setUrl("http://m.shop-lease.example/");
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    if (Tool.getUser(mContext) != null) {
                        mIMeFPresenter.shareRecords(Tool.getUserAddress(mContext).getCityId());
                    }

                }
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle("租铺宝@优铺");
                    paramsToShare.setText(shareText);
                    paramsToShare.setUrl("http://m.shop-lease.example/");
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                }
            }
        });
        // onComplete shows a toast and, for a stored user, reports the share with the city id.
        // onError and onCancel only show a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

                platform.getName();


                if (Tool.getUser(mContext) != null) {
                    mIMeFPresenter.shareRecords(Tool.getUserAddress(mContext).getCityId());
                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();

            }
        });

// 启动分享GUI
        oks.show(mContext);
    }



}
