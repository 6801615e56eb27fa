/*
 * Builds the start screen: four bottom tabs, each paired with a fragment, and five buttons that
 * open other screens. addTab keeps tabs and fragments in two parallel lists whose shared index is
 * the tab's number. selectTab walks both lists to show one fragment, hide the rest and recolour
 * the labels. initEvent opens tab 0 and then registers on the EventBus, which onDestroy
 * unregisters; an Integer 1 posted on the bus brings back tab 0.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.WebUrl;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.fragment.FbFragment;
import com.example.dc.zupubao.view.fragment.MeFragment;
import com.example.dc.zupubao.view.fragment.MsgtagFragment;
import com.example.dc.zupubao.view.fragment.PuFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the tabs at the bottom, and a row of entries to the screens that no tab leads to.
 */
public class MainActivity extends BaseActivity {

    /**
     * Parallel to fragments: entry i of each list belongs to the same tab.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEvent() {
        // The call order fixes the indices, so PuFragment is index 0, the one that selectTab(0)
        // and event 1 show.
        addTab(R.id.tv_main_tab_pu, new PuFragment());
        addTab(R.id.tv_main_tab_fb, new FbFragment());
        addTab(R.id.tv_main_tab_msg, new MsgtagFragment());
        addTab(R.id.tv_main_tab_me, new MeFragment());
        addEntry(R.id.tv_main_qz, QzInfoListActivity.class);
        addEntry(R.id.tv_main_real_time, RealTimeActivity.class);
        addEntry(R.id.tv_main_delegate, DelegateShopActivity.class);
        addEntry(R.id.tv_main_shoot, ShootingShopsActivity.class);
        // This entry needs a logged-in user. Without one it shows a hint and opens the login
        // screen instead of CustShopActivity, which would get WebUrl.guwen as its "url" extra.
        findViewById(R.id.tv_main_cust).setOnClickListener(v -> {
            if (Tool.getUser(this) != null) {
                startActivity(new Intent(this, CustShopActivity.class).putExtra("url", WebUrl.guwen));
            } else {
                Toast.makeText(this, "请先去登录~", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
        });
        selectTab(0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 1, posted by the search and the empty favourites, shows the 铺 tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer event) {
        if (event == 1) {
            selectTab(0);
        }
    }

    private void addTab(int id, Fragment fragment) {
        TextView tab = findViewById(id);
        // Read before the add, so index is this tab's position in both lists; for example, the
        // third call gets 2.
        int index = tabs.size();
        tabs.add(tab);
        fragments.add(fragment);
        tab.setOnClickListener(v -> selectTab(index));
    }

    private void addEntry(int id, Class<?> screen) {
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    /** Shows the tab's fragment, adding it on its first showing, and hides the others. */
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    // A fragment enters the container only on its first selection, so tabs never
                    // tapped are never created in the manager.
                    transaction.add(R.id.fl_main_content, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                // Fragments that were never selected were never added, so only added ones are
                // hidden.
                transaction.hide(fragment);
            }
            // color_64abff goes on the selected label and color_666666 on every other label.
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.color_64abff : R.color.color_666666));
        }
        // All adds, shows and hides go into one commit, so the switch applies as a single change.
        transaction.commit();
    }
}
