package uh;

import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class h_2 implements Iterable<String>, kotlin.jvm.internal.markers.KMappedMarker {
    public final SerialDescriptor u;

    public h_2(SerialDescriptor descriptor) {
        this.u = descriptor;
    }

    @Override
    @NotNull
    public final Iterator<String> iterator() {
        // Each call returns a new iterator, so the names can be walked more than once.
        return new g_2(this.u);
    }
}
