package com.clean.pic_toolslibrary.pdf

import android.os.Bundle
import com.tom_roush.pdfbox.rendering.PDFRenderer

/** PDF转图片: every page of a PDF becomes a PNG; shows the page count and the first page. */
class PdfToImageActivity : PdfToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        button("选择PDF") {
            pickPdf { document, _ ->
                val renderer = PDFRenderer(document)
                for (i in 0 until document.numberOfPages) {
                    val page = renderer.renderImage(i)
                    if (i == 0) show(page)
                    save(page, "page_${i + 1}.png")
                }
                message.text = "共${document.numberOfPages}页，" + message.text
            }
        }
    }
}
