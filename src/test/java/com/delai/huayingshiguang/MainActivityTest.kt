/*
 * Checks that each of the four tab buttons leaves exactly one fragment of the expected type in the
 * fragment manager with its view shown. After each tab, it draws the whole window into a bitmap so
 * the layout can be inspected by eye.
 */
package com.delai.huayingshiguang

import android.graphics.Bitmap
import android.graphics.Canvas
import app.calculator.CalculatorFragment
import app.coloring.home.ColoringHomeFragment
import app.coloring.home.DrawMenuFragment
import app.coloring.home.ToolsFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Starts the app, opens each tab and saves a screenshot of it under target/screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Test
    fun eachTabShowsItsFragment() {
        val activity = TestSupport.startApp()
        // At start only the colouring home fragment may be attached; single() fails if any other
        // is present.
        assertTrue(activity.supportFragmentManager.fragments.single() is ColoringHomeFragment)
        val expected = listOf(ColoringHomeFragment::class, DrawMenuFragment::class, ToolsFragment::class,
            CalculatorFragment::class)
        expected.forEachIndexed { index, type ->
            val fragment = TestSupport.openTab(activity, index)
            assertEquals(type, fragment::class)
            assertTrue(fragment.requireView().isShown)
            val root = activity.window.decorView
            // Native graphics mode makes root.draw produce real pixels.
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            // Resolved against the working directory and made absolute so the printed path can be
            // opened directly.
            val file = File("target/screens/tab_$index.png").absoluteFile
            file.parentFile!!.mkdirs()
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        }
    }
}
