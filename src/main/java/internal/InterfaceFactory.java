package internal;

import android.os.IBinder;

/** Turns a binder into the interface it carries. */
public interface InterfaceFactory {
    Object asInterface(IBinder binder);
}
