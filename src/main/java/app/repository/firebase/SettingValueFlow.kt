package app.repository.firebase

import io.discipline.app.data.model.Setting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow], що віддає лише значення налаштування ([Setting.value]),
 * а не саму сутність [Setting].
 */
class SettingValueFlow(

    val upstream: Flow<Setting>
) : Flow<String> {

    override suspend fun collect(
        collector: FlowCollector<String>
    ) =

        upstream.collect {
            // Emits once per upstream Setting.
            collector.emit(it.value)
        }

}
