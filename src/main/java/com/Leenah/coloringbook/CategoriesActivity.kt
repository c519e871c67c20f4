/*
 * Builds one vertical row per entry of CategoryItemsActivity.categories. Each row shows the
 * category name with its first picture drawn at the left, and a tap opens CategoryItemsActivity
 * for that category.
 */
package com.Leenah.coloringbook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

/** The colouring categories; tapping one opens its pictures. */
class CategoriesActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        CategoryItemsActivity.categories.forEach { (code, name, pictures) ->
            list.addView(TextView(this).apply {
                text = name
                textSize = 20f
                setPadding(40, 24, 40, 24)
                // pictures[0] requires every category to have at least one picture.
                setCompoundDrawablesWithIntrinsicBounds(pictures[0], 0, 0, 0)
                setOnClickListener {
                    // The code extra is what CategoryItemsActivity filters its pictures by.
                    startActivity(Intent(context, CategoryItemsActivity::class.java).putExtra("code", code))
                }
            })
        }
        setContentView(list)
    }
}
