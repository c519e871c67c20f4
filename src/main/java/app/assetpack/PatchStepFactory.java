/*
 * Hands every input provider to ComponentFactory unchanged and overrides nothing itself.
 */
package app.assetpack;

import internal.ComponentFactory;
import internal.InstanceProvider;

public final class PatchStepFactory extends ComponentFactory {
    public PatchStepFactory(InstanceProvider... inputs) {
        super(inputs);
    }
}
