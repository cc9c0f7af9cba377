/*
 * Opens the edit route for the id fixed at construction; id "7" gives "edit-commitment/7".
 */
package app.navigation.routes

import androidx.navigation.NavHostController

class EditCommitmentClick(
    private val navigator: NavHostController,
    private val commitId: String
) : () -> Unit {
    override fun invoke() {
        val destination = "edit-commitment/{id}".replace(
            "{id}",
            commitId
        )
        navigator.navigate(destination)
    }
}
