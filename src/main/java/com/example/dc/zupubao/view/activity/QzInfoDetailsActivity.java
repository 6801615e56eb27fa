/*
 * Shows one rental-wanted listing and lets the user share it, call customer service or get the
 * renter's phone number. initEvent reads the "qzId" extra and asks the presenter for the detail.
 * The presenter answers through response with an integer code that picks the next step. Code 1
 * carries the detail as a JSON string, which is parsed into qzInfoDetailsEntity and copied into
 * the views. The share and customer-service clicks refuse to act while that entity is still null.
 * The get-phone button calls isZhrVip; a code-2 reply then triggers selectPhone, and only a code-6
 * reply opens the dial dialog with the returned number.
 */
package com.example.dc.zupubao.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.QzInfoDetailsEntity;
import com.example.dc.zupubao.presenter.impl.QzInfoDetailsAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IQzInfoDetailsAPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.inter.IQzInfoDetailsAView;

import java.util.HashMap;

/**
 * One instance serves as the click listener for all four clickable views and as the view side of
 * the presenter, which reports results back through response.
 */
public class QzInfoDetailsActivity extends BaseActivity implements View.OnClickListener, IQzInfoDetailsAView {

    /**
     * Each bound field is filled by the QzInfoDetailsActivity_ViewBinding constructor and set back
     * to null by its unbind, so these fields are only usable between those two calls.
     */
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.ll_activity_qz_info_details_fx)
    LinearLayout ll_activity_qz_info_details_fx;
    @BindView(R.id.tv_activity_qz_info_details_kf)
    TextView tv_activity_qz_info_details_kf;
    @BindView(R.id.ll_activity_qz_info_details_kf)
    LinearLayout ll_activity_qz_info_details_kf;
    @BindView(R.id.tv_activity_qz_info_details_title)
    TextView tv_activity_qz_info_details_title;
    @BindView(R.id.tv_activity_qz_info_details_time_lll)
    TextView tv_activity_qz_info_details_time_lll;
    @BindView(R.id.tv_activity_qz_info_details_qzmj)
    TextView tv_activity_qz_info_details_qzmj;
    @BindView(R.id.tv_activity_qz_info_details_zjys)
    TextView tv_activity_qz_info_details_zjys;
    @BindView(R.id.tv_activity_qz_info_details_qwqy)
    TextView tv_activity_qz_info_details_qwqy;
    @BindView(R.id.tv_activity_qz_info_details_jhjy)
    TextView tv_activity_qz_info_details_jhjy;
    @BindView(R.id.tv_activity_qz_info_details_splx)
    TextView tv_activity_qz_info_details_splx;
    @BindView(R.id.tv_activity_qz_info_details_user_name)
    TextView tv_activity_qz_info_details_user_name;
    @BindView(R.id.tv_activity_qz_info_details_user_phone)
    TextView tv_activity_qz_info_details_user_phone;
    @BindView(R.id.btn_activity_qz_info_details_get_phone)
    Button btn_activity_qz_info_details_get_phone;

    /**
     * Created in initEvent, and every click and response path goes through it, so initEvent must
     * run before any of them.
     */
    private IQzInfoDetailsAPresenter mIQzInfoDetailsAPresenter;
    /**
     * Null until a code-1 response arrives; the share and customer-service clicks check it before
     * use.
     */
    private QzInfoDetailsEntity qzInfoDetailsEntity;
    /**
     * Stays empty when the intent has no "qzId" extra; then no detail is requested and the
     * get-phone tap is ignored by its isEmpty check.
     */
    private String qzId="";

    @Override
    protected int getLayout() {
        return R.layout.activity_qz_info_details;
    }

    @Override
    protected void initEvent() {
        // Created first because the detail request at the end of this method goes through it.
        mIQzInfoDetailsAPresenter = new QzInfoDetailsAPresenterImpl(this);
        tv_app_title_title.setText("求租信息详情");
        rl_app_title_return.setOnClickListener(this);
        ll_activity_qz_info_details_fx.setOnClickListener(this);
        btn_activity_qz_info_details_get_phone.setOnClickListener(this);
        ll_activity_qz_info_details_kf.setOnClickListener(this);
        // When the extra is absent, nothing is loaded and the views keep whatever the layout
        // defines.
        if (getIntent().getStringExtra("qzId") != null) {
            qzId = getIntent().getStringExtra("qzId");
            mIQzInfoDetailsAPresenter.selectSolicitDetail(qzId);
        }
    }

    /**
     * Returns null for every code, so this view hands no values to the presenter on demand.
     */
    @Override
    public <T> T request(int requestCode) {
        return null;
    }

    @Override
    public <T> void response(T data, int requestCode) {

        // The type of data depends on the code: a String for 1, 6, 102 and 1022, ignored for 2 to
        // 5, and any object for 202, which is turned into text by concatenation.
        switch (requestCode) {
            case 1:
                // Stored before binding, so later share and service clicks use the same entity
                // that filled the views; a second code-1 reply replaces it.
                qzInfoDetailsEntity = JSONObject.parseObject((String) data, QzInfoDetailsEntity.class);
                initDataViewBind(qzInfoDetailsEntity);
                break;
            case 2:
                // Asks for the renter's number with qzId and the literal "1"; the dial dialog
                // opens only when a code-6 reply brings a number.
                mIQzInfoDetailsAPresenter.selectPhone(qzId,"1");
                break;
            case 3:
                // Only informs the user that the daily dialing limit named in the message has been
                // reached; nothing is retried.
                Toast.makeText(mContext, "当日拨打手机号次数已达到30次,请您明日拨打~", Toast.LENGTH_SHORT).show();
                break;
            // Code 4 shows the buy-membership variant (type 1) and code 5 the become-shop-owner
            // variant (type 0).
            case 4:
                showDialogQz(1);
                break;
            case 5:
                showDialogQz(0);
                break;
            case 6:
                // Any type other than 1 titles the dialog as the renter's phone, so 2 is just a
                // non-service value.
                showDialogPhone(2, (String) data);
                break;
            case 102:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            // The message is shown and LoginActivity opens on top, while this screen stays on the
            // back stack.
            case 202:
                Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case 1022:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            default:break;
        }
    }

    /**
     * Copies the detail's fields straight into their TextViews. The view count gets a fixed
     * suffix, so a count of 12 is shown as "12次浏览".
     */
    private void initDataViewBind(QzInfoDetailsEntity qzInfoDetailsEntity) {
        tv_activity_qz_info_details_title.setText(qzInfoDetailsEntity.getDetail().getTitle());
        tv_activity_qz_info_details_time_lll.setText(qzInfoDetailsEntity.getDetail().getCount() + "次浏览");
        tv_activity_qz_info_details_qzmj.setText(qzInfoDetailsEntity.getDetail().getAreas());
        tv_activity_qz_info_details_zjys.setText(qzInfoDetailsEntity.getDetail().getRent());
        tv_activity_qz_info_details_qwqy.setText(qzInfoDetailsEntity.getDetail().getBusinessArea());
        tv_activity_qz_info_details_jhjy.setText(qzInfoDetailsEntity.getDetail().getMarketing());
        tv_activity_qz_info_details_splx.setText(qzInfoDetailsEntity.getDetail().getType());
        tv_activity_qz_info_details_user_phone.setText(qzInfoDetailsEntity.getDetail().getPhone());
        // The service number shown here comes from the same detail field that the customer-service
        // click later passes to the dial dialog.
        tv_activity_qz_info_details_kf.setText(qzInfoDetailsEntity.getDetail().getServiceTel());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id because one listener serves all four views registered in
        // initEvent.
        switch (v.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
            case R.id.ll_activity_qz_info_details_fx:
                // Sharing needs the listing id from the loaded entity, so before code 1 arrives
                // only a retry toast is shown.
                if (qzInfoDetailsEntity != null) {
                    showShare(qzInfoDetailsEntity.getDetail().getId());
                } else {
                    Toast.makeText(mContext, "暂时无法分享，请重试~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_activity_qz_info_details_kf://客服
                if (qzInfoDetailsEntity != null) {
                    showDialogPhone(1, qzInfoDetailsEntity.getDetail().getServiceTel());
                } else {
                    Toast.makeText(mContext, "暂时无法拨打，请稍后再试~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_activity_qz_info_details_get_phone:
                // A null user opens login instead of the check. With a user but an empty qzId the
                // tap does nothing. The city id passed along comes from the stored user address.
                if (Tool.getUser(mContext) != null) {
                    if (!TextUtils.isEmpty(qzId))
                        mIQzInfoDetailsAPresenter.isZhrVip(qzId,Tool.getUserAddress(mContext).getCityId());
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:break;

        }
    }

    /**
     * 　分享
     *
     * @param id 求租信息id
     */
    private void showShare(final String id) {
        // id is captured by the callback below, which fills in per-platform content only when the
        // user picks a platform in the share UI.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 按平台定制分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Weibo uses the listing link as its title. The WeChat variants and QQ use the
                // current text of the title view. A platform matching none of these five names
                // gets no fields from this callback.
                if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setTitle("http://m.shopapp.example/wantedDetail?id=" + id);
                    paramsToShare.setText("租铺卖铺找优铺");
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                    paramsToShare.setUrl("http://m.shopapp.example/wantedDetail?id=" + id);
                }
                if ("Wechat".equals(platform.getName())) {
                    // Read from the view when sharing, so it reflects whatever initDataViewBind
                    // last set.
                    paramsToShare.setTitle(tv_activity_qz_info_details_title.getText().toString());
                    paramsToShare.setUrl("http://m.shopapp.example/wantedDetail?id=" + id);
                    paramsToShare.setText("租铺卖铺找优铺");
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                    // SHARE_WEBPAGE sends the share as a link card built from the title, text,
                    // image and url set here.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if ("WechatFavorite".equals(platform.getName())) {
                    paramsToShare.setTitle(tv_activity_qz_info_details_title.getText().toString());
                    paramsToShare.setUrl("http://m.shopapp.example/wantedDetail?id=" + id);
                    paramsToShare.setText("租铺卖铺找优铺");
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(tv_activity_qz_info_details_title.getText().toString());
                    paramsToShare.setUrl("http://m.shopapp.example/wantedDetail?id=" + id);
                    paramsToShare.setText("租铺卖铺找优铺");
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if ("QQ".equals(platform.getName())) {
                    // QQ attaches the link to the title through setTitleUrl and sets no separate
                    // url.
                    paramsToShare.setTitleUrl("http://m.shopapp.example/wantedDetail?id=" + id); // 标题的超链接
                    paramsToShare.setTitle(tv_activity_qz_info_details_title.getText().toString());
                    paramsToShare.setText("租铺卖铺找优铺");
                    paramsToShare.setImageUrl(Constants.DEF_ICON);
                }
            }
        });

        // Reports only the outcome, as a toast, for each of error, cancel and completion.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                String name = platform.getName();
            }
        });
        // 启动分享GUI
        oks.show(mContext);
    }


    /**
     * 权限
     *
     * @param type 0 需成为转铺店主    1 需购买转铺会员
     */
    private void showDialogQz(int type) {
        // Both types use the same layout with the one-button row hidden and the two-button row
        // shown; only the message and the confirm text differ. Any other type keeps the layout's
        // own message and confirm text.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        View view = View.inflate(mContext, R.layout.dialog_fb_close_yes, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView textDialogShopDetailsTitle = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView textDialogShopDetailsMsg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        LinearLayout dialogTwo = view.findViewById(R.id.ll_dialog_fb_close_yes_two);
        LinearLayout dialogOne = view.findViewById(R.id.ll_dialog_fb_close_yes_one);
        TextView tvDialogYes = view.findViewById(R.id.tv_dialog_shop_details_yes);
        TextView textDialogShopDetailsCommit = view.findViewById(R.id.tv_dialog_shop_details_commit);
        TextView buttonDialogShopDetailsCancel = view.findViewById(R.id.tv_dialog_shop_details_cancel);
        dialogOne.setVisibility(View.GONE);
        dialogTwo.setVisibility(View.VISIBLE);
        textDialogShopDetailsTitle.setText("温馨提示");
        buttonDialogShopDetailsCancel.setText("知道了");
        if (type == 0) {
            textDialogShopDetailsMsg.setText("只有转铺店主才可直接联系求租人");
            textDialogShopDetailsCommit.setText("发布信息");
        } else if (type == 1) {
            textDialogShopDetailsMsg.setText("只有转铺会员才可直接联系求租人");
            textDialogShopDetailsCommit.setText("购买会员");
        }
        buttonDialogShopDetailsCancel.setOnClickListener(v -> dialog.dismiss());
        textDialogShopDetailsCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either variant opens MyFbActivity on the "zhr" tab, whatever the type, and the
                // dialog is dismissed after the start call.
                Intent intent = new Intent(mContext, MyFbActivity.class);
                intent.putExtra("tab", "zhr");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Not cancelable, so back presses and outside taps leave it open; only its two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 电话
     *
     * @param type    1客服   其他为求租人电话
     * @param message 要显示的电话号码
     */
    public void showDialogPhone(int type, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        View view = View.inflate(mContext, R.layout.dialog_cancel, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView textDialogShopDetailsTitle = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView textDialogShopDetailsMsg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView textDialogShopDetailsCancel = view.findViewById(R.id.tv_dialog_shop_details_cancel);
        TextView textDialogShopDetailsCommit = view.findViewById(R.id.tv_dialog_shop_details_commit);
        // The number is placed in the message view and read back from it when dialing, so the
        // dialed number is exactly the one shown.
        textDialogShopDetailsMsg.setText(message);
        textDialogShopDetailsMsg.setTextColor(getResources().getColor(R.color.color_f4583e));
        textDialogShopDetailsCancel.setText("取消");
        textDialogShopDetailsCommit.setText("拨打");
        if (type == 1) {
            textDialogShopDetailsTitle.setText("客服电话");
        } else {
            textDialogShopDetailsTitle.setText("求租人电话");
        }
        textDialogShopDetailsCommit.setOnClickListener(v -> {
            dialog.dismiss();
            //开启系统拨号器
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + textDialogShopDetailsMsg.getText()));
            startActivity(intent);
        });
        textDialogShopDetailsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable; only Cancel or Call close it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
