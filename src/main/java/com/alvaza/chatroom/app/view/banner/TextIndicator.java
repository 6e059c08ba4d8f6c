/*
 * Shows the current ViewPager page as 1-based "current/total" text, refreshed each time the pager
 * reports a selected page to this listener.
 */
package com.alvaza.chatroom.app.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

public class TextIndicator extends AppCompatTextView implements ViewPager.OnPageChangeListener {

    /**
     * Must be set above zero before any page is selected, since updateText takes the position
     * modulo this count.
     */
    public int pageCount = 0;
    public String text = "";

    public TextIndicator(Context context) {
        this(context, null);
    }

    public TextIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateText(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void updateText(int position) {
        // The position wraps by the count, so with 5 pages, position 7 shows "3/5".
        text = (position % pageCount + 1) + "/" + pageCount;
        setText(text);
    }
}
