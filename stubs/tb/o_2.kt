// Stand-in for a library's private listener (o_2: f = file path, b = payload) and its dispatcher a_2,
// which hands both to its listener b on the main thread through CameraBindingTask and SurfaceFocusTask.
package tb

import android.os.Handler
import android.os.Looper
import app.camera.CameraBindingTask
import app.camera.SurfaceFocusTask

interface o_2 {
    fun f(path: String)
    fun b(payload: vb.e_2)

    class a_2(val b: o_2) {
        val handler = Handler(Looper.getMainLooper())
        fun f(path: String) = handler.post(CameraBindingTask(this, path, 2))
        fun b(payload: vb.e_2) = handler.post(SurfaceFocusTask(this, payload, 2))
    }
}
