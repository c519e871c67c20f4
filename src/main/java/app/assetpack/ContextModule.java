/*
 * Supplies the context as an InstanceProvider and reads it from its source on every get, so it
 * keeps no copy of its own.
 */
package app.assetpack;

import android.content.Context;

import internal.InstanceProvider;

/** Provides the context of its AppContextSource. */
public final class ContextModule implements InstanceProvider {
    public final AppContextSource source;

    public ContextModule(AppContextSource source) {
        this.source = source;
    }

    public Context getContext() {
        return source.getContext();
    }

    @Override
    public Object get() {
        return getContext();
    }
}
