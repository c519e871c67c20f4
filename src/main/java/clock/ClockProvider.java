package clock;

import internal.InstanceProvider;

/** Provides the asset graph's clock. */
public interface ClockProvider extends InstanceProvider {
}
