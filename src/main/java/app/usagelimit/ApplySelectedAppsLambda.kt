/*
 * Stores the picked apps, starts an asynchronous overlap check, and closes the picker. Until the
 * check finishes, error and valid still hold the previous result.
 */
package app.usagelimit

import androidx.lifecycle.viewModelScope
import appselect.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ApplySelectedAppsLambda(private val builder: AppUsageLimitConfigBuilder) : (List<AppInfo>) -> Unit {
    override fun invoke(apps: List<AppInfo>) {
        builder.state.update {
            it.copy(
                selectedApps = apps
            )
        }
        builder.viewModelScope.launch(Dispatchers.IO, block = ValidateOverlapLambda(builder = builder, list = apps))
        builder.setSelectingApps(false)
    }
}
