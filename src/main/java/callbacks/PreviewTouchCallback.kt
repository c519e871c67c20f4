/*
 * Drives the camera of NewMtCameraMaginActivity from preview touches. It reads the activity's
 * previewView, cameraControl, cameraInfo and focusImageView, each through !!, so each must be set
 * before a touch arrives or a NullPointerException is thrown.
 */
package callbacks

import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.core.content.ContextCompat
import app.camera.SurfaceFocusTask
import com.clean.scanlibrary.camera.NewMtCameraMaginActivity
import gestures.PreviewTouchListener

/** A tap focuses there (the result goes to the focus view), a pinch zooms within the camera's range. */
class PreviewTouchCallback(val activity: NewMtCameraMaginActivity) : PreviewTouchListener.Callback {
    override fun onTap(x: Float, y: Float) {
        val view = activity.previewView!!
        // The factory is sized in view pixels, so the tap's x and y are used without conversion.
        val point = SurfaceOrientedMeteringPointFactory(view.width.toFloat(), view.height.toFloat()).createPoint(x, y)
        val future = activity.cameraControl!!.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        // Centres the focus indicator on the tap; for example, a view 100 pixels wide tapped at x
        // 300 is placed at x 250.
        activity.focusImageView!!.let { it.x = x - it.width / 2; it.y = y - it.height / 2 }
        // The focus result is handled on the main thread.
        future.addListener(SurfaceFocusTask(future, activity, 1), ContextCompat.getMainExecutor(activity))
    }

    override fun onScale(factor: Float) {
        val zoom = activity.cameraInfo!!.zoomState.value!!
        // For example, a zoom ratio of 2.0 times a factor of 1.5 gives 3.0, which is then clamped
        // into min..max, so pinching past either end stops at the limit.
        activity.cameraControl!!.setZoomRatio((zoom.zoomRatio * factor).coerceIn(zoom.minZoomRatio, zoom.maxZoomRatio))
    }
}
