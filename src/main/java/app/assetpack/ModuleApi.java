/*
 * Passes every input to the Component constructor and adds no members.
 */
package app.assetpack;

import internal.Component;

public final class ModuleApi extends Component {
    public ModuleApi(Object... inputs) {
        super(inputs);
    }
}
