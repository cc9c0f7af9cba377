package app.navigation.routes

import androidx.navigation.NavController

/** Onboarding done: home, with nothing to go back to. */
class OnboardingFinish(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigate("home?selectedId=", NavigateToRootPopUp)
    }
}
