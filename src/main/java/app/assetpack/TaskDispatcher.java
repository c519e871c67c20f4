/*
 * An empty class; DispatcherModule builds a new one on every get call.
 */
package app.assetpack;

public final class TaskDispatcher {
}
