/*
 * AccountScreen draws an account page from the uiState it collects from AccountViewModel, and
 * infoRow lays out one label and value row inside it. The delete dialog is shown or hidden by the
 * isPendingDelete flag, and the sign-out dialog exists only while signOutConfirmationText is
 * non-empty. Some callbacks write straight into viewModel._uiState and others call view-model
 * methods. Delete and the sign-out button launch their work on viewModelScope with
 * viewModel.dispatcher, while the sign-out dialog's confirm launches on the composition scope.
 * While user is null, only the top bar is drawn.
 */
package profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.dialog.AlphaDivider
import app.dialog.ConfirmDialog
import app.dialog.OutlinedTextField
import io.discipline.app.ui.screens.profile.AccountViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountScreen(
    onBack: () -> Unit,
    viewModel: AccountViewModel
) {
    // Coroutines launched on this scope are cancelled when AccountScreen leaves composition,
    // unlike the ones launched on viewModelScope further down.
    val scope = rememberCoroutineScope()
    // Each new uiState emission recomposes the screen, so user and every flag below are read again
    // on each composition.
    val uiState by viewModel.uiState.collectAsState()
    val user = uiState.user
    val context = LocalContext.current

    // Show delete confirmation dialog using ConfirmDialog
    ConfirmDialog(
        visible = uiState.isPendingDelete,
        onDismiss = {
            if (uiState.isDeleting == false) {
                // A dismiss is ignored while isDeleting is true, so the dialog cannot be closed in
                // the middle of a delete.
                viewModel.setPendingDelete(false)
            }
        },
        onConfirm = {
            // The account is only deleted once the confirmation text matches
            if (viewModel._uiState.value.deleteConfirmationText != "delete") {
                // The check reads _uiState.value rather than the collected uiState, so it sees the
                // latest typed text. It is an exact string comparison, so extra spaces fail it,
                // and a failure sets deletionConfirmed to false so the field below shows "Invalid".
                viewModel._uiState.update { it.copy(deletionConfirmed = false) }
            } else {
                // Deletion runs on viewModelScope, so it keeps going if the screen is closed after
                // the confirm.
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.deleteAccount()
                }
            }
        },
        title = "Delete Account",
        message = {
            if (uiState.isDeleting) {
                // While deleting, a spinner replaces the message, and showButtons below hides the
                // buttons. The heightIn minimum keeps this area from collapsing.
                Column(
                    modifier = Modifier.fillMaxWidth().heightIn(min = 50.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(40.dp).padding(vertical = 40.dp),
                        strokeWidth = 2.dp
                    )
                }
            } else {
                Column {
                    Text(
                        "Are you sure you want to delete your account? This action cannot be undone.",
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    // "Invalid" appears only once a failed confirm has set deletionConfirmed to
                    // false.
                    OutlinedTextField(
                        modifier = Modifier.padding(top = 10.dp),
                        value = uiState.deleteConfirmationText,
                        label = "Type DELETE to confirm",
                        onValueChange = { viewModel.updateDeleteConfirmationText(it) },
                        errorText = if (uiState.deletionConfirmed == false) "Invalid" else null
                    )
                }
            }
        },
        confirmText = "Delete Account",
        showButtons = uiState.isDeleting == false
    )
    // Dismissing resets the text to "", which drops this dialog from composition on the next
    // recomposition. The same text is shown as the dialog message.
    if (uiState.signOutConfirmationText.isNotEmpty()) {
        ConfirmDialog(
            visible = true,
            onDismiss = {
                viewModel._uiState.update { it.copy(signOutConfirmationText = "") }
            },
            onConfirm = {
                scope.launch {
                    // Runs on the composition scope, so signOut is cancelled if the screen leaves
                    // composition first.
                    viewModel.signOut()
                }
            },
            title = "Sign Out",
            message = {
                Column {
                    Text(
                        uiState.signOutConfirmationText,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            },
            confirmText = "Logout"
        )
    }

    // The content gets innerPadding so it sits below the top app bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    androidx.compose.material3.Text("Account")
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).fillMaxSize()
        ) {
            // return@Column leaves only the Column lambda, so the body stays empty until a user
            // arrives. From here on user is non-null, so each later user?. call takes its non-null
            // path.
            if (user == null) {
                return@Column
            }
            Spacer(modifier = Modifier.height(20.dp))
            AlphaDivider()
            // A guest gets "Guest". A non-guest gets a Username row only if the name is non-empty,
            // so a null or empty name leaves the row out.
            if (user?.isGuest == true || user?.name.orEmpty().isNotEmpty()) {
                infoRow(
                    label = "Username",
                    value = if (user?.isGuest == true) "Guest" else user?.name.orEmpty()
                )
            }
            // Login and User Since are shown only to non-guests.
            if (user?.isGuest != true) {
                infoRow(
                    label = "Login",
                    value = user?.emailAddress.orEmpty()
                )

                // createdAt is moved into the device's default time zone before it is formatted as
                // month/day/year. A null createdAt leaves the value as "".
                infoRow(
                    label = "User Since",
                    value = user?.createdAt?.atZone(java.time.ZoneId.systemDefault())
                        ?.toLocalDateTime()
                        ?.format(
                            java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")
                        ).orEmpty()
                )
            }
            // This row is the only clickable one. The copy icon goes in as trailing content, and
            // the click passes the screen's context to copyToClipboard.
            infoRow(
                label = "User ID",
                value = user?.id.orEmpty(),
                onClick = {
                    viewModel.copyToClipboard(context)
                },
                content = {
                    Icon(Icons.Outlined.ContentCopy, contentDescription = null)
                }
            )
            AlphaDivider()
            if (user?.isGuest != true) {
                // Hidden for guests. The click builds SignOutCoroutine(viewModel) and invokes the
                // result inside a viewModelScope coroutine.
                ProfileActionButton(
                    icon = Icons.Outlined.Logout,
                    title = "Sign Out",
                    iconTint = MaterialTheme.colorScheme.onSurface,
                    onClick = { viewModel.viewModelScope.launch(viewModel.dispatcher) { SignOutCoroutine(viewModel)() } }
                )
            }
            // Shown to every user, guests included. It only sets the pending flag, which opens the
            // delete dialog composed above.
            ProfileActionButton(
                icon = Icons.Outlined.Delete,
                title = "Delete Account",
                iconTint = MaterialTheme.colorScheme.error,
                textColor = MaterialTheme.colorScheme.error,
                onClick = { viewModel.setPendingDelete(true) }
            )

            AlphaDivider()

            // The text is right-aligned and dimmed to 60% alpha so it reads as a footer.
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    "Version 1.5.11 (77)",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp).fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * infoRow puts a dimmed label on the left and a single-line, right-aligned value on the right,
 * followed by optional trailing content. The clickable modifier is chained in only when onClick is
 * non-null, so plain rows get no click handling or ripple. Padding comes after clickable, so the
 * padded area belongs to the click target.
 */
@Composable
fun infoRow(label: String, value: String, onClick: (() -> Unit)? = null, content: @Composable () -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            label,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodyLarge
        )

        // This fixed 120dp gap keeps the value at least that far from the label, whatever the
        // label's length.
        Spacer(modifier = Modifier.width(120.dp))

        // The inner Row fills the width left after the label and the gap, and it holds the value
        // together with the trailing content.
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) sizes the value to the space left after the content is measured. A long
            // value, such as a long ID, is cut with an ellipsis and does not push the icon out of
            // view.
            Text(
                value,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )

            // Content defaults to an empty lambda, so without it the value runs to the row's right
            // edge.
            content()
        }
    }
}
