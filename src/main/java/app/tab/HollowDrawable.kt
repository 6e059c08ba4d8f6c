/*
 * Draws a wrapped drawable and, if a rounded-rectangle hole was given, clears that area to
 * transparent so what lies beneath shows through; alpha, color filter and opacity go straight to
 * the wrapped drawable.
 */
package app.tab

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable

/**
 * 可镂空形状的Drawable
 */
class HollowDrawable : Drawable {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val baseDrawable: Drawable
    private val holePath = Path()

    constructor(baseDrawable: Drawable) {
        this.baseDrawable = baseDrawable
        paint.color = Color.WHITE
    }

    constructor(
        baseDrawable: Drawable,
        left: Int, top: Int, right: Int, bottom: Int, rx: Int, ry: Int
    ) : this(baseDrawable) {
        holePath.addRoundRect(
            left.toFloat(), top.toFloat(),
            right.toFloat(), bottom.toFloat(), rx.toFloat(), ry.toFloat(), Path.Direction.CW
        )
    }

    override fun draw(canvas: Canvas) {
        // The base is given this drawable's bounds on every draw, so changes to those bounds take
        // effect.
        baseDrawable.bounds = bounds
        if (holePath.isEmpty) {
            baseDrawable.draw(canvas)
        } else {
            // An offscreen layer confines the clear to the base's pixels instead of erasing what
            // the canvas already held.
            val saveCount = canvas.saveLayer(
                0f, 0f, bounds.width().toFloat(), bounds.height()
                    .toFloat(), paint, Canvas.ALL_SAVE_FLAG
            )
            baseDrawable.draw(canvas)
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
            canvas.drawPath(holePath, paint)
            // Reset because the same paint is passed to saveLayer on the next draw.
            paint.setXfermode(null)
            canvas.restoreToCount(saveCount)
        }
    }

    override fun setAlpha(alpha: Int) {
        baseDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        baseDrawable.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return baseDrawable.opacity
    }
}
