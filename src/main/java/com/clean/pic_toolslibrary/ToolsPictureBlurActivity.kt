package com.clean.pic_toolslibrary

import android.graphics.Bitmap
import android.os.Bundle

/** 马赛克: turns a picked picture into square blocks, each filled with the average colour of its pixels. */
class ToolsPictureBlurActivity : PictureToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "马赛克"
        button("选图") { pickPicture() }
        button("应用") { picture?.let { show(mosaic(it, maxOf(8, minOf(it.width, it.height) / 20))) } }
        button("保存") { picture?.let { save(it, "mosaic_${System.currentTimeMillis()}.png") } }
    }

    fun mosaic(bitmap: Bitmap, block: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        for (top in 0 until h step block) for (left in 0 until w step block) {
            val cells = (top until minOf(top + block, h)).flatMap { y -> (left until minOf(left + block, w)).map { y * w + it } }
            // Sums each of the four 8-bit channels (blue, green, red, alpha) separately.
            val sums = IntArray(4)
            for (i in cells) for (c in 0..3) sums[c] += pixels[i] shr (c * 8) and 0xFF
            val average = (0..3).fold(0) { color, c -> color or (sums[c] / cells.size shl (c * 8)) }
            for (i in cells) pixels[i] = average
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }
}
