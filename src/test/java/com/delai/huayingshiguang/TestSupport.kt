package com.delai.huayingshiguang

import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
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
}
