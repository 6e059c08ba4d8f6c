/*
 * Text view that steps a number from startValue toward endValue once per second, playing a
 * one-second X and Y scale pulse at each step. bindLifecycle must be called before startCountDown,
 * because the steps are posted on the LifecycleHandler it creates; without it only the first pulse
 * plays and the number never changes. CountDownTask reposts itself until the number equals
 * endValue, then calls the finish listener once.
 */
package com.alvaza.chatroom.app.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.old.friend.app.R
import com.alvaza.chatroom.app.utils.LifecycleHandler

class AnimatorCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(
    context, attrs
) {
    /**
     * Both bounds come from the startNumber and finishNumber XML attributes, defaulting to 3 and
     * 1; their order picks the counting direction.
     */
    private var startValue = 3
    private var endValue = 1

    // Animation
    private val scaleXAnimator =
        ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.2f, 0.5f, 0.8f, 1.0f)
    private val scaleYAnimator =
        ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.2f, 0.5f, 0.8f, 1.0f)
    /**
     * Both scale animators share this set's one-second duration, which matches the step interval.
     */
    private val animatorSet by lazy {
        AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
            duration = 1000
        }
    }

    private var currentNumber = 0

    private var lifecycleHandler: LifecycleHandler? = null
    private var countDownTask: Runnable? = null
    private var finishListener: OnAnimatorFinishListener? = null


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimatorCountDownView)
        startValue = typedArray.getInt(R.styleable.AnimatorCountDownView_startNumber, 3)
        endValue = typedArray.getInt(R.styleable.AnimatorCountDownView_finishNumber, 1)
        typedArray.recycle()
    }

    private fun setCurrentNumber(number: Int) {
        currentNumber = number
        text = number.toString()
    }

    /**
     * Cancels the pulse on ON_DESTROY; the handler itself already drops queued steps at that
     * point.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleHandler = LifecycleHandler(lifecycleOwner)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                cancelAnimation()
            }
        })
    }

    private fun isCountingUp(): Boolean {
        return startValue < endValue
    }

    fun resetNumber() {
        setCurrentNumber(startValue)
    }

    private fun startAnimation() {
        animatorSet.start()
    }

    /**
     * Stops any current run first so steps never double up, then shows startValue and schedules
     * the first step one second later.
     */
    fun startCountDown() {
        stopCountDown()
        resetNumber()
        if (countDownTask == null) {
            countDownTask = CountDownTask()
        }
        startAnimation()
        lifecycleHandler?.postDelayed(countDownTask!!, 1000)
    }

    private fun cancelAnimation() {
        animatorSet.cancel()
    }

    fun stopCountDown() {
        lifecycleHandler?.removeCallbacksAndMessages(null)
        animatorSet.cancel()
    }

    fun setOnAnimatorFinishListener(listener: OnAnimatorFinishListener) {
        finishListener = listener
    }

    interface OnAnimatorFinishListener {
        fun onFinished()
    }

    inner class CountDownTask : Runnable {
        override fun run() {
            // With start 3 and end 1: shows 3, then 2 after one second, 1 after two, and
            // onFinished after three; if start equals end, only onFinished fires.
            if (currentNumber != endValue) {
                startAnimation()
                if (isCountingUp()) {
                    setCurrentNumber(currentNumber + 1)
                } else {
                    setCurrentNumber(currentNumber - 1)
                }
                lifecycleHandler?.postDelayed(this, 1000)
            } else {
                finishListener?.onFinished()
            }
        }
    }
}
