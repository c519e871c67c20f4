/*
 * Exercises the asset graph against an in-memory store that holds two modules: fonts, with files
 * of 3 and 5 bytes, and art, with one single-byte file. Tests that talk to the service bind the
 * store's binder for the store component and reach the client through the manager's PanelView.
 * Calls are one-way, so answers arrive only once the main looper is idled.
 */
package app.assetpack

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import internal.AssetModuleServiceProxy
import internal.DelegateProvider
import internal.StoreAssetModuleService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AssetComponentsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = StoreAssetModuleService(linkedMapOf(
        "fonts" to mapOf("a.ttf" to ByteArray(3), "b.ttf" to ByteArray(5)),
        "art" to mapOf("bg.png" to byteArrayOf(7))))

    /** The README example: the graph built from a context, its manager, the manager's client. */
    private fun client(service: IBinder = store): AssetModuleClient {
        // The shadow hands this binder to any bindService for that component, so passing another
        // binder routes the whole client through it.
        shadowOf(context as Application).setComponentNameAndServiceForBindService(ComponentName("com.android.vending", "Store"), service)
        return (AssetComponents { context }.assetPackManager.get() as PanelView).client
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun managerIsOnePanelViewHoldingItsInputs() {
        val components = AssetComponents { context }
        val panel = components.assetPackManager.get() as PanelView
        // A second get returns the same PanelView, so the manager is built once and cached.
        assertSame(panel, components.assetPackManager.get())
        assertSame(context, panel.context)
        assertSame(components.apiProvider.get(), panel.api)
        assertSame(context, panel.settings.inputs[0])
        assertSame(context, panel.client.connection.context)
        // Both placeholder providers must be filled while the graph is built, and an empty one
        // throws on get.
        assertNotNull((components.delegateHolder as DelegateProvider).delegate)
        assertNotNull((components.deferredAssets as DelegateProvider).delegate)
        assertThrows(IllegalStateException::class.java) { DelegateProvider().get() }
    }

    @Test
    fun eachOperationReachesTheServiceAndItsResultComesBack() {
        val client = client()
        val file = client.requestFile(1, "fonts", "b.ttf", 0)
        val missing = client.requestFile(1, "music", "x.mp3", 0)
        client.notifyFileReceived(1, "fonts", "b.ttf", 0)
        client.notifySessionFailed(1)
        client.cancelAll()
        client.removeModules(listOf("art"))
        assertFalse(file.isComplete)
        idle()
        // b.ttf was stored as 5 bytes, and the answer carries them under "data".
        assertEquals(5, (file.result as Bundle).getByteArray("data")!!.size)
        assertEquals(StoreAssetModuleService.ERROR_UNKNOWN_MODULE, missing.errorCode)
        assertEquals(setOf("fonts"), store.modules.keys)
        // Each call has been removed from the connection's pending table once it was answered or
        // failed.
        assertTrue(client.connection.pending.isEmpty())
    }

    @Test
    fun syncModulesReportsEachModuleThroughTaskRunner() {
        val client = client()
        val reports = mutableListOf<String>()
        client.progress.listener = ProgressNotifier.Listener { name, files, bytes -> reports += "$name $files $bytes" }
        val sync = client.syncModules(mapOf("fonts" to 2, "art" to 1))
        idle()
        // fonts reports 2 files and 3 + 5 = 8 bytes, and art reports 1 file and 1 byte. The
        // reports are compared as sets, so their order is not checked.
        assertEquals(setOf("fonts 2 8", "art 1 1"), reports.toSet())
        val fonts = (sync.result as List<*>).map { it as ModuleRequest }.single { it.moduleName == "fonts" }
        // The fonts request carries id 0 and the version 2 that was passed in.
        assertEquals(listOf(0, 2), listOf(fonts.moduleId, fonts.moduleVersion))
    }

    @Test
    fun completeModuleRetriesAsItsTaskCountsThenStops() {
        val client = client()
        client.completeModule(0, "fonts")
        client.completeModule(0, "music")
        idle()
        val logs = ShadowLog.getLogsForTag("AssetModuleClient").map { it.msg }
        // Together the two calls log exactly four retry lines for error -2, and no call stays
        // pending afterwards, so the retrying stops.
        assertEquals(List(4) { "onError(-2), retrying notifyModuleCompleted..." }, logs)
        assertTrue(client.connection.pending.isEmpty())
    }

    @Test
    fun binderConverterGivesLocalServiceProxyOrNull() {
        // A binder that is itself the service comes back unchanged, and null gives null.
        assertSame(store, BinderConverter.INSTANCE.asInterface(store))
        assertNull(BinderConverter.INSTANCE.asInterface(null))
        // This binder registers no local interface and forwards every transaction to the store, so
        // the converter has to wrap it in a proxy.
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = store.transact(code, data, reply, flags)
        }
        assertTrue(BinderConverter.INSTANCE.asInterface(remote) is AssetModuleServiceProxy)
        val file = client(remote).requestFile(0, "art", "bg.png", 0)
        idle()
        // The request passes through the proxy's marshalling and the store's unmarshalling and
        // still returns bg.png's single byte, 7.
        assertArrayEquals(byteArrayOf(7), (file.result as Bundle).getByteArray("data"))
    }
}
