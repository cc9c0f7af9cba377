/*
 * Reads version data for the app's own package into mutable fields and, separately, resolves a
 * sender id from the app's options. updateVersionInfo is synchronized and keeps the old values
 * when the lookup fails, so the fields stay null until one succeeds.
 */
package firebase.instanceid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import tb.e_2;

public final class PackageMetadata {
    public final Context context;
    public int errorCount = 0;
    public int flags;
    public String versionCode;
    public String versionName;

    public PackageMetadata(Context context) {
        this.context = context;
    }

    /**
     * Returns the configured sender id, or else the project number taken from a "1:"-prefixed application id.
     */
    public static String getSenderId(e_2 firebaseApp) {
        firebaseApp.a();
        String str = firebaseApp.c.e;
        String str2 = null;
        if (str != null) {
            return str;
        }
        firebaseApp.a();
        String str3 = firebaseApp.c.b;
        // Only ids starting with "1:" are split: "1:1234:android:abc" yields "1234", while "1:"
        // splits to just ["1"] and "1::x" has an empty second part, so both return null.
        if (str3.startsWith("1:")) {
            String[] split = str3.split(":");
            if (split.length >= 2 && !(str2 = split[1]).isEmpty()) {
                return str2;
            }
            return null;
        }
        return str3;
    }

    public final PackageInfo getPackageInfo(String str) {
        try {
            return this.context.getPackageManager().getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("FirebaseInstanceId", "Failed to find package " + e);
            return null;
        }
    }

    public final synchronized void updateVersionInfo() {
        PackageInfo packageInfo = getPackageInfo(this.context.getPackageName());
        if (packageInfo == null) {
            return;
        }
        this.versionCode = Integer.toString(packageInfo.versionCode);
        this.versionName = packageInfo.versionName;
    }
}
