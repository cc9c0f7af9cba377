/*
 * Serves as a view model closeable; running it calls a() on each registered listener in HashSet
 * order, which is unspecified.
 */
package viewmodel.factory;

import android.os.Looper;

import com.google.android.gms.internal.firebase_auth_api.w8_2;

import java.util.HashSet;

/**
 * Collects listeners and notifies them; notifying must happen on the main thread.
 */
public final class MainThreadListeners implements se.a_2 {

    public final HashSet<xe.a_2> listeners = new HashSet<>();

    public final void notifyListeners() {
        // The main looper's thread is cached in the static w8_2.v on first use and compared by
        // identity on every call after that.
        if (w8_2.v == null) {
            w8_2.v =
                    Looper.getMainLooper().getThread();
        }

        if (Thread.currentThread() != w8_2.v) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }

        for (xe.a_2 runnable : listeners) {
            runnable.a();
        }
    }
}
