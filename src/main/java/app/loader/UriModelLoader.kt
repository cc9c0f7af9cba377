/*
 * Turns a model into the key used for loading, chosen by the constructor's mode: raw bytes, a file
 * path, a `ModelData` URI, a resource id, a named resource URI, or a plain string. `convert`
 * branches once on `mode`. The URI branches first pass `isValidUri`, which applies different rules
 * for mode 1 than for the other modes. When a model is rejected, `convert` returns null. If the
 * model is not of the type its mode expects, the cast throws `ClassCastException`.
 */
package app.loader

import ai.ModelData
import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import app.request.LoadOptions

class UriModelLoader(val mode: Int) : ModelLoader<Any?, Any?> {

    override fun convert(model: Any?, options: LoadOptions): Comparable<*>? {
        val context = options.context
        val target: Comparable<*>? = when (mode) {
            0 -> {
                // The bytes are wrapped, not copied, so later changes to the array show through
                // the returned `ByteBuffer`.
                val bitmap = model as ByteArray
                val bytes = ByteBuffer.wrap(bitmap)
                bytes
            }

            1 -> {
                var uri = model as Uri
                if (isValidUri(uri)) {
                    if (uri.scheme != null) {
                        // Removing the scheme leaves only the path for the `File`, so a URI with a
                        // "file" scheme and one with no scheme give the same kind of key.
                        uri = uri.buildUpon().scheme(/* scheme= */null).build()
                    }
                    File(uri.toString())
                } else {
                    null
                }
            }

            2 -> {
                val data = model as ModelData
                val uri = data.uri
                uri
            }

            3 -> {
                // Any `Number` is accepted; a `Long` or `Double` is truncated by `toInt()` before
                // the lookup.
                val resourceId = (model as Number).toInt()

                // Resources.getResourceEntryName() returns a non-null value iff the given
                // resourceId is valid. Manually catching android.content.res.Resources.NotFoundException
                // handles the edge case for invalid IDs like -1.
                val packageName = context.packageName
                val exists = try {
                    context.resources.getResourceEntryName(resourceId) != null
                } catch (e: Resources.NotFoundException) {
                    false
                }
                if (exists) {
                    Uri.parse(
                        "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$resourceId"
                    )
                } else {
                    null
                }
            }

            4 -> {
                val uri = model as Uri
                if (isValidUri(uri)) {
                    val authority = uri.authority ?: ""
                    val packageName = authority
                    // The authority is treated as a package name. Resolving it through the package
                    // manager can throw if that package is not installed.
                    val resources = context.packageManager.getResourcesForApplication(packageName)
                    val type = uri.pathSegments[0]
                    val name = uri.pathSegments[1]
                    val id = resources.getIdentifier(name, type, packageName)
                    // `getIdentifier` returns 0 when no resource matches. That case throws
                    // `IllegalStateException` instead of returning null.
                    if (id != 0) {
                        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
                    } else {
                        error("Invalid android.resource URI: $uri")
                    }
                } else {
                    null
                }
            }

            else -> {
                // Any string is accepted, since `Uri.parse` does not validate its input.
                val stringPath = model as String
                Uri.parse(stringPath)
            }
        }
        return target
    }

    /**
     * Mode 1 accepts a null or "file" scheme and a path starting with '/'. It rejects file URIs whose
     * first segment is "android_asset". Other modes need android.resource, a non-blank authority
     * and exactly two path segments.
     */
    fun isValidUri(uri: Uri): Boolean {
        return when(mode) {
            1 -> (uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset").not()
                    && (uri.scheme == null || uri.scheme == "file")
                    && (uri.path ?: "").startsWith('/') && uri.pathSegments.lastOrNull() != null

            else -> uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                    !uri.authority.isNullOrBlank() && uri.pathSegments.size == 2
        }    }
}
