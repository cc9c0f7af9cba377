/*
 * True only when both width and height are Dimension.Original.
 */
package app.sizing

fun Size.isOriginalSize(): Boolean {
  return this == Size.Companion.ORIGINAL
}
