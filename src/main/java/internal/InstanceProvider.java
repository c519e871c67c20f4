package internal;

/** Provides one value of the asset graph. */
public interface InstanceProvider {
    Object get();
}
