/*
 * Implements four callback interfaces in one class, and each method casts owner to the type that
 * method needs: an auto-focus trigger resolver, an activity-result handler, a CameraX frame
 * analyzer and a display refresh-rate callback. The method the caller invokes decides what owner
 * must be, and a mismatched owner throws ClassCastException in that method.
 */
package app.camera

import android.graphics.Bitmap
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.clean.scanlibrary.camera.NewCameraMagnifygActivity
import com.delai.huayingshiguang.R
import screen.ActionRunnable
import screen.ResultHandledAction
import screen.ResultScreen

/**
 * 几种回调的统一实现，每个回调把 owner 当作各自需要的对象使用。
 */
class CameraCallbacks : CallbackToFutureAdapter.Resolver<Any?>, ImageAnalysis.Analyzer, md.m_2.b_2.a_2, ActivityResultCallback<ActivityResult> {
    val owner: Any

    constructor(obj:Any) {
        this.owner = obj
    }

    /**
     * 在控制器的执行器上触发自动对焦。
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val control = owner as r_2
        // Returns at once; the completer travels with control into j_2, which runs later on
        // control.c.
        control.c.execute(j_2(control, completer))
        // CallbackToFutureAdapter uses the returned object only as a debug label for the future.
        return "triggerAf"
    }

    /**
     * 收到页面返回结果后，在主线程投递后续操作。
     */
    override fun onActivityResult(result: ActivityResult) {
        val screen = owner as ResultScreen
        val action = ResultHandledAction(screen)
        // Posting through screen.handler defers the action to that handler's thread instead of
        // running it inside the result callback.
        screen.handler.post(ActionRunnable(action))
    }

    /**
     * 采集图片。AnalysisUseCase的回调。
     *
     * 把图像转换到 bitmapBuffer 中，并调整预测框的位置与大小。
     */
    override fun analyze(image: ImageProxy) {
        val activity = owner as NewCameraMagnifygActivity
        // When analysis is off, the frame is still closed in the else branch, because CameraX
        // delivers no further frames until each ImageProxy is closed.
        if (activity.enableAnalyze) {
            // lateinit 属性在所属类之外无法用 isInitialized 判断
            val hasBuffer = try {
                activity.bitmapBuffer
                true
            } catch (e: UninitializedPropertyAccessException) {
                false
            }
            // The buffer and rotation are taken once, from the first frame; later frames reuse
            // that buffer even if their size differs.
            if (!hasBuffer) {
                activity.rotationDegrees = image.imageInfo.rotationDegrees
                Log.d("", "" + activity.rotationDegrees)
                activity.bitmapBuffer =
                    Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
            }
            /**
             * use 在转换结束后关闭图像。
             */
            image.use {

                activity.converter.yuvToRgb(image.image!!,
                    activity.bitmapBuffer)
            }
            // Every analyzed frame resets the prediction box to fixed pixel values: top margin 20,
            // left margin 30, size 400 by 500.
            val view: View = activity.findViewById(R.id.box_prediction)
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 20
            params.leftMargin = 30
            params.width = 400
            params.height = 500
            view.layoutParams = params
        } else {
            image.close()
        }
    }

    /**
     * 根据屏幕刷新率更新帧间隔；无法获取刷新率时两者都置为未设置。
     */
    override fun d(display: Display?) {
        val helper = owner as md.m_2
        val offset: Long
        if (display != null) {
            // Frame interval in nanoseconds, e.g. 60 Hz gives 1e9 / 60 = 16666666. The offset then
            // becomes 16666666 * 80 / 100 = 13333332.
            helper.k = (1E9 / display.refreshRate).toLong()
            offset = helper.k * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields receive the same sentinel value.
            offset = -9223372036854775807L
            helper.k = -9223372036854775807L
        }
        helper.l = offset
    }

}
