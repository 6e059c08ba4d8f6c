/*
 * Inflates an icon and a label into the frame and switches them between a normal and a selected
 * look. The icon resources and colors are only stored by the setters and the constructor; they
 * take effect at the next setState call.
 */
package com.alvaza.chatroom.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.old.friend.app.R;

public class MainTabView extends FrameLayout {
    public String name;
    public ImageView iconView;
    public TextView nameView;
    public int normalIconRes;
    public int selectedIconRes;
    public int normalColor;
    public int selectColor;


    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MainTabView(Context context, int icon, int iconSelected
            , String name, int color, int colorSelected) {
        // Chains to the inflating constructor first, so nameView exists when setName runs.
        this(context);
        this.normalIconRes = icon;
        this.selectedIconRes = iconSelected;
        this.setName(name);
        this.normalColor = color;
        this.selectColor = colorSelected;
    }

    public final void initViews() {
        // Attaches the layout directly to this frame, so the views are then found among this
        // view's own children.
        View.inflate(getContext(), R.layout.view_tab, this);
        iconView = findViewById(R.id.iv_tab);
        nameView = findViewById(R.id.tv_tab);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // The name is stored even when the label is missing, so getName still returns it.
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    public void setNameVisibility(int visibility) {
        if (nameView == null) {
            return;
        }
        nameView.setVisibility(visibility);
    }

    /**
     * Stored only; call setState to apply it.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalIconRes(int normalIconRes) {
        this.normalIconRes = normalIconRes;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setSelectedIconRes(int selectedIconRes) {
        this.selectedIconRes = selectedIconRes;
    }

    public void setState(boolean selected) {
        // Does nothing when the layout has no label view; otherwise swaps the icon and the text
        // color together.
        if (nameView == null) {
            return;
        }
        if (selected) {
            iconView.setImageResource(this.selectedIconRes);
            nameView.setTextColor(selectColor);
        } else {
            iconView.setImageResource(this.normalIconRes);
            nameView.setTextColor(normalColor);
        }
    }


}
