/*
 * c receives an attestation response, parses its payload into an AttestationResult and accepts it
 * only when basicIntegrity is true and advice is empty. An accepted payload is sent to callback as
 * a TokenResult. Every other outcome, including a null response or an empty payload, passes auth,
 * verifier, activity and callback to recaptchaHelper.start.
 */
package app.safetynet;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Map;

/**
 * Checks a SafetyNet attestation response locally and falls back to reCAPTCHA when it does not
 * pass.
 */
public final class AttestationListener implements w9.g_2 {
  public final RecaptchaHelper recaptchaHelper;
  public final w9.k_2 callback;
  public final FirebaseAuth auth;
  public final VerifierConfig verifier;
  public final Activity activity;

  public AttestationListener(Activity activity, w9.k_2 callback, FirebaseAuth firebaseAuth,
      VerifierConfig verifier, RecaptchaHelper recaptchaHelper) {
    this.recaptchaHelper = recaptchaHelper;
    this.callback = callback;
    this.auth = firebaseAuth;
    this.verifier = verifier;
    this.activity = activity;
  }

  @Override
  public void c(Object signatureResponse) {
    k8.d_2 response = (r9.d_2) signatureResponse;
    // This stays false unless every check passes, so any failing branch ends in the reCAPTCHA path
    // below.
    boolean isValidAttestation = false;

    if (response == null ||
        TextUtils.isEmpty(((r9.e_2) response.a).s0())) {
      Log.e("h0", "No SafetyNet AttestationResponse passed.");

    } else {
      AttestationResult attestation = parseAndValidateAttestation(
          ((r9.e_2) response.a).s0());
      if (attestation == null) {
        Log.e("h0", "Unable to parse SafetyNet AttestationResponse");

      } else if (!attestation.basicIntegrity) {
        Log.e("h0", "SafetyNet Attestation fails basic integrity.");

      } else if (!TextUtils.isEmpty((String) attestation.advice)) {
        Log.e("h0", "SafetyNet Attestation has advice: \n" + attestation.advice);

      } else {
        isValidAttestation = true;
      }
    }

    if (isValidAttestation) {
      callback.b(new TokenResult(((r9.e_2) response.a).s0(), null,
          null));
    } else {
      Log.i("s0", "Attempting Recaptcha after invalid SafetyNet response");
      recaptchaHelper.start(auth, verifier, activity, callback);
    }
  }

  /**
   * Returns null for an empty payload or when a field has the wrong type. A missing basicIntegrity
   * counts as false, and a missing advice counts as empty.
   */
  private AttestationResult parseAndValidateAttestation(String payloadString) {
    if (TextUtils.isEmpty(payloadString)) {
      return null;
    }
    Map json = JsonUtils.parse(payloadString);
    try {
      AttestationResult result = new AttestationResult();
      Object basicIntegrity = json.get("basicIntegrity");
      // For example, if basicIntegrity holds the string true instead of a Boolean, this cast
      // throws ClassCastException and the method returns null.
      result.basicIntegrity = basicIntegrity != null && (Boolean) basicIntegrity;
      String advice = (String) json.get("advice");
      result.advice = advice == null ? "" : advice;
      return result;
    } catch (ClassCastException e) {
      return null;
    }
  }
}
