// Stand-ins for CameraX's private camera-camera2 internals that CameraBindingTask type 0 reaches into:
// h0_2 = Camera2CameraImpl (attach table a, control session f, capture session l, state d, device j,
// state callback g), g1_2 = CaptureSession (releases the Preview's Surface and SurfaceTexture through
// SurfaceFocusTask type 0), i0_2 / j0_2 = the name table and switch map of its InternalState.
package app.camera

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import androidx.camera.core.Preview
import androidx.camera.core.UseCase

class h0_2 {
    /** The use-case attach table: attached use cases by id (name + hash). */
    class AttachTable {
        val b = LinkedHashMap<String, UseCase>()
        fun c(id: String) = b.containsKey(id)
        fun b(): Collection<UseCase> = b.values
    }

    /** The state callback: a() cancels a scheduled reopen and says whether one was pending. */
    class StateCallback {
        var reopenScheduled = false
        fun a() = reopenScheduled.also { reopenScheduled = false }
    }

    val a = AttachTable()
    val f = g1_2()
    var l = g1_2()
    var d = 1
    var j: Any? = null
    val g = StateCallback()

    /** Attaches use cases (a Preview gets a Surface over a SurfaceTexture in f) and opens the camera. */
    fun attach(useCases: Collection<UseCase>) {
        for (useCase in useCases) {
            a.b[useCase.name + useCase.hashCode()] = useCase
            if (useCase is Preview) SurfaceTexture(0).let { f.h = Surface(it) to it }
        }
        if (j == null) { j = Any(); y(4) }
        A()
        u()
    }

    fun detach(useCases: Collection<UseCase>) = CameraBindingTask(this, useCases, 0).run()

    fun p(message: String, e: Throwable?) = Log.d("Camera", message, e)
    fun m() { l.useCases = a.b().toList() }
    fun A() { f.useCases = a.b().toList() }
    fun x(abort: Boolean) = l.s(false)
    fun u() = l.s(true)
    fun s() = !l.open
    fun y(state: Int) { d = state }
    fun q() = y(1)
    fun n(abort: Boolean) { j = null; q() }
}

class g1_2 {
    /** The Preview's Surface and its SurfaceTexture; replacing them releases the old pair. */
    var h: Pair<Surface, SurfaceTexture>? = null
        set(value) {
            field?.let { SurfaceFocusTask(it.first, it.second, 0).run() }
            field = value
        }
    var useCases: List<UseCase> = emptyList()
    var open = false
    fun m() { h = null; useCases = emptyList() }
    fun s(active: Boolean) { open = active }
}

/** States: 1 INITIALIZED, 2 PENDING_OPEN, 3 OPENING, 4 OPENED, 5 CLOSING, 6 REOPENING. */
object i0_2 {
    fun b(state: Int) = listOf("INITIALIZED", "PENDING_OPEN", "OPENING", "OPENED", "CLOSING", "REOPENING")[state - 1]
}

/** closeInternal's switch map: a state's case number is its ordinal (1 PENDING_OPEN .. 5 REOPENING). */
object j0_2 {
    fun c(state: Int) = state - 1
}
