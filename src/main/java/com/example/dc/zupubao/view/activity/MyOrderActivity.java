/*
 * Shows the orders in three pages (all, unpaid and paid), chosen through three tab rows at the
 * top. initEvent builds the fragment list, hands it to a SectionsPagerAdapter on the
 * ViewPagerSlide and opens page 0. onClick maps each row to its page index, and the back row
 * closes the screen. selectIndex keeps the pager, the label colours and the underlines in step.
 */
package com.example.dc.zupubao.view.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.SectionsPagerAdapter;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.view.diy.viewpager.ViewPagerSlide;
import com.example.dc.zupubao.view.fragment.OrderAllFragment;
import com.example.dc.zupubao.view.fragment.OrderDzfFragment;
import com.example.dc.zupubao.view.fragment.OrderYzfFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: three tab rows (全部 / 待支付 / 已支付) over a ViewPagerSlide, as MyFbActivity does.
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.rl_activity_my_order_all)
    RelativeLayout rl_activity_my_order_all;
    @BindView(R.id.rl_activity_my_order_dzf)
    RelativeLayout rl_activity_my_order_dzf;
    @BindView(R.id.rl_activity_my_order_yzf)
    RelativeLayout rl_activity_my_order_yzf;
    @BindView(R.id.tv_activity_my_order_all)
    TextView tv_activity_my_order_all;
    @BindView(R.id.tv_activity_my_order_dzf)
    TextView tv_activity_my_order_dzf;
    @BindView(R.id.tv_activity_my_order_yzf)
    TextView tv_activity_my_order_yzf;
    @BindView(R.id.v_activity_my_order_all)
    View v_activity_my_order_all;
    @BindView(R.id.v_activity_my_order_dzf)
    View v_activity_my_order_dzf;
    @BindView(R.id.v_activity_my_order_yzf)
    View v_activity_my_order_yzf;
    @BindView(R.id.vp_activity_order)
    ViewPagerSlide vp_activity_order;
    /**
     * The list order is the page index: 0 all, 1 unpaid, 2 paid. onClick and selectIndex both rely
     * on it.
     */
    List<Fragment> fragmentList;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initEvent() {
        tv_app_title_title.setText("我的订单");
        rl_app_title_return.setOnClickListener(this);
        rl_activity_my_order_all.setOnClickListener(this);
        rl_activity_my_order_dzf.setOnClickListener(this);
        rl_activity_my_order_yzf.setOnClickListener(this);
        fragmentList = new ArrayList<>();
        fragmentList.add(new OrderAllFragment());//全部
        fragmentList.add(new OrderDzfFragment());//待支付
        fragmentList.add(new OrderYzfFragment());//已支付
        vp_activity_order.setSlide(false);
        vp_activity_order.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragmentList));
        // With three pages, a limit of 2 keeps both other pages alive from any page, so no order
        // fragment is torn down while switching.
        vp_activity_order.setOffscreenPageLimit(2);
        // Called after the adapter is set, so setCurrentItem has pages to move to.
        selectIndex(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
            case R.id.rl_activity_my_order_all:
                selectIndex(0);
                break;
            case R.id.rl_activity_my_order_dzf:
                selectIndex(1);
                break;
            case R.id.rl_activity_my_order_yzf:
                selectIndex(2);
                break;
        }
    }

    /** Shows the page and colours its tab; the others go back to plain. */
    private void selectIndex(int index) {
        // Passing false jumps straight to the page without the scroll animation.
        vp_activity_order.setCurrentItem(index, false);
        // Both arrays follow fragmentList's order, so texts[i] and lines[i] belong to page i. For
        // example, index 1 colours only the 待支付 label and shows only its underline.
        TextView[] texts = {tv_activity_my_order_all, tv_activity_my_order_dzf, tv_activity_my_order_yzf};
        View[] lines = {v_activity_my_order_all, v_activity_my_order_dzf, v_activity_my_order_yzf};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextColor(getResources().getColor(i == index ? R.color.color_64abff : R.color.color_333333));
            // Unselected underlines are GONE rather than INVISIBLE, so they take up no space.
            lines[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
