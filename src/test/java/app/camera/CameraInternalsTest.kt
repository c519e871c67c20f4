/*
 * Runs camera-side behaviour under Robolectric. It covers closing the camera as use cases are
 * detached and autofocus and precapture triggers that wait for a capture. It also covers values
 * derived from the display refresh rate and listener calls posted to the main thread.
 */
package app.camera

import android.graphics.SurfaceTexture
import android.hardware.camera2.CaptureRequest
import android.os.Looper
import android.view.Surface
import android.view.Display
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.ExecutionException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowLog

/** The camera tasks' branches, each run from the stand-in for the camera library's internals. */
@RunWith(RobolectricTestRunner::class)
class CameraInternalsTest {
    @Test
    fun detachingUseCasesClosesTheCameraWithTheLastAndReleasesThePreviewSurface() {
        val camera = h0_2()
        val preview = Preview.Builder().build()
        val capture = ImageCapture.Builder().build()
        camera.attach(listOf(preview, capture))
        var released = false
        val texture = object : SurfaceTexture(0) {
            override fun release() { released = true; super.release() }
        }
        val surface = Surface(texture)
        camera.f.h = surface to texture
        camera.detach(listOf(capture))
        // With only the capture detached, the preview is still attached, so the state stays OPENED
        // and the surface stays valid.
        assertEquals("OPENED", i0_2.b(camera.d))
        assertTrue(camera.j != null && camera.l.open && surface.isValid)
        // Detaching the last use case clears the stored pair and invalidates the surface. It also
        // releases the texture through the overridden release and returns the state to
        // INITIALIZED.
        camera.detach(listOf(preview))
        assertNull(camera.f.h)
        assertFalse(surface.isValid)
        assertTrue(released)
        assertEquals("INITIALIZED", i0_2.b(camera.d))
        assertTrue(camera.j == null && !camera.l.open)
    }

    @Test
    fun precaptureAndAutofocusTriggersFollowTheCapture() {
        // The executor runs each task inline, so both triggers are submitted before the next line.
        val control = r_2({ it.run() }, r_2.Control(true))
        val triggers = listOf(control.triggerAePrecapture(), control.triggerAf())
        // Each trigger submits one request with a single option, in call order: AE precapture
        // first, then AF.
        assertEquals(listOf(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER),
            control.i.a.submitted.map { it.implementationOptions.listOptions().single().token })
        // The futures stay pending until the submitted capture completes, and then resolve to
        // null.
        assertFalse(triggers.any { it.isDone })
        control.i.a.complete()
        triggers.forEach { assertNull(it.get()) }
        // With this flag off, both triggers fail with OperationCanceledException and the message
        // "Camera is not active."
        control.i.d = false
        for (future in listOf(control.triggerAePrecapture(), control.triggerAf())) {
            val cause = assertThrows(ExecutionException::class.java) { future.get() }.cause
            assertTrue(cause is CameraControl.OperationCanceledException)
            assertEquals("Camera is not active.", cause!!.message)
        }
    }

    @Test
    fun displayRefreshRateSetsTheFrameIntervalAndNoDisplayUnsetsIt() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRefreshRate(60f)
        val helper = md.m_2(context)
        // At 60 Hz, 16666666 is 10^9 / 60 truncated, and 13333332 is four fifths of that,
        // truncated.
        assertEquals(16666666L, helper.k)
        assertEquals(13333332L, helper.l)
        ShadowDisplayManager.removeDisplay(Display.DEFAULT_DISPLAY)
        val none = md.m_2(context)
        // With no display, both values are Long.MIN_VALUE + 1, and one line is logged under the
        // helper's tag.
        assertEquals(listOf(-9223372036854775807L, -9223372036854775807L), listOf(none.k, none.l))
        assertEquals(1, ShadowLog.getLogsForTag("VideoFrameReleaseHelper").size)
    }

    @Test
    fun pathAndPayloadReachTheListenerOnTheMainThread() {
        val received = ArrayList<Any>()
        val dispatcher = tb.o_2.a_2(object : tb.o_2 {
            override fun f(path: String) { received += path }
            override fun b(payload: vb.e_2) { received += payload }
        })
        val payload = vb.e_2()
        dispatcher.f("/sdcard/a.png")
        dispatcher.b(payload)
        // Calls on the wrapper are posted, so nothing arrives until the main looper runs, and then
        // both arrive in call order.
        assertTrue(received.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("/sdcard/a.png", payload), received)
    }
}
