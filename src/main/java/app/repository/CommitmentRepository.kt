/*
 * Declares the operations on the signed-in user's commitments. Lists come as Flows that can keep
 * emitting, single lookups and status queries are one-shot suspend calls, and updates take either
 * a map of fields or a whole Commitment.
 */
package app.repository

import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import kotlinx.coroutines.flow.Flow

/** The signed-in user's commitments (implemented by app.repository.firebase.CommitmentFirebaseRepository). */
interface CommitmentRepository {
    suspend fun getAll(): Flow<List<Commitment>>
    suspend fun getOngoing(): Flow<List<Commitment>>
    suspend fun getOngoingByType(type: CommitmentType): Flow<List<Commitment>>
    suspend fun get(id: String): Commitment?
    fun observeById(id: String): Flow<Commitment?>
    suspend fun whereOrderId(orderId: String): Commitment?
    suspend fun getByStatuses(statuses: List<CommitmentStatus>): List<Commitment>
    suspend fun add(commitment: Commitment): Result<String>
    suspend fun delete(id: String)
    suspend fun update(id: String, map: Map<String, Any?>)
    suspend fun update(commitment: Commitment)
}
