// Stands in for the store's asset-module service (a host app's bound service that serves asset
// modules), in memory: it answers each call through its callback, and with ON_ERROR and an
// error code for a module it does not have.
package internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StoreAssetModuleService extends AssetModuleServiceStub {
    public static final int ERROR_UNKNOWN_MODULE = -2;

    /** Module name to its files (file name to content); a module's id is its place here. */
    public final Map<String, Map<String, byte[]>> modules;

    public StoreAssetModuleService(Map<String, Map<String, byte[]>> modules) {
        this.modules = modules;
    }

    @Override
    public void call(int operation, Bundle args, IBinder callback) {
        List<String> names = operation == SYNC_MODULES ? new ArrayList<>(args.keySet())
                : operation == REMOVE_MODULES ? args.getStringArrayList("names")
                : args.containsKey("name") ? Collections.singletonList(args.getString("name")) : Collections.emptyList();
        Bundle answer = new Bundle();
        for (String name : names) {
            Map<String, byte[]> files = modules.get(name);
            if (files == null) {
                answer.putInt("error_code", ERROR_UNKNOWN_MODULE);
                reply(callback, ON_ERROR, answer);
                return;
            }
            if (operation == SYNC_MODULES) {
                long total = 0;
                for (byte[] content : files.values()) {
                    total += content.length;
                }
                Bundle module = new Bundle();
                module.putInt("id", new ArrayList<>(modules.keySet()).indexOf(name));
                module.putInt("version", args.getInt(name));
                module.putInt("file_count", files.size());
                module.putLong("total_bytes", total);
                answer.putBundle(name, module);
            }
        }
        if (operation == REQUEST_FILE) {
            answer.putByteArray("data", modules.get(names.get(0)).get(args.getString("file_name")));
        } else if (operation == REMOVE_MODULES) {
            modules.keySet().removeAll(names);
        }
        reply(callback, ON_RESULT, answer);
    }

    private static void reply(IBinder callback, int code, Bundle answer) {
        Parcel data = Parcel.obtain();
        try {
            data.writeBundle(answer);
            callback.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
