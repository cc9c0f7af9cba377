/*
 * Takes a list, which as List<Nothing> holds no elements, and does nothing.
 */
package appselect

object ListConsumerLambda : (List<Nothing>) -> Unit {
  override fun invoke(it: List<Nothing>) {}
}
