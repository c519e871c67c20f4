/*
 * Provider that builds a new ModuleManager on each get(). The api and dispatcher providers are
 * resolved immediately, while the delegate and clock sources are passed through
 * SingletonProvider.lazy instead of being resolved here.
 */
package app.assetpack;

import internal.InstanceProvider;
import internal.SingletonProvider;

public final class PairProvider implements InstanceProvider {

    public final InstanceProvider apiProvider;
    public final InstanceProvider dispatcherProvider;

    public final InstanceProvider delegateSource;

    public final InstanceProvider clockSource;

    public PairProvider(InstanceProvider apiProvider, InstanceProvider delegateSource, InstanceProvider dispatcherProvider, InstanceProvider clockSource) {
        this.apiProvider = apiProvider;
        this.delegateSource = delegateSource;
        this.dispatcherProvider = dispatcherProvider;
        this.clockSource = clockSource;
    }

    @Override
    public final Object get() {
        // The api value must be a ModuleApi and the dispatcher value a TaskDispatcher, or these
        // casts throw ClassCastException.
        return new ModuleManager((ModuleApi) this.apiProvider.get(), SingletonProvider.lazy(this.delegateSource),
                (TaskDispatcher) this.dispatcherProvider.get(), SingletonProvider.lazy(this.clockSource));
    }
}
