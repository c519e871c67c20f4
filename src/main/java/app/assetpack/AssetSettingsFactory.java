/*
 * Each get builds a new AssetSettings from the array that resolve returns, so instances are not
 * shared.
 */
package app.assetpack;

import internal.ComponentFactory;
import internal.InstanceProvider;

public final class AssetSettingsFactory extends ComponentFactory {
    public AssetSettingsFactory(InstanceProvider... inputs) {
        super(inputs);
    }

    @Override
    public Object get() {
        return new AssetSettings(resolve());
    }
}
