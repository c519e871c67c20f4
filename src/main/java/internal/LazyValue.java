package internal;

/** A value resolved once, on first use. */
public interface LazyValue {
    Object get();
}
