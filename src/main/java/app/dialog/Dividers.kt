package app.dialog

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.compose.Divider

/** A hairline in the on-surface colour at low alpha. */
@Composable
fun AlphaDivider(modifier: Modifier = Modifier) =
    Divider(modifier, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))

/** The light theme's full-screen backdrop: a soft glow of the primary colour. */
@Composable
fun PrimaryGlowBackground() =
    BoxWithConstraints(Modifier.fillMaxSize(), content = PickerLambdas.boxWithConstraintsLambda)
