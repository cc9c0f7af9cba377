/*
 * Bridges one Firestore commitment document into a producer channel by registering a
 * CommitmentDocumentListener on it and keeping that registration until the producer closes.
 */
package app.repository.firebase

import io.discipline.app.data.model.Commitment
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class CommitmentDocumentFlow(
    val repository: CommitmentFirebaseRepository,
    val documentId: String
) {

    suspend operator fun invoke(
        producer: ProducerScope<Commitment?>
    ) {

        val docRef = repository.getCollection().document(
            documentId
        )

        val registration = docRef.addSnapshotListener(

            CommitmentDocumentListener(
                producer,
                repository
            )
        )

        // Suspends until the channel closes or the collector cancels; removing the registration
        // then stops further document callbacks.
        producer.awaitClose {
            registration.remove()
        }

    }

}
