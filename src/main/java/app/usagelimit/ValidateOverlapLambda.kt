/*
 * Asks the builder which picked apps already have an ongoing usage-limit commitment and saves the
 * result as an error and a validity flag in state. Example message: "An active commitment for X, Y
 * already exists."
 */
package app.usagelimit

import appselect.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ValidateOverlapLambda(private val builder: AppUsageLimitConfigBuilder,
                            private val list: List<AppInfo>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val overlappingApps = builder.getOverlappingCommitmentApps(list)
        val error = if (overlappingApps.isNotEmpty()) {
            "An active commitment for ${overlappingApps.joinToString()} already exists."
        } else {
            null
        }
        builder.state.update {
            it.copy(
                error = error,
                valid = error.isNullOrEmpty()
            )
        }
    }

}
