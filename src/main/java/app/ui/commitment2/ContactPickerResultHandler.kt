/*
 * Reads the phone number and display name from the first resolver row for the picked contact URI
 * and passes them, name first, to onContactPicked.
 */
package app.ui.commitment2

import android.content.Context
import android.provider.ContactsContract
import androidx.activity.result.ActivityResult

internal fun ContactPickerResultHandler(
    activityResult: ActivityResult,
    context: Context,
    onContactPicked: (String, String) -> Unit
) {
    // ContactPickerCallback checks that the Intent is non-null, but the URI inside it is only
    // asserted here.
    val contactUri = activityResult.data!!.data!!
    context.contentResolver.query(contactUri, null, null, null, null)?.let { cursor ->
        cursor.moveToFirst()
        val number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
        val name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
        onContactPicked(name, number)
        cursor.close()
    }
}
