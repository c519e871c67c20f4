package app.camera

import android.text.TextUtils
import android.util.Log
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
import app.camera.g1_2
import app.camera.h0_2
import app.camera.i0_2
import app.camera.j0_2
import com.google.common.util.concurrent.ListenableFuture

/**
 * 按 type 执行的几项任务：解绑用例、绑定相机、转发回调。
 */
class CameraBindingTask : Runnable {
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
                /**
                 * 相机解绑。
                 *
                 * 如果相机已没有绑定的用例，那么关闭相机。
                 */
                val this0 = content as h0_2
                val useCases = value as Collection<UseCase>
                val detachedUseCases: MutableList<UseCase> = ArrayList<UseCase>()
                for (useCase in useCases) {
                    if (this0.a.c(useCase.name + useCase.hashCode())) {
                        this0.a.b.remove(useCase.name + useCase.hashCode())
                        detachedUseCases.add(useCase)
                    }
                }
                if (!detachedUseCases.isEmpty()) {
                    this0.p(
                        "Use cases [" + TextUtils.join(", ", detachedUseCases) + "] now DETACHED for camera",
                        null
                    )
                    for (detachedUseCase in detachedUseCases) {
                        if (detachedUseCase is Preview) {
                            this0.f.h = null
                            break
                        }
                    }
                    this0.m()
                    if (this0.a.b().isEmpty()) {
                        this0.f.m()
                        this0.x(false)
                        this0.f.s(false)
                        this0.l = g1_2()
                        this0.p("Closing camera.", null)
                        when (j0_2.c(this0.d)) {
                            1 -> {
                                Preconditions.checkState(this0.j == null, null)
                                this0.y(1)
                                return
                            }
                            2, 5 -> {
                                val wasCurrentlyOpened = this0.g.a()
                                this0.y(5)
                                if (wasCurrentlyOpened) {
                                    Preconditions.checkState(
                                        this0.s(),
                                        null
                                    )
                                    this0.q()
                                }
                                return
                            }
                            3 -> {
                                this0.y(5)
                                this0.n(false)
                                return
                            }
                            else -> {
                                this0.p(
                                    "close() ignored due to being in state: " + i0_2.b(
                                        this0.d
                                    ), null
                                )
                                return
                            }
                        }
                    } else {
                        this0.A()
                        this0.x(false)
                        if (this0.d == 4) {
                            this0.u()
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
                val this1 = value as NewMtCameraMaginActivity
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                // 预览用例
                val preview: Preview = Preview.Builder().build()
                preview.setSurfaceProvider(this1.previewView?.surfaceProvider)
                //图像捕获用例
                val cb = ImageCapture.Builder()
                    cb.setTargetRotation(this1.targetRotation)
                    cb.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                this1.imageCapture = cb.build()
                //图像分析用例
                val analysisBuilder = ImageAnalysis.Builder()
                    analysisBuilder.setTargetRotation(0)
                    analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                val imageAnalysis: ImageAnalysis = analysisBuilder.build()

                imageAnalysis.setAnalyzer(
                    ContextCompat.getMainExecutor(this1),
                    FrameAnalyzer(this1)
                )
                try {
                    cameraProvider.unbindAll()
                    //相机绑定
                    val camera: Camera =
                        cameraProvider.bindToLifecycle(
                            this1,
                            this1.cameraSelector,
                            preview, this1.imageCapture, imageAnalysis
                        )
                    this1.cameraControl = camera.cameraControl
                    this1.cameraInfo = camera.cameraInfo
                    val touchListener = PreviewTouchListener(this1)
                    touchListener.callback = PreviewTouchCallback(this1)
                    this1.previewView?.setOnTouchListener(touchListener)
                } catch (e: Exception) {
                    Log.e("NewMtCameraMaginActivity", "Use case binding failed", e)
                }
                return
            }
            else -> {
                val this0 = content as tb.o_2.a_2
                val filePath = value as String
                this0.b.f(filePath)

                return
            }
        }
    }
}
