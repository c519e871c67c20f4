package app.assetpack;

import internal.ComponentFactory;
import internal.InstanceProvider;
import internal.SingletonProvider;

/** The deferred assets are built from this step, so the step holds them only as a LazyValue. */
public final class DownloadStepFactory extends ComponentFactory {
    public DownloadStepFactory(InstanceProvider api, InstanceProvider delegate, InstanceProvider deferred, InstanceProvider dispatcher, InstanceProvider cache) {
        super(api, delegate, () -> SingletonProvider.lazy(deferred), dispatcher, cache);
    }
}
