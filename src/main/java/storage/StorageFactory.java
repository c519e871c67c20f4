/*
 * Passes its providers to ComponentFactory, whose get builds a Component from them.
 */
package storage;

import internal.ComponentFactory;
import internal.InstanceProvider;

public final class StorageFactory extends ComponentFactory {
    public StorageFactory(InstanceProvider... inputs) {
        super(inputs);
    }
}
