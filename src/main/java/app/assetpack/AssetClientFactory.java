package app.assetpack;

import binding.ModuleServiceConnection;
import internal.ComponentFactory;
import internal.InstanceProvider;

public final class AssetClientFactory extends ComponentFactory {
    public AssetClientFactory(InstanceProvider... inputs) {
        super(inputs);
    }

    /** The client uses the connection, its fourth input; resolving the rest builds the graph. */
    @Override
    public Object get() {
        return new AssetModuleClient((ModuleServiceConnection) resolve()[3]);
    }
}
