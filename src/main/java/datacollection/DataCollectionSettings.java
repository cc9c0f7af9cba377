/*
 * Decides once, when constructed, whether data collection is enabled, and keeps that flag next to
 * the publisher it was given. A value already stored in device-protected shared preferences wins.
 * Without one, it falls back to a boolean in the app's manifest meta-data, and otherwise to true.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public final class DataCollectionSettings {
    public final boolean enabled;
    public final Publisher publisher;

    public DataCollectionSettings(Context context, String persistenceKey, Publisher publisher) {
        boolean value = true;
        // Device-protected storage is readable before the user unlocks the device, so the flag can
        // be resolved that early.
        Context storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        // The file name is a fixed prefix followed by persistenceKey, so each key gets its own
        // preferences file.
        SharedPreferences preferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.publisher = publisher;
        if (!preferences.contains("firebase_data_collection_default_enabled")) {
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), PackageManager.GET_META_DATA);
                    if ((applicationInfo != null && applicationInfo.metaData != null) && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        // A meta-data entry changes the result only if it is present. A missing
                        // entry, missing meta-data or an unknown package name all leave true.
                        value = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // metadata unavailable; keep the default
            }
        } else {
            // The default of true cannot apply here, because contains() has just confirmed the key
            // exists.
            value = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        this.enabled = value;
    }
}
