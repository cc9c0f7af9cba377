/*
 * Reports how long a package was in the foreground and lists installed packages. getForegroundTime
 * first requires the usage-stats permission. It then sums the package's foreground totals from
 * yearly buckets and subtracts the foreground spans found in the event log between until and the
 * end of until's UTC year. getInstalledPackages picks the PackageManager overload that matches the
 * running SDK level.
 */
package app.auth

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import io.discipline.app.domain.PermissionDeniedException
import permission.PermissionChecker
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters

@Suppress("MemberVisibilityCanBePrivate", "unused")
object AppUsageUtils {
    @Suppress("MemberVisibilityCanBePrivate")
    fun getForegroundTime(
        packageName: String, since: Instant, until: Instant, context: Context
    ): Long {
        // Without the permission this throws PermissionDeniedException before any usage data is
        // queried, so callers must handle it.
        if (!PermissionChecker(context).isGranted("PACKAGE_USAGE_STATS")) {
            throw PermissionDeniedException("Unable to access UsageStats")
        }
        val endTime = until.toEpochMilli()
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // Yearly buckets are coarse, so their totals can cover time outside since..until; the
        // query start is also moved back one hour (3600000 ms) from since.
        val stats = manager.queryUsageStats(
            UsageStatsManager.INTERVAL_YEARLY, since.toEpochMilli() - 3600000, endTime
        ).filter { it.packageName == packageName }

        var total = 0L
        for (stat in stats) {
            total += stat.totalTimeInForeground
        }

        // Foreground time recorded after `until` up to the end of its year is subtracted from the total.
        val boundary =
            until.atZone(ZoneOffset.UTC)
                .toLocalDate()
                .with(TemporalAdjusters.lastDayOfYear()).atTime(
                    LocalTime.MAX
                ).toInstant(ZoneOffset.UTC)
        val eventsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val events = eventsManager.queryEvents(until.toEpochMilli(), boundary.toEpochMilli())
        var elapsed = 0L
        var previous = 0L
        while (events.hasNextEvent()) {
            val event = UsageEvents.Event()
            events.getNextEvent(event)
            if (event.packageName != packageName) {
                continue
            }
            when (event.eventType) {
                UsageEvents.Event.MOVE_TO_FOREGROUND -> {
                    previous = event.timeStamp
                }

                UsageEvents.Event.MOVE_TO_BACKGROUND -> {
                    // A background event with no earlier foreground event in the window is
                    // ignored. For example, foreground at 5000 and background at 8000 add 3000 ms.
                    // Resetting previous to 0 keeps a second background event from counting that
                    // span twice.
                    if (previous > 0) {
                        elapsed += event.timeStamp - previous
                        previous = 0
                    }
                }
            }
        }
        return total - elapsed
    }

    fun getInstalledPackages(context: Context): MutableList<PackageInfo> {
        val manager = context.packageManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            manager.getInstalledPackages(PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION") manager.getInstalledPackages(0)
        }
    }
}
