/*
 * Receives the service's answer as a Binder transaction. The ON_RESULT and ON_ERROR codes carry a
 * Bundle, and any other code goes to Binder's default handling. On either path the ResultSource is
 * first dropped from the connection's pending set and then completed with the mapped result or the
 * error code.
 */
package app.assetpack;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import internal.AssetModuleService;
import results.ResultSource;

/** The service's callback for one call: completes the call's PendingResult with the answer. */
public class ServiceCallback extends Binder {
    private final AssetModuleClient client;
    public final ResultSource resultSource;

    public ServiceCallback(AssetModuleClient client, ResultSource resultSource) {
        this.client = client;
        this.resultSource = resultSource;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == AssetModuleService.ON_RESULT) {
            client.connection.release(resultSource);
            // Subclasses override onResult to build their own result type, and that work finishes
            // before setResult delivers the result.
            resultSource.setResult(onResult(data.readBundle(getClass().getClassLoader())));
        } else if (code == AssetModuleService.ON_ERROR) {
            onError(data.readBundle(getClass().getClassLoader()));
        } else {
            return super.onTransact(code, data, reply, flags);
        }
        return true;
    }

    /** Gives the call's result from the service's answer. */
    protected Object onResult(Bundle bundle) {
        return bundle;
    }

    public void onError(Bundle bundle) {
        client.connection.release(resultSource);
        // If the Bundle has no error_code, the error is reported as 0.
        resultSource.setError(bundle.getInt("error_code"));
    }
}
