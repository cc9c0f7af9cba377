package app.usagelimit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.dialog.SheetContainer
import io.discipline.app.data.model.AppUsageLimitConfiguration

@Composable
fun AdvancedOptionsLambda(onClick: () -> Unit,
                          optionsState: MutableState<ScreenTarget?>,
                          configuration: AppUsageLimitConfiguration,
                          builder: AppUsageLimitConfigBuilder) {
    Box(modifier = Modifier) {
        // The dialog shows only while optionsState is SETTINGS. Its header button calls onClick,
        // and any other target fills the Box with a Spacer.
        when (optionsState.value) {
            ScreenTarget.SETTINGS -> SheetContainer(
                title = "Advanced Options",
                onRetry = onClick) {
                SettingsContent(
                    configuration, builder)
            }

            else -> Spacer(modifier = Modifier.fillMaxSize())
        }
    }
}
