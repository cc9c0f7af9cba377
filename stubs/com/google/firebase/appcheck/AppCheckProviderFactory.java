// Stand-in for Firebase App Check (not served): the type of an attestation provider factory.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
