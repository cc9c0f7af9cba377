/*
 * Wires the activity and the screens' view models to the application's AppComponent by hand.
 * inject fills MainActivity's fields, and viewModelFactory builds each screen's view model. Both
 * take repositories from the component's providers and factory methods, and make plain helpers
 * such as BillingHelper directly. hiltViewModel builds a new instance of this class on every call
 * and uses only its factory.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.BillingHelper
import app.auth.DeviceRegistrationHelper
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import io.discipline.app.ui.MainActivity
import io.discipline.app.ui.screens.auth.WelcomeViewModel
import io.discipline.app.ui.screens.edit_commitment.EditCommitmentViewModel
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import io.discipline.app.ui.screens.home.HomeViewModel
import io.discipline.app.ui.screens.profile.AccountViewModel
import io.discipline.app.ui.screens.profile.ProfileViewModel
import app.repository.firebase.CharityStore
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.Dispatchers

/** The activity's component: injects MainActivity and makes the screens' view models. */
class AppActivityComponent(private val component: AppComponent) {
    /**
     * A getter, not a stored value: each read calls the context factory with the component's
     * module again.
     */
    private val context get() = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)

    /**
     * Every call builds a new DeviceRegistrationHelper and BillingHelper. The activity's
     * dispatchers are fixed to IO and Default rather than taken from the component.
     */
    fun inject(activity: MainActivity) {
        activity.commitmentRepository = component.commitmentRepositoryProvider.get()
        activity.settingRepository = component.settingsProvider.get()
        activity.analyticsReporter = component.analyticsTracker()
        activity.crashlytics = component.crashlyticsProvider.get()
        activity.appCheck = component.appCheckProvider.get()
        activity.deviceRegistrationHelper = DeviceRegistrationHelper(component.deviceIdProvider(), component.userRepositoryProvider.get(), component.settingsProvider.get())
        activity.ioDispatcher = Dispatchers.IO
        activity.defaultDispatcher = Dispatchers.Default
        activity.billingHelper = BillingHelper(context)
        activity.userRepository = component.userRepositoryProvider.get()
        activity.functions = component.functionsProvider.get()
    }

    /** Makes each screen's view model, with the SavedStateHandle of its back stack entry. */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
            WelcomeViewModel::class.java -> WelcomeViewModel(component.authProvider.get())
            // createSavedStateHandle needs extras that carry the owner's saved-state registry and
            // store, as a NavBackStackEntry supplies. The Welcome, Profile and Account view models
            // take no handle.
            CommitmentViewModel::class.java -> CommitmentViewModel(extras.createSavedStateHandle(), component.notificationHelper(),
                component.commitmentRepositoryProvider.get(), component.permissionChecker())
            EditCommitmentViewModel::class.java -> EditCommitmentViewModel(extras.createSavedStateHandle(), component.commitmentRepositoryProvider.get())
            HomeViewModel::class.java -> HomeViewModel(component.userRepositoryProvider.get(), extras.createSavedStateHandle(), component.settingsProvider.get(), component.commitmentRepositoryProvider.get())
            ProfileViewModel::class.java -> ProfileViewModel(component.settingsProvider.get(), component.userRepositoryProvider.get(),
                component.notificationHelper(), component.analyticsTracker(), AppComponent.createFirebaseAuthManager(component))
            AccountViewModel::class.java -> AccountViewModel(component.userRepositoryProvider.get(), component.settingsProvider.get(),
                component.commitmentRepositoryProvider.get(), Dispatchers.IO, context)
            // When the deposit step asks for this model, it passes the configure entry as owner,
            // so the handle holds that route's arguments. Each creation gets its own CharityStore
            // and BillingHelper.
            AddCommitmentViewModel::class.java -> AddCommitmentViewModel(
                extras.createSavedStateHandle(), component.commitmentRepositoryProvider.get(), component.settingsProvider.get(),
                CharityStore(context), BillingHelper(context), component.notificationHelper(), component.deviceIdProvider(),
                component.permissionChecker(), component.analyticsTracker())
            else -> throw IllegalArgumentException("No view model $modelClass")
        } as T
    }
}
