/*
 * Collects the settings flow for as long as the calling coroutine runs. Each emitted string is
 * passed to applyThemeChange in a new coroutine, launched in the given scope on the activity's
 * main dispatcher.
 */
package app.ui.main

import io.discipline.app.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

suspend fun MainActivity.listenForThemeChanges(scope: CoroutineScope) = settingRepository
    .getFlow()
    .collect(ThemeChangeCollector(scope, this))

class ThemeChangeCollector(
    private val scope: CoroutineScope,
    private val activity: MainActivity,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // emit returns as soon as the coroutine is launched, so collection does not wait for
        // applyThemeChange to finish.
        scope.launch(activity.mainDispatcher) {
            applyThemeChange(value)
        }
    }
}
