/*
 * Toggle action for one charity: invoking it passes null to onSelect when that charity's id equals
 * selectedId, otherwise passes the charity itself.
 */
package app.ui.commitment2

import io.discipline.app.data.model.Charity

class CharityToggleAction(
    private val charity: Charity,
    private val selectedId: String,
    private val onSelect: (Charity?) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (charity.id == selectedId) {
            // Deselect
            onSelect(null)
        } else {
            // Select the charity
            onSelect(charity)
        }
    }
}
