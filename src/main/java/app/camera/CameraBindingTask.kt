/*
 * Runs one of three jobs chosen by type, with content and value cast to whatever that job needs.
 * Type 0 detaches use cases from a camera object and then either closes it or refreshes it. Type 1
 * builds preview, capture and analysis use cases and binds them to an activity's lifecycle. Any
 * other type forwards a file path to a dispatcher. Content and value must match the type, since a
 * wrong type throws ClassCastException when run executes.
 */
package app.camera

import android.text.TextUtils
import android.util.Log
import android.view.Surface
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.util.Preconditions
import callbacks.FrameAnalyzer
import callbacks.PreviewTouchCallback
import com.clean.scanlibrary.camera.NewMtCameraMaginActivity
import gestures.PreviewTouchListener
import com.google.common.util.concurrent.ListenableFuture

/**
 * 按 type 执行的几项任务：解绑用例、绑定相机、转发回调。
 */
class CameraBindingTask : Runnable {
    /**
     * Selects the branch in run: 0 detaches, 1 binds, and every other value, negative ones
     * included, takes the forwarding branch.
     */
    val type: Int

    /**
     * Its meaning depends on type: a camera object for 0, a provider future for 1, a dispatcher
     * otherwise.
     */
    val content: Any
    /**
     * Its meaning depends on type: a use case collection for 0, the activity for 1, a file path
     * string otherwise.
     */
    val value: Any
    constructor(content:Any,value:Any,type:Int){
        this.content = content
        this.value = value
        this.type = type
    }
    override fun run() {
        when(this.type) {
            0 -> {
                /**
                 * 相机解绑。
                 *
                 * 如果相机已没有绑定的用例，那么关闭相机。
                 */
                val camera = content as h0_2
                val useCases = value as Collection<UseCase>
                // Only use cases that were actually removed are collected, so the log and the
                // later steps ignore ones that were never attached.
                val detachedUseCases: MutableList<UseCase> = ArrayList<UseCase>()
                for (useCase in useCases) {
                    // A use case's key is its name followed by its hashCode, e.g. name "P" with
                    // hash 42 gives "P42"; only keys that camera.a.c accepts are removed from
                    // camera.a.b.
                    if (camera.a.c(useCase.name + useCase.hashCode())) {
                        camera.a.b.remove(useCase.name + useCase.hashCode())
                        detachedUseCases.add(useCase)
                    }
                }
                // When nothing was removed the task ends here, with no log and no change to camera
                // state.
                if (!detachedUseCases.isEmpty()) {
                    camera.p(
                        "Use cases [" + TextUtils.join(", ", detachedUseCases) + "] now DETACHED for camera",
                        null
                    )
                    // One Preview among the detached use cases is enough to clear camera.f.h, so
                    // the loop stops at the first match.
                    for (detachedUseCase in detachedUseCases) {
                        if (detachedUseCase is Preview) {
                            camera.f.h = null
                            break
                        }
                    }
                    camera.m()
                    // An empty result from camera.a.b() after the removals sends the camera down
                    // the closing path; otherwise only the else branch runs and the camera stays
                    // open.
                    if (camera.a.b().isEmpty()) {
                        camera.f.m()
                        camera.x(false)
                        camera.f.s(false)
                        camera.l = g1_2()
                        camera.p("Closing camera.", null)
                        // The code from j0_2.c(camera.d) picks how closing proceeds, and every
                        // branch returns.
                        when (j0_2.c(camera.d)) {
                            1 -> {
                                // Requires camera.j to be null before moving to state 1; otherwise
                                // checkState throws IllegalStateException.
                                Preconditions.checkState(camera.j == null, null)
                                camera.y(1)
                                return
                            }
                            2, 5 -> {
                                // Read before camera.y(5) changes state, so the check below uses
                                // the value from before the transition.
                                val wasCurrentlyOpened = camera.g.a()
                                camera.y(5)
                                if (wasCurrentlyOpened) {
                                    Preconditions.checkState(
                                        camera.s(),
                                        null
                                    )
                                    camera.q()
                                }
                                return
                            }
                            3 -> {
                                camera.y(5)
                                camera.n(false)
                                return
                            }
                            else -> {
                                // Any other state code only logs, with camera.d rendered through
                                // i0_2.b.
                                camera.p(
                                    "close() ignored due to being in state: " + i0_2.b(
                                        camera.d
                                    ), null
                                )
                                return
                            }
                        }
                    } else {
                        // Some use cases are still attached, so the camera stays open and camera.u
                        // runs only when camera.d equals 4.
                        camera.A()
                        camera.x(false)
                        if (camera.d == 4) {
                            camera.u()
                        }
                    }
                }
                return
            }
            1 -> {
                /**
                 * 相机绑定。
                 */
                val cameraProviderFuture = content as ListenableFuture<ProcessCameraProvider>
                val activity = value as NewMtCameraMaginActivity
                // get() blocks the calling thread until the future completes. A failed future
                // throws here, outside the try below, so that failure is not caught.
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                // 预览用例
                val preview: Preview = Preview.Builder().build()
                preview.setSurfaceProvider(activity.previewView?.surfaceProvider)
                //图像捕获用例
                val captureBuilder = ImageCapture.Builder()
                    // Capture follows the activity's target rotation, while analysis below is
                    // fixed at ROTATION_0.
                    captureBuilder.setTargetRotation(activity.targetRotation)
                    captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                // Stored on the activity first, then read back from it for bindToLifecycle.
                activity.imageCapture = captureBuilder.build()
                //图像分析用例
                val analysisBuilder = ImageAnalysis.Builder()
                    analysisBuilder.setTargetRotation(Surface.ROTATION_0)
                    // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so no
                    // backlog of frames builds up.
                    analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                val imageAnalysis: ImageAnalysis = analysisBuilder.build()

                // Frames are analyzed on the main thread, so a slow FrameAnalyzer delays UI work.
                imageAnalysis.setAnalyzer(
                    ContextCompat.getMainExecutor(activity),
                    FrameAnalyzer(activity)
                )
                try {
                    // Unbinding first removes the use cases of any earlier bind, so repeated runs
                    // do not stack them on the lifecycle.
                    cameraProvider.unbindAll()
                    //相机绑定
                    val camera: Camera =
                        cameraProvider.bindToLifecycle(
                            activity,
                            activity.cameraSelector,
                            preview, activity.imageCapture, imageAnalysis
                        )
                    // Set only after a successful bind; if binding throws, these keep their
                    // previous values and no touch listener is installed.
                    activity.cameraControl = camera.cameraControl
                    activity.cameraInfo = camera.cameraInfo
                    val touchListener = PreviewTouchListener(activity)
                    touchListener.callback = PreviewTouchCallback(activity)
                    activity.previewView?.setOnTouchListener(touchListener)
                } catch (e: Exception) {
                    // A failure is only logged; the activity is left without bound use cases.
                    Log.e("NewMtCameraMaginActivity", "Use case binding failed", e)
                }
                return
            }
            else -> {
                // Reached for any type other than 0 or 1; value must be a String path, which is
                // passed to dispatcher.b.f.
                val dispatcher = content as tb.o_2.a_2
                val filePath = value as String
                dispatcher.b.f(filePath)

                return
            }
        }
    }
}
