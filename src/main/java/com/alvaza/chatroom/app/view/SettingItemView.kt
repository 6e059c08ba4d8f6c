/*
 * Builds a settings row from XML attributes: an optional icon, title, description, trailing arrow,
 * divider and selectable switch. The constructor reads the attributes into fixed fields, inflates
 * the row, then applies them once through refreshContent. A tap on the container flips the switch
 * when one is shown and then notifies the click and switch callbacks. setChecked and setDescribe
 * change the row afterward.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ViewSettingItemBinding
import app.util.setVisible
import com.old.friend.app.R

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewSettingItemBinding
    /**
     * These values are set once in init and never reassigned, so only the switch state and
     * description text can change after construction.
     */
    private val showArrow: Boolean
    private val showLine: Boolean
    private val showSwitch: Boolean
    private val title: String
    private val describe: String
    private val icon: Drawable?

    var onClickListener: (() -> Unit)? = null
    /**
     * Invoked after every container tap, even when no switch is shown; it then receives the
     * unchanged selected state.
     */
    var onSwitchClick: ((Boolean) -> Unit)? = null
    var onLongClickListener: (() -> Unit)? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        showArrow = typedArray.getBoolean(R.styleable.SettingItemView_set_showArrow, true)
        showLine = typedArray.getBoolean(R.styleable.SettingItemView_set_showLine, false)
        showSwitch = typedArray.getBoolean(R.styleable.SettingItemView_set_showSwitch, false)
        title = typedArray.getString(R.styleable.SettingItemView_set_title) ?: ""
        describe = typedArray.getString(R.styleable.SettingItemView_set_describe) ?: ""
        icon = typedArray.getDrawable(R.styleable.SettingItemView_set_icon)
        // Kept as a local and applied after refreshContent, so it hides the whole description area
        // rather than just emptying its text.
        val describeShow = typedArray.getBoolean(R.styleable.SettingItemView_set_describeShow, true)
        typedArray.recycle()
        // The binding must exist before refreshContent runs, so inflation follows the attribute
        // reads.
        binding = ViewSettingItemBinding.inflate(LayoutInflater.from(context), this, true)
        refreshContent()
        if (!describeShow) {
            binding.describeLayout.visibility = GONE
        }
    }

    private fun refreshContent() {
        binding.enterIcon.visibility = if (showArrow) VISIBLE else GONE
        binding.lineIcon.visibility = if (showLine) VISIBLE else GONE
        binding.titleText.text = title
        binding.describeText.text = describe
        // The drawable is set as the icon's background rather than its image, and a missing
        // drawable hides the icon entirely.
        if (icon != null) {
            binding.icon.visibility = VISIBLE
            binding.icon.background = icon
        } else {
            binding.icon.visibility = GONE
        }
        binding.switchIcon.setVisible(showSwitch)
        isClickable = true
        binding.container.setOnClickListener {
            // The switch is toggled before the callbacks, so onSwitchClick sees the new value; an
            // unselected switch reports true on the first tap.
            if (showSwitch) {
                binding.switchIcon.isSelected = !binding.switchIcon.isSelected
            }
            onClickListener?.invoke()
            onSwitchClick?.invoke(isChecked())
        }
        binding.container.setOnLongClickListener {
            onLongClickListener?.invoke()
            // Returning false leaves the long press unconsumed, so a click can still fire when the
            // finger lifts.
            false
        }
    }

    private fun isChecked(): Boolean {
        return binding.switchIcon.isSelected
    }

    /**
     * Changes only the selected state; neither callback is invoked.
     */
    fun setChecked(checked: Boolean) {
        binding.switchIcon.isSelected = checked
    }

    fun setDescribe(describe: CharSequence) {
        binding.describeText.text = describe
    }


}
