/*
 * A ComponentFactory whose get wraps its resolved inputs in a Component.
 */
package loader;

import internal.ComponentFactory;
import internal.InstanceProvider;

public final class LoaderFactory extends ComponentFactory {
    public LoaderFactory(InstanceProvider... inputs) {
        super(inputs);
    }
}
