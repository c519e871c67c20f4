/*
 * Opens the picture tools from the cards on tab 1 and checks the pixels they produce. Native
 * graphics mode makes Robolectric actually draw, on a fixed 400 by 1000 dp screen. tool opens the
 * activity a card starts and can feed it a picture through the picker. saved presses save and
 * decodes the file that the tool reports.
 */
package app.coloring.home

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.graphics.*
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.base.toolslibrary.activity.draw.DrawActivity
import com.base.toolslibrary.draw.Drawing3Activity
import com.clean.pic_toolslibrary.*
import com.delai.huayingshiguang.MainActivity
import com.delai.huayingshiguang.TestSupport.answerPicker
import com.delai.huayingshiguang.TestSupport.open
import com.delai.huayingshiguang.TestSupport.openTab
import com.delai.huayingshiguang.TestSupport.pictureFile
import com.delai.huayingshiguang.TestSupport.press
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import java.io.File

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
class DrawMenuFragmentTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun tap(card: String) {
        // The tab switch runs on the UI thread, and the card is then found and clicked by its
        // text.
        rule.runOnUiThread { openTab(rule.activity, 1) }
        rule.onNodeWithText(card).performClick()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : PictureToolActivity> tool(card: String, picture: Bitmap? = null): T {
        tap(card)
        // The click only records the started intent, so the test launches that intent's activity
        // itself.
        val tool = open(shadowOf(rule.activity).nextStartedActivity) as T
        if (picture != null) {
            press(tool, "选图")
            answerPicker(tool, pictureFile(picture))
        }
        return tool
    }

    private fun saved(tool: PictureToolActivity): Bitmap = press(tool, "保存").let {
        // The saved path is whatever follows the full-width colon in the tool's message.
        File(tool.message.text.toString().substringAfter("：")).inputStream().use(BitmapFactory::decodeStream)
    }

    private fun picture(color: Int) = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun centre(draw: DrawActivity) = draw.board.drawing().run { getPixel(width / 2, height / 2) }

    @Test fun boardDrawsInThePickedColourSavesAndClears() {
        val draw = tool<DrawActivity>("创意画板")
        (draw.panel.getChildAt(1) as ViewGroup).getChildAt(2).performClick()
        // A press at x 10 and a move to x 200 along y 50 draw a stroke through the checked point
        // (100, 50).
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f))
            draw.board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50f, 0))
        assertEquals(0xFFE52D2D.toInt(), saved(draw).getPixel(100, 50))
        press(draw, "清除")
        assertEquals(Color.WHITE, draw.board.drawing().getPixel(100, 50))
    }

    @Test fun guideShowsFaintlyForShapesAndTracing() {
        val shapes = tool<Drawing3Activity>("形状绘画")
        assertEquals("图形", shapes.title)
        (shapes.panel.getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        // After the first shape is chosen, a guide shows at the centre of the board.
        assertNotEquals(Color.WHITE, centre(shapes))
        val trace = tool<Drawing3Activity>("跟图绘画", picture(Color.RED))
        assertEquals("跟踪", trace.title)
        assertEquals(255, Color.red(centre(trace)))
        // A faint red guide over white keeps red at 255, while green sits between white and pure
        // red, here 150 to 230.
        assertTrue(Color.green(centre(trace)) in 150..230)
    }

    @Test fun watermarkRefusesEmptyTextThenWritesIt() {
        val tool = tool<ToolsWaterMarkActivity>("添加水印", picture(Color.GRAY))
        press(tool, "应用")
        // Applying with no text shows the prompt instead of writing anything.
        assertEquals("请输入水印文字", tool.message.text)
        (tool.panel.getChildAt(1) as EditText).setText("Mark")
        (tool.panel.getChildAt(2) as Spinner).setSelection(1)
        press(tool, "应用")
        val out = saved(tool)
        // With the text set and option 1 chosen, some pixel in row 180, near the bottom of the
        // 200-pixel picture, must differ from the grey background.
        assertTrue((0 until 200).any { out.getPixel(it, 180) != Color.GRAY })
    }

    @Test fun mosaicFillsEachBlockWithItsAverage() {
        // Even columns are white and odd ones black.
        val stripes = picture(Color.BLACK).apply { for (x in 0 until 200 step 2) for (y in 0 until 200) setPixel(x, y, Color.WHITE) }
        val tool = tool<ToolsPictureBlurActivity>("马赛克", stripes)
        press(tool, "应用")
        val out = saved(tool)
        // A block with equal numbers of white and black columns averages (255 + 0) / 2 = 127 with
        // integer division, so every pixel must come out grey 127.
        assertTrue((0 until 200).all { x -> (0 until 200).all { out.getPixel(x, it) == Color.rgb(127, 127, 127) } })
    }

    @Test fun learnToDrawOpensThePickerOnlyWithPermission() {
        tap("学画画")
        // Without storage permissions, the card starts nothing for a result.
        assertNull(shadowOf(rule.activity).nextStartedActivityForResult)
        shadowOf(rule.activity.application).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // The tab is already open, so the card is clicked directly; with both permissions granted,
        // it now starts an ACTION_PICK.
        rule.onNodeWithText("学画画").performClick()
        assertEquals(Intent.ACTION_PICK, shadowOf(rule.activity).nextStartedActivityForResult.intent.action)
    }
}
