/*
 * Holds two ready-made composable lambdas for the check-in screen: a full-width busy panel meant
 * to run inside an AnimatedVisibilityScope, and a one-line message for when location can't be
 * read. Both look up their text from string resources at composition, so they follow the current
 * locale.
 */
package app.ui.checkin

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.discipline.app.R

/**
 * Each lambda is held once in a field. Every caller therefore shares the same instance.
 */
object CheckInComposables {
    // A column holding an indicator and the "checking in" text, over the background at 0.8 alpha.
    @JvmField
    val checkingInLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.8f))
                .clip(RoundedCornerShape(10)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding comes after size, so the box stays 50 dp and the top 5 dp are taken from
            // inside it, leaving 45 dp of height for the indicator.
            CircularProgressIndicator(modifier = Modifier.size(50.dp).padding(top = 5.dp))
            // The text sits 15 dp below the indicator, and the column centres the two as a group
            // within its 180 dp height.
            Text(
                text = stringResource(R.string.commit_checking_in),
                modifier = Modifier.padding(top = 15.dp),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onBackground
            )
        }
    }

    /**
     * Unlike checkingInLambda it has no receiver, so it fits any plain composable slot.
     */
    @JvmField
    val locationErrorLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.commit_cant_access_location))
    }
}
