// Stand-ins for CameraX's private camera-camera2 FocusMeteringControl (r_2: executor c, camera control i
// with active flag d and capture submitter a), its autofocus trigger runnable (j_2) and capture callback (v1_2).
package app.camera

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.CameraControl
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class r_2(val c: Executor, val i: Control) {
    class Control(var d: Boolean) {
        val a = Requests()
    }

    /** t() submits capture configs; complete() is the camera finishing them. */
    class Requests {
        val submitted = ArrayList<CaptureConfig>()
        fun t(configs: List<CaptureConfig>) { submitted.addAll(configs) }
        /**
         * Completed captures here get an EmptyCameraCaptureResult, which has no AF or AE state or
         * other capture metadata, unlike a real camera, which reports the result it produced;
         * callbacks also fire only when a caller invokes complete(), not when a camera finishes
         * the request.
         */
        fun complete() {
            submitted.forEach { config ->
                config.cameraCaptureCallbacks.forEach { it.onCaptureCompleted(config.id, CameraCaptureResult.EmptyCameraCaptureResult()) }
            }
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
        val builder = CaptureConfig.Builder()
        builder.templateType = CameraDevice.TEMPLATE_PREVIEW
        builder.isUseRepeatingSurface = true
        val options = MutableOptionsBundle.create()
        val key = CaptureRequest.CONTROL_AF_TRIGGER
        options.insertOption(Config.Option.create<Any>("camera2.captureRequest.option." + key.name, Any::class.java, key),
            Config.OptionPriority.OPTIONAL, CaptureRequest.CONTROL_AF_TRIGGER_START)
        builder.addImplementationOptions(Camera2ImplConfig(OptionsBundle.from(options)))
        builder.addCameraCaptureCallback(v1_2(control.i, completer))
        control.i.a.t(listOf(builder.build()))
    }
}

/** Completes the trigger's future when its capture completes. */
class v1_2(val control: r_2.Control, val completer: CallbackToFutureAdapter.Completer<Any?>?) : CameraCaptureCallback() {
    override fun onCaptureCompleted(captureConfigId: Int, cameraCaptureResult: CameraCaptureResult) { completer?.set(null) }
}
