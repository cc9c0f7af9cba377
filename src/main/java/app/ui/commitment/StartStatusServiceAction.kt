/*
 * Starts the status checking service and then invokes the callback, discarding the Job it returns.
 */
package app.ui.commitment

import android.content.Context
import android.content.Intent
import io.discipline.app.service.CommitmentStatusCheckingService
import kotlinx.coroutines.Job

/**
 * Action to start the commitment status checking service.
 */
internal class StartStatusServiceAction(
    private val context: Context,
    private val callback: () -> Job
) {
    operator fun invoke() {
        context.startService(Intent(context, CommitmentStatusCheckingService::class.java))
        // The callback runs only after startService has been requested.
        callback()
    }
}
