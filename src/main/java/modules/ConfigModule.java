/*
 * One shared instance whose get returns a new, input-less Component on each call.
 */
package modules;

import config.ConfigProvider;
import internal.Component;

public final class ConfigModule implements ConfigProvider {
    public static final ConfigModule INSTANCE = new ConfigModule();

    @Override
    public Object get() {
        return new Component();
    }
}
