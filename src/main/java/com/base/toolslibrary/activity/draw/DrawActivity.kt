/*
 * Adds a row of colour swatches from ResourceCatalog.primaryColors and a DrawingBoard to the panel
 * it inherits from PictureToolActivity, then adds clear and save buttons through the inherited
 * button helper.
 */
package com.base.toolslibrary.activity.draw

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.assetpack.ResourceCatalog
import com.base.toolslibrary.draw.DrawingBoard
import com.clean.pic_toolslibrary.PictureToolActivity

/** 创意画板: draw with a finger in a colour from the row of colours, clear, save as a PNG. */
open class DrawActivity : PictureToolActivity() {
    lateinit var board: DrawingBoard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "创意画板"
        board = DrawingBoard(this)
        val colors = LinearLayout(this)
        for (id in ResourceCatalog.primaryColors) {
            colors.addView(View(this).apply {
                // The swatch background and the board colour resolve the same resource, so each
                // swatch shows exactly the colour it sets.
                setBackgroundColor(getColor(id))
                setOnClickListener { board.color = getColor(id) }
            }, LinearLayout.LayoutParams(0, 60, 1f))
        }
        // Index 1 places the swatch row second among the panel's children; the board, added
        // without an index, goes after it.
        panel.addView(colors, 1)
        panel.addView(board, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        button("清除") { board.clear() }
        // The file name carries the current time in milliseconds, so saves made at different
        // moments get different names.
        button("保存") { save(board.drawing(), "draw_${System.currentTimeMillis()}.png") }
    }
}
