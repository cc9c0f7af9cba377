package app.notinstall

/** Selector that exposes the package name as each app item's stable id. */
object ItemIdSelector {
  /**
   * Items are keyed by package name, and the index is ignored. Package names must be unique within
   * one list.
   */
  val value: (Int, PlayStoreSearchResult) -> Any = { _, item -> item.packageName }
}
