package com.clean.scanlibrary.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.media.Image

/** Converts a YUV_420_888 [Image] (any row and pixel strides) into an ARGB [Bitmap] of its size. */
class YuvToRgbConverter {
    fun yuvToRgb(image: Image, output: Bitmap) {
        val (yPlane, uPlane, vPlane) = image.planes
        val width = image.width
        val pixels = IntArray(width * image.height)
        for (row in 0 until image.height) for (col in 0 until width) {
            val y = yPlane.buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xFF
            val u = (uPlane.buffer.get(row / 2 * uPlane.rowStride + col / 2 * uPlane.pixelStride).toInt() and 0xFF) - 128
            val v = (vPlane.buffer.get(row / 2 * vPlane.rowStride + col / 2 * vPlane.pixelStride).toInt() and 0xFF) - 128
            pixels[row * width + col] = Color.rgb(
                (y + 1.402f * v).toInt().coerceIn(0, 255),
                (y - 0.344136f * u - 0.714136f * v).toInt().coerceIn(0, 255),
                (y + 1.772f * u).toInt().coerceIn(0, 255)
            )
        }
        output.setPixels(pixels, 0, width, 0, 0, width, image.height)
    }
}
