/*
 * Turns installed apps into usage records: loadInstalledApps lists, filters and name-sorts apps
 * through the injected AppUsageUtils, and toAppUsagePackages caches each icon as a PNG in internal
 * storage and pairs it with foreground time from usageStartsAt to now.
 */
package appselect

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.ViewModel
import app.auth.AppUsageUtils
import app.ui.commitment2.CommitmentConfigProvider
import io.discipline.app.data.model.AppUsagePackage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Instant
import java.time.LocalDateTime

abstract class AppUsageViewModel(private val usageStatsUtils: AppUsageUtils) : ViewModel(),
  CommitmentConfigProvider {

  /**
   * Accepts any end date.
   */
  override fun validateEndDate(endDate: LocalDateTime): Result<Boolean> {
    return Result.success(true)
  }

  fun toAppUsagePackages(
    appInfo: List<AppInfo>,
    context: Context,
    usageStartsAt: Instant
  ): ArrayList<AppUsagePackage> {
    return appInfo.map {
      // Dots are dropped, so com.example.app becomes comexampleapp.png, which is the name stored
      // in the record.
      val fileName = it.packageName.replace(".", "").plus(".png")

      // Icons are rendered only when no file exists, so a cached file is reused as is.
      if (!File(context.filesDir, fileName).exists()) {
        val drawable = it.icon
        // Draw the drawable onto the canvas
        val bitmap = Bitmap.createBitmap(
          drawable.intrinsicWidth,
          drawable.intrinsicHeight,
          Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds cover the whole bitmap, so the icon fills its intrinsic size.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        val outputStream = ByteArrayOutputStream()

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val byteArray = outputStream.toByteArray()

        // MODE_PRIVATE replaces any existing file of that name.
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use { fos ->
          fos.write(byteArray)
        }
      }
      // Foreground time ends at Instant.now(), which is read separately for each app.
      AppUsagePackage(
        it.packageName,
        it.name,
        fileName,
        usageStatsUtils.getForegroundTime(
          it.packageName,
          usageStartsAt,
          Instant.now(),
          context
        ),
        it.firstInstallTime
      )
    } as ArrayList<AppUsagePackage>
  }

  companion object {

    /**
     * Declared as an extension on AppUsageViewModel so it can reach the private usageStatsUtils.
     */
    fun AppUsageViewModel.loadInstalledApps(context: Context): List<AppInfo> {
      val pm = context.packageManager

      val installedApps: List<PackageInfo> = usageStatsUtils.getInstalledPackages(context)

      // Leaves out system apps (except Instagram and Facebook ones) and this app itself
      val mappedReturn =
        installedApps.filter {
          // Drops system apps, except the two listed package patterns, and always drops this app's
          // own package.
          !(it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0
            && it.packageName != "com.instagram.android" && !it.packageName.contains(
            "com.facebook"
          )
            || it.packageName == context.packageName
            )
        }.map {
          val appName = it.applicationInfo!!.loadLabel(pm).toString()
          val packageName = it.packageName
          val icon = it.applicationInfo!!.loadIcon(pm)

          AppInfo(appName, packageName, icon, it.firstInstallTime)
        }

      // Sorted by lowercased name through AppInfoComparator.
      return mappedReturn.sortedWith(AppInfoComparator())
    }
  }
}
