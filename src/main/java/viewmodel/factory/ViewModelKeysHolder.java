/*
 * Pairs the set of view model class names with the component registry, storing both exactly as
 * given without copying.
 */
package viewmodel.factory;

import app.di.ComponentRegistry;

import java.util.Set;

import pb.h_2;

public final class ViewModelKeysHolder {
    public final Set<String> keys;
    public final ue.a_2 factoryProvider;

    public ViewModelKeysHolder(
            h_2 keys, ComponentRegistry factoryProvider) {

        this.keys = keys;
        this.factoryProvider = factoryProvider;
    }
}
