/*
 * Runs each of the four PDF tools from the tools tab on generated input and reads back what it
 * writes. Each tool is started through the local run helper. Outputs are fetched with outputFile
 * from the pictures or documents directory. PdfBox-Android then loads them to count pages and to
 * check that encryption demands the right password.
 */
package com.clean.pic_toolslibrary.pdf

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment.DIRECTORY_DOCUMENTS
import android.os.Environment.DIRECTORY_PICTURES
import android.widget.EditText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.delai.huayingshiguang.MainActivity
import com.delai.huayingshiguang.TestSupport.answerPicker
import com.delai.huayingshiguang.TestSupport.makePdf
import com.delai.huayingshiguang.TestSupport.noise
import com.delai.huayingshiguang.TestSupport.openTile
import com.delai.huayingshiguang.TestSupport.pictureFile
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfToolsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Expects the last child of buttons to be the picker button; answerPicker then answers the
     * activity's next started-for-result request with all files.
     */
    private fun PdfToolActivity.run(vararg files: File) {
        buttons.getChildAt(buttons.childCount - 1).performClick()
        answerPicker(this, *files)
    }

    @Test fun pdfToImageSavesEveryPage() {
        val tool = openTile(rule, 1) as PdfToImageActivity
        // Green and magenta: PdfBox-Android's image decoding swaps red and blue under Robolectric's native graphics.
        tool.run(makePdf(tool, Color.GREEN, Color.MAGENTA))
        val (first, second) = (1..2).map {
            tool.outputFile(DIRECTORY_PICTURES, "page_$it.png").inputStream().use(BitmapFactory::decodeStream).getPixel(100, 100)
        }
        // Sampling (100,100) tells the pages apart: the first page must read strongly green with
        // little red, the second the reverse.
        assertTrue(Color.green(first) > 150 && Color.red(first) < 100)
        assertTrue(Color.green(second) < 100 && Color.red(second) > 150)
        assertTrue(tool.message.text.startsWith("共2页"))
    }

    @Test fun imageToPdfMakesAPagePerPicture() {
        val tool = openTile(rule, 2) as ImageToPdfActivity
        tool.run(*Array(3) { pictureFile(noise(Color.RED)) })
        assertEquals(3, PDDocument.load(tool.outputFile(DIRECTORY_DOCUMENTS, "images.pdf")).numberOfPages)
    }

    @Test fun compressWritesASmallerCopy() {
        val tool = openTile(rule, 3) as PdfCompressActivity
        val pdf = makePdf(tool, Color.GREEN, Color.MAGENTA).also { tool.run(it) }
        val copy = tool.outputFile(DIRECTORY_DOCUMENTS, "compressed.pdf")
        // noise keeps each channel's low bits random, so the lossless input is large; the copy
        // must be strictly shorter yet keep both pages.
        assertTrue(copy.length() < pdf.length())
        assertEquals(2, PDDocument.load(copy).numberOfPages)
    }

    @Test fun addPasswordRefusesEmptyAndEncrypts() {
        val tool = openTile(rule, 4) as AddPasswordToPdfActivity
        tool.buttons.getChildAt(1).performClick()
        assertEquals("请输入密码", tool.message.text)
        // With the password field empty, the message must appear and no picker may be started.
        assertNull(shadowOf(tool).nextStartedActivityForResult)
        (tool.buttons.getChildAt(0) as EditText).setText("花样2024")
        tool.run(makePdf(tool, Color.GREEN, Color.MAGENTA))
        val copy = tool.outputFile(DIRECTORY_DOCUMENTS, "encrypted.pdf")
        // Loading with no password or a wrong one must fail; only the password typed into the
        // field opens both pages.
        assertThrows(InvalidPasswordException::class.java) { PDDocument.load(copy) }
        assertThrows(InvalidPasswordException::class.java) { PDDocument.load(copy, "中文2024") }
        assertEquals(2, PDDocument.load(copy, "花样2024").numberOfPages)
    }
}
