/*
 * Each get builds a new connection from whatever its provider returns, so the provider must return
 * a Context or the cast throws ClassCastException.
 */
package binding;

import android.content.Context;

import internal.InstanceProvider;

/** Builds the connection to the store's asset-module service. */
public final class BindingFactory implements InstanceProvider {
    public final InstanceProvider contextProvider;

    public BindingFactory(InstanceProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new ModuleServiceConnection((Context) contextProvider.get());
    }
}
