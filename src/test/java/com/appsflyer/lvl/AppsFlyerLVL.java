package com.appsflyer.lvl;

/**
 * Test stand-in for AppsFlyer's optional license-check library, which the app does not ship. A phone loads
 * the SDK without it; Robolectric's instrumentation of the SDK needs its types, or a new user's sign-up
 * event fails with NoClassDefFoundError. Checks nothing.
 */
public class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String result, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, android.content.Context context, resultListener listener) {
    }
}
