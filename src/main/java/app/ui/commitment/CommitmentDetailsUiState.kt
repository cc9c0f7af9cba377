package app.ui.commitment

import io.discipline.app.data.model.Commitment

/**
 * commitment may be null. Title content throws if shown while it is null.
 */
data class CommitmentDetailsUiState(
    val isLoaded: Boolean,
    val commitment: Commitment?,
    val id: String
) {
    /** Only a commitment that has not ended can be cancelled (its deposit forfeited). */
    val canCancel: Boolean get() = commitment?.isEnded() == false
}
