/*
 * Shows the details screen for one commitment, with a modal bottom sheet used for granting
 * permissions. The screen reads the view model's UI state and works out whether this device must
 * grant permissions before the commitment can be resolved. It then hands three composable slots to
 * CommitmentDetailsWithSheet: the sheet body, the commitment card with an optional dial or
 * launch-app action, and a middle section. The middle section shows a permission card, a progress
 * bar or spacing only. The sheetContent step, the sheet state and the coroutine scope are shared
 * between the permission card and the sheet body, and hideSheet closes the sheet from that scope.
 */
package app.ui.commitment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.OpenInBrowser
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.core.content.ContextCompat
import app.notinstall.AppNotInstallConfigBuilder
import app.phonecall.PhoneCallConfigBuilder
import app.ui.visitlocation.VisitLocationConfigBuilder
import io.discipline.app.R
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import kotlinx.coroutines.launch
import app.ui.commitment2.RequestPermissionScreen

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViewCommitmentScreen(
    viewModel: CommitmentViewModel,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onDuplicate: (Commitment) -> Unit,
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    // ANDROID_ID is read once and kept by remember. It is later compared with the commitment's
    // stored deviceId, so permissions are only asked for on the device whose id the commitment
    // holds.
    val deviceId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
    // True only when a commitment is loaded, its status is RequiresPermissionForResolution and its
    // deviceId equals this device's id. With no commitment loaded, the result is false.
    val permissionsNeededHere = state.commitment?.let { commitment ->
        commitment.status == CommitmentStatus.RequiresPermissionForResolution &&  commitment.deviceId.equals(deviceId)
    } ?: false
    val coroutineScope = rememberCoroutineScope()
    // Starts at EMPTY, so the sheet body draws only an empty box until the step changes.
    val sheetContent = remember { mutableStateOf(PermissionStep.EMPTY) }
    // The sheet starts hidden and skips the half-expanded stop, so it moves only between hidden
    // and fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Picks the card's action from the commitment's configuration type; any other configuration
    // does nothing.
    val onAction = { commitment: Commitment ->
        val config = commitment.configuration
        if (config is PhoneCallConfiguration) {
            val phoneNumber = config.contactPhoneNumber
            val intent = Intent(Intent.ACTION_DIAL).apply {
                // For example, the number 123 becomes the URI tel:123. ACTION_DIAL opens the
                // dialer with that number filled in and does not place the call.
                data = Uri.parse("tel:$phoneNumber")
            }
            ContextCompat.startActivity(context, intent, null)
        } else if (config is AppUsageIncreaseConfiguration) {
            // Only the first configured app is launched, and first() throws if the apps list is
            // empty.
            val packageName = config.apps.first().packageName

            val launchIntent: Intent? =
                context.packageManager.getLaunchIntentForPackage(packageName)
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // and then nothing starts.
            launchIntent?.let { ContextCompat.startActivity(context, it, null) }
        }
    }
    // Hiding is a suspending animation, so it runs in the screen's coroutine scope; calling this
    // lambda returns the launched Job.
    val hideSheet = {
        coroutineScope.launch { sheetState.hide() }
    }
    CommitmentDetailsWithSheet(
        viewModel,
        {
            when (sheetContent.value) {
                PermissionStep.PERMISSIONS -> {
                    // Permissions the commitment's type needs before it can be resolved on this device
                    val commitment = viewModel.uiState.value.commitment!!
                    // The when is used as a value, so it must cover every CommitmentType; adding a
                    // new type stops compilation until a permission map is supplied here.
                    val permissions = when (commitment.type) {
                        // Both app-usage types ask for the same two entries, usage-stats access
                        // and an automatically set clock. Each entry is keyed by a permission name
                        // and paired with the text shown to the user.
                        CommitmentType.AppUsageLimit -> buildMap {
                            put(
                                "PACKAGE_USAGE_STATS",
                                "Access to read your app usage is needed, so we can check if the app has been used."
                            )
                            put(
                                "SYSTEM_CLOCK_AUTO_SET",
                                "The system clock needs to be set automatically, to accurately detect when the commitment is over."
                            )
                        }
                        CommitmentType.AppUsageIncrease -> buildMap {
                            put(
                                "PACKAGE_USAGE_STATS",
                                "Access to read your app usage is needed, so we can check if the app has been used."
                            )
                            put(
                                "SYSTEM_CLOCK_AUTO_SET",
                                "The system clock needs to be set automatically, to accurately detect when the commitment is over."
                            )
                        }
                        CommitmentType.AppNotInstall -> AppNotInstallConfigBuilder.getPermissionRationales()
                        CommitmentType.PhoneCall -> PhoneCallConfigBuilder.defaultPermissionRationales()
                        CommitmentType.VisitLocation -> VisitLocationConfigBuilder.requiredPermissions
                    }
                    // The first callback builds a StartStatusServiceAction from the context and
                    // hideSheet and invokes it immediately. The second callback only hides the
                    // sheet and is remembered against hideSheet.
                    RequestPermissionScreen(
                        permissions,
                        { StartStatusServiceAction(context, hideSheet)() },
                        remember(hideSheet) { { hideSheet() } },
                    )
                }
                PermissionStep.EMPTY -> Box(Modifier.fillMaxSize())
            }
        },
        { showActions: Boolean, commitment: Commitment ->
            val onClick = { onAction(commitment) }
            val action = if (commitment.type == CommitmentType.PhoneCall) {
                CommitmentAction(stringResource(R.string.action_dial), Icons.Outlined.Call, onClick)
            } else if (commitment.type == CommitmentType.AppUsageIncrease) {
                CommitmentAction("Launch App", Icons.Outlined.OpenInBrowser, onClick)
            } else {
                null
            }
            if (showActions) {
                CommitmentCard(action, commitment)
            }
        },
        { commitment: Commitment ->
            if (permissionsNeededHere) {
                // When this device still needs permissions, a permission card framed by 25dp
                // spacers replaces the progress bar for every commitment type.
                Spacer(Modifier.height(25.dp))
                Card(Modifier.fillMaxWidth()) {
                    // The returned content is invoked with the card's ColumnScope receiver. It
                    // shares the sheet state, step holder and coroutine scope with the sheet body
                    // above.
                    DetailsPermissionCard(sheetState, sheetContent, coroutineScope)(this)
                }
                Spacer(Modifier.height(25.dp))
            } else if (commitment.type != CommitmentType.PhoneCall && commitment.type != CommitmentType.AppUsageIncrease) {
                // Types with no dial or launch action get spacing only and no progress bar.
                Spacer(Modifier.height(28.dp))
            } else {
                // Only PhoneCall and AppUsageIncrease commitments reach this branch, and only when
                // no permissions are needed here.
                ProgressBar(commitment)
                Spacer(Modifier.height(20.dp))
            }
        },
        sheetState,
        onBack,
        onEdit,
        onDuplicate,
    )
}
