package app.assetpack;

import internal.InstanceProvider;
import internal.LazyValue;
import internal.SingletonProvider;

/**
 * Builds a ModuleManager from four providers. The two providers are resolved during get(), while
 * the two sources are passed on as LazyValue wrappers instead of being resolved here.
 */
public final class PairProvider implements InstanceProvider {

    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;

    public final InstanceProvider firstSource;

    public final InstanceProvider secondSource;

    public PairProvider(InstanceProvider firstProvider, InstanceProvider firstSource, InstanceProvider secondProvider, InstanceProvider secondSource) {
        this.firstProvider = firstProvider;
        this.firstSource = firstSource;
        this.secondProvider = secondProvider;
        this.secondSource = secondSource;
    }

    @Override
    public final Object get() {
        ModuleApi api = (ModuleApi) this.firstProvider.get();
        LazyValue first = SingletonProvider.lazy(this.firstSource);
        TaskDispatcher dispatcher = (TaskDispatcher) this.secondProvider.get();
        LazyValue second = SingletonProvider.lazy(this.secondSource);
        return new ModuleManager(api, first, dispatcher, second);
    }
}
