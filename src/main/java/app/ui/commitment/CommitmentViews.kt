/*
 * Shows where a commitment's deposit stands as a list of accordion steps: deposited, refunded or
 * forfeited, processing, and released to a recipient. DepositStatusCard builds the list and an
 * initial step index from the commitment's status and timestamps, then passes both to Accordion.
 * StatusRow draws each step as a bold heading with optional text on the left and, on the right,
 * either a date in the device's default zone or a placeholder icon. DateRow is StatusRow without
 * the text.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import unnamed.Accordion
import unnamed.AccordionItem

@Composable
fun DepositStatusCard(commitment: Commitment) {
    val uriHandler = LocalUriHandler.current
    // Settlement is judged only by whether settledAt is set, not by status.
    val settled = commitment.settledAt != null
    val inactive = commitment.status == CommitmentStatus.Inactive
    // Canceled and Broken both count as forfeited; every other status reads as refunded.
    val slashed = commitment.status in listOf(CommitmentStatus.Canceled, CommitmentStatus.Broken)
    val resolution = if (slashed) "Forfeited" else "Refunded"

    // 0 while inactive, 1 while running, 2 once ended; 3 once a forfeited deposit has been settled.
    var initialStep = if (inactive) 0 else if (commitment.isEnded()) 2 else 1
    // The first item is always added; the rest appear only when the status is not Inactive. For
    // example, an unsettled Broken commitment gives Deposited, Forfeited, Processing and Released,
    // with initial step 2 if isEnded() is true.
    val items = buildList {
        add(
            AccordionItem(header = {
                DateRow(if (inactive) "Pending Deposit" else "Deposited", commitment.startedAt)
            }) {
                // The body repeats the header's row.
                DateRow(if (inactive) "Pending Deposit" else "Deposited", commitment.startedAt)
            },
        )
        if (!inactive) {
            // The refund or forfeit row is dated by endedAt; while that is null, the row shows the
            // placeholder icon.
            add(AccordionItem(body = { DateRow(resolution, commitment.endedAt) }))
            if (slashed && !settled) add(AccordionItem(body = { DateRow("Processing", commitment.endedAt) }))
            // A settled forfeit overrides the index chosen from inactive and isEnded().
            if (slashed && settled) initialStep = 3
            if (slashed) {
                add(
                    AccordionItem(body = {
                        Column(Modifier.fillMaxWidth()) {
                            // settledAt can be null here when the deposit is not yet settled, and
                            // then the row shows the placeholder icon instead of a date.
                            StatusRow("Released", "To ${commitment.depositRecipient.name}", commitment.settledAt)
                            // The receipt button appears only when a receipt URL is present.
                            if (commitment.depositRecipient.receipt_url.isNotEmpty()) {
                                Spacer(Modifier.height(5.dp))
                                // The URL opens through the platform URI handler; the negative
                                // offset shifts the button left.
                                Button({
                                    uriHandler.openUri(commitment.depositRecipient.receipt_url)
                                }, Modifier.offset((-10).dp), content = CommitmentCardSingletons.viewReceiptLabel)
                            }
                        }
                    }),
                )
            }
        }
    }

    Column(Modifier.fillMaxSize().padding(20.dp)) {
        // NoOpIntHandler discards the clicked index, so clicks do not change the step.
        Accordion(items, initialIndex = initialStep, onClickItem = NoOpIntHandler)
    }
}

@Composable
fun StatusRow(heading: String, text: String? = null, date: Instant? = null) {
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) gives the text column all the width the date column does not use, so long
        // text wraps and is cut to two lines.
        Column(Modifier.weight(1f)) {
            Text(heading, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyLarge)
            text?.let {
                Text(
                    it,
                    Modifier.padding(top = 5.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        Spacer(Modifier.width(20.dp))
        Column {
            if (date != null) {
                // The date is converted in the system default zone, so the same Instant can show a
                // different day on devices in other zones.
                Text(
                    date.atZone(ZoneId.systemDefault()).toLocalDateTime().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                // A null date shows dimmed dots with no content description.
                Icon(
                    Icons.Outlined.MoreHoriz,
                    null,
                    Modifier.padding(start = 10.dp),
                    tint = MaterialTheme.colorScheme.onSurface.copy(0.5f),
                )
            }
        }
    }
}

@Composable
fun DateRow(heading: String, date: Instant? = null) {
    StatusRow(heading, date = date)
}
