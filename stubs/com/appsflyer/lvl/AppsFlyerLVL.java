// Stand-in for AppsFlyer's license-verification add-on (not in the build): the AppsFlyer SDK names
// it, and the JVM, unlike Android's runtime, will not run the SDK's event code without it. The
// check always fails, as it does on a device without the add-on.
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("License verification is not available"));
    }
}
