package com.delai.huayingshiguang

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics as CC
import android.hardware.camera2.CameraManager
import android.util.Size
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** Shared test setup. */
object TestSupport {
    // --- Camera ---

    /** Adds a back camera (320x240, digital zoom up to 4x) through Robolectric's camera shadows, enough for CameraX to bind. */
    fun addBackCamera(activity: Activity) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val size = Size(320, 240)
        val map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.YUV_420_888, size)
            .addOutputSize(0x21, size).addOutputSize(ImageFormat.PRIVATE, size).build()
        val values = mapOf<CC.Key<*>, Any>(
            CC.LENS_FACING to CC.LENS_FACING_BACK,
            CC.SENSOR_ORIENTATION to 90,
            CC.SENSOR_INFO_ACTIVE_ARRAY_SIZE to Rect(0, 0, 320, 240),
            CC.CONTROL_AF_AVAILABLE_MODES to intArrayOf(CC.CONTROL_AF_MODE_AUTO, CC.CONTROL_AF_MODE_CONTINUOUS_PICTURE),
            CC.CONTROL_MAX_REGIONS_AF to 1, CC.CONTROL_MAX_REGIONS_AE to 1, CC.CONTROL_MAX_REGIONS_AWB to 1,
            CC.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM to 4f,
            CC.REQUEST_AVAILABLE_CAPABILITIES to intArrayOf(CC.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE),
            CC.SCALER_STREAM_CONFIGURATION_MAP to map,
        )
        @Suppress("UNCHECKED_CAST")
        values.forEach { (key, value) -> shadowOf(characteristics).set(key as CC.Key<Any>, value) }
        shadowOf(activity.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /** Grants the camera permission and answers the screen's pending permission request. */
    fun grantCamera(activity: Activity) {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    /** Runs the main looper, moving the clock on, until [done] holds, at most 15 s (CameraX works on its own threads, in real time). */
    fun waitFor(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
