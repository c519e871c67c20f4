/*
 * Feeds the low-poly tool a 200x200 gradient through its picker, generates the result, then saves
 * it. The checks expect 10 px cells split on the diagonal into two triangles, each filled with one
 * sampled source colour. They also expect a fully opaque output and a saved file name ending in
 * .png.
 */
package com.clean.pic_toolslibrary

import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.delai.huayingshiguang.MainActivity
import com.delai.huayingshiguang.TestSupport.answerPicker
import com.delai.huayingshiguang.TestSupport.openTile
import com.delai.huayingshiguang.TestSupport.pictureFile
import com.delai.huayingshiguang.TestSupport.press
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureLowPolyActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun pickedPictureBecomesFlatTrianglesAndIsSaved() {
        val screen = openTile(rule, 9) as PictureLowPolyActivity
        val source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Red grows with x and green with y over a fixed blue of 0x80, so the samples at (3,3) and
        // (6,6) differ and each triangle's colour is distinguishable.
        for (x in 0 until 200) for (y in 0 until 200) source.setPixel(x, y, 0xFF000080.toInt() + x * 65536 + y * 256)
        press(screen, "选择图片")
        answerPicker(screen, pictureFile(source))
        press(screen, "生成")
        val poly = screen.picture!!
        // Cell (0,0)-(10,10): the upper-left triangle has the colour at (3,3), the lower-right one that at (6,6).
        listOf(1 to 1, 2 to 6, 6 to 2).forEach { (x, y) -> assertEquals(source.getPixel(3, 3), poly.getPixel(x, y)) }
        listOf(8 to 8, 9 to 4, 4 to 9).forEach { (x, y) -> assertEquals(source.getPixel(6, 6), poly.getPixel(x, y)) }
        // Alpha is the top byte; all 40000 pixels must have it at 255.
        assertTrue(IntArray(40000).also { poly.getPixels(it, 0, 200, 0, 0, 200, 200) }.all { it ushr 24 == 255 })
        press(screen, "保存")
        assertTrue(screen.message.text.endsWith(".png"))
    }
}
