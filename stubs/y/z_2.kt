// Stand-ins for CameraX's capture-config internals (camera-core androidx.camera.core.impl) whose fields the
// focus tasks set: z_2 = CaptureConfig (a_2 its Builder), b_2 = Config.Option, c0_2 = Config (c_2 its
// OptionPriority), f1_2 = OptionsBundle, b1_2 = MutableOptionsBundle.
package y

class z_2(val templateType: Int, val useRepeatingSurface: Boolean, val options: List<q.a_2>, val callbacks: List<Runnable>) {
    class a_2 {
        var c = -1
        var e = false
        val options = ArrayList<q.a_2>()
        val callbacks = ArrayList<Runnable>()
        fun c(config: q.a_2) { options.add(config) }
        fun b(callback: Runnable) { callbacks.add(callback) }
        fun d() = z_2(c, e, options.toList(), callbacks.toList())
    }
}

data class b_2<T>(val id: String, val valueClass: Class<T>, val token: Any?)

interface c0_2 {
    enum class c_2 { ALWAYS_OVERRIDE, REQUIRED, OPTIONAL }
}

open class f1_2(val values: Map<b_2<*>, Pair<c0_2.c_2, Any?>>) : c0_2 {
    companion object {
        fun z(bundle: f1_2) = f1_2(LinkedHashMap(bundle.values))
    }
}

class b1_2 : f1_2(LinkedHashMap()) {
    fun C(option: b_2<*>, priority: c0_2.c_2, value: Any?) {
        (values as MutableMap)[option] = priority to value
    }

    companion object {
        fun A() = b1_2()
    }
}
