/*
 * Pairs a checked status with the updated configuration, or null when none was produced.
 */
package commitment.check

import io.discipline.app.data.model.CommitmentConfiguration
import io.discipline.app.data.model.CommitmentStatus

data class CommitmentStatusResult(
    val status: CommitmentStatus,
    val configuration: CommitmentConfiguration?
)
