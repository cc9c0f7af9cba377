/*
 * Renders a scrolling, read-only list of a commitment's details in Compose as titled rows. Rows
 * common to every commitment come first. A when over the configuration's type then adds rows
 * specific to it, and unmatched configurations add nothing. Each row goes through DetailRow, which
 * stacks a bold title, the value text and optional extra content, then leaves a fixed gap. For
 * usage-limit commitments, per-app usage seconds are regrouped by app name and shown against the
 * tolerance, with progress bars when any usage exists.
 */
package app.ui.commitment

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.auth.formatDuration
import app.compose.Typography as AppTypography
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.data.model.VisitLocationConfiguration
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlin.math.min

/**
 * Expects startedAt to be set, and endsAt to be set whenever the commitment has not ended; a null
 * in either throws through the !! operators during composition.
 */
@Composable
fun CommitmentDetails(
    commitment: Commitment,
    viewModel: CommitmentViewModel,
    context: Context
) {
    // verticalScroll lets the column grow past the screen, since the row count depends on the
    // configuration type and, for usage limits, on the number of apps.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        // shared rows
        DetailRow(title = "ID", value = commitment.id)
        DetailRow(title = "Goal", value = commitment.type.getLabel(context))
        // toInt drops any fractional part of the deposit, so 25.99 shows as $25.
        DetailRow(title = "Deposit", value = "$" + commitment.depositAmount.toInt())
        // Converts the instant to the device's time zone before formatting it as month/day/year
        // with a 12-hour clock and an AM/PM marker.
        DetailRow(
            title = "Started",
            value = commitment.startedAt!!.atZone(ZoneId.systemDefault()).toLocalDateTime()
                .format(DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a"))
        )
        // The end time is shown only while the commitment is still running.
        if (!commitment.isEnded()) {
            DetailRow(
                title = "Ends",
                value = commitment.endsAt!!.atZone(ZoneId.systemDefault()).toLocalDateTime()
                    .format(DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a"))
            )
        }

        // specific rows
        when (val config = commitment.configuration) {
            is AppUsageLimitConfiguration -> {
                // Re-keys the stored usage from package name to app name for display; two apps
                // with the same name collapse into one entry holding the later app's value.
                val endingTotalUsageSeconds = mutableMapOf<String, Long>()

                // Every configured package needs an entry in endingTotalUsageSeconds, or the !!
                // throws.
                config.apps.forEach { app ->
                    endingTotalUsageSeconds[app.appName] =
                        config.endingTotalUsageSeconds[app.packageName]!!
                }


                DetailRow(
                    title = "Apps",
                    value = config.apps.joinToString(", ", transform = AppUsageNameSelector)
                )
                // strictMode is compared to true, so a null value reads as Disabled.
                DetailRow(
                    title = "Strict mode",
                    value = if (config.strictMode == true) "Enabled" else "Disabled"
                )
                DetailRow(
                    title = "Usage tolerance",
                    value = "${config.toleranceSeconds} seconds"
                )

                // True only if at least one app has positive usage; an empty map or all values at
                // or below zero fall through to the plain zero row.
                val appsWithAnyUsage =
                    endingTotalUsageSeconds.isNotEmpty() && endingTotalUsageSeconds.values.any { it > 0 }

                // With no usage, a single text row without a progress bar is shown.
                if (!appsWithAnyUsage) {
                    DetailRow(
                        title = "App Usage",
                        value = "0 / ${config.toleranceSeconds} seconds"
                    )
                } else {
                    // just one app
                    if (endingTotalUsageSeconds.size == 1) {
                        // show "app usage" with progress bar bar below

                        val appUsageSeconds =
                            endingTotalUsageSeconds.values.first().toDouble()

                        // Progress is usage divided by tolerance, capped at 1: 45 of 60 seconds
                        // gives 0.75, 90 of 60 gives 1. The usage text truncates to whole seconds.
                        DetailRow(
                            title = "App Usage",
                            value = "${appUsageSeconds.toInt()} / ${config.toleranceSeconds} seconds",
                            content = {
                                Spacer(modifier = Modifier.height(10.dp))
                                LinearProgressIndicator(
                                    progress = min(1f, (appUsageSeconds / config.toleranceSeconds.toDouble()).toFloat()),
                        modifier = Modifier.fillMaxWidth()
                        )
                            }
                        )
                    } else {
                        // With several apps, a large section heading is followed by one row per
                        // app, each with its own bar.
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            "App Usage",
                            color = MaterialTheme.colorScheme.primary,
                            style = AppTypography.titleLarge,
                            modifier = Modifier.padding(horizontal = 20.dp)
                        )
                        Spacer(modifier = Modifier.height(25.dp))

                        // Surface draws the per-app rows on the theme's surface background.
                        Surface(
                            content = {
                                Column {
                                    // mutableMapOf keeps insertion order, so rows follow the order
                                    // of config.apps, apart from merged duplicate names; apps with
                                    // zero usage still get a row, and max keeps the shown number
                                    // from going below 0.
                                    endingTotalUsageSeconds.forEach { (appName, usageSeconds) ->

                                        DetailRow(
                                            title = appName,
                                            value = "${max(usageSeconds.toInt(), 0)} / ${config.toleranceSeconds} seconds",
                                            content = {
                                                Spacer(modifier = Modifier.height(10.dp))
                                                LinearProgressIndicator(
                                                    progress = min(1f, (usageSeconds.toDouble() / config.toleranceSeconds.toDouble()).toFloat()),
                                                    modifier = Modifier.fillMaxWidth()
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }

            is AppUsageIncreaseConfiguration -> {
                // Shows only the first app; an empty apps list throws NoSuchElementException, and
                // a null appName throws through !!.
                DetailRow(title = "App", value = config.apps.first().appName!!)
                // Minutes are wrapped in a Duration so formatDuration can render them.
                DetailRow(
                    title = "Minimum usage",
                    value = Duration.ofMinutes(config.minAppUsageMinutes.toLong()).formatDuration()
                )
            }

            is AppNotInstallConfiguration -> {
                // Joins every listed package name with commas; an empty list yields an empty
                // value.
                DetailRow(
                    title = "App",
                    value = config.apps.joinToString(", ", transform = AppPackageNameSelector)
                )
            }

            is VisitLocationConfiguration -> {
                // An empty address is shown as Unknown rather than as a blank row.
                DetailRow(
                    title = "Address",
                    value = if (config.address.isEmpty()) "Unknown" else config.address
                )
                // Formats to two decimals with the default locale, so 150.0 becomes 150.00 meters.
                DetailRow(title = "Radius", value = "${"%.2f".format(config.radiusMeters)} meters")

                // The spacing between visits only matters when more than one visit is required.
                if (config.numVisits > 1) {
                    DetailRow(
                        title = "Minimum time between visits",
                        value = Duration.ofMinutes(config.minTimeBetweenVisitsMinutes.toLong()).formatDuration()
                    )
                }

                if (config.lastVisitAt != null && config.numVisits > 1) { // don't show if we don't have / need a last visit time
                    // lastVisitAt is epoch milliseconds, converted to local time with the same
                    // pattern as the start and end rows.
                    DetailRow(
                        title = "Last check-in",
                        value = Instant.ofEpochMilli(config.lastVisitAt!!)
                            .atZone(ZoneId.systemDefault()).toLocalDateTime()
                            .format(DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a"))
                    )
                }
            }

            is PhoneCallConfiguration -> {
                DetailRow(title = "Contact name", value = config.contactName)
                DetailRow(title = "Phone number", value = config.contactPhoneNumberFormatted)
                // Minutes appear here as a raw count, unlike the Duration-formatted minimums of
                // the other goals.
                DetailRow(
                    title = "Minimum duration",
                    value = "${config.minCallDurationMinutes} minutes"
                )
            }

            else -> {
                // do nothing
            }
        }
    }
}

/**
 * Stacks a title over a value in a full-width column padded 20dp on each side, then any extra
 * content, such as a progress bar, below the value. A caller's modifier is applied before the
 * width and padding. The 15dp spacer sits outside the column, so the gap follows every row
 * whatever modifier is passed.
 */
@Composable
fun DetailRow(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.primary,
            style = AppTypography.bodyMedium,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = value,
            style = AppTypography.bodyLarge
        )
        // Extra content defaults to nothing, so plain rows show only title and value.
        content()
    }
    Spacer(modifier = Modifier.height(15.dp))
}
