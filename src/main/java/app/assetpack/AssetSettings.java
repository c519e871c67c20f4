/*
 * Passes its inputs straight to the Component constructor and adds nothing.
 */
package app.assetpack;

import internal.Component;

public final class AssetSettings extends Component {
    public AssetSettings(Object... inputs) {
        super(inputs);
    }
}
