/*
 * Draws a row of round page dots, one per ViewPager page, and marks the current page. setViewPager
 * builds the dots and registers the inner PageChangeListener. onLayout then measures the first dot
 * into indicatorRect and the per-page stride, and page events move translationX, which
 * dispatchDraw uses to shift a rounded highlight along the dots. In SCALE mode no highlight is
 * drawn; updateIndicator instead animates the old dot back and the new dot up in size and color,
 * recording it in selectedPosition. onLayout reads the pager's current item once dots exist, so it
 * relies on setViewPager having stored the pager.
 */
package com.alvaza.chatroom.app.view.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.old.friend.app.R;

public class CircleIndicator extends LinearLayout {
    public IndicatorMode mode;

    public int indicatorSize;
    public int indicatorMargin;

    public int normalColor;
    public int selectedColor;

    public RectF indicatorRect;
    public Paint paint;

    public ViewPager viewPager;

    public int pageCount;

    public final PageChangeListener pageChangeListener = new PageChangeListener();

    /**
     * Index of the dot shown as selected in SCALE mode; it starts at 0, so the first update
     * deselects dot 0.
     */
    public int selectedPosition = 0;

    /**
     * Scroll
     */
    public int translationX;
    /**
     * Pixel distance from one dot's left edge to the next (margin plus dot size), computed in
     * onLayout.
     */
    public int stride;
    public boolean scrollEnabled;

    /**
     * Width of the highlight in CIRTORECT mode; it defaults to the dot size.
     */
    public int rectWidth;

    /**
     * Target scale of a selected dot in SCALE mode; the default of 1.0 leaves the size unchanged,
     * so only the color animates.
     */
    public float scaleFactor;

