// Stand-in for a video frame release helper's private parts (k = vsync duration, l = vsync offset, in ns)
// and its display helper b_2, which tells its listener a_2 the default display.
package md

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import app.camera.CameraCallbacks

class m_2(context: Context) {
    var k = -9223372036854775807L
    var l = -9223372036854775807L

    init {
        b_2(context).register(CameraCallbacks(this))
    }

    class b_2(val context: Context) {
        interface a_2 {
            fun d(display: Display?)
        }

        fun register(listener: a_2) = listener.d(
            (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
        )
    }
}
