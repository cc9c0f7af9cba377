package app.ui.main

import androidx.compose.runtime.MutableState
import app.navigation.routes.NavigateToRootPopUp
import io.discipline.app.data.model.User
import io.discipline.app.ui.MainActivity

/** Onboarding is shown once: to a user whose account was made in this run of the app. */
fun updateShowOnboarding(activity: MainActivity, initialUser: User?, showOnboarding: MutableState<Boolean>) {
    showOnboarding.value = initialUser == null && activity.userState.value?.isRecentlyCreated() == true
}

/** What a signed-in session does in the background: register this device with the user. */
suspend fun userSessionWork(activity: MainActivity, user: User) {
    activity.deviceRegistrationHelper.registerDevice(user)
}

/**
 * After sign-out the activity starts again, now with nobody signed in: at the welcome screen. The
 * back stack goes first, or the new activity would restore it.
 */
fun restartAtWelcome(activity: MainActivity) {
    activity.navController.navigate("welcome", NavigateToRootPopUp)
    activity.recreate()
}
