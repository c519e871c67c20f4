package com.clean.pic_toolslibrary.pdf

import android.os.Bundle
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.rendering.PDFRenderer

/** 压缩PDF: a smaller copy whose pages are re-encoded as reduced JPEG; shows both sizes. */
class PdfCompressActivity : PdfToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        button("选择PDF") {
            pickPdf { document, size ->
                val renderer = PDFRenderer(document)
                PDDocument().use { copy ->
                    for (i in 0 until document.numberOfPages) {
                        val box = document.getPage(i).mediaBox
                        val page = PDPage(box)
                        copy.addPage(page)
                        val image = JPEGFactory.createFromImage(copy, renderer.renderImage(i), 0.5f)
                        PDPageContentStream(copy, page).use { it.drawImage(image, 0f, 0f, box.width, box.height) }
                    }
                    val file = savePdf(copy, "compressed.pdf")
                    message.text = "原大小：$size 字节，压缩后：${file.length()} 字节\n" + message.text
                }
            }
        }
    }
}
