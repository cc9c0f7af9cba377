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
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.delegate.get();
                    Object current = this.instance;
                    // A recursive call on the same thread can store a value during delegate.get().
                    // A different value there means a circular dependency, so this throws rather
                    // than keep two instances.
                    if (!(current == UNINITIALIZED || current == result)) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // The delegate is dropped once the value is cached, since it is never called
                    // again.
                    this.delegate = null;
                }
            }
        }
        return (T) result;
    }
}
