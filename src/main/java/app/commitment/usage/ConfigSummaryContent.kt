/*
 * Displays the configured minimum usage as a bold, read-only text field. EmptyStringHandler
 * discards edits, and the interaction source is passed in from the enclosing section so that
 * section can react to taps.
 */
package app.commitment.usage

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import java.time.Duration
import app.auth.formatDuration

/**
 * Shows the selected minimum usage duration as human-readable text.
 */
@Composable
fun ConfigSummaryContent(
    configuration: AppUsageIncreaseConfiguration,
    interactionSource: MutableInteractionSource
) {
    // The stored minutes become a Duration before formatting; for example, minAppUsageMinutes 90
    // becomes Duration.ofMinutes(90), which is one hour thirty minutes.
    val duration = Duration.ofMinutes(configuration.minAppUsageMinutes.toLong())
    TextField(
        value = duration.formatDuration(),
        onValueChange = EmptyStringHandler,
        modifier = Modifier.fillMaxWidth(),
        readOnly = true,
        textStyle = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.Bold),
        label = minimumUsageText,
        trailingIcon = downArrowIconTinted,
        interactionSource = interactionSource,
        // percent-based corner radius
        shape = RoundedCornerShape(10)
    )
}
