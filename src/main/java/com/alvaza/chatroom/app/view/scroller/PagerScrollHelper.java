/*
 * Reflection sets ViewPager's private mScroller to a decelerating Scroller whose startScroll swaps
 * in durationMs. Every scroll ViewPager starts through it therefore takes durationMs, whatever
 * duration ViewPager computed from the distance.
 */
package com.alvaza.chatroom.app.view.scroller;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Gives a ViewPager a fixed page-scroll duration by replacing its private mScroller with a
 * Scroller that ignores the duration ViewPager asks for. On failure the pager keeps its own.
 */
public final class PagerScrollHelper {

    public static void setScrollDuration(Context context, ViewPager pager, final int durationMs) {
        try {
            // getDeclaredField looks only at ViewPager itself; if the field is absent,
            // NoSuchFieldException, a ReflectiveOperationException, lands in the catch.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, durationMs);
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
