/*
 * A TextView that makes its measured height equal to its width, so it is drawn as a square.
 */
package com.alvaza.chatroom.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView extends AppCompatTextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec); // 获取宽度
        // The width comes from the measure spec rather than the text's measured width, so the
        // square follows the space the parent offers.
        setMeasuredDimension(width, Math.round(width * 1.0f)); // 设置宽高为一致 达到正方形效果
    }
}
