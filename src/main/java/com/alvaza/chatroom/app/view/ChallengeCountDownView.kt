/*
 * Text view that counts from startValue toward endValue once per second on a LifecycleHandler,
 * reporting each shown number and the finish to a single OnTimerChangeListener. bindLifecycle must
 * run before startCountDown, or no step is ever posted. It plays no animation, and its pending
 * steps are removed when the owner is destroyed.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.old.friend.app.R
import com.alvaza.chatroom.app.utils.LifecycleHandler

class ChallengeCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(
    context, attrs
) {
    /**
     * Public, so it can be changed after inflation; a new value takes effect at the next
     * resetNumber and can also flip the counting direction.
     */
    var startValue = 3
    private var endValue = 1

    private var currentNumber = 0

    private var lifecycleHandler: LifecycleHandler? = null
    private var countDownTask: Runnable? = null
    private var timerListener: OnTimerChangeListener? = null


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChallengeCountDownView)
        startValue = typedArray.getInt(R.styleable.ChallengeCountDownView_startNumberC, 3)
        endValue = typedArray.getInt(R.styleable.ChallengeCountDownView_finishNumberC, 1)
        typedArray.recycle()
    }

    /**
     * Every shown number, including the reset to startValue, goes to onChanged, so set the
     * listener before startCountDown to receive the first value.
     */
    private fun setCurrentNumber(number: Int) {
        currentNumber = number
        text = number.toString()
        timerListener?.onChanged(number)
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleHandler = LifecycleHandler(lifecycleOwner)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                stopCountDown()
            }
        })
    }

    private fun isCountingUp(): Boolean {
        return startValue < endValue
    }

    fun resetNumber() {
        setCurrentNumber(startValue)
    }

    fun startCountDown() {
        stopCountDown()
        resetNumber()
        if (countDownTask == null) {
            countDownTask = CountDownTask()
        }
        lifecycleHandler?.postDelayed(countDownTask!!, 1000)
    }

    fun stopCountDown() {
        lifecycleHandler?.removeCallbacksAndMessages(null)
    }

    fun setOnTimerChangeListener(listener: OnTimerChangeListener) {
        timerListener = listener
    }

    interface OnTimerChangeListener {
        fun onFinished()
        fun onChanged(value: Int)
    }

    inner class CountDownTask : Runnable {
        override fun run() {
            // With start 3 and end 5: onChanged(3) at start, 4 after one second, 5 after two, then
            // onFinished after three.
            if (currentNumber != endValue) {
                if (isCountingUp()) {
                    setCurrentNumber(currentNumber + 1)
                } else {
                    setCurrentNumber(currentNumber - 1)
                }
                lifecycleHandler?.postDelayed(this, 1000)
            } else {
                timerListener?.onFinished()
            }
        }
    }
}
