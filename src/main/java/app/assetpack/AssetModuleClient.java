/*
 * Turns each asset-pack operation into a Bundle of arguments and one call on the shared
 * ModuleServiceConnection, paired with a ServiceCallback that owns a fresh ResultSource.
 * Operations that return a PendingResult hand back that source's pending result, which is
 * completed later when the service answers through the callback. The sync answer is also parsed
 * into ModuleRequests and passed to the ProgressNotifier before it becomes the result. All
 * argument Bundles use the keys id and name, and file operations add file_name and index.
 */
package app.assetpack;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import binding.ModuleServiceConnection;
import internal.AssetModuleService;
import results.PendingResult;
import results.ResultSource;

/** The client of the store's asset-module service: each operation is one call on the service. */
public final class AssetModuleClient implements AssetPackCallback {
    public static final Logger logger = new Logger();

    public final ModuleServiceConnection connection;
    /**
     * Shared by every sync call of this client; its listener hears about each module parsed from
     * an answer.
     */
    public final ProgressNotifier progress = new ProgressNotifier();

    public AssetModuleClient(ModuleServiceConnection connection) {
        this.connection = connection;
    }

    /**
     * The connection may first have to bind, so the returned result can complete well after this
     * method returns.
     */
    private PendingResult send(int operation, Bundle args, ServiceCallback callback) {
        connection.call(operation, args, callback);
        return callback.resultSource.pending;
    }

    private static Bundle module(int id, String name) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("name", name);
        return args;
    }

    /**
     * Builds on the module arguments, so a file call carries id and name as well as file_name and
     * index.
     */
    private static Bundle file(int id, String name, String fileName, int index) {
        Bundle args = module(id, name);
        args.putString("file_name", fileName);
        args.putInt("index", index);
        return args;
    }

    @Override
    public void completeModule(int id, String name) {
        // Going through the callback interface always passes 3 as the retry count to
        // ModuleCompletedTask.
        notifyModuleCompleted(id, name, 3);
    }

    public void notifyModuleCompleted(int id, String name, int retries) {
        ResultSource source = new ResultSource();
        // The ResultSource is made here and not returned, so callers of this method never see the
        // outcome.
        send(AssetModuleService.NOTIFY_MODULE_COMPLETED, module(id, name), new ModuleCompletedTask(this, source, id, name, retries));
    }

    @Override
    public PendingResult requestFile(int id, String name, String fileName, int index) {
        return send(AssetModuleService.REQUEST_FILE, file(id, name, fileName, index), new AssetTask(this, new ResultSource()));
    }

    @Override
    public void cancelAll() {
        send(AssetModuleService.CANCEL_ALL, new Bundle(), new AssetTask(this, new ResultSource()));
    }

    @Override
    public void notifyFileReceived(int id, String name, String fileName, int index) {
        send(AssetModuleService.NOTIFY_FILE_RECEIVED, file(id, name, fileName, index), new AssetTask(this, new ResultSource()));
    }

    @Override
    public void notifySessionFailed(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        send(AssetModuleService.NOTIFY_SESSION_FAILED, args, new AssetTask(this, new ResultSource()));
    }

    /** Sends the version of each module (name to Integer); the answer lists them as ModuleRequests. */
    @Override
    public PendingResult syncModules(Map versions) {
        Bundle args = new Bundle();
        for (Object name : versions.keySet()) {
            // A key that isn't a String or a value that isn't an Integer throws
            // ClassCastException, and a null value throws NullPointerException on unboxing, before
            // anything is sent.
            args.putInt((String) name, (Integer) versions.get(name));
        }
        return send(AssetModuleService.SYNC_MODULES, args, new ServiceCallback(this, new ResultSource()) {
            @Override
            protected Object onResult(Bundle bundle) {
                List<ModuleRequest> requests = new ArrayList<>();
                // Each top-level key of the answer is a module name whose nested Bundle holds id,
                // version, file_count and total_bytes; an absent int or long reads as 0.
                for (String name : bundle.keySet()) {
                    Bundle module = bundle.getBundle(name);
                    requests.add(new ModuleRequest(module.getInt("id"), name, module.getInt("version"), module.getInt("file_count"), module.getLong("total_bytes")));
                }
                // onResult runs before setResult, so the progress listener hears about the modules
                // before anyone waiting on the PendingResult does.
                progress.report(requests);
                return requests;
            }
        });
    }

    @Override
    public void removeModules(List names) {
        Bundle args = new Bundle();
        // putStringArrayList takes an ArrayList of String, so the raw list is copied into one.
        args.putStringArrayList("names", new ArrayList<String>(names));
        send(AssetModuleService.REMOVE_MODULES, args, new AssetTask(this, new ResultSource()));
    }

    /**
     * Formats with Locale.US, so numbers log the same on every device locale, under the tag
     * AssetModuleClient.
     */
    public static final class Logger {
        public void info(String format, Object... args) {
            Log.i("AssetModuleClient", String.format(Locale.US, format, args));
        }
    }
}
