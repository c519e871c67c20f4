package app.assetpack;

import internal.ComponentFactory;
import internal.InstanceProvider;
import internal.SingletonProvider;

/** The deferred assets are built from this listener, so it holds them only as a LazyValue. */
public final class DownloadListenerFactory extends ComponentFactory {
    public DownloadListenerFactory(InstanceProvider storage, InstanceProvider deferred, InstanceProvider dispatcher, InstanceProvider context, InstanceProvider httpClient, InstanceProvider clock, InstanceProvider cache) {
        super(storage, () -> SingletonProvider.lazy(deferred), dispatcher, context, httpClient, clock, cache);
    }
}
