package com.delai.huayingshiguang

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performClick
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import java.io.File
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object TestSupport {
    // PDF tools (issue 5)

    /** Opens MainActivity's tools tab, clicks its clickable node [index] and sets up the screen it starts. */
    fun <T : Activity> openTool(rule: AndroidComposeTestRule<*, MainActivity>, index: Int, screen: Class<T>): T {
        val root = rule.activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        rule.runOnUiThread { (root.getChildAt(0) as ViewGroup).getChildAt(2).performClick() }
        rule.onAllNodes(hasClickAction())[index].performClick()
        val intent = shadowOf(rule.activity).nextStartedActivityForResult.intent
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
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
}
