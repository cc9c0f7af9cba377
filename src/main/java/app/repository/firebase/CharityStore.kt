/*
 * Holds a context and a mutable charity list that starts empty.
 */
package app.repository.firebase

import android.content.Context
import io.discipline.app.data.model.Charity

class CharityStore(
    val context: Context
) {

    var charities: List<Charity> =
        emptyList()

}
