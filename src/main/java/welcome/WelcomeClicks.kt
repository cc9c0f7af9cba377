package welcome

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import io.discipline.app.ui.screens.auth.WelcomeViewModel

/** Starts the Google sign-in; the screen's timeout runs while isSigningIn is set. */
class SignInWithGoogleClick(
    private val launcher: ActivityResultLauncher<Intent>,
    private val viewModel: WelcomeViewModel,
    private val isSigningIn: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isSigningIn.value = true
        launcher.launch(viewModel.createSignInIntent())
    }
}

/** Signs in as a guest, showing the spinner until the user changes (or the sign-in fails). */
class ContinueAsGuestClick(
    private val isLoading: MutableState<Boolean>,
    private val isSigningIn: MutableState<Boolean>,
    private val viewModel: WelcomeViewModel,
) : () -> Unit {
    override fun invoke() {
        isLoading.value = true
        isSigningIn.value = false
        viewModel.continueAsGuest { isLoading.value = false }
    }
}
