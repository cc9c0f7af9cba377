// Stand-in for Cloud Functions (not served): the backend of each callable the app names, run as
// the signed-in user of the Auth stand-in over the Firestore stand-in.
package com.google.firebase.functions;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.HashMap;
import java.util.Map;

/**
 * Each callable runs in-process and synchronously, directly against the in-memory Auth and
 * Firestore classes. Real Cloud Functions callables go out as HTTPS requests to deployed backend
 * code.
 */
final class Callables {
    private static final String TOKEN_PREFIX = "id-token:";

    static Object run(String name, Object data) throws FirebaseFunctionsException {
        switch (name) {
            case "deleteAccount":
                return deleteAccount(signedIn());
            case "mergeAccount":
                return mergeAccount(signedIn(), argument(data, "sourceToken"));
            case "applyOrderRefund":
                return applyOrderRefund(signedIn(), argument(data, "orderId"));
            case "searchPlayStore":
                return StoreCatalogue.search(argument(data, "query"));
            default:
                throw new FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND);
        }
    }

    /** Deletes the user's data (its commitments and devices), then the account. */
    private static Object deleteAccount(FirebaseUser user) {
        DocumentReference userDocument = userDocument(user.getUid());
        deleteAll(userDocument.collection("commitments"));
        deleteAll(userDocument.collection("devices"));
        userDocument.delete();
        user.delete();
        return null;
    }

    /** Moves the commitments of the guest whose id token is sourceToken to the signed-in user. */
    private static Object mergeAccount(FirebaseUser user, String sourceToken)
            throws FirebaseFunctionsException {
        if (!sourceToken.startsWith(TOKEN_PREFIX)) {
            throw new FirebaseFunctionsException("Invalid sourceToken",
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT);
        }
        // The uid is read directly from the token text after the prefix. Real Firebase id tokens
        // are signed JWTs, not this plain form.
        String sourceUid = sourceToken.substring(TOKEN_PREFIX.length());
        if (sourceUid.equals(user.getUid())) return null;
        CollectionReference target = userDocument(user.getUid()).collection("commitments");
        for (DocumentSnapshot commitment
                : userDocument(sourceUid).collection("commitments").get().getResult().getDocuments()) {
            target.document(commitment.getReference().getId()).set(commitment.getData());
            commitment.getReference().delete();
        }
        return null;
    }

    /** Records the refund request in "refunds", one document per order. */
    private static Object applyOrderRefund(FirebaseUser user, String orderId) {
        Map<String, Object> refund = new HashMap<>();
        refund.put("orderId", orderId);
        refund.put("uid", user.getUid());
        refund.put("requestedAt", System.currentTimeMillis());
        FirebaseFirestore.getInstance().collection("refunds").document(orderId).set(refund);
        return null;
    }

    private static FirebaseUser signedIn() throws FirebaseFunctionsException {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            throw new FirebaseFunctionsException("UNAUTHENTICATED",
                    FirebaseFunctionsException.Code.UNAUTHENTICATED);
        }
        return user;
    }

    private static String argument(Object data, String key) throws FirebaseFunctionsException {
        Object value = data instanceof Map ? ((Map<?, ?>) data).get(key) : null;
        if (!(value instanceof String)) {
            throw new FirebaseFunctionsException("Missing " + key,
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT);
        }
        return (String) value;
    }

    private static DocumentReference userDocument(String uid) {
        return FirebaseFirestore.getInstance().collection("users").document(uid);
    }

    private static void deleteAll(CollectionReference collection) {
        for (DocumentSnapshot document : collection.get().getResult().getDocuments()) {
            document.getReference().delete();
        }
    }
}
