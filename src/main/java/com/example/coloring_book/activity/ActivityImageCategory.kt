/*
 * Lists one icon for each entry of OffLineTypeActivity.groups, stacked vertically. Tapping an icon
 * opens OffLineTypeActivity with that entry's classify string.
 */
package com.example.coloring_book.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

/** The offline picture groups, by their icons; tapping one opens its pictures. */
class ActivityImageCategory : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The receiver matches classify by equality, so entries that share a classify value open
        // the same set of pictures.
        OffLineTypeActivity.groups.forEach { (icon, classify) ->
            list.addView(ImageView(this).apply {
                setImageResource(icon)
                setPadding(40, 24, 40, 24)
                setOnClickListener {
                    startActivity(Intent(context, OffLineTypeActivity::class.java).putExtra("classify", classify))
                }
            })
        }
        setContentView(list)
    }
}
