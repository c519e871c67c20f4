package com.base.toolslibrary.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/** The drawing board of DrawActivity and Drawing3Activity: finger strokes over an optional faint guide picture. */
class DrawingBoard(context: Context) : View(context) {
    private val strokes = mutableListOf<Pair<Path, Paint>>()
    private val guidePaint = Paint().apply { alpha = 64 }
    var color = Color.BLACK
    var guide: Bitmap? = null
        set(value) { field = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        guide?.let {
            val scale = minOf(width / it.width.toFloat(), height / it.height.toFloat())
            val left = (width - it.width * scale) / 2
            val top = (height - it.height * scale) / 2
            canvas.drawBitmap(it, null, RectF(left, top, width - left, height - top), guidePaint)
        }
        strokes.forEach { (path, paint) -> canvas.drawPath(path, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> strokes += Path().apply { moveTo(event.x, event.y) } to Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = this@DrawingBoard.color
                style = Paint.Style.STROKE
                strokeWidth = 12f
                strokeCap = Paint.Cap.ROUND
            }
            MotionEvent.ACTION_MOVE -> strokes.last().first.lineTo(event.x, event.y)
        }
        invalidate()
        return true
    }

    fun clear() {
        strokes.clear()
        invalidate()
    }

    /** What the board shows, as a picture. */
    fun drawing(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
}
