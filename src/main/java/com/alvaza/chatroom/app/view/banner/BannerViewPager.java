/*
 * Shows a list of items as a swipeable banner that can loop and advance on its own. setItems
 * stores the data, builds a BannerPagerAdapter that binds each page through the caller's
 * BannerItemListener and moves to a start page; in loop mode the adapter reports size + 5000 pages
 * and maps each one back with a modulo. loopHandler drives auto-play by posting one
 * CAROUSEL_DEFAULT message per interval, and touches, window visibility and detaching stop or
 * restart it. setIndicator must be called before setItems for the indicator to be linked.
 */
package com.alvaza.chatroom.app.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.chatroom.app.view.scroller.PagerScrollHelper;
import com.old.friend.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {

    public final List<Object> items = new ArrayList<>();
    public CircleIndicator indicator;
    public int interval;
    public int scrollDuration;
    /**
     * -1 keeps the isLoop value from XML; any other value makes setItems loop only when the data
     * has at least that many items.
     */
    public int loopThreshold;
    public boolean autoPlay;
    public boolean isLoop;

    public final LayoutInflater inflater;
    public int currentPosition = 0;
    /**
     * Time of the last ACTION_DOWN on a page, used to tell a tap from a drag.
     */
    public long lastTouchTime;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    @Override
    public void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
        // Drops every pending message on the handler, not only the auto-play tick.
        loopHandler.removeCallbacksAndMessages(null);
    }

    public BannerViewPager setIndicator(CircleIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public final int calcStartPosition(int size) {
        if (size == 0) {
            return 0;
        }
        int currentPos = 0;
        if (!isLoop) {
            return currentPos;
        }
        // Loop mode starts near the middle of the 5000 extra pages and moves up to the next
        // multiple of size, so the page maps to item 0. For size 3, 2500 % 3 is 1, so the result
        // is 2502.
        currentPos = 2500;
        if (currentPos % size == 0) {
            return currentPos;
        }
        while (currentPos % size != 0) {
            currentPos++;
        }
        return currentPos;
    }

    public <T> void setItems(int layoutId, List<T> data, BannerItemListener<T> listener) {
        stopAutoPlay();
        // Empty or null data leaves the previous adapter in place with auto-play stopped.
        if (data == null || data.isEmpty()) {
            return;
        }
        final int size = data.size();
        if (loopThreshold != -1) {
            isLoop = size >= loopThreshold;
        }
        items.clear();
        items.addAll(data);
        setAdapter(new BannerPagerAdapter<>(data, layoutId, listener));
        // currentPosition is an absolute page left by auto-play, so the new items start at the
        // computed start, on item 0.
        int startPos = calcStartPosition(size);
        // Keeps up to three pages on each side alive instead of recreating them while scrolling.
        setOffscreenPageLimit(3);
        setCurrentItem(startPos);
        if (indicator != null) {
            indicator.setViewPager(data.size(), this);
        }
        startAutoPlay();
    }

    /**
     * Message code for the auto-play tick; the handler ignores any other code.
     */
    private static final int CAROUSEL_DEFAULT = 4097;

    public final Handler loopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != CAROUSEL_DEFAULT) {
                return;
            }
            if (autoPlay) {
                currentPosition = getCurrentItem();
                // Every tick advances one page; without looping it goes back to the first page
                // after the last. Going past 5000 jumps, without scrolling, back to the same item
                // near the start, keeping inside the size + 5000 page range.
                currentPosition++;
                if (!isLoop && currentPosition >= items.size()) {
                    currentPosition = 0;
                }
                if (currentPosition > 5000) {
                    // For size 3 and position 5001, 2502 + 0 gives 2502, the same item as 5001.
                    // The view first jumps to 2501 without animation so the following
                    // setCurrentItem scrolls one page as usual.
                    currentPosition = calcStartPosition(items.size()) + currentPosition % items.size();
                    setCurrentItem(currentPosition - 1, false);
                }
                setCurrentItem(currentPosition);
                // The next tick is scheduled only while autoPlay is set, so clearing it ends the
                // chain.
                loopHandler.sendEmptyMessageDelayed(CAROUSEL_DEFAULT, interval);
            }
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerViewPager);
        autoPlay = typedArray.getBoolean(R.styleable.BannerViewPager_bvp_autoPlay, false);
        interval = typedArray.getInteger(R.styleable.BannerViewPager_bvp_interval, 2000);
        scrollDuration = typedArray.getInteger(R.styleable.BannerViewPager_bvp_scrollDuration, 600);
        loopThreshold = typedArray.getInteger(R.styleable.BannerViewPager_bvp_loopThreshold, -1);
        isLoop = typedArray.getBoolean(R.styleable.BannerViewPager_bvp_loop, false);
        // Auto-play turns looping on whatever bvp_loop says; setItems can still turn it off
        // through loopThreshold.
        if (autoPlay) {
            isLoop = true;
        }
        typedArray.recycle();
        inflater = LayoutInflater.from(context);
        PagerScrollHelper.setScrollDuration(getContext(), this, scrollDuration);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    public class BannerPagerAdapter<T> extends PagerAdapter {

        public List<T> data;
        public BannerItemListener<T> itemListener;
        public int layoutRes;

        public BannerPagerAdapter(List<T> data, int layoutId, BannerItemListener<T> listener) {
            super();
            itemListener = listener;
            this.data = data;
            this.layoutRes = layoutId;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return isLoop ? data.size() + 5000 : data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with this pager as parent only for its layout parameters, then added to the
            // container by hand.
            View item = inflater.inflate(layoutRes, BannerViewPager.this, false);
            if (isLoop) {
                // Maps the absolute page back to an item index; the bind and click callbacks both
                // receive this reduced index.
                position = position % data.size();
            }
            itemListener.onItemBind(item, data.get(position), position);
            container.addView(item);
            bindItemView(item, itemListener, position);
            return item;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public final <T> void bindItemView(View itemView, BannerItemListener<T> listener, int position) {
        if (itemView != null) {
            itemView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch pauses auto-play; ACTION_UP and ACTION_CANCEL restart it.
                    stopAutoPlay();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            // An ACTION_UP within 200 ms of the last ACTION_DOWN counts as a tap;
                            // the item is looked up in items by the reduced position.
                            if (System.currentTimeMillis() - lastTouchTime < 200) {
                                if (listener != null && items.size() > 0) {
                                    listener.onItemClick(itemView, (T) items.get(position), position);
                                }
                            }
                            startAutoPlay();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            startAutoPlay();
                            break;
                    }
                    // Returning false leaves the event to the page view's own touch handling.
                    return false;
                }
            });
        }
    }

    public void startAutoPlay() {
        if (autoPlay) {
            // Clears any pending tick first, so repeated calls do not stack ticks.
            loopHandler.removeMessages(CAROUSEL_DEFAULT);
            loopHandler.sendEmptyMessageDelayed(CAROUSEL_DEFAULT, interval);
        }
    }

    public void stopAutoPlay() {
        if (autoPlay) {
            loopHandler.removeMessages(CAROUSEL_DEFAULT);
        }
    }

    public boolean neverDetached = true;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getAdapter() == null) {
            return;
        }
        try {
            // 通过反射把 neverDetached 写入 ViewPager 的字段 mFirstLayout
            Field firstLayoutField = ViewPager.class.getDeclaredField("mFirstLayout");
            firstLayoutField.setAccessible(true);
            // The value is true until the first detach and false on every later attach; the
            // current page is then set again.
            firstLayoutField.set(this, neverDetached);
            setCurrentItem(getCurrentItem());
        } catch (Exception e) {
            // A failed reflective access, such as a missing field, is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        neverDetached = false;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!autoPlay) {
            return;
        }
        // Pauses auto-play while the window is hidden and resumes it when the window becomes
        // visible.
        if (visibility == View.VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public interface BannerItemListener<T> {
        void onItemBind(View itemView, T data, int position);

        void onItemClick(View itemView, T item, int position);
    }
}
