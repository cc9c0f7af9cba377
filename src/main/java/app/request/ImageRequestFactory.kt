/*
 * Turns an ImageRequest and a resolved Size into LoadOptions, dropping back to plainer settings
 * where the request can't use its own, and builds ErrorResults carrying a fallback or error
 * drawable. createOptions relies on the companion's isConfigAllowed to rule out hardware bitmaps
 * and copies most request fields unchanged.
 */
package app.request

import android.graphics.Bitmap
import app.loader.ImageLoader
import app.sizing.Dimension
import app.sizing.Size
import app.target.ViewTarget
import app.util.BitmapDefaults
import app.util.Defaults
import app.util.DrawableDefaults
import app.util.RequestService
import coil.request.NullRequestDataException

/**
 * Builds load options and error results for image requests.
 */
internal class ImageRequestFactory(
    val imageLoader: ImageLoader,
    val requestService: RequestService
) {

    /**
     * Its allowRgb565 flag gates every bitmap config other than the ARGB_8888 default in
     * createOptions.
     */
    val defaults = Defaults()

    fun createOptions(request: ImageRequest, size: Size): LoadOptions {
        val emptyTransformations = request.transformations.isEmpty()

        // The requested config is kept only if there are no transformations or it is in
        // ALLOWED_CONFIGS, isConfigAllowed accepts it, and defaults.allowRgb565 is true; for
        // example, a HARDWARE request with allowHardware false gets ARGB_8888.
        val bitmapConfig = if ((emptyTransformations || request.bitmapConfig in BitmapDefaults.ALLOWED_CONFIGS) && isConfigAllowed(request, request.bitmapConfig) && defaults.allowRgb565) {
            request.bitmapConfig
        } else {
            Bitmap.Config.ARGB_8888
        }

        // When sampling is disabled, the request's own limit is ignored and a fixed maximum of 4
        // applies.
        val maxSampleSize = when {
            requestService.allowSampling -> request.maxSampleSize
            else -> 4
        }

        // Inexact sizing is refused whenever any transformation is present or the chosen config is
        // ALPHA_8.
        val allowInexactSize = request.allowInexactSize && emptyTransformations && bitmapConfig != Bitmap.Config.ALPHA_8

        // An undefined width or height replaces the request's own precision.
        val precision = when {
            size.width == Dimension.OriginalDimension || size.height == Dimension.OriginalDimension -> 2
            else -> request.precision
        }

        val scale = DrawableDefaults.scaleFor(request)

        return LoadOptions(
            context = request.context,
            bitmapConfig = bitmapConfig,
            colorSpace = request.colorSpace,
            size = size,
            precision = precision,
            scale = scale,
            allowRgb565 = allowInexactSize,
            premultipliedAlpha = request.premultipliedAlpha,
            diskCacheKey = request.diskCacheKey,
            networkHeaders = request.networkHeaders,
            metadata = request.metadata,
            parameters = request.parameters,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = request.networkCachePolicy,
            maxSampleSize = maxSampleSize
        )
    }

    companion object {
        /**
         * Every config other than HARDWARE passes. HARDWARE needs allowHardware and is refused
         * only for a view target whose view is attached to a window without hardware acceleration,
         * so a detached view still passes.
         */
        fun isConfigAllowed(request: ImageRequest, config: Bitmap.Config): Boolean {
            if (config != Bitmap.Config.HARDWARE) return true
            if (!request.allowHardware) return false

            val target = request.target
            return !(target is ViewTarget<*> && target.view.run { isAttachedToWindow && !isHardwareAccelerated })
        }

        fun createErrorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            val drawable = if (throwable is NullRequestDataException) {
                // Try the fallback drawable when the data is null, then the error drawable.
                DrawableDefaults.resolveDrawable(request, request.fallbackDrawable, request.fallbackResId, request.defaults.fallback)
                    ?: DrawableDefaults.resolveDrawable(request, request.errorDrawable, request.errorResId, request.defaults.error)
            } else {
                // In all other cases, try and load the error drawable.
                DrawableDefaults.resolveDrawable(request, request.errorDrawable, request.errorResId, request.defaults.error)
            }
            // The drawable may be null when none of the lookups resolves anything.
            return ErrorResult(drawable, request, throwable)
        }
    }
}
