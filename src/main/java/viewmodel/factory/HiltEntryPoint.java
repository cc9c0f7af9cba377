/*
 * Entry point that adds nothing beyond the inherited keys and registry accessors.
 */
package viewmodel.factory;

public interface HiltEntryPoint extends HiltViewModelFactory.ActivityEntryPoint {
}
