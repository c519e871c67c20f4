package app.camera

import android.hardware.camera2.CaptureRequest
import android.util.Log
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.clean.scanlibrary.camera.NewCameraMagnifygActivity
import app.camera.r_2
import app.camera.v1_2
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
                val this0 = content as r_2
                val completer = value as CallbackToFutureAdapter.Completer<Any?>?

                val holder  =  this0.i

                // 相机未激活时直接以异常结束
                if (!holder.d) {
                    completer ?.setException(CameraControl.OperationCanceledException("Camera is not active."))
                } else {
                    // Builder 定义构建器
                    val builder = y.z_2.a_2()
                    builder.c = 1
                    builder.e = true
                    //定义构建任务
                    val createT = y.b1_2.A()
                    val ability = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
                    val optionId = "camera2.captureRequest.option." + ability.getName()
                    createT.C(y.b_2<Any>(optionId, Any::class.java, ability), y.c0_2.c_2.OPTIONAL, 1)
                    builder.c(q.a_2(y.f1_2.z(createT)))
                    //监听回调
                    builder.b(v1_2(holder, completer))
                    holder.a.t(Collections.singletonList(builder.d()))
                }
            }
            else -> {
                val future = content as ListenableFuture<*>
                val this0 = value as NewCameraMagnifygActivity
                try {
                    if ((future.get() as FocusMeteringResult).isFocusSuccessful) {
                        this0.focusImageView!!.onFocusSuccess()
                    } else {
                        this0.focusImageView!!.onFocusFailed()
                    }
                } catch (e: Exception) {
                    Log.e("CameraMagnifygActivity", e.toString())
                }
            }
        }
    }

}
