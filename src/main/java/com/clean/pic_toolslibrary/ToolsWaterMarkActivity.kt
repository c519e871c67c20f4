package com.clean.pic_toolslibrary

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import app.assetpack.ResourceCatalog
import model.FontItem

/** 添加水印: writes the typed text in the chosen font across the bottom of a picked picture. */
class ToolsWaterMarkActivity : PictureToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "添加水印"
        val text = EditText(this).apply { hint = "水印文字" }
        val fonts = Spinner(this)
        fonts.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item,
            ResourceCatalog.buildFontItems().map { (it as FontItem).path })
        panel.addView(text, 1)
        panel.addView(fonts, 2)
        button("选图") { pickPicture() }
        button("应用") {
            if (text.text.isEmpty()) {
                message.text = "请输入水印文字"
                return@button
            }
            val bitmap = picture ?: return@button
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                typeface = Typeface.createFromAsset(assets, fonts.selectedItem as String)
                textSize = bitmap.width / 8f
                textAlign = Paint.Align.CENTER
            }
            val x = bitmap.width / 2f
            val y = bitmap.height - paint.textSize / 2
            // A dark outline under white letters keeps the text readable on any picture.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = paint.textSize / 10
            paint.color = Color.BLACK
            Canvas(bitmap).drawText(text.text.toString(), x, y, paint)
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            Canvas(bitmap).drawText(text.text.toString(), x, y, paint)
            show(bitmap)
        }
        button("保存") { picture?.let { save(it, "watermark_${System.currentTimeMillis()}.png") } }
    }
}
