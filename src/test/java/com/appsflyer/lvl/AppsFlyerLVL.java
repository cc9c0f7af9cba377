package com.appsflyer.lvl;

/**
 * The shape of AppsFlyer's optional license-check library, which the app does not ship. On Android
 * the AppsFlyer SDK runs without it; the JVM's class verifier, stricter than Android's, needs its
 * listener type to load the SDK's event logging, so the tests give it this empty one.
 */
public class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String data, String signature);

        void onLvlFailure(Exception e);
    }
}
