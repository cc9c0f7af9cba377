/*
 * Immutable snapshot of the home screen; defaults describe an unloaded screen listing ongoing
 * commitments, with no error or badge.
 */
package app.ui.home

import io.discipline.app.data.model.Commitment

data class HomeUiState(
    val commitments: List<Commitment> = emptyList(),
    val isLoaded: Boolean = false,
    val filter: CommitmentFilter = CommitmentFilter.ONGOING,
    val error: String? = null,
    val selectedCommitId: String? = null,
    val showProfileBadge: Boolean = false
)
