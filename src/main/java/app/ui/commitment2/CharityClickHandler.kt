/*
 * Wraps a Job-returning charity callback as a plain (Charity) -> Unit, discarding the returned
 * Job.
 */
package app.ui.commitment2

import io.discipline.app.data.model.Charity
import kotlinx.coroutines.Job

class CharityClickHandler(private val onCharitySelected: (Charity) -> Job) : (Charity) -> Unit {
    override fun invoke(charity: Charity) {
        onCharitySelected(charity)
    }
}
