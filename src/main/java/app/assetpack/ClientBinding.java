package app.assetpack;

import internal.ComponentFactory;
import internal.InstanceProvider;

public final class ClientBinding extends ComponentFactory {
    public ClientBinding(InstanceProvider... inputs) {
        super(inputs);
    }
}
