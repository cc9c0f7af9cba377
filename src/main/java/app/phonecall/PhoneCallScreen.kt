/*
 * Collects the settings for a phone-call commitment: the contact to call and a minimum call length
 * in minutes. PhoneCallScreen takes the view model's handler as a PhoneCallConfigBuilder, watches
 * its state and builds the contact-picking chain. That chain runs from a READ_CONTACTS permission
 * request to an activity-result launcher, whose result is handed to onSelect. onSelect writes the
 * contact into the builder's state and saves it. PhoneCallConfigContent draws the picker section,
 * the duration slider and a Continue button from that same state.
 */
package app.phonecall

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import io.discipline.app.R
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dialog.ExpandableSection
import app.ui.commitment2.CommitmentInfoItem
import app.ui.commitment2.AddCommitmentLayout
import app.ui.commitment2.ContactPickerCallback
import app.ui.commitment2.PickContactAction
import app.ui.commitment2.PickerCallbacks
import app.ui.commitment2.PermissionRequestAction
import app.ui.commitment2.PermissionResultCallback
import app.compose.Typography as AppTypography
import app.util.formatPhoneNumber

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun PhoneCallScreen(
    viewModel: AddCommitmentViewModel,
    onBack: () -> Unit,
    onExit: () -> Unit,
    onContinue: () -> Unit
) {
    // The cast requires the view model's handler to be a PhoneCallConfigBuilder; any other handler
    // type throws ClassCastException here.
    val typeHandler = viewModel.typeHandler as PhoneCallConfigBuilder
    // Without an initial value, collectAsState needs a StateFlow; each emission recomposes this
    // screen.
    val state = typeHandler.state.collectAsState()
    // This snapshot is re-read on every recomposition and passed down together with the State it
    // came from.
    val currentConfiguration = state.value.config
    // With skipHalfExpanded set, the info sheet moves straight between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Stores the picked contact in the configuration and saves it in the background
    val onSelect: (String, String) -> Unit = { name, phoneNumber ->
        val configuration = typeHandler._state.value.config.copy(
            contactName = name,
            contactPhoneNumberFormatted = formatPhoneNumber(phoneNumber).trim(),
            contactPhoneNumber = phoneNumber
        )
        typeHandler._state.update { it.copy(config = configuration) }
        typeHandler.viewModelScope.launch(Dispatchers.IO) {
            // The UI state is updated first, so the contact shows before this save ends; it runs
            // in the builder's viewModelScope, so leaving the composition does not cancel it.
            typeHandler.setConfiguration(configuration)
        }
    }

    // Unlike viewModelScope above, this scope belongs to the composition and is cancelled when
    // PhoneCallScreen leaves it; it is handed to ContactPickerCallback.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Starts false and survives recomposition; PermissionResultCallback and
    // PermissionRequestAction share this one flag object.
    val pickRequested = remember { mutableStateOf(false) }

    // The generic StartActivityForResult contract is used, so reading the returned contact is left
    // to ContactPickerCallback, which reports through onSelect.
    val contactPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ContactPickerCallback(scope, context, onSelect)
    )

    // Wraps the launcher. It is not remembered, so a new instance is built on each recomposition.
    val pickContactAction = PickContactAction(contactPickerLauncher)

    // Keyed on both arguments, so the callback is rebuilt whenever either compares unequal to its
    // previous value.
    val permissionResultCallback = remember(pickRequested, pickContactAction) {
        PermissionResultCallback(pickRequested, pickContactAction)
    }

    // Every permission result, granted or denied, is routed to permissionResultCallback.
    val permissionState = rememberPermissionState(
        permission = Manifest.permission.READ_CONTACTS,
        onPermissionResult = permissionResultCallback
    )

    val permissionRequestAction = remember(permissionState, pickContactAction, pickRequested) {
        PermissionRequestAction(permissionState, pickContactAction, pickRequested)
    }

    // Remembered with no keys, so the first permissionRequestAction is kept for as long as this
    // composition lives.
    val pickerCallbacks = remember { PickerCallbacks(permissionRequestAction) }

    // This lambda is the only way into the permission and picker chain that is passed down to the
    // content.
    val onPickContact = { pickerCallbacks.launchPicker() }

    // The sheet holds a single entry explaining call duration; its third argument is null.
    val sheetItems = listOf(
        CommitmentInfoItem(
            title = stringResource(R.string.call_duration_title),
            content = stringResource(R.string.call_duration_content),
            null
        )
    )
    AddCommitmentLayout(
        onExit = onExit,
        sheetState = sheetState,
        infoItems = sheetItems,
        viewModel = viewModel
    ) {
        // The content goes into AddCommitmentLayout's slot, below the layout's exit control and
        // info sheet.
        PhoneCallConfigContent(
            onContinue = onContinue,
            onPickContact = onPickContact,
            configuration = currentConfiguration,
            configState = state,
            builder = typeHandler
        )
    }
}

/**
 * Lays out the form. It reads the contact and duration from the configuration snapshot, reads
 * validity from configState and sends slider changes to the builder.
 */
@Composable
private fun PhoneCallConfigContent(
    onContinue: () -> Unit,
    onPickContact: () -> Unit,
    configuration: PhoneCallConfiguration,
    configState: State<PhoneCallCommitmentUiState>,
    builder: PhoneCallConfigBuilder
) {
    // The inner column's weight(1f) takes all the height left over, which pins the Continue button
    // to the bottom.
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading is dimmed to 70 percent of the onBackground colour.
            Text(
                text = "Commit to calling someone",
                style = AppTypography.bodyLarge,
                color = MaterialTheme.colorScheme.onBackground.copy(
                    alpha = 0.7f
                )
            )
            Spacer(modifier = Modifier.height(35.dp))

            // The section's handler is the contact-picking flow passed in as onPickContact.
            ExpandableSection(onPickContact) {
                // Builds a ContactPickerSection from the snapshot and the state, then calls it
                // with the value the section passes in.
                ContactPickerSection(configuration, configState)(it)
            }

            // IntrinsicSize.Max sizes the box to the largest intrinsic height of its contents.
            Box(modifier = Modifier.height(IntrinsicSize.Max).padding(horizontal = 10.dp)) {
                Column {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        stringResource(R.string.config_min_call_duration),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Spacer(modifier = Modifier.height(5.dp))

                    // The duration is formatted into the string resource as text, so 15 minutes
                    // passes "15".
                    Text(
                        stringResource(
                            R.string.config_call_minutes,
                            configuration.minCallDurationMinutes.toString()
                        ),
                        style = MaterialTheme.typography.titleLarge
                    )
                    // The slider has no steps, so values are not snapped. Dragging to 12.7 passes
                    // 12.7f to DurationSliderHandler, and the label above shows whatever
                    // minCallDurationMinutes becomes.
                    Slider(
                        value = configuration.minCallDurationMinutes.toFloat(),
                        onValueChange = { DurationSliderHandler(builder)(it) },
                        valueRange = 0f..60f,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }

        // The button stays disabled until the builder's state reports valid.
        Button(
            onClick = { onContinue() },
            modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
            enabled = configState.value.valid
        ) {
            Text("Continue")
        }
    }
}
