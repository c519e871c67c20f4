/*
 * Opens the settings tile and checks the shown version and camera permission line. It then opens
 * the app details page and grants the permission while that page is up. Finally it delivers the
 * result and idles the main looper, so the line must be refreshed on return rather than only at
 * start.
 */
package com.cln.setting

import android.Manifest
import android.provider.Settings
import android.widget.TextView
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.delai.huayingshiguang.MainActivity
import com.delai.huayingshiguang.TestSupport.rows
import com.delai.huayingshiguang.TestSupport.openTile
import com.delai.huayingshiguang.TestSupport.press
import org.junit.Assert.assertEquals
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SettSet2ActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun showsVersionAndPermissionGrantedOnReturn() {
        val screen = openTile(rule, 0) as SettSet2Activity
        val version = screen.packageManager.getPackageInfo(screen.packageName, 0).versionName
        // The version row is expected as the first child of the content root.
        assertEquals("版本：$version", (rows(screen).getChildAt(0) as TextView).text)
        assertEquals("相机权限：未开启", screen.permission.text)
        press(screen, "权限设置")
        val page = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.action)
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(screen).receiveResult(page, 0, null)
        shadowOf(screen.mainLooper).idle()
        assertEquals("相机权限：已开启", screen.permission.text)
    }
}
