// Stand-ins for CameraX's private camera-camera2 FocusMeteringControl (r_2: executor c, camera control i
// with active flag d and capture submitter a), its autofocus trigger runnable (j_2) and capture callback (v1_2).
package app.camera

import android.hardware.camera2.CaptureRequest
import androidx.camera.core.CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class r_2(val c: Executor, val i: Control) {
    class Control(var d: Boolean) {
        val a = Requests()
    }

    /** t() submits capture configs; complete() is the camera finishing them. */
    class Requests {
        val submitted = ArrayList<y.z_2>()
        fun t(configs: List<y.z_2>) { submitted.addAll(configs) }
        fun complete() {
            submitted.forEach { config -> config.callbacks.forEach { it.run() } }
            submitted.clear()
        }
    }

    fun triggerAePrecapture(): ListenableFuture<Any?> = CallbackToFutureAdapter.getFuture {
        c.execute(FocusTask(this, it, 0))
        "triggerAePrecapture"
    }

    fun triggerAf(): ListenableFuture<Any?> = CallbackToFutureAdapter.getFuture(CameraCallbacks(this))
}

class j_2(val control: r_2, val completer: CallbackToFutureAdapter.Completer<Any?>) : Runnable {
    override fun run() {
        if (!control.i.d) {
            completer.setException(CameraControl.OperationCanceledException("Camera is not active."))
            return
        }
        val builder = y.z_2.a_2()
        builder.c = 1
        builder.e = true
        val options = y.b1_2.A()
        val key = CaptureRequest.CONTROL_AF_TRIGGER
        options.C(y.b_2<Any>("camera2.captureRequest.option." + key.name, Any::class.java, key), y.c0_2.c_2.OPTIONAL, 1)
        builder.c(q.a_2(y.f1_2.z(options)))
        builder.b(v1_2(control.i, completer))
        control.i.a.t(listOf(builder.d()))
    }
}

/** Completes the trigger's future when its capture completes. */
class v1_2(val control: r_2.Control, val completer: CallbackToFutureAdapter.Completer<Any?>?) : Runnable {
    override fun run() { completer?.set(null) }
}
