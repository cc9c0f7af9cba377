/*
 * Returns its string unchanged, so placeholder words are joined as they are.
 */
package appselect

object IdentityStringLambda : (String) -> String {
  override fun invoke(it: String): String = it
}
