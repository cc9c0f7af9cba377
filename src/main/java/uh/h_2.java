/*
 * Presents a SerialDescriptor's element names as an Iterable of strings; each iterator call
 * returns a new g_2 that starts again at index 0, so the names can be walked repeatedly.
 */
package uh;

import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class h_2 implements Iterable<String>, kotlin.jvm.internal.markers.KMappedMarker {
    public final SerialDescriptor descriptor;

    public h_2(SerialDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    @NotNull
    public final Iterator<String> iterator() {
        return new g_2(this.descriptor);
    }
}
