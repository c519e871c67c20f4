/*
 * Feeds each touch on the preview to a pinch detector and a tap detector, and forwards their
 * results to the callback if one is set. While a pinch is in progress, events never reach the tap
 * detector. onTouch always returns true so that the view keeps receiving the whole gesture.
 */
package gestures

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/** Tells its [callback] of taps and pinches on the preview. */
class PreviewTouchListener(context: Context) : View.OnTouchListener {
    interface Callback {
        fun onTap(x: Float, y: Float)
        fun onScale(factor: Float)
    }

    var callback: Callback? = null

    private val scale = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            callback?.onScale(detector.scaleFactor)
            return true
        }
    })

    private val tap = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            callback?.onTap(e.x, e.y)
            return true
        }
    })

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        scale.onTouchEvent(event)
        if (!scale.isInProgress) tap.onTouchEvent(event)
        return true
    }
}
