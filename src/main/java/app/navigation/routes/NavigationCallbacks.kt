package app.navigation.routes

import androidx.navigation.NavController

/** Onboarding done: home, with nothing to go back to. */
class OnboardingFinish(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigate("home?selectedId=", NavigateToRootPopUp)
    }
}

/** Leaves the commitment-type screen: back to where it was opened from. */
class LocationContextEffect(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}

/** A configure screen's back: the previous screen. */
class AddCommitmentDismiss(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}

/** A configure screen's Continue: the deposit step, which shares the configure entry's view model. */
class AddCommitmentSaved(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigate("deposit")
    }
}
