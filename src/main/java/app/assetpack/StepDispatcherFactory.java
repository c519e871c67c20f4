/*
 * Hands every input provider to ComponentFactory unchanged; it adds no get of its own.
 */
package app.assetpack;

import internal.ComponentFactory;
import internal.InstanceProvider;

public final class StepDispatcherFactory extends ComponentFactory {
    public StepDispatcherFactory(InstanceProvider... inputs) {
        super(inputs);
    }
}
