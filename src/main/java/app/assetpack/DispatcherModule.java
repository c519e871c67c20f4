/*
 * A shared DispatcherProvider whose get builds a fresh TaskDispatcher on every call.
 */
package app.assetpack;

import dispatch.DispatcherProvider;

public final class DispatcherModule implements DispatcherProvider {
    public static final DispatcherModule INSTANCE = new DispatcherModule();

    @Override
    public Object get() {
        return new TaskDispatcher();
    }
}
