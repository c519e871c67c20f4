/*
 * Checks the two magnifier screens from the home tab against a back camera added to Robolectric's
 * camera manager. openCard adds the camera and clicks the card. It then waits for the screen to
 * bind after the permission is granted. The first test feeds a hand-built YUV frame to the
 * analyser and checks the converted pixels, the rotation and the placed box. Both tests tap to
 * focus and watch the square turn from red to green, and the second also pinches to zoom.
 */
package com.clean.scanlibrary.camera

import android.app.Activity
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.Image
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.concurrent.futures.ResolvableFuture
import app.camera.CameraCallbacks
import app.camera.FocusTask
import app.camera.SurfaceFocusTask
import com.delai.huayingshiguang.MainActivity
import com.delai.huayingshiguang.R
import com.delai.huayingshiguang.TestSupport
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab's two magnifier cards, each opening its camera screen on a back camera. */
@RunWith(RobolectricTestRunner::class)
class MagnifierCamerasTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /** Clicks magnifier card [index], starts its screen, and sees it bind only once the permission is granted. */
    private fun <T : Activity> openCard(index: Int, bound: (T) -> Boolean): T {
        TestSupport.addBackCamera(compose.activity)
        // The magnifier cards are taken to be the last two clickable nodes, so cards + 0 and cards
        // + 1 reach them.
        val cards = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size - 2
        @Suppress("UNCHECKED_CAST")
        val screen = TestSupport.open(TestSupport.clickHome(compose, cards + index)) as T
        assertFalse(bound(screen))
        TestSupport.grantCamera(screen)
        TestSupport.waitFor { bound(screen) }
        return screen
    }

    /** Taps the preview at (160, 200), where the square is centred: the camera reports "not focused" (red); then a focused result the test makes (green). */
    private fun tapToFocus(view: View, focus: FocusImageView, runTask: (ResolvableFuture<Any>) -> Unit) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 160f, 200f, 0))
        TestSupport.waitFor { focus.visibility == View.VISIBLE }
        // A tap at (160, 200) puts the square's corner at (120, 160), so the centred square is 80
        // px on each side.
        assertEquals(listOf(120f, 160f), listOf(focus.x, focus.y))
        assertEquals(Color.RED, (focus.background as ColorDrawable).color)
        // The future is completed before the task runs, so the colour can be checked right after.
        runTask(ResolvableFuture.create<Any>().apply { set(FocusMeteringResult.create(true)) })
        assertEquals(Color.GREEN, (focus.background as ColorDrawable).color)
    }

    @Test
    fun firstCardOpensTheAnalysingMagnifier() {
        val screen = openCard<NewCameraMagnifygActivity>(0) { it.cameraControl != null }
        // A 4x2 YUV_420_888 frame of Y 82, U 90, V 240: rows padded to 6 bytes, U and V in every second byte.
        fun plane(bytes: ByteArray, step: Int) = object : Image.Plane() {
            override fun getRowStride() = 6; override fun getPixelStride() = step
            override fun getBuffer() = ByteBuffer.wrap(bytes)
        }
        val image = object : Image() {
            override fun getFormat() = 0x23; override fun getWidth() = 4; override fun getHeight() = 2
            override fun getTimestamp() = 0L; override fun getTransform() = 0; override fun getScalingMode() = 0
            // With 2x2 chroma subsampling, one row of two samples at bytes 0 and 2 covers the
            // whole 4x2 frame; -16 is the signed byte for V 240.
            override fun getPlanes() = arrayOf(plane(ByteArray(12) { if (it % 6 < 4) 82 else 0 }, 1),
                plane(byteArrayOf(90, 0, 90), 2), plane(byteArrayOf(-16, 0, -16), 2))
            override fun close() {}
        }
        var closed = false
        val proxy = object : ImageProxy {
            override fun close() { closed = true }
            override fun getCropRect() = Rect(); override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = 0x23; override fun getWidth() = 4; override fun getHeight() = 2
            override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(); override fun getImage() = image
            override fun getImageInfo() = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0, 90, Matrix(), 0)
        }
        CameraCallbacks(screen).analyze(proxy)
        val pixels = IntArray(8).also { screen.bitmapBuffer.getPixels(it, 0, 4, 0, 0, 4, 2) }
        // These match full-range BT.601: R = 82 + 1.402·112 ≈ 239, G = 82 + 0.344·38 − 0.714·112 ≈
        // 15, B = 82 − 1.772·38 ≈ 14, the same for every pixel.
        assertEquals(List(8) { Color.rgb(239, 15, 14) }, pixels.toList())
        val box = screen.findViewById<View>(R.id.box_prediction)!!.layoutParams as MarginLayoutParams
        // closed is checked because CameraX delivers no further frames to an analyser until the
        // current ImageProxy is closed.
        assertEquals(listOf(true, 90, 20, 30, 400, 500),
            listOf(closed, screen.rotationDegrees, box.topMargin, box.leftMargin, box.width, box.height))
        screen.enableAnalyze = false; closed = false
        CameraCallbacks(screen).analyze(proxy)
        assertTrue(closed)
        tapToFocus(screen.previewView, screen.focusImageView!!) { FocusTask(it, screen, 1).run() }
    }

    @Test
    fun secondCardOpensTheZoomingMagnifier() {
        val screen = openCard<NewMtCameraMaginActivity>(1) { it.cameraControl != null }
        val view = screen.previewView!!
        tapToFocus(view, screen.focusImageView!!) { SurfaceFocusTask(it, screen, 1).run() }
        // Two fingers 200 px apart, then 300 px (the pinch starts), then 600 px (zoom x2).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 100f, 0))
        // OR-ing 0x100 sets the pointer index to 1, so the second finger goes down; the two
        // pointers sit at x = 400 ± spread / 2.
        for ((action, spread) in listOf(MotionEvent.ACTION_POINTER_DOWN or 0x100 to 200f,
                MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 600f))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2,
                Array(2) { MotionEvent.PointerProperties().apply { id = it } },
                Array(2) { MotionEvent.PointerCoords().apply { x = 400f + (it - 0.5f) * spread; y = 100f } },
                0, 0, 1f, 1f, 0, 0, 0, 0))
        val zoom = screen.cameraInfo!!.zoomState
        // Zoom state updates come from CameraX's threads, so the ratio is polled until it leaves
        // 1.
        TestSupport.waitFor { zoom.value!!.zoomRatio != 1f }
        // The expected 2 is 600/300, not 600/200, because the span where the pinch starts is the
        // baseline; the camera's 4x maximum leaves room for it.
        assertEquals(2f, zoom.value!!.zoomRatio, 0.01f)
    }
}
