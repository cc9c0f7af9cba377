/*
 * Orders apps by name case-insensitively, lowercasing both names with the default locale.
 */
package appselect

import java.util.Locale

class AppInfoComparator : Comparator<AppInfo> {
  override fun compare(o1: AppInfo, o2: AppInfo): Int {
    return compareValues(
      o1.name.lowercase(Locale.getDefault()),
      o2.name.lowercase(Locale.getDefault())
    )
  }
}
