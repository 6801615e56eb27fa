/*
 * Hosts three record fragments in a ViewPagerSlide and switches them with three text tabs. tabs
 * holds the tab views in the same order as the fragments, so tab i shows page i. select moves the
 * pager and recolours every tab, and initEvent ends with select(0) so the first tab starts
 * highlighted. With the "release" extra equal to "yes", the title's right text also opens the
 * shoot screen and closes this one.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.SectionsPagerAdapter;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.view.diy.viewpager.ViewPagerSlide;
import com.example.dc.zupubao.view.fragment.PdSbFragment;
import com.example.dc.zupubao.view.fragment.PdShzFragment;
import com.example.dc.zupubao.view.fragment.PdTgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍店记录: the user's shop-photo submissions of the city in three tabs, under review, approved
 * and rejected. Opened from the shoot screen; with release "yes" (after a submission, the shoot
 * screen being closed) the title offers to shoot another shop.
 */
public class ShootShopRecordActivity extends BaseActivity {

    private final List<TextView> tabs = new ArrayList<>();
    private ViewPagerSlide pager;

    @Override
    protected int getLayout() {
        return R.layout.activity_shoot_shop_record;
    }

    @Override
    protected void initEvent() {
        ((TextView) findViewById(R.id.tv_app_title_title)).setText("拍店记录");
        findViewById(R.id.rl_app_title_return).setOnClickListener(v -> finish());
        // "yes".equals copes with a missing extra (null), in which case the right text is left as
        // the layout has it.
        if ("yes".equals(getIntent().getStringExtra("release"))) {
            TextView again = findViewById(R.id.tv_app_title_right_text);
            again.setText("继续拍店");
            again.setOnClickListener(v -> {
                startActivity(new Intent(mContext, ShootingShopsActivity.class));
                // Finishing after the start takes this screen off the back stack, so going back
                // from the new shoot screen skips it.
                finish();
            });
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PdShzFragment());
        fragments.add(new PdTgFragment());
        fragments.add(new PdSbFragment());
        pager = findViewById(R.id.vp_shoot_shop_record);
        pager.setSlide(false);
        // A limit equal to the page count (3) keeps all three fragments alive, so switching tabs
        // does not rebuild them.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragments));
        tabs.add(findViewById(R.id.tv_shoot_shop_record_shz));
        tabs.add(findViewById(R.id.tv_shoot_shop_record_tg));
        tabs.add(findViewById(R.id.tv_shoot_shop_record_sb));
        for (int i = 0; i < tabs.size(); i++) {
            // The lambda needs an effectively final copy; i itself changes on each pass.
            int index = i;
            tabs.get(i).setOnClickListener(v -> select(index));
        }
        select(0);
    }

    /**
     * Example: select(1) shows the second fragment, colours tab 1 color_64abff and tabs 0 and 2
     * color_666666.
     */
    private void select(int index) {
        pager.setCurrentItem(index);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.color_64abff : R.color.color_666666));
        }
    }
}
