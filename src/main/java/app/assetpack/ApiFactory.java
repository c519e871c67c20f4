/*
 * Each get builds a new ModuleApi and passes it the array that resolve returns.
 */
package app.assetpack;

import internal.ComponentFactory;
import internal.InstanceProvider;

public final class ApiFactory extends ComponentFactory {
    public ApiFactory(InstanceProvider... inputs) {
        super(inputs);
    }

    @Override
    public Object get() {
        return new ModuleApi(resolve());
    }
}
