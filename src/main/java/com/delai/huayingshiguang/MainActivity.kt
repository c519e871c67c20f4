/*
 * Builds the main screen in code: a row of equal-width buttons over a container that takes the
 * remaining height. Each button, like the start-up step, replaces the container's content with a
 * newly constructed fragment from tabs, using a synchronous commit. Only one tab fragment is in
 * the container at a time, and switching tabs drops the previous instance.
 */
package com.delai.huayingshiguang

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.calculator.CalculatorFragment
import app.coloring.home.ColoringHomeFragment
import app.coloring.home.DrawMenuFragment
import app.coloring.home.ToolsFragment

/** The start: the four tabs of the app, one fragment shown at a time. */
class MainActivity : FragmentActivity() {
    /**
     * Pairs each title with a constructor reference. Calling the second element builds a fresh
     * fragment, so no state is kept between visits to a tab.
     */
    val tabs = listOf<Pair<String, () -> Fragment>>(
        "涂色" to ::ColoringHomeFragment,
        "绘画" to ::DrawMenuFragment,
        "工具" to ::ToolsFragment,
        "计算器" to ::CalculatorFragment,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gets a generated id because replace needs a container id and this view does not come
        // from a layout.
        val content = FrameLayout(this).apply { id = View.generateViewId() }
        val row = LinearLayout(this)
        tabs.forEach { (title, fragment) ->
            row.addView(Button(this).apply {
                text = title
                setOnClickListener {
                    // commitNow applies the swap before the click handler returns.
                    supportFragmentManager.beginTransaction().replace(content.id, fragment()).commitNow()
                }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(row)
            // Height 0 with weight 1 lets the container fill all the height left below the button
            // row.
            addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Shows the first tab at start, applied before onCreate returns.
        supportFragmentManager.beginTransaction().replace(content.id, tabs[0].second()).commitNow()
    }
}
