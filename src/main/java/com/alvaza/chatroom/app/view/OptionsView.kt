/*
 * Shows a single row of text options as boxes and lets the user pick one by tapping. setTexts
 * stores the labels and clears the selection, and rebuildLayout turns each label into a cell
 * rectangle and measured text bounds. onMeasure sizes the view to fit the row, and onDraw paints
 * every cell with colours and styles that depend on whether it is selectedIndex. onTouchEvent maps
 * a press to a cell, records it as selected and reports it to OptionClickListener. Presses are
 * skipped if they come within clickInterval of the previous press that passed this check, or while
 * setInterceptTouchEvent(true) is in effect.
 */
package com.alvaza.chatroom.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.old.friend.app.R

class OptionsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs,
        defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        textAlign = Paint.Align.CENTER
    }

    private val primaryColor = Color.parseColor("#0000ff")
    private val blackColor = Color.parseColor("#000000")

    /**
     * Optional; with no listener set, taps still change the selection.
     */
    private var listener: OptionClickListener? = null
    /**
     * Time in ms of the last press that passed the interval check; the starting value 0 lets the
     * first press through.
     */
    private var lastClickTime = 0L

    private var cornerRadius = 0f
    private var cellWidth = 2f
    private var cellHeight = 2f
    private var strokeWidth = 2f
    private var cellSpacing = 20f
    private var selectedStyle = Paint.Style.FILL
    private var normalStyle = Paint.Style.STROKE
    private var selectedColor = primaryColor
    private var normalColor = blackColor
    private var selectedTextColor = primaryColor
    private var textColor = blackColor

    /**
     * When true, presses go straight to super.onTouchEvent without selecting anything.
     */
    private var interceptTouchEvent = false
    private val texts = mutableListOf<String>()
    /**
     * Parallel to texts and cellRects, and cleared only by setTexts.
     */
    private val textBounds = mutableListOf<Rect>()
    private val cellRects = mutableListOf<RectF>()

    /**
     * -1 differs from any real count, so the first rebuildLayout always requests a layout, even
     * for an empty list.
     */
    private var lastTextCount = -1
    /**
     * -1 means no option is selected, since no real index can equal it.
     */
    private var selectedIndex = -1
    /**
     * Minimum gap in milliseconds between accepted presses.
     */
    var clickInterval = 1000

    init {
        // Reads the XML attributes; the TypedArray is recycled after the last read.
        context.obtainStyledAttributes(attrs, R.styleable.OptionsView).let {
            cornerRadius = it.getDimension(R.styleable.OptionsView_opt_cornerRadius, 0f)
            cellWidth = it.getDimension(R.styleable.OptionsView_opt_cellWidth, 2f)
            cellHeight = it.getDimension(R.styleable.OptionsView_opt_cellHeight, 2f)
            applyStrokeWidth(it.getDimension(R.styleable.OptionsView_opt_strokeWidth, 2f))
            cellSpacing = it.getDimension(R.styleable.OptionsView_opt_cellSpacing, 20f)
            setTextSize(it.getDimension(R.styleable.OptionsView_opt_textSize, 16f))
            selectedStyle =
                toStyle(it.getInt(R.styleable.OptionsView_opt_selectedStyle, Paint.Style.FILL.ordinal))
            normalStyle =
                toStyle(it.getInt(R.styleable.OptionsView_opt_normalStyle, Paint.Style.STROKE.ordinal))
            selectedColor = it.getColor(R.styleable.OptionsView_opt_selectedColor, primaryColor)
            normalColor = it.getColor(R.styleable.OptionsView_opt_normalColor, blackColor)
            selectedTextColor = it.getColor(R.styleable.OptionsView_opt_selectedTextColor, primaryColor)
            textColor = it.getColor(R.styleable.OptionsView_opt_textColor, blackColor)
            it.recycle()
        }
    }

    private fun setTextSize(size: Float) {
        paint.textSize = size
    }

    private fun applyStrokeWidth(width: Float) {
        strokeWidth = width
        paint.strokeWidth = width
    }

    fun setInterceptTouchEvent(intercept: Boolean) {
        interceptTouchEvent = intercept
    }

    fun setOptionClickListener(listener: OptionClickListener): OptionsView {
        this.listener = listener
        return this
    }

    /**
     * Starts a fresh set of options: drops the selection and the old bounds, then lays out the new
     * labels; returns this for chaining.
     */
    fun setTexts(texts: List<String>): OptionsView {
        selectedIndex = -1
        this.texts.clear()
        textBounds.clear()
        this.texts.addAll(texts)
        rebuildLayout()
        return this
    }

    /**
     * Cell i sits at left = strokeWidth/2 + paddingLeft + i*(cellWidth+cellSpacing), because
     * leftBase grows by cellSpacing each step. With stroke 2, padding 0, width 60 and spacing 20,
     * the cells start at 1, 81 and 161.
     */
    fun rebuildLayout() {
        cellRects.clear()
        if (texts.size > 0) {
            var leftBase = strokeWidth / 2 + paddingLeft
            val topBase = strokeWidth / 2 + paddingTop
            texts.forEachIndexed { index, text ->
                val left = index * cellWidth + leftBase
                val right = left + cellWidth
                val rectF = RectF(left, topBase, right, topBase + cellHeight)
                cellRects.add(rectF)
                leftBase += cellSpacing

                val bounds = Rect()
                // Bounds use the current text size and are read in onDraw to centre each label
                // vertically.
                paint.getTextBounds(text, 0, text.length, bounds)
                textBounds.add(bounds)
            }
        }

        // only re-measure when the number of options changed
        if (lastTextCount != texts.size) {
            lastTextCount = texts.size
            // The measured size depends only on the number of cells and the fixed dimensions, so a
            // list of the same length needs only a redraw.
            requestLayout()
        }

        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        rebuildLayout()
    }

    /**
     * Forces an exact size: the width fits all cells, gaps, one stroke and padding, and the height
     * fits one cell. For 3 cells of 60 with spacing 20 and stroke 2, that is 180 + 40 + 2 = 222 px
     * wide. An empty list keeps the parent's measurement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (cellRects.size > 0) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    (cellWidth * cellRects.size + (cellRects.size - 1) * cellSpacing + strokeWidth
                            + paddingLeft + paddingRight).toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    (cellHeight + strokeWidth + paddingTop + paddingBottom).toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (cellRects.size > 0) {
            cellRects.forEachIndexed { index, rectF ->
                paint.color = colorFor(index)
                paint.style = styleFor(index)
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)

                val textHeight = textBounds[index].bottom - textBounds[index].top
                val rectWidth = rectF.right - rectF.left
                val centerX = rectWidth / 2
                // The baseline goes half the spare height above the bottom, and x is the cell
                // centre because the paint centres text.
                val centerY = (rectF.bottom - rectF.top - textHeight) / 2
                paint.color = textColorFor(index)
                paint.style = Paint.Style.FILL
                canvas.drawText(texts[index], centerX + rectF.left, rectF.bottom - centerY, paint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (texts.size > 0) {
            // Only ACTION_DOWN is handled, so selection happens on press rather than on release.
            if (!interceptTouchEvent && event.action == MotionEvent.ACTION_DOWN) {
                // ignore presses that come faster than clickInterval
                if (System.currentTimeMillis() - lastClickTime > clickInterval) {
                    // Recorded before the hit test, so a press outside every cell still starts a
                    // new interval. With the default 1000 ms, a press 500 ms later is ignored and
                    // one 1200 ms later is checked.
                    lastClickTime = System.currentTimeMillis()
                    cellRects.forEachIndexed { index, rectF ->
                        if (rectF.contains(event.x, event.y)) {
                            selectedIndex = index
                            listener?.onOptionClick(this, index, texts[index])
                            invalidate()
                            // Returning true consumes the press; a press that misses every cell
                            // falls through to super.onTouchEvent.
                            return true
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Maps an XML ordinal to Paint.Style: 0 gives FILL, 1 gives STROKE, and anything else gives
     * FILL_AND_STROKE.
     */
    fun toStyle(styleValue: Int): Paint.Style {
        return when (styleValue) {
            Paint.Style.FILL.ordinal -> Paint.Style.FILL
            Paint.Style.STROKE.ordinal -> Paint.Style.STROKE
            else -> Paint.Style.FILL_AND_STROKE
        }
    }

    /**
     * The selected cell's box uses selectedColor and every other cell uses normalColor.
     */
    fun colorFor(index: Int): Int {
        return if (isSelected(index)) {
            selectedColor
        } else {
            normalColor
        }
    }

    /**
     * The selected cell uses selectedStyle and the others use normalStyle. Their defaults are FILL and
     * STROKE respectively.
     */
    fun styleFor(index: Int): Paint.Style {
        return if (isSelected(index)) {
            selectedStyle
        } else {
            normalStyle
        }
    }

    fun textColorFor(index: Int): Int {
        return if (isSelected(index)) {
            selectedTextColor
        } else {
            textColor
        }
    }

    fun isSelected(index: Int): Boolean {
        return index == selectedIndex
    }

    /**
     * Called after selectedIndex has been updated, with the view, the tapped index and that
     * option's label.
     */
    interface OptionClickListener {
        fun onOptionClick(view: View, index: Int, text: String)
    }
}
