/*
 * Runnable that reports one module's progress: run() passes the request's module name, file count
 * and total bytes to the notifier's listener.
 */
package app.assetpack;

public final class TaskRunner implements Runnable {
    public final ProgressNotifier executor;
    public final ModuleRequest request;

    public TaskRunner(ProgressNotifier executor, ModuleRequest request) {
        this.executor = executor;
        this.request = request;
    }

    @Override
    public final void run() {
        this.executor.listener.onProgress(this.request.moduleName, this.request.fileCount, this.request.totalBytes);
    }
}
