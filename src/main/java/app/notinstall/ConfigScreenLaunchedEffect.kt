package app.notinstall

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** LaunchedEffect that validates the selected app in the configuration step. */
class ConfigScreenLaunchedEffect(
    private val viewModel: AppNotInstallConfigBuilder,
    private val context: Context
) {
  fun invoke() {
    // Validation runs on the IO dispatcher, off the main thread. The launched job is neither
    // returned nor awaited.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      ValidateAppNotInstalledAction(viewModel, context).invoke()
    }
  }
}
