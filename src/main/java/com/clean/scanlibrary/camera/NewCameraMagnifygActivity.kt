package com.clean.scanlibrary.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.camera.CameraCallbacks
import app.camera.FocusTask
import com.delai.huayingshiguang.R
import com.permissionx.guolindev.PermissionX

/** The magnifier camera: preview, frame analysis into [bitmapBuffer] and tap-to-focus. */
class NewCameraMagnifygActivity : FragmentActivity() {
    var enableAnalyze = false
    lateinit var bitmapBuffer: Bitmap
    var rotationDegrees = 0
    val converter = YuvToRgbConverter()
    var focusImageView: FocusImageView? = null
    var cameraControl: CameraControl? = null
    lateinit var previewView: PreviewView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableAnalyze = intent.getBooleanExtra("analyze", false)
        previewView = PreviewView(this)
        focusImageView = FocusImageView(this)
        val box = View(this).apply { id = R.id.box_prediction; setBackgroundColor(0x4000FF00) }
        setContentView(FrameLayout(this).apply {
            addView(previewView)
            addView(box, FrameLayout.LayoutParams(0, 0))
            addView(focusImageView, FrameLayout.LayoutParams(80, 80))
        })
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request { allGranted, _, _ ->
            if (allGranted) startCamera()
        }
    }

    fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val analysis = ImageAnalysis.Builder().build()
            analysis.setAnalyzer(ContextCompat.getMainExecutor(this), CameraCallbacks(this))
            val provider = future.get()
            provider.unbindAll()
            cameraControl = provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis).cameraControl
        }, ContextCompat.getMainExecutor(this))
        previewView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) focus(event.x, event.y)
            true
        }
    }

    fun focus(x: Float, y: Float) {
        val point = SurfaceOrientedMeteringPointFactory(previewView.width.toFloat(), previewView.height.toFloat()).createPoint(x, y)
        val future = cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build()) ?: return
        focusImageView!!.let { it.x = x - it.width / 2; it.y = y - it.height / 2 }
        future.addListener(FocusTask(future, this, 1), ContextCompat.getMainExecutor(this))
    }

    companion object {
        /** Type 10 opens the multi-touch magnifier, any other type this screen with [analyze]. */
        fun launch(activity: Activity, type: Int, analyze: Boolean) {
            val intent = if (type == 10) Intent(activity, NewMtCameraMaginActivity::class.java)
            else Intent(activity, NewCameraMagnifygActivity::class.java).putExtra("analyze", analyze)
            activity.startActivity(intent)
        }
    }
}