    public CircleIndicator(Context context) {
        this(context, null);
    }


    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Unset attributes fall back to the defaults below: a 20 px margin, 100 px dots, gray dots
        // and a white highlight.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        int modeOrdinal = typedArray.getInteger(R.styleable.CircleIndicator_ci_mode, 0);
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, 20);
        indicatorSize = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_size, 100);

        normalColor = typedArray.getColor(R.styleable.CircleIndicator_ci_normalColor, Color.GRAY);
        selectedColor = typedArray.getColor(R.styleable.CircleIndicator_ci_selectedColor, Color.WHITE);

        scrollEnabled = typedArray.getBoolean(R.styleable.CircleIndicator_ci_scrollEnabled, true);
        rectWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_rectWidth, indicatorSize);
        scaleFactor = typedArray.getFloat(R.styleable.CircleIndicator_ci_scaleFactor, 1.0f);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(selectedColor);

        indicatorRect = new RectF();

        // The mode attribute is an index into the enum's declaration order, so 0 picks NROMAL, 1
        // CIRTORECT and 2 SCALE.
        this.mode = IndicatorMode.values()[modeOrdinal];
        if (this.mode == IndicatorMode.SCALE) { // no scroll for scale mode
            scrollEnabled = false;
        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the highlight lands on top of the dots.
        super.dispatchDraw(canvas);

        // The rect stays empty until onLayout has found a first dot.
        if (indicatorRect.isEmpty() || mode == IndicatorMode.SCALE) {
            return;
        }

        canvas.save();
        // translationX moves the highlight from the first dot's spot to the current page's dot.
        canvas.translate(translationX, 0);
        canvas.drawRoundRect(indicatorRect, indicatorSize, indicatorSize, paint);
        canvas.restore();
    }


    public void setViewPager(int count, ViewPager viewPager) {
        // Old dots and the highlight offset are cleared first, so a count of 0 leaves an empty row
        // and keeps the previous pager and listener untouched.
        removeAllViews();
        translationX = 0;

        if (count == 0) {
            return;
        }

        this.viewPager = viewPager;
        pageCount = count;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(indicatorSize, indicatorSize);
        gradientDrawable.setColor(normalColor);

        for (int i = 0; i < pageCount; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Each dot gets a left margin and the last one also gets a right margin, so n dots
            // take n+1 margins: 3 dots of 100 px with 20 px margins span 380 px.
            if (i == pageCount - 1) {
                params.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            } else {
                params.setMargins(indicatorMargin, 0, 0, 0);
            }

            ImageView indicator = new ImageView(getContext());
            // All dots share this one oval drawable in the normal color.
            indicator.setBackground(gradientDrawable);
            indicator.setLayoutParams(params);

            addView(indicator);
        }

        if (viewPager != null) {
            // One listener, so repeated calls don't stack them.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }


    // transitionID 4098 animates towards the selected state, any other value back to normal
    public final void animateIndicator(final ImageView indicator, int transitionID) {
        // Builds a fresh oval on each call, so the animation colors its own drawable rather than
        // the one the dots share from setViewPager.
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX, scaleY, background;
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(indicatorSize, indicatorSize);

        // Selecting scales from 1 to scaleFactor over 400 ms; deselecting reverses this over 300
        // ms.
        if (transitionID == 4098) { //unselected -> selected
            scaleX = ObjectAnimator.ofFloat(indicator, "scaleX", 1f, scaleFactor);
            scaleY = ObjectAnimator.ofFloat(indicator, "scaleY", 1f, scaleFactor);
            animatorSet.setDuration(400);
            background = ObjectAnimator.ofInt(indicator, "backgroundColor", normalColor, selectedColor);
        } else {  //selected -> unselected
            scaleX = ObjectAnimator.ofFloat(indicator, "scaleX", scaleFactor, 1f);
            scaleY = ObjectAnimator.ofFloat(indicator, "scaleY", scaleFactor, 1f);
            background = ObjectAnimator.ofInt(indicator, "backgroundColor", selectedColor, normalColor);
            animatorSet.setDuration(300);
        }
        // Colors are blended through HSV rather than per channel, so the hue moves around the
        // color wheel.
        background.setEvaluator(new HsvColorEvaluator());

        animatorSet.play(scaleX).with(scaleY).with(background);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();

        // On each animation frame, the oval is painted with the animated color and set as the
        // dot's background.
        background.addUpdateListener(animation -> {
            gradientDrawable.setColor((Integer) animation.getAnimatedValue());
            indicator.setBackground(gradientDrawable);
        });
    }


    public final void updateIndicator(int position) {
        // Folds a pager position into a dot index: with 4 pages, position 6 maps to dot 2.
        position = (position % pageCount) % pageCount;
        // Keeps the highlight offset in step for updates that do not come from scrolling: with a
        // 120 px stride, dot 2 sits 240 px to the right.
        translationX = stride * position;

        if (mode == IndicatorMode.SCALE) {
            // In SCALE mode the previous dot animates back first, then the new one animates up;
            // 4097, like any ID other than 4098, means deselect.
            if (selectedPosition >= 0) {
                ImageView unSelectedIndicator = (ImageView) getChildAt(selectedPosition);

                if (unSelectedIndicator != null) {
                    unSelectedIndicator.setSelected(false);
                    animateIndicator(unSelectedIndicator, 4097);
                }
            }

            ImageView selectedIndicator = (ImageView) getChildAt(position);
            if (selectedIndicator != null) {
                selectedIndicator.setSelected(true);
                animateIndicator(selectedIndicator, 4098);
            }

            selectedPosition = position;
        }

        // Requests a redraw so dispatchDraw uses the new translationX.
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only the first dot is measured; the others are placed from it by stride.
        ImageView child = (ImageView) getChildAt(0);

        if (child == null) {
            return;
        }

        float left;
        float right;

        if (mode == IndicatorMode.CIRTORECT) {
            // CIRTORECT centres a wider highlight on the dot: a size of 100 and a rectWidth of 160
            // give cx 30, so the highlight reaches 30 px past each side.
            int cx = (rectWidth - indicatorSize) / 2;
            left = child.getLeft() - cx;
            right = left + rectWidth;
        } else {
            left = child.getLeft();
            right = child.getLeft() + child.getMeasuredWidth();
        }

        float top = child.getTop();
        float bottom = child.getTop() + child.getMeasuredHeight();

        indicatorRect.set(left, top, right, bottom);

        // With a 20 px margin and 100 px dots, the stride is 120.
        stride = indicatorMargin + indicatorSize;

        int currentItem = viewPager.getCurrentItem();
        // When the current item falls on the first page in SCALE mode, the first dot also gets the
        // select animation.
        if (mode == IndicatorMode.SCALE && currentItem % pageCount == 0) { // first page
            animateIndicator(child, 4098);
        }

        // This runs on every layout pass, so after each relayout the highlight and selection
        // follow the pager's current item.
        updateIndicator(viewPager.getCurrentItem());
    }


    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging, the highlight follows the page offset: position 1 at offset 0.5 with
            // a 120 px stride gives 180 px.
            if (scrollEnabled) {
                // Moving on from the last dot of a cycle snaps the highlight back to the first dot
                // instead of sliding past the row.
                if (position % pageCount == pageCount - 1 && positionOffset > 0) {
                    translationX = 0;
                } else {
                    translationX = (int) (stride * (position % pageCount) + stride * positionOffset);
                }
                invalidate();
            }
        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }


        @Override
        public void onPageSelected(int position) {
            // Scroll mode already moves the highlight in onPageScrolled, so only modes that do not
            // scroll update on selection.
            if (!scrollEnabled) {
                updateIndicator(position);
            }
        }
    }

    public class HsvColorEvaluator implements TypeEvaluator<Integer> {
        /**
         * Scratch buffers that each evaluate call overwrites.
         */
        public float[] startHsv = new float[3];
        public float[] endHsv = new float[3];
        public float[] resultHsv = new float[3];

        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            int startA;

            // Hue, saturation and value are blended separately, and alpha is blended from the top
            // byte of each color.
            Color.colorToHSV(startValue, startHsv);
            Color.colorToHSV(endValue, endHsv);

            // The unsigned shift reads the alpha byte as a value from 0 to 255.
            startA = startValue >>> 24;
            int endA = endValue >>> 24;

            // Takes the shorter way round the hue circle: going from 350 to 10, the end becomes
            // 370, so at fraction 0.75 the hue reaches 365 and wraps to 5.
            if (endHsv[0] - startHsv[0] > 180) {
                endHsv[0] -= 360;
            } else if (endHsv[0] - startHsv[0] < -180) {
                endHsv[0] += 360;
            }

            resultHsv[0] = startHsv[0] + (endHsv[0] - startHsv[0]) * fraction;
            if (resultHsv[0] > 360) {
                resultHsv[0] -= 360;
            } else if (resultHsv[0] < 0) {
                resultHsv[0] += 360;
            }
            resultHsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * fraction;
            resultHsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * fraction;

            return Color.HSVToColor(startA + (int) (fraction * (endA - startA)), resultHsv);
        }
    }

    /**
     * Order matters, since the constructor picks a mode by the attribute's index.
     */
    public enum IndicatorMode {
        NROMAL, CIRTORECT, SCALE, UNKNOWN
    }
}
