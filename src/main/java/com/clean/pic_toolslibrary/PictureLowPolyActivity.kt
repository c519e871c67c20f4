package com.clean.pic_toolslibrary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle

/** 特效图: the picked picture as low-poly art, each grid cell two flat-coloured triangles. */
class PictureLowPolyActivity : PictureToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        button("选择图片") { pickPicture() }
        button("生成") { picture?.let { show(lowPoly(it)) } }
        button("保存") { picture?.let { save(it, "lowpoly_${System.currentTimeMillis()}.png") } }
    }

    fun lowPoly(source: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint().apply { isAntiAlias = false }
        val cell = maxOf(1, maxOf(source.width, source.height) / 20)
        for (y in 0 until source.height step cell) for (x in 0 until source.width step cell) {
            val r = minOf(x + cell, source.width).toFloat()
            val b = minOf(y + cell, source.height).toFloat()
            triangle(canvas, paint, source, floatArrayOf(x.toFloat(), y.toFloat(), r, y.toFloat(), x.toFloat(), b))
            triangle(canvas, paint, source, floatArrayOf(r, y.toFloat(), r, b, x.toFloat(), b))
        }
        return out
    }

    /** Fills the triangle (x0, y0, x1, y1, x2, y2) with the source's colour at its centre. */
    private fun triangle(canvas: Canvas, paint: Paint, source: Bitmap, p: FloatArray) {
        val cx = ((p[0] + p[2] + p[4]) / 3).toInt().coerceAtMost(source.width - 1)
        val cy = ((p[1] + p[3] + p[5]) / 3).toInt().coerceAtMost(source.height - 1)
        paint.color = source.getPixel(cx, cy)
        canvas.drawPath(Path().apply {
            moveTo(p[0], p[1]); lineTo(p[2], p[3]); lineTo(p[4], p[5]); close()
        }, paint)
    }
}
