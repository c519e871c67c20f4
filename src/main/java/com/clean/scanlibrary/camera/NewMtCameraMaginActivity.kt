package com.clean.scanlibrary.camera

import android.Manifest
import android.os.Bundle
import android.view.Surface
import android.widget.FrameLayout
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.camera.CameraBindingTask
import com.permissionx.guolindev.PermissionX

/** The multi-touch magnifier: preview with tap-to-focus and pinch zoom; CameraBindingTask binds it. */
class NewMtCameraMaginActivity : FragmentActivity() {
    var previewView: PreviewView? = null
    var targetRotation = Surface.ROTATION_0
    lateinit var imageCapture: ImageCapture
    val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    var cameraControl: CameraControl? = null
    var cameraInfo: CameraInfo? = null
    var focusImageView: FocusImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewView = PreviewView(this)
        focusImageView = FocusImageView(this)
        setContentView(FrameLayout(this).apply {
            addView(previewView)
            addView(focusImageView, FrameLayout.LayoutParams(80, 80))
        })
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request { allGranted, _, _ ->
            if (allGranted) {
                val future = ProcessCameraProvider.getInstance(this)
                future.addListener(CameraBindingTask(future, this, 1), ContextCompat.getMainExecutor(this))
            }
        }
    }
}
