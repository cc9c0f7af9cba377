/*
 * Draws a commitment's progress toward its goal as a text line above a linear bar. The
 * configuration type decides where the current value and goal come from: app foreground time
 * measured since the start, phone-call seconds turned into minutes, or visit counts. Other
 * configuration types, or a denied usage permission, draw nothing. A remembered timestamp,
 * rewritten once a second by a LaunchedEffect, triggers recomposition so the live app-usage
 * reading is recomputed.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.auth.AppUsageUtils
import app.auth.formatDuration
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.data.model.VisitLocationConfiguration
import io.discipline.app.domain.PermissionDeniedException
import kotlinx.coroutines.delay
import java.time.Duration

@Composable
fun ProgressBar(commitment: Commitment) {
    val context = LocalContext.current
    // This value is read only as the LaunchedEffect key; each write restarts the effect and
    // recomposes, which forms the one-second loop.
    val now = remember { mutableStateOf(0L) }
    var progress = 0.0f;
    var progressCurrent: Int? = null;
    var progressGoal: Int? = null;
    var minutesOnly: Boolean = false
    var label = ""
    when (val configuration = commitment.configuration) {
        is AppUsageIncreaseConfiguration -> {
            // first() throws if the apps list is empty; only the first app is measured.
            val app = configuration.apps.first()
            progressGoal = configuration.minAppUsageMinutes

            // The stored ending total is used only once the commitment has ended and that total is
            // above zero; otherwise usage is measured live.
            if (commitment.isEnded() && configuration.endingTotalUsageMinutes > 0) {
                progressCurrent = configuration.endingTotalUsageMinutes.toInt()
            } else {
                try {
                    // startedAt must be non-null, and so must endsAt when endedAt is null.
                    // Example: 5,400,000 ms foreground minus 1,800,000 ms initial gives 3,600,000
                    // ms, which is 60 minutes; a negative difference clamps to 0.
                    progressCurrent =
                        ((AppUsageUtils.getForegroundTime(
                            app.packageName,
                            commitment.startedAt!!,
                            commitment.endedAt ?: commitment.endsAt!!,
                            context
                        ) - app.initialTotalUsageTimeMs) / 1000 / 60).toInt()
                            .coerceAtLeast(0)
                } catch (e: PermissionDeniedException) {
                    // Returning here emits no UI, so a missing usage permission hides the bar
                    // entirely.
                    return
                }
            }

            label = "Minutes"
            // Goals above 30 minutes switch to the percent-and-duration layout instead of
            // "current/goal".
            minutesOnly = configuration.minAppUsageMinutes > 30
        }

        is PhoneCallConfiguration -> {
            progressGoal = configuration.minCallDurationMinutes
            // Integer division drops partial minutes, so 150 seconds counts as 2.
            progressCurrent = configuration.totalCallDurationSeconds / 60
            label = "Minutes"
        }

        is VisitLocationConfiguration -> {
            progressGoal = configuration.numVisits
            progressCurrent = configuration.visitCount
            label = "Visits"
        }

        else -> {}
    }

    if (progressGoal == null || progressCurrent == null) {
        return
    }

    // Refreshes the state once a second so the shown progress stays current
    LaunchedEffect(now.value) {
        delay(1000)
        now.value = System.currentTimeMillis()
    }

    // Example: 45 of 60 gives 0.75, and 90 of 60 caps at 1. If either value is 0, a Satisfied
    // commitment shows a full bar and any other status shows an empty one.
    progress = if (progressGoal != 0 && progressCurrent != 0) {
        (progressCurrent.toFloat() / progressGoal).coerceAtMost(1f)
    } else if (commitment.status == CommitmentStatus.Satisfied) {
        1.0f
    } else {
        0.0f
    }

    Column(
        modifier = Modifier.padding(horizontal = 5.dp),
    ) {
        Spacer(modifier = Modifier.height(30.dp))

        Row {
            if (minutesOnly) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // The goal is above 30 here, so the division is safe. Example: 45 of 120 gives
                    // 37.5, which truncates to 37%. Capping the current value keeps the result at
                    // or below 100%.
                    Text(
                        text = "${(progressCurrent.coerceAtMost(progressGoal).toFloat() / progressGoal*100).toInt()}% ",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // Shows the goal duration, not the elapsed time.
                    Text(
                        text = Duration.ofMinutes(progressGoal.toLong()).formatDuration(),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                // Example: 3 visits of 5 gives "3/5 ", followed by the label.
                Text(
                    text = "${progressCurrent.coerceAtMost(progressGoal)}/" + progressGoal.toString() + " ",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(text = label, style = MaterialTheme.typography.bodyMedium)
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        LinearProgressIndicator(
            progress,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp)),
        )
    }
}
