package com.base.toolslibrary.draw

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import app.assetpack.ResourceCatalog
import com.base.toolslibrary.activity.draw.DrawActivity

/** The drawing board over a faint guide: a shape picked from a row ("图形") or a picture from the album ("跟踪"). */
class Drawing3Activity : DrawActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("标题")
        if (title == "跟踪") {
            button("选图") { pick("image/*") { board.guide = loadBitmap(it[0]) } }
        } else {
            val shapes = LinearLayout(this)
            // Slot 0 of both tables holds -1, not a resource.
            for (i in 1 until ResourceCatalog.coverShapes.size) {
                shapes.addView(ImageView(this).apply {
                    setImageResource(ResourceCatalog.shapeIcons[i])
                    setOnClickListener { board.guide = BitmapFactory.decodeResource(resources, ResourceCatalog.coverShapes[i]) }
                }, LinearLayout.LayoutParams(0, 60, 1f))
            }
            panel.addView(shapes, 2)
        }
    }
}
