/*
 * Overlay that dims everything except a hole around a target view and, for types 1 and 2, shows a
 * hint below it. showGuide records the target's bounds, and onTouchEvent then uses them to decide
 * which touches the overlay handles. It calls setVisible(false) at creation and again on click.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.tab.HollowDrawable
import app.ui.binding.ViewGuideBinding
import app.util.getStringRes
import app.util.setColorSpan
import app.util.setSizeSpan
import app.util.setVisible
import cm.lib.utils.UtilsSize
import com.old.friend.app.R

class GuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewGuideBinding

    init {
        binding = ViewGuideBinding.inflate(LayoutInflater.from(context), this, true)
        setVisible(false)
        setOnClickListener { setVisible(false) }
    }

    private val highlightRect = Rect()
    fun showGuide(view: View, type: Int) {
        // Posting to the target waits until it has been laid out, so its bounds are set; those
        // bounds are in the target's parent coordinates and are used here unchanged.
        view.post {
            setVisible(true)
            binding.apply {
                // Half-transparent black fill with the target's rectangle left clear.
                viewAll.background = HollowDrawable(
                    ColorDrawable(Color.parseColor("#80000000")),
                    view.left,
                    view.top,
                    view.right,
                    view.bottom,
                    8,
                    8
                )
                highlightRect.set(view.left, view.top, view.right, view.bottom)

                when (type){
                    1,2->{
                        bottomLayout.setVisible(true)
                        // The hint sits 4dp below the target's bottom edge, flush with the
                        // overlay's left side; other types leave it as it was.
                        bottomLayout.y = view.bottom.toFloat() + UtilsSize.dpToPx(context, 4f)
                        bottomLayout.x = 0f

                        when(type){
                            1->{
                                // The inserted group name and the sign text are colored red, and
                                // the sign text also gets size 19.
                                val guideText = String.format(
                                    getStringRes(R.string.guide_text1), "北京同城交友红包群"
                                )
                                val spannable = SpannableString(guideText)
                                spannable.setColorSpan("北京同城交友红包群", Color.RED)
                                val guideTextSign = getStringRes(R.string.guide_text1_sign)
                                spannable.setColorSpan(guideTextSign, Color.RED)
                                spannable.setSizeSpan(guideTextSign, 19)
                                binding.guideText.text = spannable
                            }
                            2->{
                                val guideText = getStringRes(R.string.guide_text2)
                                val spannable = SpannableString(guideText)
                                val guideTextSign = getStringRes(R.string.guide_text2_sign)
                                spannable.setColorSpan(guideTextSign, Color.RED)
                                spannable.setSizeSpan(guideTextSign, 19)
                                binding.guideText.text = spannable
                            }
                        }
                    }

                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.x ?: -1f
        val y = event?.y ?: -1f
        // Only touches strictly inside the hole reach FrameLayout's handling, so only clicks there
        // fire the click listener; everywhere else false is returned and the gesture is not
        // consumed. With a hole of (100,200,300,260), a touch at (150,230) passes but (100,230) on
        // the edge does not. Before any showGuide the rect is empty, so every touch is rejected.
        return if (x > 0 && y > 0 && x > highlightRect.left && x < highlightRect.right && y > highlightRect.top && y < highlightRect.bottom) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
