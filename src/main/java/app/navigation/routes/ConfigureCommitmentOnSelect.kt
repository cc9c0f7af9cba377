/*
 * Selection handler that opens the configure route for the picked type with no duplicate id and
 * leaves the current screen on the stack.
 */
package app.navigation.routes

import androidx.navigation.NavController
import io.discipline.app.data.model.CommitmentType

class ConfigureCommitmentOnSelect(
    private val navigator: NavController
) : (CommitmentType) -> Unit {
    override fun invoke(type: CommitmentType) {
        // For AppNotInstall the route becomes "configure-commitment/AppNotInstall?duplicateId=",
        // with an empty query value.
        var destination = "configure-commitment/{type}?duplicateId={duplicateId}".replace(
            "{type}",
            type.name
        ).replace("{duplicateId}", "")
        navigator.navigate(destination)
    }
}
