package com.example.coloring_book.activity

import android.app.Activity
import android.os.Bundle
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ScrollView
import com.delai.huayingshiguang.R

/** A grid of the offline pictures of the group given as "classify". */
class OffLineTypeActivity : Activity() {
    companion object {
        /**
         * The offline picture groups of ColoringHomeFragment's second row: its icon, the "classify" value it
         * sends for it (its titles are hidden, so "" for each: "" shows every group) and the group's pictures.
         */
        val groups = listOf(
            Triple(R.drawable.icon_shuiguo, "", listOf(R.drawable.home_offline_1a, R.drawable.home_offline_1b)),
            Triple(R.drawable.icon_zimu, "", listOf(R.drawable.home_offline_2a, R.drawable.home_offline_2b)),
            Triple(R.drawable.icon_shuzi, "", listOf(R.drawable.home_offline_3a, R.drawable.home_offline_3b)),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val classify = intent.getStringExtra("classify")
        val grid = GridLayout(this).apply { columnCount = 3 }
        groups.filter { it.second == classify }.flatMap { it.third }.forEach {
            grid.addView(ImageView(this).apply { setImageResource(it); setPadding(16, 16, 16, 16) })
        }
        setContentView(ScrollView(this).apply { addView(grid) })
    }
}
