package app.safetynet;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Concrete {@link FirebaseAuth} that hands its dependencies straight to the superclass.
 */
public final class SafetyNetAuth extends FirebaseAuth {
  /**
   * Adds no behaviour of its own; all three arguments pass unchanged to FirebaseAuth.
   */
  public SafetyNetAuth(tb.e_2 firebaseApp,
      ud.b_2 authProvider,
      ud.b_2 legacyProvider) {
    super(firebaseApp, authProvider, legacyProvider);
  }
}
