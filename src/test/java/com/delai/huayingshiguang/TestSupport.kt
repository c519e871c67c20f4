package com.delai.huayingshiguang

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.clean.pic_toolslibrary.PictureToolActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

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

    // --- Started screens, picture files and the picker (draw) ---

    /** Creates and shows the activity [from] started last. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> startNext(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    fun pictureUri(bitmap: Bitmap): Uri {
        val file = File.createTempFile("picture", ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Answers the picker [activity] opened last with these files. */
    fun answerPicker(activity: Activity, vararg uris: Uri) {
        val data = Intent().setData(uris[0])
        data.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
    }

    fun press(tool: PictureToolActivity, label: String) =
        tool.buttons.children.first { (it as Button).text == label }.performClick()
}
