package app.util

import io.discipline.app.base.ExceptionHandler

open class SuppressingExceptionHandler : ExceptionHandler() {
    /**
     * Adds the given [exception] as a suppressed exception to the original [cause]
     * when the SDK level is unknown or at least 19; otherwise defers to the base handler.
     */
    final override fun handleException(cause: Throwable, exception: Throwable) {
        val sdkInt = AndroidSdkInfo.sdkInt
        // addSuppressed exists from API 19. An unknown level means a plain JVM, where it is
        // available.
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.handleException(cause, exception)
        }
    }

    object AndroidSdkInfo {
        // Android SDK level read via reflection; null when not on Android or not positive
        @JvmField
        val sdkInt: Int? = try {
            // Reflection lets this load off Android. Any failure, such as a missing class, yields
            // null.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
                ?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }
}
