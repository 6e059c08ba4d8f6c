/*
 * A title bar that inflates a close icon, a title, a right-hand text and a right-hand icon, and
 * configures them from MyToolbar XML attributes. The close icon starts out calling the hosting
 * Activity's back press; the setters below change text, icons and listeners after construction.
 * All view fields are set in the two-argument constructor, which the one-argument constructor also
 * reaches.
 */
package com.alvaza.chatroom.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cm.logic.utils.ScreenUtils;

import com.old.friend.app.R;

public class MyToolbar extends FrameLayout {

    public ImageView ivClose;
    public TextView tvTitle;
    public TextView tvRight;
    public ImageView ivRight;

    public MyToolbar(Context context) {
        this(context, null);
    }

    public void onBackClick() {
        try {
            Context context = getContext();
            // Only a context that is itself an Activity is handled; any other context makes the
            // click do nothing, and exceptions from the back press are dropped.
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        } catch (Exception ignored) {

        }
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public String getTitle() {
        if (tvTitle == null) {
            return "";
        }
        return tvTitle.getText().toString();
    }

    public void setLeftIcon(Drawable drawable) {
        ivClose.setImageDrawable(drawable);
    }

    public void setOnClickCloseListener(OnClickListener onClickListener) {
        // A null listener is ignored, so the default back handling stays in place; a non-null one
        // replaces it.
        if (onClickListener != null) {
            ivClose.setOnClickListener(onClickListener);
        }
    }

    public void setOnRightClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            tvRight.setOnClickListener(onClickListener);
        }
    }

    public void setOnRightIvClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            ivRight.setOnClickListener(onClickListener);
        }
    }

    public void setOnRightIvVisibility(int vis) {
        ivRight.setVisibility(vis);
    }

    public void setRightIcon(Drawable drawable) {
        ivRight.setImageDrawable(drawable);
    }

    public void setRightText(String rightText) {
        tvRight.setText(rightText);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int colorRes) {
        // Takes a color resource id, not a color value, and resolves it through the resources.
        tvTitle.setTextColor(getResources().getColor(colorRes));
    }

    public void setTitleSize(float size) {
        // TextView.setTextSize(float) reads the value in scaled pixels.
        tvTitle.setTextSize(size);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_toolbar, this);

        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);

        // Default close action, installed before the attributes are read; setOnClickCloseListener
        // can replace it.
        ivClose.setOnClickListener(v -> onBackClick());

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyToolbar);
        Drawable drawableClose = typedArray.getDrawable(R.styleable.MyToolbar_tb_closeIcon);
        if (drawableClose != null) {
            ivClose.setImageDrawable(drawableClose);
        }
        Drawable drawableRight = typedArray.getDrawable(R.styleable.MyToolbar_tb_rightIcon);
        if (drawableRight != null) {
            ivRight.setImageDrawable(drawableRight);
        }
        String title = typedArray.getString(R.styleable.MyToolbar_tb_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Read as a string and passed to Color.parseColor, so values such as #RRGGBB or #AARRGGBB
        // work and an unparsable one throws IllegalArgumentException; with no value the title is
        // white.
        String titleColor = typedArray.getString(R.styleable.MyToolbar_tb_titleColor);
        if (!TextUtils.isEmpty(titleColor)) {
            tvTitle.setTextColor(Color.parseColor(titleColor));
        } else {
            tvTitle.setTextColor(Color.WHITE);
        }
        String rightText = typedArray.getString(R.styleable.MyToolbar_tb_rightText);
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
        }
        // Adds the status bar height on top of any existing top padding rather than replacing it.
        if (typedArray.getBoolean(R.styleable.MyToolbar_tb_fitStatusBar, false)) {
            setPadding(getPaddingLeft()
                    , getPaddingTop() + ScreenUtils.getStatusBarHeight(context)
                    , getPaddingRight()
                    , getPaddingBottom());

        }

        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }
}
