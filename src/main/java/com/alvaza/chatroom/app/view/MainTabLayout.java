/*
 * Lays out MainTabView tabs in an equal-width row and keeps one of them marked as selected. Tabs
 * are queued with addTab, then setupTabs adds them as children, wires their clicks and picks the
 * starting tab; setupWithViewPager makes page changes move the selection. Every change goes
 * through selectTab, which notifies the listeners and then unselects the tab at the old
 * selectedIndex before storing the new one.
 */
package com.alvaza.chatroom.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainTabLayout extends LinearLayout {
    /**
     * -1 means no tab is selected yet; refreshTabStates skips any out-of-range index, so -1
     * unselects nothing.
     */
    public int selectedIndex = -1;
    public List<MainTabView> tabs = new ArrayList<>();

    public MainTabLayout(Context context) {
        super(context);
    }

    public MainTabLayout addTab(MainTabView tab) {
        tabs.add(tab);
        return this;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes pass notify false, so they update the tab visuals without firing
                // either listener.
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public MainTabLayout setupTabs(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            int currentIndex = i;
            MainTabView tab = tabs.get(currentIndex);
            // Width 0 with weight 1 splits the row equally among all tabs.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(tab, params);
            tab.setState(false);
            tab.setOnClickListener(v -> selectTab(currentIndex, true));
        }
        selectTab(index, true);
        return this;
    }

    public void selectTab(int index, boolean notify) {
        // Only an index above the last tab is clamped; a negative one passes through. With no tabs
        // max is -1, so a notifying call matches the initial selectedIndex and only fires the
        // reselect listener.
        int max = tabs.size() - 1;
        if (index > max) {
            index = max;
        }
        if (index == selectedIndex && notify) {
            if (onTabReselectedListener != null) {
                onTabReselectedListener.onTabReselected(index);
            }
            return;
        }
        if (notify && onTabSelectedListener != null) {
            // The listener sees the previous index, which is -1 on the first selection, before the
            // tab states change.
            onTabSelectedListener.onTabSelected(selectedIndex, index);
        }
        // Must run before selectedIndex is updated, because it reads the old value to unselect the
        // previous tab.
        refreshTabStates(index);
        selectedIndex = index;
    }

    public OnTabSelectedListener onTabSelectedListener;
    public OnTabReselectedListener onTabReselectedListener;

    public MainTabLayout setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
        return this;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int from, int to);
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int index);
    }

    public final void refreshTabStates(int index) {
        if (selectedIndex >= 0 && selectedIndex < tabs.size()) {
            tabs.get(selectedIndex).setState(false);
        }
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setState(true);
        }
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
