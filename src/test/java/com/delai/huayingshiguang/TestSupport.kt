package com.delai.huayingshiguang

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performSemanticsAction
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object TestSupport {
    // Tools tab (issue 6)
    /** Opens the tools tab, clicks its clickable node [index] (0 the gear, then the tiles in order), sets up the screen started. */
    fun openTool(rule: AndroidComposeTestRule<*, MainActivity>, index: Int): Activity {
        press(rule.activity, "工具")
        rule.onAllNodes(hasClickAction())[index].performSemanticsAction(SemanticsActions.OnClick)
        val intent = shadowOf(rule.activity).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Clicks the buttons of [activity] labelled exactly [labels], in order. */
    fun press(activity: Activity, vararg labels: String) = labels.forEach { label ->
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        found.first { it is Button && it.text == label }.performClick()
    }

    /** The view an activity set as its content. */
    fun content(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
}
