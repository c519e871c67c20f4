/*
 * Shows the app's version name and whether the camera permission is granted, with a button that
 * opens the system's details page for this package. The permission line is filled by
 * onResultHandled, first at the end of onCreate and again on each later call.
 */
package com.cln.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.camera.CameraCallbacks
import screen.ResultScreen

/** 设置: the app's version and the camera permission; the button opens the system's app details. */
class SettSet2Activity : ResultScreen() {
    /**
     * Created in onCreate before the first onResultHandled call; as lateinit, reading it any
     * earlier throws.
     */
    lateinit var permission: TextView
    /**
     * Registered as a field initializer, so it exists before the activity starts, as the result
     * API requires. Its answer goes to a CameraCallbacks built on this screen.
     */
    private val appSettings =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraCallbacks(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permission = TextView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = "版本：" + packageManager.getPackageInfo(packageName, 0).versionName
            })
            addView(permission)
            addView(Button(context).apply {
                text = "权限设置"
                setOnClickListener {
                    // The package: URI selects this app's own details page. Launching through
                    // appSettings, not startActivity, sends the return to the registered callback.
                    appSettings.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
                }
            })
        })
        // Fills the permission line at once, since its TextView starts empty.
        onResultHandled()
    }

    override fun onResultHandled() {
        // Reads the grant state on every call, so a change made in system settings shows up the
        // next time this runs.
        val granted = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        permission.text = "相机权限：" + if (granted) "已开启" else "未开启"
    }
}
