package app.ui.commitment2;

import android.content.Intent;
import android.provider.ContactsContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickContactAction extends dh.r_2 implements Function0 {
   public final c.p_2<Intent, androidx.activity.result.a_2> $contactPickerLauncher;

   public PickContactAction(c.p_2<Intent, androidx.activity.result.a_2> contactPickerLauncher) {
      super(0);
      this.$contactPickerLauncher = contactPickerLauncher;
   }

   public Object invoke() {
      // ACTION_PICK on the contacts URI with the phone_v2 directory type limits the picker to
      // phone-number entries instead of whole contacts.
      Intent intent = new Intent("android.intent.action.PICK");
      intent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, "vnd.android.cursor.dir/phone_v2");
      this.$contactPickerLauncher.a(intent);
      return Unit.a;
   }
}
