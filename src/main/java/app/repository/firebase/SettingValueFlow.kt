package app.repository.firebase

import io.discipline.app.data.model.Setting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] of the setting's value ([Setting.value]) alone,
 * not of the [Setting] entity itself.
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
