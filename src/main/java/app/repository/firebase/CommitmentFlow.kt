/*
 * Turns each Firestore query snapshot from upstream into a list of commitments, converting every
 * non-null document with toCommit and emitting one list per snapshot.
 */
package app.repository.firebase

import com.google.firebase.firestore.QuerySnapshot
import io.discipline.app.data.model.Commitment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommitmentFlow(
    val upstream: Flow<QuerySnapshot>,
    val repository: CommitmentFirebaseRepository
) : Flow<List<Commitment>> {

    override suspend fun collect(
        collector: FlowCollector<List<Commitment>>
    ) {
        upstream.collect {

            // A snapshot with no documents still emits, as an empty list.
            val list =
                it.documents.filterNotNull().map(
                    repository::toCommit
                )

            collector.emit(list)

        }

    }

}
