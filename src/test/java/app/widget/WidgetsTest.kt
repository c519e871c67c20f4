/*
 * Feeds synthetic touches to the drag widgets and drives a panel's reset through its callback,
 * idling the main looper where the widgets post work. touch keeps the down time of the last
 * ACTION_DOWN, so later moves and ups belong to the same gesture.
 */
package app.widget

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.test.core.app.ApplicationProvider
import app.widget.gesture.GestureBaseView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private var downTime = 0L

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    @Test
    fun longPressDisabledViewFollowsADragAtOnceWhileAWaitingViewNeedsALongPress() {
        val view = LongPressDisabledView(context, Config()).apply { layout(0, 0, 100, 60) }
        assertFalse(view.gesture.isLongpressEnabled)
        assertEquals(listOf(1, 1), listOf(view.settings.horizontalPoint, view.settings.verticalPoint))
        touch(view, MotionEvent.ACTION_DOWN, 50f, 30f)
        touch(view, MotionEvent.ACTION_MOVE, 150f, 130f)
        // Without long press, the drag moves the view at once: the finger went from (50, 30) to
        // (150, 130), and the view's position plus the touch offset lands on that same point.
        assertEquals(listOf(150f, 130f), listOf(view.x + 50, view.y + 30))

        val waiting = GestureBaseView(context, Config()).apply { layout(0, 0, 100, 60) }
        touch(waiting, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(waiting, MotionEvent.ACTION_MOVE, 110f, 110f)
        touch(waiting, MotionEvent.ACTION_UP, 110f, 110f)
        // A quick drag without a long press leaves the waiting view where it was.
        assertEquals(listOf(0f, 0f), listOf(waiting.x, waiting.y))
        touch(waiting, MotionEvent.ACTION_DOWN, 10f, 10f)
        // Holding for the long-press timeout plus 100 ms arms the drag before the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        touch(waiting, MotionEvent.ACTION_MOVE, 60f, 40f)
        assertEquals(listOf(60f, 40f), listOf(waiting.x, waiting.y))
    }

    @Test
    fun askingAPanelToResetCollapsesItFirstWhenSetAndAlwaysResetsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (collapse in listOf(true, false)) {
            val content = View(activity)
            val panel = PanelView(activity).apply { addView(content); shouldCollapseOnReset = collapse }
            activity.setContentView(panel)
            panel.scrollTo(0, 40)
            panel.callback.onResetRequested()
            // The reset is posted, so the scroll is unchanged until the looper runs.
            assertEquals(40, panel.scrollY)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, panel.scrollY)
            // The content is hidden only when shouldCollapseOnReset is set, while the scroll
            // returns to 0 either way.
            assertEquals(if (collapse) View.GONE else View.VISIBLE, content.visibility)
        }
    }
}
