/*
 * Supplies each commitment's id as its lazy-list item key.
 */
package app.ui.home

import io.discipline.app.data.model.Commitment

object CommitmentIdKey : (Int, Commitment) -> Any {
    override fun invoke(index: Int, commitment: Commitment): Any = commitment.id
}
