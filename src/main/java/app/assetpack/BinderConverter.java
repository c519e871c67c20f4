/*
 * Turns an IBinder into an AssetModuleService for InterfaceFactory callers, following the usual
 * Android binder pattern.
 */
package app.assetpack;

import android.os.IBinder;
import android.os.IInterface;

import internal.AssetModuleService;
import internal.AssetModuleServiceProxy;
import internal.InterfaceFactory;

public final class BinderConverter implements InterfaceFactory {

    public static final BinderConverter INSTANCE = new BinderConverter();

    @Override
    public final Object asInterface(IBinder iBinder) {
        AssetModuleService service;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            service = null;
        } else {
            // queryLocalInterface returns the local object when the service lives in the same
            // process; otherwise a proxy wraps the binder for cross-process calls.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
            if (queryLocalInterface instanceof AssetModuleService) {
                service = (AssetModuleService) queryLocalInterface;
            } else {
                service = new AssetModuleServiceProxy(iBinder);
            }
        }
        return service;
    }
}
