package screen

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity

/** A screen that opens another page for a result and handles its return on [handler]. */
abstract class ResultScreen : FragmentActivity() {
    val handler = Handler(Looper.getMainLooper())

    /** Runs on the main thread once the other page has returned. */
    abstract fun onResultHandled()
}
