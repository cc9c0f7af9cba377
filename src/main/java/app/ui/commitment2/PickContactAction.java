/*
 * Opens the system contact picker: each invoke builds an ACTION_PICK intent over the contacts
 * content URI and launches it through the stored ActivityResultLauncher. The callback registered
 * with that launcher receives the picked entry.
 */
package app.ui.commitment2;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PickContactAction extends Lambda<Unit> implements Function0<Unit> {
   public final ActivityResultLauncher<Intent> $contactPickerLauncher;

   public PickContactAction(ActivityResultLauncher<Intent> contactPickerLauncher) {
      super(0);
      this.$contactPickerLauncher = contactPickerLauncher;
   }

   public Unit invoke() {
      Intent intent = new Intent("android.intent.action.PICK");
      // The type string narrows the pick to phone-number rows rather than whole contacts.
      intent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, "vnd.android.cursor.dir/phone_v2");
      this.$contactPickerLauncher.launch(intent);
      return Unit.INSTANCE;
   }
}
