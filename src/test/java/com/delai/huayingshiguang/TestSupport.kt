package com.delai.huayingshiguang

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics as CC
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.clean.pic_toolslibrary.PictureToolActivity
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import java.io.File
import java.time.Duration
import kotlin.random.Random
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** Shared test setup: the app as it starts, and its tabs. */
object TestSupport {
    fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Taps the tab button at [index] and returns the fragment it shows. */
    fun openTab(activity: MainActivity, index: Int): Fragment {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        ((root.getChildAt(0) as ViewGroup).getChildAt(index) as Button).performClick()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.single()
    }

    // --- home: the colouring home tab's screens ---

    /** Runs the click of clickable node [index] of the first tab (its empty "more" texts have no width to tap). */
    fun clickHome(rule: ComposeTestRule, index: Int): Intent {
        rule.onAllNodes(hasClickAction())[index].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    fun rows(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup

    fun tap(activity: Activity, row: Int): Intent {
        rows(activity).getChildAt(row).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /** The drawables of the pictures a screen shows, in order. */
    fun pictures(activity: Activity): List<Int> = images(activity.window.decorView)
    private fun images(v: View): List<Int> = when (v) {
        is ImageView -> listOf(shadowOf(v.drawable).createdFromResId)
        is ViewGroup -> (0 until v.childCount).flatMap { images(v.getChildAt(it)) }
        else -> emptyList()
    }

    // --- pdf: the four PDF tools of the tools tab ---

    /** Answers the picker [activity] has just opened with these files. */
    fun answerPicker(activity: Activity, vararg files: File) {
        val uris = files.map { Uri.fromFile(it) }
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().also { it.clipData = clip })
    }

    /** A picture of [color] with noise in each channel's low bits: it compresses poorly. */
    fun noise(color: Int): Bitmap = Random(1).let { r ->
        Bitmap.createBitmap(IntArray(300 * 300) { color xor (r.nextInt() and 0x3f3f3f) }, 300, 300, Bitmap.Config.ARGB_8888)
    }

    /** A PDF with a page per color, each filled with a noise picture of that color. */
    fun makePdf(context: Context, vararg colors: Int): File = File(context.cacheDir, "in.pdf").also { file ->
        PDDocument().use { document ->
            for (color in colors) {
                val page = PDPage(PDRectangle(200f, 200f))
                document.addPage(page)
                PDPageContentStream(document, page).use {
                    it.drawImage(LosslessFactory.createFromImage(document, noise(color)), 0f, 0f, 200f, 200f)
                }
            }
            document.save(file)
        }
    }

    // --- draw: the draw tab's picture tools ---

    /** [bitmap] written to a PNG file, to hand to a picker. */
    fun pictureFile(bitmap: Bitmap): File = File.createTempFile("picture", ".png").also { file ->
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun press(tool: PictureToolActivity, label: String) =
        tool.buttons.children.first { (it as Button).text == label }.performClick()

    // --- camera: the magnifier cameras ---

    /** Adds a back camera (320x240, digital zoom up to 4x) through Robolectric's camera shadows, enough for CameraX. */
    fun addBackCamera(activity: Activity) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val size = Size(320, 240)
        shadowOf(characteristics).apply {
            set(CC.LENS_FACING, CC.LENS_FACING_BACK)
            set(CC.SENSOR_ORIENTATION, 90)
            set(CC.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 320, 240))
            set(CC.CONTROL_AF_AVAILABLE_MODES, intArrayOf(CC.CONTROL_AF_MODE_AUTO, CC.CONTROL_AF_MODE_CONTINUOUS_PICTURE))
            for (key in listOf(CC.CONTROL_MAX_REGIONS_AF, CC.CONTROL_MAX_REGIONS_AE, CC.CONTROL_MAX_REGIONS_AWB)) set(key, 1)
            set(CC.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
            set(CC.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CC.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CC.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, size).addOutputSize(0x21, size).addOutputSize(ImageFormat.PRIVATE, size).build())
        }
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

    // --- tools: the tools tab's screens ---

    /** Opens the tools tab and the screen of its clickable node [index] (0 the gear, then the tiles), by its click action: lower tiles lie off the test screen. */
    fun openTile(rule: AndroidComposeTestRule<*, MainActivity>, index: Int): Activity {
        openTab(rule.activity, 2)
        val intent = clickHome(rule, index)
        shadowOf(rule.activity).nextStartedActivityForResult // the same start, queued for results too
        return open(intent)
    }

    /** Clicks the buttons of any screen labelled exactly [labels], in order. */
    fun press(activity: Activity, vararg labels: String) = labels.forEach { label ->
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        found.first { it is Button && it.text == label }.performClick()
    }
}
