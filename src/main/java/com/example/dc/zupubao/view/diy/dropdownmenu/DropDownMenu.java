/*
 * The constructor builds two children: the fixed-height tab row and, below it, a container holding
 * a click-to-close mask and later every panel. setDropDownMenu fills tabs and panels in step, so a
 * tab's index is also its panel's index, and current holds the open index or -1. switchMenu and
 * closeMenu keep panel visibility, tab colour and container visibility matching current.
 */
package com.example.dc.zupubao.view.diy.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dc.zupubao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs; a tap opens that tab's panel over what lies below the menu, on a dimmed mask.
 * Tapping the open tab again or the mask closes it. The menu is laid over the content (the
 * content starts below the tab row), so outside the open panel touches reach the content.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabBar;
    private final FrameLayout popupContainer;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> panels = new ArrayList<>();
    /**
     * -1 means no panel is open; closeMenu returns early on it, so closing twice does nothing the
     * second time.
     */
    private int current = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.drop_down_menu_tab_height)));
        popupContainer = new FrameLayout(context);
        View mask = new View(context);
        mask.setBackgroundColor(0x88323232);
        mask.setOnClickListener(v -> closeMenu());
        // The mask is added first, so panels added later sit above it in the FrameLayout, and only
        // taps beside the open panel reach the mask.
        popupContainer.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        popupContainer.setVisibility(GONE);
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per text, paired by index with its panel. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        // popupViews needs at least as many views as tabTexts, or get(i) throws. Extra views are
        // ignored, and a second call appends more tabs after the first ones.
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColor(R.color.color_111111));
            int index = i;
            tab.setOnClickListener(v -> switchMenu(index));
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);

            View panel = popupViews.get(i);
            panel.setVisibility(GONE);
            panel.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            // Panels have a fixed height and the container's default top-left placement, so the
            // mask shows below the open panel.
            popupContainer.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.drop_down_menu_panel_height)));
            panels.add(panel);
        }
    }

    private void switchMenu(int index) {
        // Tapping the open tab closes it rather than reopening it.
        if (index == current) {
            closeMenu();
            return;
        }
        // Switching from one tab to another needs no close first: this loop hides every other
        // panel and resets every other tab colour.
        for (int i = 0; i < panels.size(); i++) {
            panels.get(i).setVisibility(i == index ? VISIBLE : GONE);
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.color_64abff : R.color.color_111111));
        }
        popupContainer.setVisibility(VISIBLE);
        current = index;
    }

    public void closeMenu() {
        if (current < 0) {
            return;
        }
        panels.get(current).setVisibility(GONE);
        tabs.get(current).setTextColor(getResources().getColor(R.color.color_111111));
        popupContainer.setVisibility(GONE);
        current = -1;
    }
}
