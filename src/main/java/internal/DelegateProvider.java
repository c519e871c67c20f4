package internal;

/** A placeholder provider, filled with its delegate once the delegate exists. */
public final class DelegateProvider implements InstanceProvider {
    public InstanceProvider delegate;

    @Override
    public Object get() {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.get();
    }
}
