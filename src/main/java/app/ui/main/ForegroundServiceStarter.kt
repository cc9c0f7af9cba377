/*
 * Starts ForegroundService from the main activity each time the flow emits.
 */
package app.ui.main

import android.content.Intent
import io.discipline.app.service.ForegroundService
import io.discipline.app.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class ForegroundServiceStarter(private val activity: MainActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // An emission that is not a list throws ClassCastException before the service is started.
        value as List<*>
        Intent(activity, ForegroundService::class.java)
            .let(activity::startForegroundService)
    }
}
