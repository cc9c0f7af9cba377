/*
 * Stores and reads commitments in Firestore under a per-user subcollection,
 * users/{uid}/commitments. Every operation goes through getCollection, which first waits up to six
 * seconds for a signed-in user and then builds the path from that user's uid. Live queries wrap
 * snapshot listeners in callbackFlow. Each snapshot is mapped to a list of commitments through
 * toCommitment, which copies the document id into the data before deserializing. One-shot reads
 * await Firestore tasks, and getByStatuses reads only from the local cache.
 */
package app.repository.firebase

import app.repository.CommitmentRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.domain.AuthTimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

class CommitmentFirebaseRepository(
    private val auth: FirebaseAuth,
    private val db: FirebaseFirestore
) : CommitmentRepository {
    companion object {
        private const val COLLECTION = "commitments"
    }

    override suspend fun getAll() = queryToCommitmentFlow(getCollection())

    override suspend fun getOngoing(): Flow<List<Commitment>>{
        val query = getCollection()
            .whereNotEqualTo(FieldPath.of("startedAt"), null) // commitments that do not yet have a startedAt value are assumed to not yet be started
            .whereEqualTo("endedAt", null)
        return queryToCommitmentFlow(query)
    }

    override suspend fun getOngoingByType(type: CommitmentType): Flow<List<Commitment>>{
        val query = getCollection()
            .whereNotEqualTo(FieldPath.of("startedAt"), null) // commitments that do not yet have a startedAt value are assumed to not yet be started
            .whereEqualTo("endedAt", null)
            .whereEqualTo("type", type)
        return queryToCommitmentFlow(query)
    }

    /**
     * Each emission is the full result list of one snapshot. A listener error closes the flow, and
     * retry(2) listens again up to twice, 2000 ms apart. So after three failed attempts the
     * collector gets the error, about 4 s after the first one.
     */
    private fun queryToCommitmentFlow(query: Query): Flow<List<Commitment>>{
        val queryFlow = callbackFlow {
            val registration = query.addSnapshotListener { snapshot, error ->
                if (error != null) {
                    close(error)
                } else if (snapshot != null) {
                    trySend(snapshot)
                }
            }
            // Removing the listener when the collector stops keeps Firestore from delivering
            // snapshots to a finished flow.
            awaitClose { registration.remove() }
        }
        return queryFlow
            .retry(2) {
                delay(2000L) // wait before listening again
                true
            }
            .map {
                it.documents
                    .mapNotNull { commitmentDoc -> toCommitment(commitmentDoc) }
                    .filterNotNull()
            }
    }

    override suspend fun get(id: String): Commitment?{
        val doc = getCollection().document(id).get().await()
        // A missing document yields null here, not the default Commitment that toCommitment would
        // build.
        return if (doc != null && doc.exists()) toCommitment(doc) else null
    }

    /**
     * Emits null while the document is absent or deleted, so collectors can tell a removal from an
     * error, which closes the flow instead.
     */
    override fun observeById(id: String): Flow<Commitment?> = callbackFlow {
        val registration = getCollection()
            .document(id)
            .addSnapshotListener { doc, error ->
                if (error != null) {
                    close(error)
                } else {
                    trySend(
                        if (doc != null && doc.exists()) toCommitment(doc)
                        else null
                    )
                }
            }
        awaitClose { registration.remove() }
    }

    override suspend fun whereOrderId(orderId: String): Commitment? {
        val query = getCollection()
            .whereEqualTo("orderId", orderId)
        return toCommit(query)
    }

    /**
     * Only the first returned document is used, so any further commitments sharing the orderId are
     * ignored.
     */
    private suspend fun toCommit(query: Query): Commitment? {
        val doc = query.get().await().documents.firstOrNull()
        return if (doc != null) toCommitment(doc) else null
    }

    /**
     * Source.CACHE reads only documents already held locally, so commitments never synced to this
     * device are not returned. whereIn matches any of the given statuses.
     */
    override suspend fun getByStatuses(statuses: List<CommitmentStatus>): List<Commitment> {
        return getCollection()
            .whereIn("status", statuses)
            .get(Source.CACHE)
            .await()
            .documents
            .filterNotNull()
            .map { toCommitment(it) }
    }

    /**
     * Errors come back as Result.failure instead of being thrown. On success the value is the id
     * that Firestore generated.
     */
    override suspend fun add(commitment: Commitment): Result<String> = try {
        Result.success(
            getCollection()
                .add(commitment.serialize())
                .await()
                .id
        )
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun delete(id: String){
        getCollection()
            .document(id)
            .delete()
            .await()
    }

    override suspend fun update(id: String, map: Map<String, Any?>) {
        getCollection()
            .document(id)
            .update(map)
    }

    /**
     * set replaces the whole document with the serialized commitment, while update(id, map)
     * changes only the listed fields.
     */
    override suspend fun update(commitment: Commitment) {
        getCollection()
            .document(commitment.id)
            .set(commitment.serialize())
    }

    internal suspend fun getCollection(): CollectionReference {
        requireAuthUser()
        return db.collection("users").document(auth.currentUser!!.uid)
            .collection(COLLECTION)
    }

    /**
     * Polls every 100 ms. If no user appears within 6000 ms, the timeout becomes
     * AuthTimeoutException, so callers see that instead of a coroutine cancellation.
     */
    private suspend fun requireAuthUser() {
        try {
            withTimeout(6000) {
                while (auth.currentUser == null) {
                    delay(100)
                }
            }
        } catch (e: TimeoutCancellationException) {
            throw AuthTimeoutException()
        }
    }

    private fun toCommitment(doc: DocumentSnapshot): Commitment {
        // An absent document becomes a default Commitment rather than null.
        if(doc.exists().not()) return Commitment()
        val map = doc.data as HashMap<String, Any?>
        // The document id is not part of the stored fields, so it is added to the map before
        // deserializing.
        map["id"] = doc.reference.id
        return Commitment.deserialize(map)
    }
}
