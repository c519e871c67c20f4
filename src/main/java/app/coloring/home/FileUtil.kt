package app.coloring.home

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

object FileUtil {
    /** Opens the system's photo picker; the picked picture comes back to [fragment] under [requestCode]. */
    fun albums(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode)
    }
}
