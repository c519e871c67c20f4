package com.clean.pic_toolslibrary.pdf

import android.os.Bundle
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory

/** 图片转PDF: the picked pictures become one PDF, a page per picture. */
class ImageToPdfActivity : PdfToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        button("选择图片") {
            pick("image/*") { uris ->
                PDDocument().use { document ->
                    for (uri in uris) {
                        val bitmap = loadBitmap(uri)
                        val page = PDPage(PDRectangle(bitmap.width.toFloat(), bitmap.height.toFloat()))
                        document.addPage(page)
                        PDPageContentStream(document, page).use {
                            it.drawImage(LosslessFactory.createFromImage(document, bitmap), 0f, 0f)
                        }
                    }
                    show(loadBitmap(uris[0]))
                    savePdf(document, "images.pdf")
                }
            }
        }
    }
}
