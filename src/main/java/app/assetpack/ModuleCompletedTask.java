/*
 * Retrying callback for a module-completed notification: onError releases the pending result from
 * the client's connection, logs the error code and re-sends the notification with one fewer retry.
 */
package app.assetpack;

import android.os.Bundle;

import results.ResultSource;

public final class ModuleCompletedTask extends ServiceCallback {

    public final AssetModuleClient client;
    public final int moduleCount;
    public final String versionTag;

    public final int remainingRetries;

    public ModuleCompletedTask(AssetModuleClient client, ResultSource resultSource, int moduleCount, String versionTag, int remainingRetries) {
        super(client, resultSource);
        this.client = client;
        this.moduleCount = moduleCount;
        this.versionTag = versionTag;
        this.remainingRetries = remainingRetries;
    }

    @Override
    public final void onError(Bundle bundle) {
        this.client.connection.release(this.resultSource);
        // A missing error_code key reads as 0, per Bundle.getInt.
        int errorCode = bundle.getInt("error_code");
        AssetModuleClient.logger.info("onError(%d), retrying notifyModuleCompleted...", errorCode);
        // With remainingRetries 2 the retry is sent with 1; at 0 no further call is made, so this
        // count bounds the retries.
        if (this.remainingRetries > 0) {
            this.client.notifyModuleCompleted(this.moduleCount, this.versionTag, this.remainingRetries - 1);
        }
    }
}
