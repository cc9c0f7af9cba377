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

/** Profile's FAQ item: the FAQ page. */
class ProfileNavigateToFaq(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigate("faq")
    }
}

/** Leaving the profile: back, or after the account changed there, a new home that lists its commitments. */
class ProfileNavigateBack(private val navigator: NavController) : (Boolean) -> Unit {
    override fun invoke(accountChanged: Boolean) {
        if (accountChanged) navigator.navigate("home?selectedId=", NavigateToRootPopUp) else navigator.popBackStack()
    }
}

class ProfileNavigateToHelp(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigate("help")
    }
}

class ProfileNavigateToAccount(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigate("account")
    }
}

class AccountNavigateBack(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}

class FaqNavigateBack(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}

class HelpNavigateBack(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}

/** Leaves the commitment-type screen: back to where it was opened from. */
class CategoryNavigateBack(private val navigator: NavController) : () -> Unit {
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
