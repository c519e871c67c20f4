/*
 * Provides a new, empty Component each time get is called.
 */
package app.assetpack;

import internal.Component;
import internal.InstanceProvider;

public final class ReporterFactory implements InstanceProvider {
    @Override
    public Object get() {
        return new Component();
    }
}
