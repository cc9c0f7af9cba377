/*
 * Feeds a Firestore query's snapshots into a producer scope through a SnapshotListener, holding
 * the listener registration until the scope closes.
 */
package app.repository.firebase

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SnapshotFlowContinuation(
    val collection: Query
) {

    suspend operator fun invoke(
        producerScope: ProducerScope<QuerySnapshot>
    ) {

        val listener = SnapshotListener(
            producerScope
        )

        val registration =
            collection.addSnapshotListener(

                listener
            )

        // Keeps the producer suspended while snapshots arrive; closing or cancelling removes the
        // listener.
        producerScope.awaitClose {
            registration.remove()
        }
    }
}
