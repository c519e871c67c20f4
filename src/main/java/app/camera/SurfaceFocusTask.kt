/*
 * Picks one of three jobs by type and casts content and value to match: 0 releases a surface and
 * its texture, 1 shows a focus-metering result on the activity's indicator, and any other value
 * hands a payload to dispatcher.b.
 */
package app.camera

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import androidx.camera.core.FocusMeteringResult
import com.google.common.util.concurrent.ListenableFuture
import com.clean.scanlibrary.camera.NewMtCameraMaginActivity

/**
 * 释放/聚焦。
 *
 * 1.释放 Surface 与 SurfaceTexture 资源。
 * 2.根据对焦结果更新对焦指示。
 */
class SurfaceFocusTask : Runnable {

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
                val surface = content as Surface
                val surfaceTexture = value as SurfaceTexture
                surface.release()
                surfaceTexture.release()
            }
            1 -> {
                val future = content as ListenableFuture<*>
                val activity = value as NewMtCameraMaginActivity
                try {
                    // get() blocks until metering ends; a failure, a cancellation or a null
                    // indicator lands in the catch and is only logged.
                    val result = future.get() as FocusMeteringResult
                    if (result.isFocusSuccessful) {
                        activity.focusImageView!!.onFocusSuccess()
                    } else {
                        activity.focusImageView!!.onFocusFailed()
                    }
                } catch (ex: Exception) {
                    Log.e("NewMtCameraMaginActivity", ex.toString())
                }
            }
            else -> {
                val dispatcher = content as tb.o_2.a_2
                val payload = value as vb.e_2
                // 与其他线程对 payload 的写入同步
                synchronized(payload) {}
                // Runs after the empty synchronized block, so it starts only once no other thread
                // holds payload's monitor.
                dispatcher.b.b(payload)
            }
        }

     }
}
