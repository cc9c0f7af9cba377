/*
 * Gives each of the app's broadcast receivers its dependencies at the start of onReceive, by
 * matching the receiver's concrete class to one of the component's inject methods. A subclass that
 * overrides onReceive is injected only if it calls this method before using its fields.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.AppComponent;

import io.discipline.app.App;
import io.discipline.app.receiver.BootBroadcastReceiver;
import io.discipline.app.receiver.NotificationPolicyBroadcastReceiver;
import io.discipline.app.receiver.PackageChangedBroadcastReceiver;
import io.discipline.app.receiver.PhoneStateBroadcastReceiver;

/**
 * Base of the app's receivers: when a broadcast arrives, the receiver is injected from the
 * application's component, before its own onReceive goes on.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Casts the application context to App, so this throws ClassCastException when the
        // application is of any other class.
        AppComponent component = ((App) context.getApplicationContext()).getComponent();
        // The checks run in order and the first match wins; a receiver of none of the four classes
        // goes on uninjected, with no error.
        if (this instanceof BootBroadcastReceiver) {
            component.injectBootReceiver((BootBroadcastReceiver) this);
        } else if (this instanceof PackageChangedBroadcastReceiver) {
            component.injectPackageChangedReceiver((PackageChangedBroadcastReceiver) this);
        } else if (this instanceof NotificationPolicyBroadcastReceiver) {
            component.injectNotificationPolicyReceiver((NotificationPolicyBroadcastReceiver) this);
        } else if (this instanceof PhoneStateBroadcastReceiver) {
            component.injectPhoneStateReceiver((PhoneStateBroadcastReceiver) this);
        }
    }
}
