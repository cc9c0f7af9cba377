package app.safetynet;

/**
 * Fields read from a SafetyNet attestation response.
 */
public final class AttestationResult {
  public boolean basicIntegrity;

  /**
   * Typed as Object, but AttestationListener casts it to String and stores an empty string when
   * advice is absent.
   */
  public Object advice;
}
