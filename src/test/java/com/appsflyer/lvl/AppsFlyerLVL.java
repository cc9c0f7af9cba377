// Test host only: AppsFlyer's optional license check (its LVL add-on, which the app does not ship).
// On a phone the SDK's call to it fails when it runs and the SDK carries on without it; the JVM's
// verifier instead wants these classes as soon as the SDK logs an event. So they stand in here,
// answering as the missing add-on does.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String data, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        throw new NoClassDefFoundError("com/appsflyer/lvl/AppsFlyerLVL");
    }
}
