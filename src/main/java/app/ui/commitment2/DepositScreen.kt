/*
 * Shows the deposit step of adding or editing a commitment, with a bottom sheet for permissions or
 * charity choice, dialogs for errors, title, reminder and end date, and the scrolling step
 * content. Shared state comes from the view model's uiState flow, read through one State object
 * that is handed to the helpers, plus local flags remembered here. Keyed effects move the flow
 * forward: a chosen recipient at step 1 or an end date at step 2 calls setDepositStep with the
 * next step. Submitting needs every permission from the type handler first, so Continue either
 * opens the permission sheet or starts the deposit on the IO dispatcher.
 */
package app.ui.commitment2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.compose.AppTheme.localActivity as LocalActivity
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import app.dialog.ConfirmDialog
import app.dialog.CustomDateTimePickerDialog as DateTimePickerDialog
import app.dialog.InputField
import app.dialog.SheetContainer
import io.discipline.app.data.model.Charity
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun DepositScreen(
    onBack: () -> Unit,
    onExit: () -> Unit,
    viewModel: AddCommitmentViewModel,
    onSave: (String) -> Unit,
) {
    val context = LocalContext.current
    // The State object itself is kept, not only its value, so helpers such as the submit
    // continuation can read the latest uiState later rather than a snapshot from this composition.
    val uiStateState = viewModel.uiState.collectAsState()
    val uiState by uiStateState
    val billingHelper = viewModel.billingHelper
    // A null commitmentId counts as empty, so only a non-empty id marks an edit.
    val isEditing = (viewModel.commitmentId ?: "").isNotEmpty()
    val showDatePicker = remember { mutableStateOf(false) }
    val showReminderDialog = remember { mutableStateOf(false) }
    val notesExpanded = remember { mutableStateOf(false) }
    val scrollOffset = remember { mutableStateOf(0f) }
    val isSubmitting = remember { mutableStateOf(false) }
    // Null means the check below has not finished yet; onContinue treats null like false and shows
    // the permission sheet.
    val permissionsGranted = remember { mutableStateOf<Boolean?>(null) }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val currentSheet = remember { mutableStateOf(DepositSheet.PERMISSIONS) }
    val step = uiState.depositStep
    // Seeded once from the first step seen; an edit that already starts past step 2 counts the
    // date as done.
    val dateStepDone = remember { mutableStateOf(step > 2) }
    val showEditTitle = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    val activity = LocalActivity.current

    LaunchedEffect(Unit) {
        viewModel.setTitle(viewModel.typeHandler.getTitle(context))
    }

    // Asks for the missing permissions first, otherwise starts the deposit in the background.
    val onContinue = {
        if (permissionsGranted.value != true) {
            // The sheet shows whatever currentSheet holds, and it is reset to PERMISSIONS whenever
            // the sheet hides, so this opens the permission request.
            scope.launch { sheetState.show() }
        } else {
            isSubmitting.value = true
            scope.launch(Dispatchers.IO) {
                try {
                    // The continuation gets the error and submitting holders so it can report its
                    // own outcome; only exceptions it throws are caught here.
                    DepositSubmitContinuation(viewModel, context, billingHelper, activity, uiStateState, errorMessage, isSubmitting)()
                } catch (e: Exception) {
                    // A null message becomes an empty string, which the error dialog shows as
                    // "Unknown error experienced".
                    errorMessage.value = e.message ?: ""
                    isSubmitting.value = false
                }
            }
        }
    }

    val onCharitySelected = { charity: Charity ->
        val recipient = uiState.depositRecipient.copy(name = charity.name, entity_id = charity.id)
        viewModel.mutableState.update { it.copy(depositRecipient = recipient, recipientError = null) }
        scope.launch { sheetState.hide() }
    }

    // Uses the step from this composition, so at step 1 it calls setDepositStep(2).
    val goNext = { viewModel.setDepositStep(step + 1) }

    LaunchedEffect(step) {
        // Picks the favourite charity only when no recipient is set, so a recipient already chosen
        // is never overwritten; the non-null assertion below relies on this check.
        if (step == 1 && uiState.favoriteCharity != null && uiState.depositRecipient.isEmpty) {
            onCharitySelected(uiState.favoriteCharity!!)
        }
    }

    LaunchedEffect(Unit) {
        // Existing commitments start at step 2
        if (isEditing) {
            // For an edit this effect sets step 2; the permission check below runs for new and
            // edited commitments alike.
            viewModel.setDepositStep(2)
        }
        withContext(Dispatchers.IO) {
            // All the permission keys must be granted for the flag to be true; an empty map gives
            // true.
            permissionsGranted.value = viewModel.typeHandler.getPermissionRationales().keys.all { permission ->
                viewModel.permissionChecker.isGranted(permission)
            }
        }
    }

    LaunchedEffect(uiState.endDate) {
        // Keyed on endDate, so the step advances only when a date is picked, and only while the
        // screen is on step 2.
        if (step == 2 && uiState.endDate != null) {
            dateStepDone.value = true
            goNext()
        }
    }

    LaunchedEffect(uiState.depositRecipient) {
        // Selecting a charity, by hand or through the favourite above, changes the recipient and
        // so advances from step 1 to step 2.
        if (step == 1 && uiState.depositRecipient.isNotEmpty) {
            goNext()
        }
    }

    LaunchedEffect(sheetState.isVisible) {
        // Resetting to PERMISSIONS lets the next SELECT_CHARITY request change the key of the
        // effect that shows the sheet, so it opens again.
        if (!sheetState.isVisible) {
            currentSheet.value = DepositSheet.PERMISSIONS
        }
    }

    if (errorMessage.value != null) {
        AlertDialog(
            onDismissRequest = { errorMessage.value = null },
            confirmButton = {
                TextButton(onClick = { errorMessage.value = null }) {
                    Text("OK")
                }
            },
            title = { Text("Error") },
            text = {
                val message = errorMessage.value?.ifBlank { "Unknown error experienced" } ?: ""
                Text(message)
            },
        )
    }

    if (showEditTitle.value) {
        // Seeded from the current title when the dialog first appears; edits stay local until
        // confirmed.
        val title = remember { mutableStateOf(uiState.title) }
        ConfirmDialog(
            true,
            { showEditTitle.value = false },
            {
                viewModel.setTitle(title.value)
                showEditTitle.value = false
            },
            "Edit Title",
            {
                InputField(
                    Modifier.defaultMinSize(minHeight = 110.dp).focusRequester(focusRequester),
                    title.value,
                    "Enter title",
                    { title.value = it },
                )
                // Focus is asked for once the field is composed and its requester attached.
                LaunchedEffect(Unit) { focusRequester.requestFocus() }
            },
        )
    }

    if (showReminderDialog.value) {
        ReminderDialog(
            initialAmount = uiState.reminder?.amount,
            initialUnit = uiState.reminder?.unit,
            onDismiss = { showReminderDialog.value = false },
            onConfirm = {
                val reminder = if (it.amount <= 0) null else it
                viewModel.mutableState.update { state -> state.copy(reminder = reminder) }
                showReminderDialog.value = false
            },
        )
    }

    LaunchedEffect(currentSheet.value) {
        // PERMISSIONS is skipped here because onContinue shows that sheet itself; any other value
        // opens the sheet as soon as it is set.
        if (currentSheet.value != DepositSheet.PERMISSIONS) {
            scope.launch { sheetState.show() }
        }
    }

    LaunchedEffect(uiState.error) {
        if (uiState.error != null) {
            // The error is moved into the local dialog and then cleared in the view model, so the
            // same error reported again changes the key and shows again.
            errorMessage.value = uiState.error
            isSubmitting.value = false
            viewModel.mutableState.update { it.copy(error = null) }
        }
    }

    LaunchedEffect(uiState.savedCommitmentId) {
        if (uiState.savedCommitmentId != null) {
            // Runs each time a new saved id appears; the caller decides where to go next.
            onSave(uiState.savedCommitmentId!!)
        }
    }

    // Back closes an open sheet instead of leaving the screen; with the sheet hidden, back falls
    // through to other handlers.
    BackHandler(enabled = sheetState.isVisible) {
        scope.launch { sheetState.hide() }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            when (currentSheet.value) {
                DepositSheet.PERMISSIONS -> RequestPermissionScreen(
                    viewModel.typeHandler.getPermissionRationales(),
                    {
                        // Marking the permissions granted before calling onContinue makes it take
                        // the submit branch instead of reopening this sheet.
                        permissionsGranted.value = true
                        scope.launch { sheetState.hide() }
                        onContinue()
                    },
                    { scope.launch { sheetState.hide() } },
                )
                DepositSheet.SELECT_CHARITY -> SheetContainer(
                    title = "Select Charity",
                    onRetry = { scope.launch { sheetState.hide() } },
                ) {
                    CharityPickerContent2(viewModel, onCharitySelected, uiStateState, context)
                }
                else -> {}
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
        val visible = showDatePicker.value
        // The limits are recomputed on every recomposition, so the allowed range moves with the
        // clock: an hour from now up to 350 days from now.
        val minDate = LocalDateTime.now().plusHours(1)
        val maxDate = LocalDateTime.now().plusDays(350)
        // The picker is always composed and told by the visible flag whether to show, and the date
        // handler gets showDatePicker to close it.
        DateTimePickerDialog(
            DateChangeHandler(viewModel, showDatePicker),
            { showDatePicker.value = false },
            uiState.endDate ?: LocalDateTime.now().plusHours(1),
            minDate,
            maxDate,
            visible,
        )
        // systemBarsPadding already pads for the system bars, so the Scaffold's content insets are
        // set to zero to avoid padding twice.
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                DepositTopBar(uiState.title, onBack, onExit) {
                    showEditTitle.value = true
                }
            },
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { padding ->
            DepositScreenContent(
                rememberScrollState(),
                onContinue,
                step,
                scrollOffset,
                uiStateState,
                viewModel,
                goNext,
                currentSheet,
                showDatePicker,
                showReminderDialog,
                notesExpanded,
                dateStepDone,
                scope,
                isSubmitting,
            )(padding)
        }
    }
}

/**
 * Puts a small gap above a right-aligned Continue button; callers disable it through enabled.
 */
@Composable
fun ContinueButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    Spacer(Modifier.height(5.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        Button(
            onClick = onClick,
            enabled = enabled,
        ) {
            Text("Continue")
        }
    }
}

/** The deposit step's top bar: the title with its edit button, back, and close. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DepositTopBar(title: String, onBack: () -> Unit, onExit: () -> Unit, onEditTitle: () -> Unit) =
    TopAppBar(
        title = {
            Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically, horizontalArrangement = spacedBy(5.dp)) {
                // With fill off, a short title takes only its width, while a long one is cut to
                // one line and leaves room for the edit icon.
                Text(title, maxLines = 1, modifier = Modifier.weight(1f, fill = false))
                IconButton(onClick = onEditTitle) { Icon(Icons.Filled.Edit, contentDescription = "Edit title") }
            }
        },
        navigationIcon = { IconButton(onClick = onBack) { BackIconContent() } },
        actions = { IconButton(onClick = onExit, content = DialogIcons.closeIcon) },
    )
