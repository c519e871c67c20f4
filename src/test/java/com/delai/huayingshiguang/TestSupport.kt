package com.delai.huayingshiguang

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Shared test setup: the app as it starts, and its tabs. */
object TestSupport {
    fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Taps the tab button at [index] and returns the fragment it shows. */
    fun openTab(activity: MainActivity, index: Int): Fragment {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        ((root.getChildAt(0) as ViewGroup).getChildAt(index) as Button).performClick()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.single()
    }

    // --- home: the colouring home tab's screens (issue 3) ---

    /** Runs the click of clickable node [index] of the first tab (its empty "more" texts have no width to tap). */
    fun clickHome(rule: ComposeTestRule, index: Int): Intent {
        rule.onAllNodes(hasClickAction())[index].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    fun rows(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup

    fun tap(activity: Activity, row: Int): Intent {
        rows(activity).getChildAt(row).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /** The drawables of the pictures a screen shows, in order. */
    fun pictures(activity: Activity): List<Int> = images(activity.window.decorView)
    private fun images(v: View): List<Int> = when (v) {
        is ImageView -> listOf(shadowOf(v.drawable).createdFromResId)
        is ViewGroup -> (0 until v.childCount).flatMap { images(v.getChildAt(it)) }
        else -> emptyList()
    }

    // --- tools: the tools tab's screens (issue 6) ---

    /** Opens the tools tab and the screen its clickable node [index] starts (0 the gear, then the tiles in order). */
    fun openTool(rule: AndroidComposeTestRule<*, MainActivity>, index: Int): Activity {
        openTab(rule.activity, 2)
        return open(clickHome(rule, index))
    }

    /** Clicks the buttons of [activity] labelled exactly [labels], in order. */
    fun press(activity: Activity, vararg labels: String) = labels.forEach { label ->
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        found.first { it is Button && it.text == label }.performClick()
    }
}
