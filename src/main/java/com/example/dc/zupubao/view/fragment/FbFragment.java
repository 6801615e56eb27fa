/*
 * Shows the publish menu screen and sends the user to a publish form, their own listings, the
 * membership web page or the login screen. initView sets the title bar, logs an analytics view
 * event and makes the fragment the click listener for the title's right text and the five menu
 * rows. Each click first checks for a stored user through Tool.getUser; with none, it shows a
 * toast and opens the login screen instead. The three publish rows go through isPublish to the
 * presenter created in initEvent, and the presenter's answer comes back through response(), which
 * opens the matching form or shows a message.
 */
package com.example.dc.zupubao.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseFragment;
import com.example.dc.zupubao.presenter.impl.FbFPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IFbFPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.activity.MyFbActivity;
import com.example.dc.zupubao.view.activity.ReleaseRentSeekingActivity;
import com.example.dc.zupubao.view.activity.ReleaseTransferLeaseActivity;
import com.example.dc.zupubao.view.activity.WebViewActivity;
import com.example.dc.zupubao.view.inter.IFbFView;
import com.umeng.analytics.MobclickAgent;

public class FbFragment extends BaseFragment implements View.OnClickListener,IFbFView {

    /**
     * Created in initEvent with this fragment as its view, so isPublish relies on initEvent having
     * run before any publish row is clicked.
     */
    private IFbFPresenter mIFbFPresenter;
    @BindView(R.id.rl_fragment_fb_spzr)
    RelativeLayout rl_fragment_fb_spzr;
    @BindView(R.id.rl_fragment_fb_zdfw)
    RelativeLayout rl_fragment_fb_zdfw;
    @BindView(R.id.rl_fragment_fb_kthy)
    RelativeLayout rl_fragment_fb_kthy;
    @BindView(R.id.rl_fragment_fb_spcz)
    RelativeLayout rl_fragment_fb_spcz;
    @BindView(R.id.rl_fragment_fb_spqz)
    public RelativeLayout rl_fragment_fb_spqz;
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;
    /**
     * Built once in initView and reused by every not-logged-in branch of onClick, so that path
     * never builds a new login Intent.
     */
    Intent intentLogin;
    @Override
    protected int getLayout() {
        return R.layout.fragment_fb;
    }

    @Override
    protected void initEvent() {
        mIFbFPresenter=new FbFPresenterImpl(this);
    }

