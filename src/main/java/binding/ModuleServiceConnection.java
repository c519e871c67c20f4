/*
 * Every method is synchronized, so calls, releases and connection events never interleave. A call
 * made while unbound is queued as a Runnable, and only the first queued call starts a bind, so
 * later calls wait on that same bind. When the service connects, the binder is converted and the
 * queue is replayed in order and then cleared. A disconnect clears the service, so the next call
 * binds again.
 */
package binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.assetpack.BinderConverter;
import app.assetpack.ServiceCallback;
import internal.AssetModuleService;
import results.ResultSource;

/**
 * Binds to the store's asset-module service on the first call, hands calls to it once bound, and
 * keeps each call's ResultSource until its answer comes.
 */
public final class ModuleServiceConnection implements ServiceConnection {
    public static final String ACTION = "com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE";

    public final Context context;
    /**
     * A source is added for each call and removed when its ServiceCallback releases it on a result
     * or an error.
     */
    public final Set<ResultSource> pending = new HashSet<>();
    private final List<Runnable> waiting = new ArrayList<>();
    private AssetModuleService service;

    public ModuleServiceConnection(Context context) {
        this.context = context;
    }

    public synchronized void call(int operation, Bundle args, ServiceCallback callback) {
        // The source is recorded before any dispatch, so an answer that comes back quickly can
        // still find it and release it.
        pending.add(callback.resultSource);
        if (service != null) {
            service.call(operation, args, callback);
            return;
        }
        // An empty queue means no bind has been started yet, so each spell of unbound calls
        // triggers exactly one bindService.
        if (waiting.isEmpty()) {
            context.bindService(new Intent(ACTION).setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE);
        }
        // The lambda reads service only when it runs, by which time onServiceConnected has set it.
        waiting.add(() -> service.call(operation, args, callback));
    }

    public synchronized void release(ResultSource source) {
        pending.remove(source);
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        // The queued calls run while the lock is held, so a new call can't reach the service ahead
        // of them.
        service = (AssetModuleService) BinderConverter.INSTANCE.asInterface(binder);
        for (Runnable call : waiting) {
            call.run();
        }
        waiting.clear();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
