/*
 * Registers itself under DESCRIPTOR, so queryLocalInterface with that descriptor returns this
 * object. onTransact handles codes up to LAST_CALL_TRANSACTION as operations: it checks the token,
 * reads the Bundle and callback binder in the order the proxy writes them, and passes them to call
 * with the code. Higher codes fall back to Binder's own handling.
 */
package internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The Binder side of AssetModuleService: unmarshals each call and hands it to call(). */
public abstract class AssetModuleServiceStub extends Binder implements AssetModuleService {
    public static final String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleService";

    public AssetModuleServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        call(code, data.readBundle(getClass().getClassLoader()), data.readStrongBinder());
        return true;
    }
}