    @Override
    protected void initView() {
        // The return button is hidden because this screen is a top-level page with nothing to go
        // back to.
        tv_app_title_title.setText("发布");
        tv_app_title_right_text.setText("我的发布");
        MobclickAgent.onEvent(mContext,"publish_click","发布页面_展现");
        rl_app_title_return.setVisibility(View.INVISIBLE);

        // One listener serves all six views; onClick tells them apart by view id.
        tv_app_title_right_text.setOnClickListener(this);
        rl_fragment_fb_spzr.setOnClickListener(this);
        rl_fragment_fb_spcz.setOnClickListener(this);
        rl_fragment_fb_spqz.setOnClickListener(this);
        rl_fragment_fb_kthy.setOnClickListener(this);
        rl_fragment_fb_zdfw.setOnClickListener(this);

        intentLogin = new Intent(mContext,LoginActivity.class);
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        // Only assigned in the branches that open a screen directly; the publish rows hand off to
        // isPublish instead.
        Intent intent;
        switch (v.getId()){
            // The title's right text opens the user's own publish list, but only when Tool.getUser
            // returns a non-null user.
            case R.id.tv_app_title_right_text:
                if(Tool.getUser(mContext)!=null){
                    intent = new Intent(mContext, MyFbActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }
                break;
            // Logs its own analytics event before the login check, so the click is counted even
            // when the user is then sent to login.
            case R.id.rl_fragment_fb_spzr://商铺转让
                MobclickAgent.onEvent(mContext,"publish_Shop_transfer_click","发布_商铺转让_点击");
                if(Tool.getUser(mContext)!=null){
                    isPublish("zhr");
                }else {
                    Toast.makeText(mContext, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }
                break;
            // This row opens the same MyFbActivity list as the title's right text, with no
            // analytics event.
            case R.id.rl_fragment_fb_zdfw:
                if(Tool.getUser(mContext)!=null){
                    intent = new Intent(mContext, MyFbActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }
                break;
            // The membership page is a web view; the URL's query carries the logged-in user's
            // phone and the current city id from Tool.getUserAddress.
            case R.id.rl_fragment_fb_kthy://开通会员
                if(Tool.getUser(mContext)!=null){
                    intent = new Intent(mContext, WebViewActivity.class);
                    // isShare false and isVip true are extras read by WebViewActivity to set up
                    // the page.
                    intent.putExtra("isShare",false);
                    intent.putExtra("isVip",true);
                    intent.putExtra("webTitle","开通会员");
                    // getPhone is only reached after the null check above, so the user object
                    // exists here.
                    intent.putExtra("baseUrl", "http://m.shoprent.example/buymemberH5"
                            +"?android=1"
                            +"&iphone="+ Tool.getUser(mContext).getPhone()
                            +"&cityId="+ Tool.getUserAddress(mContext).getCityId()
                            +"&move=android");
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }
                break;
            case R.id.rl_fragment_fb_spcz://商铺出租
                MobclickAgent.onEvent(mContext,"publish_Shop_lease_click","发布_商铺出租_点击");
                if(Tool.getUser(mContext)!=null){
                    isPublish("cz");
                }else {
                    Toast.makeText(mContext, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }
                break;
            case R.id.rl_fragment_fb_spqz://商铺求租
                MobclickAgent.onEvent(mContext,"publish_Shop_renting_click","发布_商铺求租_点击");
                if(Tool.getUser(mContext)!=null){
                    isPublish("qz");
                }else {
                    Toast.makeText(mContext, "请先去登录~", Toast.LENGTH_SHORT).show();
                    startActivity(intentLogin);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Turns the type string into the third argument for the presenter: "zhr" sends "1", "cz" sends
     * "0", and anything else, which from onClick can only be "qz", sends "2". The city id comes
     * from Tool.getUserAddress on every call.
     */
    public void isPublish(String fbType){
        if(fbType.equals("zhr")){
            mIFbFPresenter.isPublish(fbType, Tool.getUserAddress(mContext).getCityId(),"1");
        }else if(fbType.equals("cz")){
            mIFbFPresenter.isPublish(fbType, Tool.getUserAddress(mContext).getCityId(),"0");
        }else {
            mIFbFPresenter.isPublish(fbType, Tool.getUserAddress(mContext).getCityId(),"2");
        }
    }

    @Override
    public <T> void response(T t, int responseId) {
        Intent intent;
        switch (responseId){
            case 0:
                intent = new Intent(mContext, ReleaseTransferLeaseActivity.class);
                intent.putExtra("type","cz");
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(mContext, ReleaseTransferLeaseActivity.class);
                intent.putExtra("type","zhr");
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(mContext, ReleaseRentSeekingActivity.class);
                startActivity(intent);
                break;
            // t+"" turns any payload, even null, into text, so this branch does not need t to be a
            // String.
            case 10000:
                Toast.makeText(mActivity, t+"", Toast.LENGTH_SHORT).show();
                break;
            // Codes 102 and 1022 cast t to String, so these branches expect the presenter to send
            // a message string.
            case 102:
                Toast.makeText(mContext, (String) t, Toast.LENGTH_SHORT).show();
                break;
            // Code 202 shows the message and then opens a new login screen, not the shared
            // intentLogin.
            case 202:
                Toast.makeText(mContext, t+"", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext,LoginActivity.class));
                break;
            case 1022:
                Toast.makeText(mContext, (String) t, Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * This view never supplies data to its presenter: every request id returns null.
     */
    @Override
    public <T> T request(int requestId) {

        return null;
    }
}
