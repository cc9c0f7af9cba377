/*
 * Starts CommitmentStatusCheckingService from the activity with an explicit intent, through
 * startService rather than a foreground start.
 */
package app.ui.main

import android.content.Intent
import io.discipline.app.service.CommitmentStatusCheckingService
import io.discipline.app.ui.MainActivity

fun MainActivity.startStatusService() {
    Intent(this, CommitmentStatusCheckingService::class.java)
        .let(this::startService)
}
