package config;

import internal.InstanceProvider;

/** Provides the asset graph's configuration. */
public interface ConfigProvider extends InstanceProvider {
}
