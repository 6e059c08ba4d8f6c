/*
 * Draws two crossing idioms as a grid of character boxes, each idiom with one blank cell for the
 * player to fill in. setIdioms loads exactly two IdiomBean objects, points each one's
 * coordinatesIndex at the other's blank position and calls rebuildLayout. rebuildLayout turns
 * every character into a RectF plus measured text bounds, kept in separate horizontal and vertical
 * lists. onMeasure sizes the view from the lengths of those lists, and onDraw paints both lists
 * through drawIdiomBoxes. setInputWord writes the guess into the blank cells and rebuilds, after
 * which the colour and style helpers choose a correct, wrong or default look by comparing the
 * guess with keyword.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.old.friend.app.R
import com.alvaza.chatroom.app.bean.IdiomBean

class IdiomView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Shared by box outlines, fills and text, so each draw step sets colour and style before use.
     * Its text size feeds the bounds measured in rebuildLayout, and centre alignment makes the x
     * passed to drawText the middle of the cell.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        textAlign = Paint.Align.CENTER
    }

    private val primaryColor = Color.parseColor("#0000ff")
    private val whiteColor = Color.parseColor("#ffffff")
    private val lightColor = Color.parseColor("#ffffff")

    private var cornerRadius = 0f
    private var cellWidth = 2f
    private var cellHeight = 2f
    private var strokeWidth = 2f
    private var cellSpacing = 20f
    private var strokeStyle = Paint.Style.STROKE
    private var fillStyle = Paint.Style.FILL
    private var strokeColor = primaryColor
    private var fillColor = primaryColor
    private var boxColor = primaryColor
    private var rightBoxColor = whiteColor
    private var wrongBoxColor = lightColor
    private var answerTextColor = primaryColor
    private var answerRightTextColor = whiteColor
    private var answerWrongTextColor = lightColor

    /**
     * keyword is the expected answer. inputWord stays null until the player types, and
     * hasInputWord and the drawing code treat that null as not yet answered.
     */
    private var keyword: String? = null
    private var inputWord: String? = null
    private var iconBitmap: Bitmap? = null
    private val idioms = mutableListOf<IdiomBean>()

    /**
     * Parallel lists filled by rebuildLayout: entry i holds the box and the measured text bounds
     * of character i of the horizontal or vertical idiom.
     */
    private val horizontalRects = mutableListOf<RectF>()
    private val verticalRects = mutableListOf<RectF>()
    private val horizontalTextBounds = mutableListOf<Rect>()
    private val verticalTextBounds = mutableListOf<Rect>()

    init {
        // cellWidth and cellHeight must be read before the icon block, because the icon is
        // rendered into a bitmap exactly one cell in size.
        context.obtainStyledAttributes(attrs, R.styleable.IdiomView).let {
            cornerRadius = it.getDimension(R.styleable.IdiomView_idm_cornerRadius, 0f)
            cellWidth = it.getDimension(R.styleable.IdiomView_idm_cellWidth, 2f)
            cellHeight = it.getDimension(R.styleable.IdiomView_idm_cellHeight, 2f)
            // Keeps the field and the paint in step; rebuildLayout also offsets every box by half
            // of this width, so outlines start inside the padding.
            applyStrokeWidth(it.getDimension(R.styleable.IdiomView_idm_strokeWidth, 2f))
            cellSpacing = it.getDimension(R.styleable.IdiomView_idm_cellSpacing, 20f)
            setTextSize(it.getDimension(R.styleable.IdiomView_idm_textSize, 16f))
            strokeStyle =
                toStyle(it.getInt(R.styleable.IdiomView_idm_strokeStyle, Paint.Style.STROKE.ordinal))
            fillStyle =
                toStyle(it.getInt(R.styleable.IdiomView_idm_fillStyle, Paint.Style.FILL.ordinal))
            strokeColor = it.getColor(R.styleable.IdiomView_idm_strokeColor, primaryColor)
            // Defaults to whiteColor here, unlike the field initializer, so leaving the attribute
            // unset gives a white fill for the unanswered blank cell.
            fillColor = it.getColor(R.styleable.IdiomView_idm_fillColor, whiteColor)
            boxColor = it.getColor(R.styleable.IdiomView_idm_textColor, primaryColor)
            rightBoxColor =
                it.getColor(R.styleable.IdiomView_idm_highlightTextColor, whiteColor)
            wrongBoxColor = it.getColor(R.styleable.IdiomView_idm_highlightColor, lightColor)
            answerTextColor =
                it.getColor(R.styleable.IdiomView_idm_answerTextColor, primaryColor)
            answerRightTextColor =
                it.getColor(R.styleable.IdiomView_idm_answerHighlightTextColor, whiteColor)
            answerWrongTextColor =
                it.getColor(R.styleable.IdiomView_idm_answerHighlightColor, lightColor)
            val drawable = it.getDrawable(R.styleable.IdiomView_idm_icon)
            if (drawable != null) {
                // Renders the drawable once so that onDraw can scale it into a cell with
                // drawBitmap; Bitmap.createBitmap throws if a cell size truncates to 0 px.
                iconBitmap = Bitmap.createBitmap(
                    cellWidth.toInt(),
                    cellHeight.toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(iconBitmap!!)
                drawable.setBounds(0, 0, cellWidth.toInt(), cellHeight.toInt())
                drawable.draw(canvas)
            }
            // Releases the TypedArray, so it has to come after every read above.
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

    /**
     * Stores the guess even when no pair is loaded, but only a loaded pair gets the word written
     * into its proverb lists and a rebuilt layout.
     */
    fun setInputWord(word: String) {
        inputWord = word
        if (isPair()) {
            // put the typed word into the blank cell of each idiom
            idioms.forEach {
                // Replaces the character at position only when that index lies inside the proverb
                // list, treating a null list as size 0 and a null position as 0; the IdiomBean
                // lists passed to setIdioms are changed in place.
                if (it.proverb?.size ?: 0 > it.position ?: 0) {
                    it.proverb?.set(it.position ?: 0, word)
                }
            }
            rebuildLayout()
        }
    }

    /**
     * Ignores any list whose size is not two and leaves the current state as it was; returns this
     * for chaining. Loading a new pair clears the previous guess.
     */
    fun setIdioms(idioms: List<IdiomBean>, keyword: String): IdiomView {
        if (isPair(idioms.size)) {
            inputWord = null
            this.keyword = keyword
            this.idioms.clear()
            // each idiom crosses the other one at the other's blank position
            idioms[0].coordinatesIndex = idioms[1].position
            idioms[1].coordinatesIndex = idioms[0].position
            // The passed beans are kept by reference after their coordinatesIndex has been
            // overwritten.
            this.idioms.addAll(idioms)
            rebuildLayout()
        }
        return this
    }

    fun isPair(size: Int = idioms.size): Boolean {
        return size == 2
    }

    /**
     * Vertical cell i gets top = strokeWidth/2 + paddingTop + i*(cellHeight+cellSpacing), because
     * topBase grows by cellSpacing per cell; horizontal cells grow the same way along x. With
     * stroke 2, padding 0, height 40 and spacing 20, cells 0 and 1 span 1..41 and 61..101. The
     * vertical idiom sits in column coordinatesIndex and the horizontal one in row
     * coordinatesIndex, so the two meet at each idiom's blank cell.
     */
    fun rebuildLayout() {
        horizontalRects.clear()
        verticalRects.clear()
        horizontalTextBounds.clear()
        verticalTextBounds.clear()
        if (isPair()) {
            var leftBase: Float
            var topBase: Float
            for (idiom in idioms) {
                // Reset for each idiom so the second one does not inherit offsets accumulated by
                // the first.
                leftBase = strokeWidth / 2 + paddingLeft
                topBase = strokeWidth / 2 + paddingTop
                idiom.proverb?.forEachIndexed { index, character ->
                    val xIndex = idiom.coordinatesIndex ?: 0
                    val yIndex = index
                    val bounds = Rect()
                    // Bounds depend on the paint's current text size, so a text size change needs
                    // a rebuild for the characters to be re-centred.
                    paint.getTextBounds(character, 0, character.length, bounds)
                    if (idiom.isVertical) {
                        val left = xIndex * (cellWidth + cellSpacing) + leftBase
                        val right = left + cellWidth
                        val top = topBase + yIndex * cellHeight
                        val bottom = topBase + cellHeight * (yIndex + 1)
                        val rectF = RectF(left, top, right, bottom)
                        verticalRects.add(rectF)
                        topBase += cellSpacing
                        verticalTextBounds.add(bounds)
                    } else {
                        val left = leftBase + yIndex * cellWidth
                        val right = left + cellWidth
                        val top = xIndex * (cellHeight + cellSpacing) + topBase
                        val bottom = top + cellHeight
                        val rectF = RectF(left, top, right, bottom)
                        horizontalRects.add(rectF)
                        leftBase += cellSpacing
                        horizontalTextBounds.add(bounds)
                    }
                }
            }
        }
        // The measured size follows the cell counts, so a relayout is requested along with the
        // redraw.
        requestLayout()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Recomputes the boxes from the current padding and dimensions whenever the view is
        // resized.
        rebuildLayout()
    }

    /**
     * With a pair loaded, forces an exact size: width covers the horizontal cells and height the
     * vertical cells, plus gaps, one stroke and padding. For example, 4 cells of width 40 with
     * spacing 20, stroke 2 and no padding give 160 + 60 + 2 = 222 px. Otherwise the parent's
     * default measurement applies.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isPair()) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    (cellWidth * horizontalRects.size + (horizontalRects.size - 1) * cellSpacing + strokeWidth
                            + paddingLeft + paddingRight).toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    (cellHeight * verticalRects.size + (verticalRects.size - 1) * cellSpacing + strokeWidth
                            + paddingTop + paddingBottom).toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (isPair()) {
            // The horizontal idiom is drawn first, so the shared crossing cell ends up with the
            // vertical idiom's box and character on top.
            val vertical = if (idioms[0].isVertical) idioms[0] else idioms[1]
            val horizontal = if (idioms[0].isVertical) idioms[1] else idioms[0]
            drawIdiomBoxes(horizontalRects, horizontalTextBounds, horizontal, canvas)
            drawIdiomBoxes(verticalRects, verticalTextBounds, vertical, canvas)
        }
    }

    /**
     * Draws one idiom: a box per cell, then the centred character, then the icon over the blank
     * cell after a wrong guess. rects, textBounds and proverb are indexed together by character
     * position.
     */
    fun drawIdiomBoxes(
        rects: List<RectF>,
        textBounds: List<Rect>,
        idiom: IdiomBean,
        canvas: Canvas,
    ) {
        rects.forEachIndexed { index, rectF ->
            val position = idiom.position
            // Before any input, the blank cell is filled with fillColor and then outlined with
            // strokeColor. After input, its box colour and style come from boxColorFor and
            // styleFor.
            if (matchesPosition(index, position) && !hasInputWord()) {
                paint.color = fillColor
                paint.style = Paint.Style.FILL
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
                paint.color = strokeColor
                paint.style = Paint.Style.STROKE
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
            } else {
                paint.color = boxColorFor(index, position)
                paint.style = styleFor(index, position)
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
            }

            // The baseline goes half the spare height above the bottom: a 40 px cell with 20 px
            // text height gives centerY 10, so the baseline sits 10 px above the bottom.
            val textHeight = textBounds[index].bottom - textBounds[index].top
            val rectWidth = rectF.right - rectF.left
            val centerX = rectWidth / 2
            val centerY = (rectF.bottom - rectF.top - textHeight) / 2

            paint.color = answerTextColorFor(index, position)
            paint.style = Paint.Style.FILL

            // A missing proverb list draws an empty string.
            val text = idiom.proverb?.get(index) ?: ""
            canvas.drawText(text, centerX + rectF.left, rectF.bottom - centerY, paint)

            // Drawn only after a guess that does not equal keyword; the bitmap is scaled to fill
            // the cell.
            if (iconBitmap != null && matchesPosition(index,
                    position) && hasInputWord() && !isInputMatched()
            ) {
                canvas.drawBitmap(iconBitmap!!, null, rectF, paint)
            }
        }
    }

    /**
     * A null position matches no index.
     */
    fun matchesPosition(index: Int, position: Int?): Boolean {
        return position != null && index == position
    }

    /**
     * Uses Kotlin's null-safe equals on String?, so a null on only one side gives false, and the
     * match is case-sensitive.
     */
    fun isInputMatched(): Boolean {
        return keyword.equals(inputWord)
    }

    fun hasInputWord(): Boolean {
        return inputWord != null
    }

    /**
     * Maps a Paint.Style ordinal from XML back to the enum: 0 gives FILL, 1 gives STROKE, and any
     * other value, such as 2, gives FILL_AND_STROKE.
     */
    fun toStyle(styleValue: Int): Paint.Style {
        return when (styleValue) {
            Paint.Style.FILL.ordinal -> Paint.Style.FILL
            Paint.Style.STROKE.ordinal -> Paint.Style.STROKE
            else -> Paint.Style.FILL_AND_STROKE
        }
    }

    /**
     * Only the blank cell after a guess gets fillStyle; every other cell drawn through here gets
     * strokeStyle.
     */
    fun styleFor(index: Int, position: Int?): Paint.Style {
        return if (matchesPosition(index, position) && hasInputWord()) {
            fillStyle
        } else {
            strokeStyle
        }
    }

    /**
     * Gives the box colour: rightBoxColor for a correct entry, wrongBoxColor for a wrong one, and
     * boxColor otherwise.
     */
    fun boxColorFor(index: Int, position: Int?): Int {
        // With no guess yet the blank cell gets boxColor here, but drawIdiomBoxes does not call
        // this for that case and uses fillColor and strokeColor instead.
        return if (matchesPosition(index, position)) {
            if (hasInputWord()) {
                if (isInputMatched()) rightBoxColor else wrongBoxColor
            } else {
                boxColor
            }
        } else {
            boxColor
        }
    }

    /**
     * Gives the character colour, following the same correct, wrong and default split as
     * boxColorFor.
     */
    fun answerTextColorFor(index: Int, position: Int?): Int {
        return if (matchesPosition(index, position)) {
            if (hasInputWord()) {
                if (isInputMatched()) answerRightTextColor else answerWrongTextColor
            } else {
                answerTextColor
            }
        } else {
            answerTextColor
        }
    }
}
