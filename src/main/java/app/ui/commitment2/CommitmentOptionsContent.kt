/*
 * Shows the first step of creating a commitment: a bold question header above four option rows,
 * centered in a column that scrolls. Each row has a label, a description and an icon, and gets its
 * click handler from a helper built around onTypeSelected. Each helper call is wrapped in remember
 * keyed on onTypeSelected, so a row gets a new handler only when the caller passes a different
 * callback. The rows are fixed in order: phone usage, app usage, app installs, then visit.
 */
package app.ui.commitment2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.Typography as AppTypography
import io.discipline.app.R
import io.discipline.app.data.model.CommitmentType

@Composable
fun CommitmentOptionsContent(
    scaffoldPadding: PaddingValues,
    scrollState: ScrollState,
    onTypeSelected: (CommitmentType) -> Unit,
) {

    // scaffoldPadding is applied before fillMaxSize and verticalScroll, so the scrollable area
    // starts inside the scaffold's insets rather than under its bars.
    Column(
        modifier = Modifier
            .padding(scaffoldPadding)
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        /* header */
        Text(
            text = "What would you like to commit to?",
            modifier = Modifier
                .padding(start = 40.dp, end = 50.dp, top = 20.dp, bottom = 50.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            style = AppTypography.titleLarge
        )

        /* options */
        Column(modifier = Modifier.padding(horizontal = 18.dp)) {
            // The key passed to remember is the callback itself. If the caller creates a new
            // lambda on every recomposition, a new handler is built each time as well.
            OptionRow(
                stringResource(R.string.commit_stop_usage),
                stringResource(R.string.commit_stop_usage_description),
                R.drawable.phone_icon,
                onClick = remember(onTypeSelected) { PhoneUsageClick(onTypeSelected) }
            )
            Spacer(modifier = Modifier.height(17.dp))

            OptionRow(
                stringResource(R.string.commit_increase_app_usage),
                stringResource(R.string.commit_increase_app_usage_description),
                R.drawable.app_usage_icon,
                onClick = remember(onTypeSelected) { AppUsageClick(onTypeSelected) }
            )
            Spacer(modifier = Modifier.height(17.dp))

            // Unlike the other rows, the title and description here are literal strings, not
            // string resources.
            OptionRow(
                "Stop App Installs",
                "Stop yourself from installing addictive or unproductive apps",
                R.drawable.app_install_icon,
                onClick = remember(onTypeSelected) { AppInstallClick(onTypeSelected) }
            )
            Spacer(modifier = Modifier.height(17.dp))

            OptionRow(
                stringResource(R.string.commit_visit),
                stringResource(R.string.commit_visit_description),
                R.drawable.location_icon,
                onClick = remember(onTypeSelected) { VisitClick(onTypeSelected) }
            )
            // The trailing spacer adds 17dp below the last row too, so every row is followed by
            // the same gap.
            Spacer(modifier = Modifier.height(17.dp))
        }
    }
}
