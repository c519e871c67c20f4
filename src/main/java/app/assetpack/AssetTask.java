/*
 * ServiceCallback subclass adding no behaviour of its own.
 */
package app.assetpack;

import results.ResultSource;

public final class AssetTask extends ServiceCallback {

    public AssetTask(AssetModuleClient client, ResultSource resultSource) {
        super(client, resultSource);
    }
}
