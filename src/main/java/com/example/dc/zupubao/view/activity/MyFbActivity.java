/*
 * Shows the user's published posts in three tabs, each a fragment in a pager, and starts a new
 * post of the selected tab's kind. The tab is chosen from the header clicks or the "tab" intent
 * extra and kept in tab, which the commit button reads to call isPublish. The presenter replies
 * through response, whose codes 1, 0 and 2 open the matching release screen after registering this
 * activity with BaseApplication. onResume hands the registered activities to
 * BaseApplication.finishActivity and empties the list, and a "vip" extra also opens a membership
 * web page at start.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.SectionsPagerAdapter;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.base.BaseApplication;
import com.example.dc.zupubao.presenter.impl.MyFbAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IMyFbAPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.diy.viewpager.ViewPagerSlide;
import com.example.dc.zupubao.view.fragment.FbCzFragment;
import com.example.dc.zupubao.view.fragment.FbQzFragment;
import com.example.dc.zupubao.view.fragment.FbZhrFragment;
import com.example.dc.zupubao.view.inter.IMyFbAView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFbActivity extends BaseActivity implements View.OnClickListener, IMyFbAView {

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.rl_activity_me_fb_zhr)
    RelativeLayout rl_activity_me_fb_zhr;
    @BindView(R.id.rl_activity_me_fb_cz)
    RelativeLayout rl_activity_me_fb_cz;
    @BindView(R.id.rl_activity_me_fb_qz)
    RelativeLayout rl_activity_me_fb_qz;
    @BindView(R.id.tv_activity_me_fb_zhr)
    TextView tv_activity_me_fb_zhr;
    @BindView(R.id.tv_activity_me_fb_cz)
    TextView tv_activity_me_fb_cz;
    @BindView(R.id.tv_activity_me_fb_qz)
    TextView tv_activity_me_fb_qz;
    @BindView(R.id.v_activity_me_fb_cz)
    View v_activity_me_fb_cz;
    @BindView(R.id.v_activity_me_fb_qz)
    View v_activity_me_fb_qz;
    @BindView(R.id.v_activity_me_fb_zhr)
    View v_activity_me_fb_zhr;
    @BindView(R.id.vp_activity_order)
    ViewPagerSlide vp_activity_order;
    /**
     * Pages in pager order: index 0, 1 and 2 match the tab values "0", "1" and "2" and the codes
     * zhr, cz and qz.
     */
    List<Fragment> fragmentList ;
    @BindView(R.id.btn_activity_me_fb_commit)
    Button btn_activity_me_fb_commit;
    private IMyFbAPresenter mIMyFbAPresenter;
    /**
     * Index of the selected tab as a string. It starts at "0" and is set beside each selectIndex
     * call.
     */
    private String tab = "0";

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_app_title_return:
                finish();
                break;
            case R.id.rl_activity_me_fb_zhr:
                selectIndex(0);
                tab = "0";
                break;
            case R.id.rl_activity_me_fb_qz:
                selectIndex(2);
                tab = "2";
                break;
            case R.id.rl_activity_me_fb_cz:
                selectIndex(1);
                tab = "1";
                break;
            case R.id.btn_activity_me_fb_commit:
                // The third argument matches the response code that opens the related screen: zhr
                // sends "1", cz "0" and qz "2". The city id comes from Tool.getUserAddress.
                if(tab.equals("0")){
                    mIMyFbAPresenter.isPublish("zhr", Tool.getUserAddress(mContext).getCityId(),"1");
                }else if(tab.equals("1")){
                    mIMyFbAPresenter.isPublish("cz", Tool.getUserAddress(mContext).getCityId(),"0");
                }else if(tab.equals("2")){
                    mIMyFbAPresenter.isPublish("qz", Tool.getUserAddress(mContext).getCityId(),"2");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
        // Whenever the static list exists, its activities go to BaseApplication.finishActivity and
        // the list is emptied, each time this screen returns to the front.
        if(BaseApplication.list != null){
            BaseApplication.finishActivity();
            BaseApplication.list.clear();
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the MobclickAgent.onResume call so each visit is closed in Umeng analytics.
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initEvent() {
        mIMyFbAPresenter = new MyFbAPresenterImpl(this);
        MobclickAgent.onEvent(mContext, "my_my_publish_show", "我的_我的发布页面_展现");
        tv_app_title_title.setText("我的发布");
        rl_app_title_return.setOnClickListener(this);
        rl_activity_me_fb_zhr.setOnClickListener(this);
        rl_activity_me_fb_cz.setOnClickListener(this);
        rl_activity_me_fb_qz.setOnClickListener(this);
        btn_activity_me_fb_commit.setOnClickListener(this);
        fragmentList = new ArrayList<>();
        fragmentList.add( new FbZhrFragment());//租合人
        fragmentList.add( new FbCzFragment());//出租
        fragmentList.add( new FbQzFragment());//求租

        vp_activity_order.setSlide(false);
        vp_activity_order.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragmentList));
        vp_activity_order.setCurrentItem(0);
        // A limit of 2 with three pages keeps every fragment alive whichever tab is shown, so
        // switching tabs does not recreate them.
        vp_activity_order.setOffscreenPageLimit(2);

        // An unknown "tab" value calls no selectIndex. tab stays "0" and the pager stays on item 0
        // from setCurrentItem above.
        if(getIntent().getStringExtra("tab") != null){
            String s =  getIntent().getStringExtra("tab");
            if(s.equals("zhr")){
                selectIndex(0);
                tab = "0";
            }else if(s.equals("cz")){
                selectIndex(1);
                tab = "1";
            }else if(s.equals("qz")){
                selectIndex(2);
                tab = "2";
            }
        }else {
            selectIndex(0);
            tab = "0";
        }

        // With vip "yes", the membership page opens right after setup. Its fbtype follows the
        // selected tab, and tab "2" sends none; the phone and city id are read through Tool into
        // the page's query string.
        if(getIntent().getStringExtra("vip") != null && getIntent().getStringExtra("vip").equals("yes")){
            Intent i = new Intent(mContext, WebViewActivity.class);
            i.putExtra("isShare",false);
            i.putExtra("isVip",true);
            i.putExtra("webTitle","开通会员");
            i.putExtra("baseUrl","http://m.app.example/buymemberH5?android=4&iphone="+ Tool.getUser(mContext).getPhone()+"&cityId="+Tool.getUserAddress(mContext).getCityId()+"&move=android");
            if(tab.equals("0")){
                i.putExtra("fbtype","zhr");
            }else if(tab.equals("1")){
                i.putExtra("fbtype","cz");
            }
            startActivity(i);
        }
        // vip "qz" opens the same page with a different android query value and fbtype fixed to
        // qz, whatever tab is selected.
        if(getIntent().getStringExtra("vip") != null && getIntent().getStringExtra("vip").equals("qz")){
                Intent i = new Intent(mContext, WebViewActivity.class);
                i.putExtra("isShare",false);
                i.putExtra("isVip",true);
                i.putExtra("fbtype","qz");
                i.putExtra("webTitle","开通会员");
                i.putExtra("baseUrl","http://m.app.example/buymemberH5?android=3&iphone="+ Tool.getUser(mContext).getPhone()+"&cityId="+Tool.getUserAddress(mContext).getCityId()+"&move=android");
                startActivity(i);
        }
    }

    /**
     * Moves the pager without animation, resets all three headers through defaultColorVp, then
     * highlights one label and shows its underline view. An index outside 0–2 moves the pager but
     * leaves the headers as they were.
     */
    private void selectIndex(int index) {
        vp_activity_order.setCurrentItem(index,false);
        switch (index) {
            case 0:
                defaultColorVp();
                this.tv_activity_me_fb_zhr.setTextColor(getResources().getColor(R.color.color_64abff));
                v_activity_me_fb_zhr.setVisibility(View.VISIBLE);
                break;
            case 1:
                defaultColorVp();
                this.tv_activity_me_fb_cz.setTextColor(getResources().getColor(R.color.color_64abff));
                v_activity_me_fb_cz.setVisibility(View.VISIBLE);
                break;
            case 2:
                defaultColorVp();
                this.tv_activity_me_fb_qz.setTextColor(getResources().getColor(R.color.color_64abff));
                v_activity_me_fb_qz.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Sets the default colour and hides the indicator on all three headers, so exactly one ends up
     * highlighted after selectIndex with 0, 1 or 2.
     */
    private void defaultColorVp() {
        this.tv_activity_me_fb_zhr.setTextColor(getResources().getColor(R.color.color_333333));
        this.tv_activity_me_fb_cz.setTextColor(getResources().getColor(R.color.color_333333));
        this.tv_activity_me_fb_qz.setTextColor(getResources().getColor(R.color.color_333333));
        v_activity_me_fb_zhr.setVisibility(View.GONE);
        v_activity_me_fb_cz.setVisibility(View.GONE);
        v_activity_me_fb_qz.setVisibility(View.GONE);
    }

    @Override
    public <T> void response(T data, int requestCode) {
        switch (requestCode) {
            case 1:
                BaseApplication.addActivity(this);
                Intent i1 = new Intent(mContext, ReleaseTransferLeaseActivity.class);
                i1.putExtra("type","zhr");
                i1.putExtra("source","mefbactivity");
                startActivity(i1);
                break;
            case 0:
                BaseApplication.addActivity(this);
                Intent i = new Intent(mContext, ReleaseTransferLeaseActivity.class);
                i.putExtra("type","cz");
                i.putExtra("source","mefbactivity");
                startActivity(i);
                break;
            case 2:
                BaseApplication.addActivity(this);
                // The qz release screen is a separate activity and takes no type extra.
                Intent i2 = new Intent(mContext, ReleaseRentSeekingActivity.class);
                i2.putExtra("source","mefbactivity");
                startActivity(i2);
                break;

            // Error codes only show a toast. Code 202 also opens LoginActivity and leaves this
            // screen open.
            case 102:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case 202:
                Toast.makeText(mContext, ""+data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;

            case 1022:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case 10000:
                Toast.makeText(mActivity, ""+data, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_me_fb;
    }

    @Override
    public <T> T request(int requestCode) {
        return null;
    }

}
