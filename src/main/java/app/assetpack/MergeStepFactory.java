/*
 * Hands every input provider to ComponentFactory unchanged and overrides nothing itself.
 */
package app.assetpack;

import internal.ComponentFactory;
import internal.InstanceProvider;

public final class MergeStepFactory extends ComponentFactory {
    public MergeStepFactory(InstanceProvider... inputs) {
        super(inputs);
    }
}
