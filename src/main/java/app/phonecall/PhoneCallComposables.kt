/*
 * Holds shared Compose slot contents for the phone-call screens: a person icon with a localized
 * content description, and small-label continue text.
 */
package app.phonecall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person

val personIconContent: @Composable () -> Unit = {
    Icon(
            imageVector = Icons.Filled.Person,
            contentDescription = stringResource(id = io.discipline.app.R.string.config_person_icon),
    )
}

/**
 * The RowScope receiver lets this be passed directly as a Material 3 button's content lambda.
 */
val continueButtonContent: @Composable RowScope.() -> Unit = {
    Text(
            text = stringResource(io.discipline.app.R.string.continue_button),
            style = MaterialTheme.typography.labelSmall
    )
}
