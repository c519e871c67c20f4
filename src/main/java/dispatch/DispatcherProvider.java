package dispatch;

import internal.InstanceProvider;

/** Provides the asset graph's TaskDispatcher. */
public interface DispatcherProvider extends InstanceProvider {
}
