package internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The store's asset-module service. Each operation is one call whose arguments travel as one
 * Bundle; the service answers on the callback binder with ON_RESULT or ON_ERROR and a Bundle.
 */
public interface AssetModuleService extends IInterface {
    int NOTIFY_MODULE_COMPLETED = 1, REQUEST_FILE = 2, CANCEL_ALL = 3, NOTIFY_FILE_RECEIVED = 4,
            NOTIFY_SESSION_FAILED = 5, SYNC_MODULES = 6, REMOVE_MODULES = 7;
    int ON_RESULT = 1, ON_ERROR = 2;

    void call(int operation, Bundle args, IBinder callback);
}
