package com.clean.scanlibrary.camera

import android.content.Context
import android.graphics.Color
import android.view.View

/** The focus indicator: a square, green once focused, red when focusing failed. */
class FocusImageView(context: Context) : View(context) {
    init { visibility = INVISIBLE }

    fun onFocusSuccess() = show(Color.GREEN)
    fun onFocusFailed() = show(Color.RED)

    private fun show(color: Int) {
        setBackgroundColor(color)
        visibility = VISIBLE
    }
}
