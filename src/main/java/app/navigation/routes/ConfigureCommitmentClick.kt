/*
 * Click handler that opens the configure route for a commitment's type, with the held commitId as
 * duplicateId, after popping up to the graph entry through NavigateToGraphPopUp.
 */
package app.navigation.routes

import androidx.navigation.NavHostController
import io.discipline.app.data.model.Commitment

class ConfigureCommitmentClick(
    private val navigator: NavHostController,
    private val commitId: String
) : (Commitment) -> Unit {
    override fun invoke(commit: Commitment) {
        // The type comes from the passed commitment, but duplicateId comes from the constructor;
        // type PhoneCall with commitId "42" gives "configure-commitment/PhoneCall?duplicateId=42".
        var destination = "configure-commitment/{type}?duplicateId={duplicateId}".replace(
            "{type}",
            commit.type.name
        )
        destination = destination.replace("{duplicateId}", commitId)
        navigator.navigate(
            route = destination,
            builder = NavigateToGraphPopUp(navigator)
        )
    }
}
