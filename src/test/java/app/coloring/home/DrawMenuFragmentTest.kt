package app.coloring.home

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.base.toolslibrary.activity.draw.DrawActivity
import com.base.toolslibrary.draw.Drawing3Activity
import com.clean.pic_toolslibrary.PictureToolActivity
import com.clean.pic_toolslibrary.ToolsPictureBlurActivity
import com.clean.pic_toolslibrary.ToolsWaterMarkActivity
import com.delai.huayingshiguang.MainActivity
import com.delai.huayingshiguang.TestSupport.answerPicker
import com.delai.huayingshiguang.TestSupport.openTab
import com.delai.huayingshiguang.TestSupport.pictureUri
import com.delai.huayingshiguang.TestSupport.press
import com.delai.huayingshiguang.TestSupport.startNext
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
class DrawMenuFragmentTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun tap(card: String) {
        rule.runOnUiThread { openTab(rule.activity, 1) }
        rule.onNodeWithText(card).performClick()
    }

    private fun <T : PictureToolActivity> open(card: String): T = tap(card).let { startNext(rule.activity) }

    private fun touch(view: android.view.View, action: Int, x: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50f, 0))

    private fun saved(tool: PictureToolActivity) =
        java.io.File(tool.message.text.toString().substringAfter("：")).inputStream().use { BitmapFactory.decodeStream(it) }

    private fun picture(color: Int) = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test fun boardDrawsStrokesInThePickedColourSavesAndClears() {
        val draw = open<DrawActivity>("创意画板")
        (draw.panel.getChildAt(1) as ViewGroup).getChildAt(2).performClick()
        touch(draw.board, MotionEvent.ACTION_DOWN, 10f)
        touch(draw.board, MotionEvent.ACTION_MOVE, 200f)
        press(draw, "保存")
        assertEquals(0xFFE52D2D.toInt(), saved(draw).getPixel(100, 50))
        press(draw, "清除")
        assertEquals(Color.WHITE, draw.board.drawing().getPixel(100, 50))
    }

    @Test fun guideShowsFaintlyForShapesAndTracing() {
        val shapes = open<Drawing3Activity>("形状绘画")
        assertEquals("图形", shapes.title)
        (shapes.panel.getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        assertNotEquals(Color.WHITE, shapes.board.drawing().run { getPixel(width / 2, height / 2) })
        val trace = open<Drawing3Activity>("跟图绘画")
        assertEquals("跟踪", trace.title)
        press(trace, "选图")
        answerPicker(trace, pictureUri(picture(Color.RED)))
        val pixel = trace.board.drawing().run { getPixel(width / 2, height / 2) }
        assertEquals(255, Color.red(pixel))
        assertTrue(Color.green(pixel) in 150..230)
    }

    @Test fun watermarkRefusesEmptyTextThenWritesIt() {
        val tool = open<ToolsWaterMarkActivity>("添加水印")
        press(tool, "选图")
        answerPicker(tool, pictureUri(picture(Color.GRAY)))
        press(tool, "应用")
        assertEquals("请输入水印文字", tool.message.text)
        (tool.panel.getChildAt(1) as EditText).setText("Mark")
        (tool.panel.getChildAt(2) as Spinner).setSelection(1)
        press(tool, "应用")
        press(tool, "保存")
        val out = saved(tool)
        assertTrue((0 until 200).any { out.getPixel(it, 180) != Color.GRAY })
    }

    @Test fun mosaicFillsEachBlockWithItsAverage() {
        val tool = open<ToolsPictureBlurActivity>("马赛克")
        val stripes = picture(Color.BLACK).apply { for (x in 0 until 200 step 2) for (y in 0 until 200) setPixel(x, y, Color.WHITE) }
        press(tool, "选图")
        answerPicker(tool, pictureUri(stripes))
        press(tool, "应用")
        press(tool, "保存")
        val out = saved(tool)
        assertTrue((0 until 200).all { x -> (0 until 200).all { out.getPixel(x, it) == Color.rgb(127, 127, 127) } })
    }

    @Test fun learnToDrawOpensThePickerOnlyWithPermission() {
        tap("学画画")
        assertNull(shadowOf(rule.activity).nextStartedActivityForResult)
        shadowOf(rule.activity.application).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        rule.onNodeWithText("学画画").performClick()
        assertEquals(Intent.ACTION_PICK, shadowOf(rule.activity).nextStartedActivityForResult.intent.action)
    }
}
