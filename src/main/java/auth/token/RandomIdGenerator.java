/*
 * Builds a 22-character URL-safe Base64 id from a random UUID, moving the first byte's high nibble
 * into a trailing byte and fixing that nibble to 0111.
 */
package auth.token;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class RandomIdGenerator {

    @NonNull
    public static String generateId() {
        UUID uuid = UUID.randomUUID();
        byte[] array = new byte[17];
        ByteBuffer buffer = ByteBuffer.wrap(array);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        // Keep the first byte at the end and overwrite its high bits
        byte[] combined = buffer.array();
        byte versionByte = combined[0];
        combined[16] = versionByte;
        // A first byte of 0xA3 becomes 0x73 while byte 16 keeps 0xA3; the 22 kept characters hold
        // 132 bits, all 16 leading bytes plus byte 16's top four, so the A nibble survives.
        combined[0] = (byte) ((versionByte & VARIANT_MASK) | VERSION_MASK);
        // Without padding, 17 bytes give 23 characters.
        byte[] encoded = Base64.encode(combined, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String flattened = new String(encoded, Charset.defaultCharset());
        return flattened.substring(0, 22);
    }

    public static final byte VERSION_MASK = Byte.parseByte("01110000", 2);
    public static final byte VARIANT_MASK = Byte.parseByte("00001111", 2);
}
