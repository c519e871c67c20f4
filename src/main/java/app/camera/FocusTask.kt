/*
 * Runs one of two jobs selected by type, with content and value cast to match. With 0, an inactive
 * control fails the optional completer at once. An active control gets one preview-template
 * request carrying the precapture start option, plus a capture callback built from control and
 * completer. Any other type waits on a metering future and updates the activity's focus indicator.
 */
package app.camera

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.util.Log
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.clean.scanlibrary.camera.NewCameraMagnifygActivity
import com.google.common.util.concurrent.ListenableFuture
import java.util.Collections

/**
 * 对焦单元
 *
 * 1.提交自动曝光预捕获触发请求
 * 2.根据对焦结果更新对焦指示
 */
class FocusTask : Runnable {
    val type: Int
    val content: Any
    val value: Any

    constructor(content:Any,value:Any,type:Int){
        this.content = content
        this.value = value
        this.type = type
    }

    override fun run() {
        when(this.type) {
            0 -> {
                // Nullable: with a null completer, the inactive case reports nothing.
                val completer = value as CallbackToFutureAdapter.Completer<Any?>?

                val control = (content as r_2).i

                // 相机未激活时直接以异常结束
                if (!control.d) {
                    completer ?.setException(CameraControl.OperationCanceledException("Camera is not active."))
                } else {
                    // Builder 定义构建器
                    val builder = CaptureConfig.Builder()
                    // A repeating surface lets this one-shot request target the surfaces of the
                    // repeating stream without naming one.
                    builder.templateType = CameraDevice.TEMPLATE_PREVIEW
                    builder.isUseRepeatingSurface = true
                    // 自动曝光预捕获触发选项
                    val options = MutableOptionsBundle.create()
                    val key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
                    // The id is the camera2 capture-request prefix plus the key name, so
                    // Camera2ImplConfig maps the option back to CONTROL_AE_PRECAPTURE_TRIGGER.
                    val optionId = "camera2.captureRequest.option." + key.name
                    options.insertOption(Config.Option.create<Any>(optionId, Any::class.java, key), Config.OptionPriority.OPTIONAL, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                    builder.addImplementationOptions(Camera2ImplConfig(OptionsBundle.from(options)))
                    //监听回调
                    builder.addCameraCaptureCallback(v1_2(control, completer))
                    control.a.t(Collections.singletonList(builder.build()))
                }
            }
            else -> {
                val future = content as ListenableFuture<*>
                val activity = value as NewCameraMagnifygActivity
                try {
                    // get() blocks until metering ends. A failed or cancelled future, or a null
                    // focusImageView, throws into the catch, so the indicator is left unchanged
                    // and only a log remains.
                    if ((future.get() as FocusMeteringResult).isFocusSuccessful) {
                        activity.focusImageView!!.onFocusSuccess()
                    } else {
                        activity.focusImageView!!.onFocusFailed()
                    }
                } catch (e: Exception) {
                    Log.e("CameraMagnifygActivity", e.toString())
                }
            }
        }
    }

}
