/*
 * Holds the account screen's deletion and sign-out state as an immutable value; the account
 * coroutines change it only by copying with new fields.
 */
package profile.ui

import io.discipline.app.data.model.User

data class AccountSettingsUiState(
    val isPendingDelete: Boolean = false,
    val isDeleting: Boolean = false,
    val deletionError: String? = null,
    val deletionConfirmed: Boolean? = null,
    val deleteConfirmationText: String = "",
    val signOutConfirmationText: String = "",
    val signOutConfirmed: Boolean? = null,
    val user: User? = null,
)
