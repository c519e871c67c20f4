package com.delai.huayingshiguang

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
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
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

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

    // --- home: the colouring home tab's screens (issue 3) ---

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

    // --- pdf: the four PDF tools of the tools tab (issue 5) ---

    /** Opens the tools tab, clicks its clickable node [index] and sets up the screen it starts. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> openTool(rule: AndroidComposeTestRule<*, MainActivity>, index: Int, screen: Class<T>): T {
        rule.runOnUiThread { openTab(rule.activity, 2) }
        rule.onAllNodes(hasClickAction())[index].performClick()
        // Taken from the for-result queue, so that the picker's request is the next one there.
        val intent = shadowOf(rule.activity).nextStartedActivityForResult.intent
        assertEquals(screen.name, intent.component!!.className)
        return open(intent) as T
    }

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

    // --- draw: the draw tab's picture tools (issue 4) ---

    /** [bitmap] written to a PNG file, to hand to a picker. */
    fun pictureFile(bitmap: Bitmap): File = File.createTempFile("picture", ".png").also { file ->
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun press(tool: PictureToolActivity, label: String) =
        tool.buttons.children.first { (it as Button).text == label }.performClick()

    // --- tools: the tools tab's screens (issue 6) ---

    /** Like openTool, but runs node [index]'s click action (0 the gear, then the tiles): lower tiles lie off the test screen. */
    fun openTile(rule: AndroidComposeTestRule<*, MainActivity>, index: Int): Activity {
        openTab(rule.activity, 2)
        return open(clickHome(rule, index))
    }

    /** Clicks the buttons of any screen labelled exactly [labels], in order. */
    fun press(activity: Activity, vararg labels: String) = labels.forEach { label ->
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        found.first { it is Button && it.text == label }.performClick()
    }
}
