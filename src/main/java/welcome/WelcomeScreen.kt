/*
 * Renders the welcome screen: a promo image, a title and a description, followed by a Google
 * sign-in button and a guest button. Two remembered flags drive what is shown, and both are handed
 * to the click handlers. isSigningIn marks a pending Google sign-in and is cleared when the auth
 * activity returns a non-OK result. isLoading swaps both buttons for a spinner. While isSigningIn
 * stays true, a LaunchedEffect waits 35 seconds, then resets both flags, reports the timeout and
 * restarts the activity.
 */
package welcome

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.AppTheme
import app.dialog.PrimaryGlowBackground
import app.dialog.authButton
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.discipline.app.R
import io.discipline.app.ui.screens.auth.WelcomeViewModel
import kotlinx.coroutines.delay
import java.util.concurrent.TimeoutException

@Composable
fun WelcomeScreen(viewModel: WelcomeViewModel) {
    val context = LocalContext.current
    val isDarkTheme = AppTheme.localDarkTheme.current
    val activity = AppTheme.localActivity.current
    // True while Google sign-in is pending: the Google button shows its loading text, the guest
    // button is disabled, and the timeout effect runs.
    val isSigningIn = remember { mutableStateOf(false) }
    // When true, both buttons animate out and the spinner animates in.
    val isLoading = remember { mutableStateOf(false) }

    val googleSignInLauncher =
        rememberLauncherForActivityResult(
            contract = FirebaseAuthUIActivityResultContract(),
            onResult = {
                if (it.resultCode != Activity.RESULT_OK) {
                    // Clearing the flag also cancels any running timeout, because the
                    // LaunchedEffect below is keyed on this value.
                    isSigningIn.value = false
                    // A toast appears only when the response carries an error message; otherwise
                    // the failure passes silently.
                    it.idpResponse?.error?.message?.let { it1 ->
                        Toast.makeText(
                            context,
                            it1,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        )

    // The glow background is drawn only in light theme.
    if (!isDarkTheme) {
        PrimaryGlowBackground()
    }

    // Any change to the key cancels the running coroutine and starts a new one. For example, if
    // the flag turns true at 0 s and is set back to false at 10 s, the delay is cancelled and no
    // timeout fires. If it stays true for the full 35 s, the block below runs.
    LaunchedEffect(isSigningIn.value) {
        if (isSigningIn.value) {
            // 35-second timeout for authentication
            delay(35000L)
            isSigningIn.value = false
            isLoading.value = false
            Toast.makeText(context, "Sign in timed out", Toast.LENGTH_LONG).show()

            FirebaseCrashlytics.getInstance().recordException(TimeoutException("Sign in timed out after 35 seconds"))

            // Restarts the current activity with its own intent and the clear-task flag. addFlags
            // changes that intent object in place.
            activity.startActivity(
                activity.intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            )
        }
    }

    Column(
        modifier =
            Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // promo image
        val promoImage = painterResource(id = R.drawable.hourglass)
        Image(
            painter = promoImage,
            contentDescription = "promo",
            modifier =
                Modifier
                    .aspectRatio(promoImage.intrinsicSize.width / promoImage.intrinsicSize.height)
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
        )
        Spacer(modifier = Modifier.height(20.dp))

        // promo title
        Text(
            text = "Outsource Your Discipline",
            modifier = Modifier.padding(horizontal = 30.dp),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(32.dp))

        // promo description
        Text(
            text = "Automated accountability for a better you",
            modifier = Modifier.padding(horizontal = 30.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(modifier = Modifier.height(45.dp))

        // authentication buttons
        AnimatedVisibility(
            visible = !isLoading.value,
        ) {
            authButton(
                text = "Sign in with Google",
                loadingText = "Signing in...",
                icon = painterResource(id = R.drawable.ic_google_logo),
                loading = isSigningIn.value && !isLoading.value,
                onClick =
                    SignInWithGoogleClick(
                        googleSignInLauncher,
                        viewModel,
                        isSigningIn,
                    ),
            )
        }

        AnimatedVisibility(
            visible = !isLoading.value,
        ) {
            TextButton(
                onClick = ContinueAsGuestClick(isLoading, isSigningIn, viewModel),
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSigningIn.value,
                content = WelcomeComposables.guestButtonContent,
            )
        }

        // The spinner uses the opposite condition to the buttons, so the two swap places.
        AnimatedVisibility(
            visible = isLoading.value,
            content = WelcomeComposables.loadingSpinner,
        )
    }
}
