/*
 * Reads the device's Android ID and, if the view model currently holds a commitment, hands both to
 * TransferToDeviceAction on the IO dispatcher.
 */
package app.ui.commitment

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendDeviceIdAction(
    private val viewModel: CommitmentViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )!!
        val commitment = viewModel.uiState.value.commitment
        if (commitment != null) {
            // The launch uses viewModelScope, so invoke returns before the transfer finishes and
            // the work is tied to the view model's lifetime.
            viewModel.viewModelScope.launch(Dispatchers.IO) { TransferToDeviceAction(viewModel, commitment, deviceId).invoke() }
        }
    }
}
