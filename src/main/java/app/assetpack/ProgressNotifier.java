package app.assetpack;

import java.util.List;

/** Tells its listener about each module the client receives from the service. */
public final class ProgressNotifier {
    public interface Listener {
        void onProgress(String moduleName, int fileCount, long totalBytes);
    }

    public Listener listener;

    public void report(List<ModuleRequest> requests) {
        if (listener != null) {
            for (ModuleRequest request : requests) {
                new TaskRunner(this, request).run();
            }
        }
    }
}
