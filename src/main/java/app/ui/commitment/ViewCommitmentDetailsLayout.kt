/*
 * Shows the details screen for one commitment, picking the layout from the commitment's type in
 * the view model's UI state. ViewCommitmentDetailsLayout sends location-visit commitments to the
 * check-in screen, shows a spinner while no commitment is loaded, and sends every other type to
 * ViewCommitmentScreen. CommitmentDetailsWithSheet is a shared frame that takes header, footer and
 * sheet-content slots. It shows a scrolling list of LabeledSection rows inside a modal bottom
 * sheet, with a top-bar menu. The sheetPage state decides whether the sheet shows the caller's
 * content, the deposit status or the commitment info. Cancel and delete first pass through a
 * confirm dialog, which only raises a flag; effects keyed on those flags then do the work off the
 * main thread and call onBack.
 */
package app.ui.commitment

import android.app.Activity
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.compose.AppTheme.localActivity as LocalActivity
import app.dialog.ConfirmDialog
import app.dialog.SheetContainer
import app.ui.commitment2.ReminderDialog
import io.discipline.app.R
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewCommitmentDetailsLayout(
    viewModel: CommitmentViewModel,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onDuplicate: (Commitment) -> Unit,
    onResolve: () -> Unit,
) {
    // collectAsState recomposes this function on every new uiState emission, so the branch below
    // follows the current commitment type.
    val state by viewModel.uiState.collectAsState()
    // The cast requires the value provided through the aliased local to be an Activity; any other
    // value throws here.
    val activity = LocalActivity.current as Activity
    // The effect sits inside the non-null branch, so it starts only once a commitment exists.
    // Keyed on Unit, it runs once per entry into composition; if the commitment goes null and
    // comes back, it runs again.
    state.commitment?.run {
        LaunchedEffect(Unit) { ReviewRequestAction(viewModel, activity)() }
    }

    // The type is null when no commitment has been loaded, and that case gets its own loading
    // branch.
    when (state.commitment?.type) {
        CommitmentType.VisitLocation -> {
            // Only location-visit commitments get this screen, and it is the only branch that is
            // handed onResolve.
            app.ui.checkin.CommitmentScreen(
                viewModel = viewModel,
                onBack = onBack,
                onResolve = onResolve,
                onEdit = onEdit,
                onDuplicate = onDuplicate,
            )
        }
        // The placeholder keeps a back arrow, so the user can leave before loading finishes.
        null -> {
            // No commitment loaded yet
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {},
                        navigationIcon = {
                            IconButton(onClick = onBack) {
                                Icon(Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                    )
                },
            ) { padding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
        else -> {
            // Every remaining type lands here without onResolve.
            ViewCommitmentScreen(
                viewModel = viewModel,
                onBack = onBack,
                onEdit = onEdit,
                onDuplicate = onDuplicate,
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun CommitmentDetailsWithSheet(
    viewModel: CommitmentViewModel,
    sheetContent: @Composable () -> Unit,
    footer: @Composable (Boolean, Commitment) -> Unit,
    header: @Composable (Commitment) -> Unit,
    sheetState: ModalBottomSheetState,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onDuplicate: (Commitment) -> Unit,
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()

    /**
     * CommitmentDetails Screen related variable
     */
    val commitment = state.commitment
    // This is null until a commitment loads; the Deposit Status row then shows an empty name.
    val status = commitment?.status
    // The scope belongs to this composition and is used only to show and hide the bottom sheet
    // from click handlers.
    val coroutineScope = rememberCoroutineScope()

    // These flags are held with remember, not rememberSaveable, so they reset if the composition
    // is recreated.
    var cancelConfirmed by remember { mutableStateOf(false) }
    var deleteConfirmed by remember { mutableStateOf(false) }
    var confirmState by remember { mutableStateOf(ConfirmDialogState.HIDE) }
    // DEFAULT shows the caller's sheetContent, DEPOSIT_INFO shows the deposit status card, and any
    // other page shows the commitment info.
    var sheetPage by remember { mutableStateOf(DepositStep.DEFAULT) }
    var showMenu by remember { mutableStateOf(false) }
    var setReminder by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // The value is in pixels, and derivedStateOf only changes when the 20-pixel threshold is
    // crossed. For example, scrolling from 5 to 19 changes nothing, while reaching 20 flips the
    // flag once and shows the title in the bar.
    val isScrolled by remember { derivedStateOf { scrollState.value >= 20 } }

    // The non-null assertion throws if the platform returns no ANDROID_ID.
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!
    // This is false while no commitment is loaded, because null never equals the string. It gates
    // the Reminder row and is passed to the footer content.
    val isOwnDevice = commitment?.deviceId == androidId

    // Cancel confirmed: cancel in the background, then leave the screen
    LaunchedEffect(cancelConfirmed) {
        if (cancelConfirmed) {
            withContext(Dispatchers.IO) {
                // This reads the current state value rather than the snapshot captured in this
                // composition, so canCancel reflects the latest emission.
                if (viewModel.uiState.value.canCancel) {
                    // The cancel runs in viewModelScope, so it can keep going after onBack removes
                    // this screen. withContext only waits for the launch itself, not for the
                    // cancel to finish.
                    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.cancelCommitment() }
                }
            }
            onBack()
        }
    }

    // Delete confirmed: delete the commitment, then leave the screen
    LaunchedEffect(deleteConfirmed) {
        if (deleteConfirmed) {
            withContext(Dispatchers.IO) {
                // Unlike cancel, the delete is awaited before onBack. While it runs,
                // deleteConfirmed is true, so the overlay spinner further down is shown.
                viewModel.commitmentRepository.delete(viewModel.uiState.value.id)
            }
            onBack()
        }
    }

    val dialogVisible = confirmState != ConfirmDialogState.HIDE
    // Every state other than CANCELING gets the delete wording; HIDE also picks it, but the dialog
    // is invisible then.
    val textConfirm = if (confirmState == ConfirmDialogState.CANCELING) "Yes, Cancel" else stringResource(R.string.action_ok)
    val textCancel = if (confirmState == ConfirmDialogState.CANCELING) "Don't Cancel" else stringResource(R.string.action_cancel)
    val textInfo = if (confirmState == ConfirmDialogState.CANCELING) "Cancel Commitment" else "Delete"
    val onDismissRequest = {
        confirmState = ConfirmDialogState.HIDE
    }
    // Confirming only raises the cancelConfirmed or deleteConfirmed flag and closes the dialog. The matching
    // LaunchedEffect does the actual work.
    val onConfirm = {
        if (confirmState == ConfirmDialogState.CANCELING) {
            cancelConfirmed = true
        } else {
            deleteConfirmed = true
        }
        confirmState = ConfirmDialogState.HIDE
    }

    ConfirmDialog(
        visible = dialogVisible,
        onDismiss = onDismissRequest,
        onConfirm = onConfirm,
        title = textInfo,
        message = {
            when (confirmState) {
                // Inactive commitments get a plain question. Any other status shows the string
                // resource, which can carry extra wording about the running commitment.
                ConfirmDialogState.CANCELING -> {
                    Text(
                        if (commitment?.status == CommitmentStatus.Inactive) {
                            "Are you sure you want to cancel this commitment?"
                        } else {
                            stringResource(R.string.commit_cancel_description)
                        }
                    )
                }
                ConfirmDialogState.DELETING -> {
                    Text("Are you sure you want to delete the commitment?")
                }
                else -> {}
            }
        },
        confirmText = textConfirm,
        dismissText = textCancel,
    )

    if (setReminder) {
        // On confirm, a reminder with amount above zero is passed on as is. An amount of zero or
        // less passes null, so entering 0 sends setReminder(null).
        ReminderDialog(
            onDismiss = {
                setReminder = false
            },
            onConfirm = {
                val amount = if (it.amount > 0) it else null
                viewModel.setReminder(amount)
                setReminder = false
                Toast.makeText(context, "Reminder updated", Toast.LENGTH_LONG).show()
            },
            initialAmount = commitment?.reminder?.amount,
            initialUnit = commitment?.reminder?.unit)
    }

    // This effect re-enters composition each time the sheet becomes hidden. That resets the page,
    // so a later show() without an explicit page set opens the default sheetContent. Menu and
    // section clicks set sheetPage before calling show(), so their choice is kept.
    if (!sheetState.isVisible) {
        LaunchedEffect(Unit) {
            sheetPage = DepositStep.DEFAULT
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            if (sheetPage == DepositStep.DEFAULT) {
                // This is the caller's own sheet, used for DEFAULT, which the reset effect
                // restores whenever the sheet is hidden.
                sheetContent()
            } else {
                // Any page other than DEFAULT or DEPOSIT_INFO is SHOW_INFO here.
                SheetContainer(
                    title = if (sheetPage == DepositStep.DEPOSIT_INFO) "Deposit Status" else "Commitment Info",
                    onRetry = { coroutineScope.launch { sheetState.hide() } },
                ) {
                    // Without a loaded commitment the container opens with its title but an empty
                    // body.
                    if (commitment != null) {
                        // DEPOSIT_INFO shows the status card; any other non-default page shows the
                        // commitment details, which also receive the view model and context.
                        if (sheetPage == DepositStep.DEPOSIT_INFO) DepositStatusCard(commitment) else CommitmentDetails(commitment, viewModel, context)
                    }
                }
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
        // The Scaffold fills the sheet layout's main content slot, so the sheet slides over the
        // whole screen, top bar included.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        if (isScrolled) {
                            // The bar title appears only after scrolling past the threshold,
                            // roughly when the bold headline in the body has moved up.
                            Text(commitment?.title.orEmpty())
                        }
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = { showMenu = true }) {
                            Icon(Icons.Filled.MoreVert, contentDescription = "Options Menu")
                        }
                        DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                            // Each item closes the menu first, so it does not stay expanded behind
                            // the next screen or dialog.
                            DropdownMenuItem(
                                text = { Text("Edit") },
                                onClick = {
                                    showMenu = false
                                    onEdit()
                                },
                            )
                            // The page is set before show() is launched, so the sheet opens on the
                            // info page. The hidden-sheet reset effect does not run again while
                            // the sheet is visible.
                            DropdownMenuItem(
                                text = { Text("Commitment Info") },
                                onClick = {
                                    showMenu = false
                                    sheetPage = DepositStep.SHOW_INFO
                                    coroutineScope.launch { sheetState.show() }
                                },
                            )
                            // An ended commitment can be deleted or duplicated; one still running can
                            // only be cancelled.
                            if (commitment?.isEnded() == true) {
                                // Inside the lambda, commitment is read again with ?.let, so
                                // onDuplicate only receives a non-null commitment.
                                DropdownMenuItem(
                                    text = { Text("Duplicate") },
                                    onClick = {
                                        showMenu = false
                                        commitment?.let(onDuplicate)
                                    },
                                )
                                // Delete only opens the confirm dialog. The removal happens in the
                                // effect keyed on deleteConfirmed.
                                DropdownMenuItem(
                                    text = { Text("Delete") },
                                    onClick = {
                                        showMenu = false
                                        confirmState = ConfirmDialogState.DELETING
                                    },
                                )
                            } else {
                                // This branch also covers a null commitment, because isEnded() ==
                                // true is false then.
                                DropdownMenuItem(
                                    text = { Text("Cancel Commitment") },
                                    onClick = {
                                        showMenu = false
                                        confirmState = ConfirmDialogState.CANCELING
                                    },
                                )
                            }
                        }
                    },
                )
            },
            bottomBar = {
                CommitmentDetailsContent(commitment, footer, isOwnDevice)
            },
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(horizontal = 20.dp)
                    .verticalScroll(scrollState),
            ) {
                // The headline is rendered even before a commitment exists, as an empty string.
                Text(commitment?.title.orEmpty(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
                // The header slot is skipped until a commitment is loaded.
                commitment?.let { header(it) }
                LabeledSection("Time Remaining", { Text(commitment?.timeRemaining.orEmpty()) }, rememberVectorPainter(Icons.Filled.Timer))
                // Tapping the status row switches the sheet to the deposit page before opening it.
                LabeledSection(
                    label = "Deposit Status",
                    content = { Text(status?.name.orEmpty()) },
                    icon = rememberVectorPainter(Icons.Filled.Info),
                    modifier = Modifier.clickable {
                        sheetPage = DepositStep.DEPOSIT_INFO
                        coroutineScope.launch { sheetState.show() }
                    },
                )
                // The amount is shown through toInt with a literal dollar prefix.
                LabeledSection("Deposit", { Text("$" + commitment?.depositAmount?.toInt()) }, rememberVectorPainter(Icons.Filled.Payments))
                LabeledSection("Recipient", { Text(commitment?.depositRecipient?.name.orEmpty()) }, rememberVectorPainter(Icons.Filled.Person))
                LabeledSection("Notes", { Text(commitment?.notes.orEmpty()) }, rememberVectorPainter(Icons.Filled.Description))
                // A settled deposit's receipt: a tap copies its address
                val clipboardManager = LocalClipboardManager.current
                // The row appears only for a non-null, non-empty URL. Inside this branch,
                // commitment is smart-cast to non-null, so the content lambda reads it without
                // safe calls.
                if (commitment?.depositRecipient?.receipt_url?.isNotEmpty() == true) {
                    LabeledSection(
                        label = "Receipt",
                        content = { Text(commitment.depositRecipient.receipt_url) },
                        icon = rememberVectorPainter(Icons.Filled.Receipt),
                        modifier = Modifier.clickable(onClick = CopyReceiptAction(clipboardManager, commitment)),
                    )
                }
                // The reminder can only be viewed or set on the device whose ANDROID_ID matches
                // the commitment's deviceId.
                if (isOwnDevice) {
                    // With no reminder, the row shows an underlined "Add Notification" prompt.
                    // Otherwise it shows the reminder's toString. Either way, a tap opens the
                    // ReminderDialog.
                    LabeledSection(
                        label = "Reminder",
                        content = {
                            val reminder = commitment?.reminder
                            Text(reminder?.toString() ?: "Add Notification", textDecoration = if (reminder == null) TextDecoration.Underline else null)
                        },
                        icon = rememberVectorPainter(Icons.Filled.Notifications),
                        modifier = Modifier.clickable { setReminder = true },
                    )
                }
            }
            // The spinner covers the content from the moment delete is confirmed until onBack
            // leaves the screen.
            if (deleteConfirmed) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * This is a row with a tinted 20dp icon on the left, and a bold label above caller-supplied
 * content on the right.
 */
@Composable
fun LabeledSection(
    label: String,
    content: @Composable () -> Unit,
    icon: Painter,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes before the padding, so a clickable passed in covers the padded
    // area as well.
    Row(
        modifier = modifier.padding(vertical = 12.dp),
    ) {
        // The 3dp top padding lowers the icon to line up with the label, and 18dp separates it
        // from the text column.
        Column(modifier = Modifier.padding(top = 3.dp, end = 18.dp)) {
            Icon(
                painter = icon,
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        Column {
            Text(label, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(5.dp))
            // Text inside content defaults to bodyMedium in onSurface at 60% alpha, unless the
            // caller overrides the style.
            ProvideTextStyle(
                MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                ),
            ) {
                content()
            }
        }
    }
}

/**
 * This writes show into the shared state, which recomposes every composable that reads it.
 */
fun setBooleanState(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}
