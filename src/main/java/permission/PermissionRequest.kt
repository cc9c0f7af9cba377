package permission

import android.content.Intent

/**
 * sealed class -> "All possible types are known at compile time"
 * abstract -> class, which is not used as-is (as Any), but as Base-frame
 * */
sealed class PermissionRequest {

    /**
     * Carries a permission name, where IntentRequest carries a screen to launch.
     */
    data class NamedRequest(val value: String) : PermissionRequest()

    data class IntentRequest(val value: Intent) : PermissionRequest()

    /**
     * "This is about permissions, but more than one"
     */
    data class MultiPermissionRequest(val value: Array<String>) : PermissionRequest()
}
