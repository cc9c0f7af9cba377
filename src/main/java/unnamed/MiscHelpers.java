/*
 * Static helpers for building strings, mapping a protocol code to a name and making fixed
 * sequences of composer calls.
 */
package unnamed;

import n0.i0_2;
import n0.j2_2;
import n0.j_2;

public final class MiscHelpers {
    /**
     * For example, "id" and 42 give "id42".
     */
    public static String appendInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }
    /**
     * Maps 1 to "TLS" and 2 to "PLAINTEXT". Any other code, including 0 and negatives, gives the
     * four-letter string "null", never a null reference.
     */
    public static String protocolName(int protocol) {
        String result = "null";
        if (protocol == 1) {
            result = "TLS";
        } else if (protocol == 2) {
            result = "PLAINTEXT";
        }
        return result;
    }
    public static void endGroups(n0.i_2 composer) {
        composer.E();
        composer.E();
        composer.F();
        composer.E();
        composer.E();
    }
    public static void emitPair(int base, u0.a_2 composableFn, j2_2 slots, j_2 writer,
                                                        int firstGroupKey, int secondGroupKey) {
        // The composable runs first, and only then do both keys go to writer.g, first key before
        // second.
        composableFn.b0(slots, writer, base);
        writer.g(firstGroupKey);
        writer.g(secondGroupKey);
    }
    /**
     * Wraps scope in a new i0_2, passes it to composer.M0 and returns that same object.
     */
    public static i0_2 registerSlot(kotlinx.coroutines.internal.g_2 scope, j_2 composer) {
        i0_2 slot = new i0_2(scope);
        composer.M0(slot);
        return slot;
    }
    /**
     * Appends to the caller's builder and returns all of its text: a builder holding "x" with 5
     * and "y" gives "x5y".
     */
    public static String appendIntThenString(StringBuilder builder, int intValue, String str) {
        builder.append(intValue);
        builder.append(str);
        return builder.toString();
    }
}
