package app.camera

import android.text.TextUtils
import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import callbacks.FrameAnalyzer
import callbacks.PreviewTouchCallback
import com.clean.scanlibrary.camera.NewMtCameraMaginActivity
import gestures.PreviewTouchListener
import app.camera.g1_2
import app.camera.h0_2
import app.camera.i0_2
import app.camera.j0_2
import t3.h_2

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
                val useCases = value as Collection<x.n3_2>
                val detachedUseCases: MutableList<x.n3_2> = ArrayList<x.n3_2>()
                for (useCase in useCases) {
                    if (this0.a.c(useCase.f() + useCase.hashCode())) {
                        this0.a.b.remove(useCase.f() + useCase.hashCode())
                        detachedUseCases.add(useCase)
                    }
                }
                if (!detachedUseCases.isEmpty()) {
                    this0.p(
                        "Use cases [" + TextUtils.join(", ", detachedUseCases) + "] now DETACHED for camera",
                        null
                    )
                    for (detachedUseCase in detachedUseCases) {
                        if (detachedUseCase is x.r2_2) {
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
                                h_2.g(this0.j == null, null)
                                this0.y(1)
                                return
                            }
                            2, 5 -> {
                                val wasCurrentlyOpened = this0.g.a()
                                this0.y(5)
                                if (wasCurrentlyOpened) {
                                    h_2.g(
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
                val cameraProviderFuture = content as wf.a_2<ProcessCameraProvider>
                val this1 = value as NewMtCameraMaginActivity
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                // 预览用例
                val preview: x.r2_2 = x.r2_2.b_2().c()
                preview.z(this1.previewView?.surfaceProvider)
                //图像捕获用例
                val cb = x.m1_2.c_2()
                    cb.f(this1.targetRotation)
                    cb.e(1)
                this1.imageCapture = cb.c()
                //图像分析用例
                val analysisBuilder = x.l0_2.c_2()
                    analysisBuilder.f(0)
                    analysisBuilder.e(0)
                val imageAnalysis: x.l0_2 = analysisBuilder.c()

                imageAnalysis.x(
                    l3.a_2.c_2.a(this1),
                    FrameAnalyzer(this1)
                )
                try {
                    cameraProvider.c()
                    //相机绑定
                    val camera: x.i_2 =
                        cameraProvider.bindToLifecycle(
                            this1,
                            this1.cameraSelector,
                            preview, this1.imageCapture, imageAnalysis
                        )
                    this1.cameraControl = camera.b()
                    this1.cameraInfo = camera.c()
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
