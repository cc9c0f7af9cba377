/*
 * Supplies an AppPackage's name as a transform for joined display lists.
 */
package app.ui.commitment

import io.discipline.app.data.model.AppPackage

val AppPackageNameSelector: (AppPackage) -> String = {
    it.name
}
