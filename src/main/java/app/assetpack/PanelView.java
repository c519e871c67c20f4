package app.assetpack;

import android.content.Context;

/** The asset graph's entry point: the context, the api, the client and the settings. */
public final class PanelView {
    public final Context context;
    public final ModuleApi api;
    public final AssetModuleClient client;
    public final AssetSettings settings;

    public PanelView(Context context, ModuleApi api, AssetModuleClient client, AssetSettings settings) {
        this.context = context;
        this.api = api;
        this.client = client;
        this.settings = settings;
    }
}
