/*
 * Supplies an AppUsagePackage's appName as a transform for joined display lists.
 */
package app.ui.commitment

import io.discipline.app.data.model.AppUsagePackage

val AppUsageNameSelector: (AppUsagePackage) -> String = {
    it.appName
}
