package viewmodel.factory;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.ComponentRegistry;

import com.google.android.gms.internal.firebase_auth_api.w8_2;

import java.util.Set;

import pb.h_2;
import pb.m_2;

/**
 * {@link ViewModelProvider.Factory} that creates the registered view models and hands
 * every other class to a delegate factory.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Class names routed to the saved-state factory, compared against Class.getName().
     */
    public final Set<String> keys;
    public final ViewModelProvider.Factory delegateFactory;
    public final SavedStateViewModelFactory savedStateFactory;

    /**
     * Reads keys and registry from the activity's entry point and uses owner as the delegate
     * factory.
     */
    public static HiltViewModelFactory forActivity(
            @NonNull Activity activity,
            @NonNull c0_2 owner) {
        // Fails with ClassCastException if the activity does not expose ActivityEntryPoint.
        HiltViewModelFactory.ActivityEntryPoint entryPoint =
                (HiltViewModelFactory.ActivityEntryPoint) w8_2.i(
                        activity,
                        HiltViewModelFactory.ActivityEntryPoint.class);

        return new HiltViewModelFactory(
                entryPoint.getKeys(),
                owner,
                entryPoint.getComponentProvider()
        );
    }

    /** An entry point for retrieving the view model keys and the component builder. */
    public interface ActivityEntryPoint {

        /** Returns the class names of the view models this factory creates. */
        h_2 getKeys();


        /** Returns the builder used to create view model components. */
        ComponentRegistry getComponentProvider();
    }


    /** Interface for retrieving the view model providers. */
    public interface ViewModelComponentProvider {

        /** Returns the view model providers keyed by class name. */
        m_2 getComponent();
    }


    public HiltViewModelFactory(
            @NonNull Set keys,
            @NonNull ViewModelProvider.Factory delegateFactory,
            @NonNull ue.a_2 componentProvider) {
        // The set is kept by reference, so later changes to it alter routing.
        this.keys = keys;
        this.delegateFactory = delegateFactory;
        this.savedStateFactory = new SavedStateViewModelFactory(componentProvider);
    }

    @Override
    @NonNull
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        // Matching uses binary names, so nested classes must be listed with $, as in Outer$Inner.
        return keys.contains(modelClass.getName())
                ? savedStateFactory.create(modelClass, extras)
                : delegateFactory.create(modelClass, extras);
    }

    @Override
    @NonNull
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Same routing as the extras overload, for callers that have no CreationExtras.
        return keys.contains(modelClass.getName())
                ? savedStateFactory.create(modelClass)
                : delegateFactory.create(modelClass);
    }
}
