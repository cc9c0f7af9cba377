/*
 * Forwards Firestore query callbacks into a producer channel: an error is logged and closes the
 * channel with that error, otherwise a non-null snapshot is sent without suspending.
 */
package app.repository.firebase

import android.util.Log
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope

class SnapshotListener(
    val collector:
    ProducerScope<QuerySnapshot>
) : EventListener<QuerySnapshot> {

    override fun onEvent(

        snapshot:
        QuerySnapshot?,

        error:
        FirebaseFirestoreException?

    ) {

        // An error wins over a snapshot; if both are null, nothing happens.
        when {

            error != null -> {

                Log.e(
                    "# CommitmentFirebaseRepository",
                    arrayOf<Any>(error)
                        .joinToString(", ", "[", "]")
                )

                collector.close(
                    error
                )

            }

            snapshot != null -> {

                // The trySend result is ignored, so a full or closed channel drops this snapshot.
                collector.trySend(
                    snapshot
                )

            }

        }

    }

}
