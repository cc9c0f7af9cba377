/*
 * Renders the profile screen: a header that either asks a guest to sign in with Google or shows
 * the signed-in user's initial, name and email, followed by rows for account, appearance,
 * notifications, FAQ, help and sharing. Data flows one way from the view model's state flow into
 * the UI. Remembered local flags track the theme dialog, sign-in progress, a loading overlay, and
 * whether the account changed. The sign-in button starts the auth UI contract, and its result
 * callback either refreshes the profile or merges a guest account. Both of those outcomes set
 * accountChanged, which both back routes pass to onBack.
 */
package profile.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialog.AlphaDivider
import app.dialog.authButton
import app.dialog.drawOverlay
import app.compose.ThemeMode as DarkMode
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import io.discipline.app.R
import io.discipline.app.ui.screens.profile.ProfileViewModel
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * onBack receives true only when a sign-in or guest merge succeeded during this visit to the
 * screen, so the caller can react to a changed account.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    onBack: (Boolean) -> Unit,
    onClickFaq: () -> Unit,
    onViewAccount: () -> Unit,
    onClickHelp: () -> Unit
) {
    // The result callback is not a coroutine, so this scope runs the merge and profile refresh it
    // starts.
    val scope = rememberCoroutineScope()
    // Each new state from the flow triggers recomposition; the header reads user from it and the
    // theme dialog reads theme from it.
    val uiState by viewModel.uiStateFlow.collectAsState()
    val context = LocalContext.current
    val user = uiState.user
    val scrollState = rememberScrollState()

    var showThemeMenu by remember { mutableStateOf(false) }
    // Handed back to the caller when leaving the screen
    var accountChanged by remember { mutableStateOf(false) }
    // Drives the sign-in button's loading text. It is set on click, and every branch of the result
    // callback clears it, either at the top on RESULT_OK or inside the coroutine.
    var isSigningIn by remember { mutableStateOf(false) }
    // While true, the overlay at the end of the function is drawn; only the result callback
    // toggles it.
    var isLoading by remember { mutableStateOf(false) }

    // The resultCode check runs synchronously before the coroutine, so a successful result clears
    // the button state and asks the repository to refresh the user right away.
    val signInLauncher = rememberLauncherForActivityResult(FirebaseAuthUIActivityResultContract()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            isSigningIn = false
            viewModel.userRepository.refreshUser()
        }
        var errorMessage: String? = null
        // This is null when there is no idpResponse or it carries no error. Because the error
        // checks come first in the chain below, any error code wins over the result code.
        val errorCode = result.idpResponse?.error?.errorCode
        scope.launch {
            if (errorCode == 5) {
                // The Google account exists already: sign in to it and move the guest's data there.
                isLoading = true
                try {
                    // Both the response and its linking credential are force-unwrapped. Any
                    // exception thrown inside this try, including from the refresh, ends in the
                    // long toast, and the flags below are cleared on either path.
                    viewModel.authManager.handleMergeConflict(result.idpResponse!!.credentialForLinking!!)
                    viewModel.refreshProfile()
                    accountChanged = true
                } catch (e: Exception) {
                    Toast.makeText(context, "Error merging guest account with primary account.", Toast.LENGTH_LONG).show()
                }
                isSigningIn = false
                isLoading = false
            } else if (errorCode != null) {
                isSigningIn = false
                // If the error has no message, nothing is shown and only the button state is
                // reset.
                errorMessage = result.idpResponse?.error?.message
                errorMessage?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
            } else if (result.resultCode == Activity.RESULT_OK) {
                isLoading = true
                viewModel.refreshProfile()
                accountChanged = true
                isLoading = false
            } else {
                // The result was not OK and reported no error code, so the only step left is to
                // stop the button's loading state.
                isSigningIn = false
            }
        }
    }

    // A local function that closes over context and viewModel; the Invite Friends row calls it.
    fun onShareApp() {
        // Lowercasing with the root locale gives the event name "share_app_clicked" on every
        // device locale; no parameters are sent.
        viewModel.analyticsReporter.logEvent("SHARE_APP_CLICKED".lowercase(Locale.ROOT), emptyMap())

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TEXT,
                "Hey! I'm using Focusly. Try it, it's free \nhttps://focusly.example/join"
            )
        }
        // The chooser lets the user pick any app that accepts ACTION_SEND with plain text; it is
        // started from the composition's context.
        context.startActivity(
            Intent.createChooser(shareIntent, "Share").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            }
        )
    }

    // System back reports the same accountChanged value as the top-bar arrow, so both exits give
    // the caller the same answer.
    BackHandler { onBack(accountChanged) }

    // Appearance
    if (showThemeMenu) {
        AlertDialog(
            onDismissRequest = { showThemeMenu = false },
            confirmButton = {
                TextButton(onClick = { showThemeMenu = false }) {
                    Text("OK")
                }
            },
            title = { Text("Appearance") },
            text = {
                Column(Modifier.selectableGroup()) {
                    // One row per enum constant, in declaration order. A row shows as selected
                    // when its constant equals the current uiState.theme.
                    DarkMode.values().forEach { mode ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(46.dp)
                                .selectable(
                                    selected = mode == uiState.theme,
                                    role = Role.RadioButton,
                                    onClick = {
                                        showThemeMenu = false
                                        viewModel.setDarkMode(mode)
                                    }
                                )
                                .padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With onClick null, taps go to the row's selectable modifier. The
                            // whole row then acts as one radio item, closes the dialog and calls
                            // setDarkMode.
                            RadioButton(selected = mode == uiState.theme, onClick = null)
                            // mode.id is used as a string resource id, so each label comes from
                            // resources.
                            Text(
                                text = context.getString(mode.id),
                                modifier = Modifier.padding(start = 16.dp),
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Profile") },
                navigationIcon = {
                    IconButton(onClick = { onBack(accountChanged) }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        bottomBar = {}
    ) { padding ->
        Column(
            Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            Spacer(Modifier.height(20.dp))

            Box(
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f))
            ) {
                Column(Modifier.padding(horizontal = 25.dp, vertical = 45.dp)) {
                    // A null user leaves the padded header box empty; neither the sign-in prompt
                    // nor the profile details appear.
                    if (user != null) {
                        if (user.isGuest) {
                            Text(
                                text = "Sign in to save your account",
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onBackground,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Spacer(Modifier.height(15.dp))
                            // isSigningIn is set before the intent launches, so the button shows
                            // "Signing in..." until the result callback clears it.
                            authButton(
                                text = "Sign in with Google",
                                loadingText = "Signing in...",
                                icon = painterResource(R.drawable.ic_google_logo),
                                loading = isSigningIn,
                                onClick = {
                                    isSigningIn = true
                                    signInLauncher.launch(viewModel.createSignInIntent())
                                }
                            )
                        } else {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(Modifier.padding(end = 20.dp)) {
                                    Surface(
                                        modifier = Modifier.size(64.dp),
                                        shape = CircleShape,
                                        color = MaterialTheme.colorScheme.primaryContainer
                                    ) {
                                        Box(contentAlignment = Alignment.Center) {
                                            // Shows the first character of the name, uppercased;
                                            // for example "ana" gives "A", and an empty name
                                            // leaves the circle blank.
                                            Text(user.name.take(1).uppercase())
                                        }
                                    }
                                }
                                Column {
                                    // An empty name falls back to the label "User", while the
                                    // avatar above stays blank.
                                    Text(
                                        text = user.name.ifEmpty { "User" },
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontWeight = FontWeight.SemiBold,
                                        style = MaterialTheme.typography.titleMedium
                                    )
                                    Spacer(Modifier.height(5.dp))
                                    Text(
                                        text = user.emailAddress.ifEmpty { "" },
                                        color = MaterialTheme.colorScheme.onBackground,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(35.dp))

            ProfileActionButton(
                icon = Icons.Default.Person,
                title = "Account",
                onClick = { onViewAccount() }
            )

            ProfileActionButton(
                icon = Icons.Default.Settings,
                title = "Appearance",
                onClick = { showThemeMenu = true }
            )

            // Notifications — opens system app notification settings
            ProfileActionButton(
                icon = Icons.Default.Notifications,
                title = "Notifications",
                onClick = {
                    val intent =
                        Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            // The package extra points the system settings page at this app's own
                            // notification settings rather than a general list.
                            putExtra(
                                android.provider.Settings.EXTRA_APP_PACKAGE,
                                context.packageName
                            )
                        }
                    context.startActivity(intent)
                }
            )

            AlphaDivider()

            // FAQ and Help only forward to the caller's callbacks; navigation happens outside this
            // screen.
            ProfileActionButton(icon = Icons.Default.Info, title = "FAQ", onClick = { onClickFaq() })

            ProfileActionButton(
                icon = Icons.Default.Email,
                title = "Help & Feedback",
                onClick = { onClickHelp() }
            )

            ProfileActionButton(
                icon = Icons.Default.Share,
                title = "Invite Friends",
                onClick = { onShareApp() }
            )
        }
    }

    // Drawn last in the function, after the Scaffold, whenever isLoading is true; during a guest
    // merge it stays up until the merge succeeds or fails.
    if (isLoading) {
        drawOverlay(false)
    }
}
