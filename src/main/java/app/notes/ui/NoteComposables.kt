/*
 * Defines composable lambdas, stored once as top-level values, that emit fixed text labels and
 * Material icons for use as slot content in other composables.
 */
package app.notes.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.Title
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val editCommitmentLambda: (@Composable () -> Unit) = {
    Text(text = "Edit Commitment")
}

/**
 * The auto-mirrored arrow flips horizontally in right-to-left layouts.
 */
val backIconLambda: (@Composable () -> Unit) = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "backIcon"
    )
}

/**
 * Takes a RowScope receiver, so it fits slots such as Material3 button content that lay their
 * children out in a row.
 */
val saveLambda: (@Composable RowScope.() -> Unit) = {
    Text(text = "Save")
}

val titleLambda: (@Composable () -> Unit) = {
    Text(text = "Title")
}

val titleIconLambda: (@Composable () -> Unit) = {
    Icon(
        imageVector = Icons.Outlined.Title,
        contentDescription = ""
    )
}

val notesLambda: (@Composable () -> Unit) = {
    Text(text = "Notes")
}

val enterNotesLambda: (@Composable () -> Unit) = {
    Text(text = "Enter notes")
}

val editIconLambda: (@Composable () -> Unit) = {
    Icon(
        imageVector = Icons.Filled.Edit,
        contentDescription = ""
    )
}
