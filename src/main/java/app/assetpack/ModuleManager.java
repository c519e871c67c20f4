/*
 * Takes the api, the dispatcher and two LazyValues, and passes them on to Component in that order.
 */
package app.assetpack;

import internal.Component;
import internal.LazyValue;

public final class ModuleManager extends Component {
    public ModuleManager(ModuleApi api, LazyValue delegate, TaskDispatcher dispatcher, LazyValue clock) {
        super(api, delegate, dispatcher, clock);
    }
}
