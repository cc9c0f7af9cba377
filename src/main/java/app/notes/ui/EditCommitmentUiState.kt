/*
 * Immutable edit-screen state: title and notes text plus a loaded flag.
 */
package app.notes.ui

data class EditCommitmentUiState(
    val title: String = "",
    val notes: String = "",
    val loaded: Boolean = false
)
