/*
 * Builds the panel object: each get() reads the context from a ContextModule, resolves the config,
 * client and settings providers, and passes all four to a new PanelView.
 */
package app.assetpack;

import android.content.Context;

import internal.InstanceProvider;

public final class ServiceFactory implements InstanceProvider {

    public final InstanceProvider contextProvider;

    public final InstanceProvider configProvider;

    public final InstanceProvider clientProvider;

    public final InstanceProvider settingsProvider;

    public ServiceFactory(InstanceProvider contextProvider, InstanceProvider configProvider, InstanceProvider clientProvider, InstanceProvider settingsProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // contextProvider must be a ContextModule; any other provider fails this cast with
        // ClassCastException.
        Context context = ((ContextModule) this.contextProvider).getContext();
        // Resolved in PanelView's argument order; the config value must be a ModuleApi, the client
        // an AssetModuleClient and the settings an AssetSettings.
        Object config = this.configProvider.get();
        Object client = this.clientProvider.get();
        Object settings = this.settingsProvider.get();
        return new PanelView(context, (ModuleApi) config, (AssetModuleClient) client, (AssetSettings) settings);
    }
}
