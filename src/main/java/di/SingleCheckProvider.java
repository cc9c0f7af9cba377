/*
 * Caches the first value from its delegate and then drops the delegate. Racing callers may each
 * run the delegate, and the last result written wins.
 */
package di;

import app.di.AppComponent;

import inject.InstanceProvider;

// Caches the delegate's value without locking; concurrent callers may each run the delegate.
public final class SingleCheckProvider<T> implements InstanceProvider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile InstanceProvider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public SingleCheckProvider(AppComponent.Binding binding) {
        this.delegate = binding;
    }

    @Override
    public final T get() {
        Object value = this.instance;
        if (value == UNINITIALIZED) {
            InstanceProvider<T> provider = this.delegate;
            // instance is written before delegate is cleared. A null delegate therefore means
            // another call has already stored the value, so it is read back here.
            if (provider == null) {
                value = this.instance;
            } else {
                value = provider.get();
                this.instance = value;
                this.delegate = null;
            }
        }
        return (T) value;
    }
}
