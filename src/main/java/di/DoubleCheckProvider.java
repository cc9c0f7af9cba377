package di;

import javax.inject.Provider;

// Computes the delegate's value at most once, using double-checked locking.
public final class DoubleCheckProvider<T> implements Provider<T> {
    /**
     * Sentinel distinguishing "not yet computed" from a delegate that returned null.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheckProvider(Provider<T> provider) {
        this.delegate = provider;
    }

    /**
     * Returns an existing DoubleCheckProvider as is, so wrapping never nests.
     */
    public static <P extends Provider<T>, T> Provider<T> of(P provider) {
        if (provider instanceof DoubleCheckProvider) {
            return provider;
        }
        return new DoubleCheckProvider<>(provider);
    }

    @Override
    public final T get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    obj = this.delegate.get();
                    Object obj3 = this.instance;
                    // A recursive call on the same thread can store a value during delegate.get().
                    // A different value there means a circular dependency, so this throws rather
                    // than keep two instances.
                    if (!(obj3 == obj2 || obj3 == obj)) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj;
                    // The delegate is dropped once the value is cached, since it is never called
                    // again.
                    this.delegate = null;
                }
            }
        }
        return (T) obj;
    }
}
