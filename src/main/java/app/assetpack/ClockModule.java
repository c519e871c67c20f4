/*
 * A shared ClockProvider whose get returns a new Component on each call.
 */
package app.assetpack;

import clock.ClockProvider;
import internal.Component;

public final class ClockModule implements ClockProvider {
    public static final ClockModule INSTANCE = new ClockModule();

    @Override
    public Object get() {
        return new Component();
    }
}
