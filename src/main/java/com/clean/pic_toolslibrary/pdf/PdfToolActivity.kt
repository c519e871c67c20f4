package com.clean.pic_toolslibrary.pdf

import android.os.Bundle
import android.os.Environment
import com.clean.pic_toolslibrary.PictureToolActivity
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File

/** What the four PDF tools share: PdfBox set up, a picked PDF opened, a PDF saved. */
open class PdfToolActivity : PictureToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PDFBoxResourceLoader.init(applicationContext)
    }

    /** Picks one PDF and hands it, opened, with its size in bytes to [then]. */
    fun pickPdf(then: (PDDocument, Int) -> Unit) = pick("application/pdf") { uris ->
        val bytes = contentResolver.openInputStream(uris[0])!!.use { it.readBytes() }
        PDDocument.load(bytes).use { then(it, bytes.size) }
    }

    /** Writes the PDF into the app's documents folder and says where. */
    fun savePdf(document: PDDocument, name: String): File {
        val file = outputFile(Environment.DIRECTORY_DOCUMENTS, name)
        document.save(file)
        message.text = "已保存：" + file.absolutePath
        return file
    }
}
