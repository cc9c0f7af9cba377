package app.navigation.routes

import androidx.navigation.NavController

/** Onboarding done: home, with nothing to go back to. */
class OnboardingFinish(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigate("home?selectedId=", NavigateToRootPopUp)
    }
}

/** Up from a commitment's details (to the screen before, or the app's start). */
class CommitmentNavigateUp(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
    }
}

/** Back from a commitment's details once it is resolved. */
class CommitmentNavigateBack(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
