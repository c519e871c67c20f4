/*
 * get is synchronized and calls the wrapped provider at most once, then drops its reference. A
 * sentinel object, not null, marks the empty state, so a null result is cached like any other
 * value.
 */
package internal;

/** Caches the first value its provider gives. */
public final class SingletonProvider implements InstanceProvider, LazyValue {
    public static final Object UNINITIALIZED = new Object();

    private InstanceProvider provider;
    private Object instance = UNINITIALIZED;

    public SingletonProvider(InstanceProvider provider) {
        this.provider = provider;
    }

    public static LazyValue lazy(InstanceProvider provider) {
        return new SingletonProvider(provider);
    }

    @Override
    public synchronized Object get() {
        if (instance == UNINITIALIZED) {
            instance = provider.get();
            provider = null;
        }
        return instance;
    }
}
