/*
 * Renders the editable settings of an app usage limit configuration as a scrollable column: a
 * tolerance slider and switches for launch blocking, notification hiding and strict mode. Each
 * control shows the value from the config passed in. On change, it hands the builder a copy of
 * that config with a single field replaced. The displayed value moves only when the caller
 * recomposes this with the updated config.
 */
package app.usagelimit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.discipline.app.data.model.AppUsageLimitConfiguration

@Composable
fun SettingsContent(config: AppUsageLimitConfiguration, builder: AppUsageLimitConfigBuilder) {
    // Vertical scroll keeps the strict mode explanation reachable when the screen is too short for
    // the whole column.
    Column(Modifier
        .padding(20.dp)
        .fillMaxSize()
        .verticalScroll(rememberScrollState())) {
        Text("Usage tolerance")
        Spacer(Modifier.height(5.dp))
        // Shows the stored whole seconds rather than the slider's raw float position.
        Text(config.toleranceSeconds.toString() + " Seconds", style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(3.dp))
        // The range is 0 to 150 with no steps, so the slider emits fractional values that toLong()
        // truncates, for example 42.8 becomes 42 seconds; updateConfig runs on every change during
        // a drag, and the slider is drawn 6dp to the left.
        Slider(
            value = config.toleranceSeconds.toFloat(),
            onValueChange = { builder.updateConfig(config.copy(toleranceSeconds = it.toLong())) },
            modifier = Modifier.fillMaxWidth().offset(x = (-6).dp),
            valueRange = 0f..150f
        )
        Spacer(Modifier.height(10.dp))

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Block app launch")
            Switch(
                checked = config.blockLaunch,
                onCheckedChange = { builder.updateConfig(config.copy(blockLaunch = it)) }
            )
        }

        Spacer(Modifier.height(5.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Hide app notifications")
            Switch(
                checked = config.hideNotifications,
                onCheckedChange = { builder.updateConfig(config.copy(hideNotifications = it)) }
            )
        }

        Spacer(Modifier.height(5.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Enable Strict Mode")
            Switch(
                checked = config.strictMode,
                onCheckedChange = { builder.updateConfig(config.copy(strictMode = it)) }
            )
        }

        Spacer(Modifier.height(5.dp))
        // Fixed text that stays the same whichever way the strict mode switch is set.
        Text(
            "In strict mode, the commitment cant be transferred to another device, and the app being blocked can't be uninstalled for the duration of the commitment.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
