package app.ui.commitment2

import androidx.compose.runtime.MutableState

/**
 * The READ_CONTACTS result: when granted while a pick was asked for (the flag that
 * PermissionRequestAction set), clears the flag and opens the contact picker.
 */
internal fun PermissionResultCallback(pickRequested: MutableState<Boolean>, pickContact: () -> Unit): (Boolean) -> Unit = { granted ->
    if (granted && pickRequested.value) {
        pickRequested.value = false
        pickContact()
    }
}
