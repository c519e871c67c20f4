/*
 * Writes the interface token, the argument Bundle and the callback binder into one Parcel, in that
 * order. It sends them as a one-way transaction whose code is the operation number, so call
 * returns without waiting and without a reply Parcel. A RemoteException becomes an unchecked
 * exception, and the Parcel is recycled on every path.
 */
package internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Marshals each AssetModuleService call over a binder without a local interface. */
public final class AssetModuleServiceProxy implements AssetModuleService {
    private final IBinder remote;

    public AssetModuleServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void call(int operation, Bundle args, IBinder callback) {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(AssetModuleServiceStub.DESCRIPTOR);
            data.writeBundle(args);
            data.writeStrongBinder(callback);
            remote.transact(operation, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
