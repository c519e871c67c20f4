/*
 * Filters the shared category table by the code extra and lays each matching picture into a
 * three-column grid inside a ScrollView, so a long list can scroll.
 */
package com.Leenah.coloringbook

import android.app.Activity
import android.os.Bundle
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ScrollView
import com.delai.huayingshiguang.R

/** A grid of the pictures of the category given as "code"; 0 (an unmapped title) shows every category's. */
class CategoryItemsActivity : Activity() {
    /**
     * CategoriesActivity reads this same table to build its list, so codes and order here drive
     * both screens.
     */
    companion object {
        /** The colouring categories of ColoringHomeFragment's code map: code, name, pictures. */
        val categories = listOf(
            Triple(1, "鲜花", listOf(R.drawable.home_picture_1a, R.drawable.home_picture_1b)),
            Triple(2, "卡通", listOf(R.drawable.home_picture_2a, R.drawable.home_picture_2b)),
            Triple(3, "动物", listOf(R.drawable.home_picture_3a, R.drawable.home_picture_3b)),
            Triple(4, "食物", listOf(R.drawable.home_picture_4a, R.drawable.home_picture_4b)),
            Triple(5, "交通", listOf(R.drawable.home_picture_5a, R.drawable.home_picture_5b)),
            Triple(6, "自然", listOf(R.drawable.home_picture_6a, R.drawable.home_picture_6b)),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0, which keeps every category; for example, code 3 shows two
        // pictures, and 0 shows all twelve.
        val code = intent.getIntExtra("code", 0)
        val grid = GridLayout(this).apply { columnCount = 3 }
        // flatMap keeps the table's order: category by category, then each category's pictures in
        // their listed order.
        categories.filter { code == 0 || it.first == code }.flatMap { it.third }.forEach {
            grid.addView(ImageView(this).apply { setImageResource(it); setPadding(16, 16, 16, 16) })
        }
        setContentView(ScrollView(this).apply { addView(grid) })
    }
}
