package app.notinstall

import android.util.Base64
import com.google.firebase.functions.FirebaseFunctions
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/** One store app found by a search; icon is the path of its icon file on this device. */
data class PlayStoreSearchResult(val packageName: String, val name: String, val icon: String)

/** Searches the store through the searchPlayStore callable; a failed call throws FirebaseFunctionsException. */
class PlayStoreSearchRepository(private val functions: FirebaseFunctions) {
    suspend fun searchApps(query: String): List<PlayStoreSearchResult> {
        val result = functions.getHttpsCallable("searchPlayStore").call(mapOf("query" to query)).await()
        return withContext(Dispatchers.IO) {
            (result.data as List<*>).map { app ->
                app as Map<*, *>
                val packageName = app["packageName"] as String
                PlayStoreSearchResult(packageName, app["name"] as String, saveIcon(packageName, app["icon"] as String))
            }
        }
    }

    /** Writes the icon (a data URI or a web address) to a temporary file, and gives its path. */
    private fun saveIcon(packageName: String, icon: String): String {
        val bytes = if (icon.startsWith("data:")) Base64.decode(icon.substringAfter(","), Base64.DEFAULT) else URL(icon).readBytes()
        val file = File(System.getProperty("java.io.tmpdir"), "store-${packageName.replace(".", "")}.png")
        file.writeBytes(bytes)
        return file.absolutePath
    }
}
