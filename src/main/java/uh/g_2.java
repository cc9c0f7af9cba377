/*
 * Iterates a SerialDescriptor's element names in ascending index order as a read-only iterator.
 * The element count is read once into remaining and then counted down on each next call.
 */
package uh;

import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class g_2 implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {

    public final SerialDescriptor descriptor;

    public int remaining;

    public g_2(SerialDescriptor descriptor) {
        this.descriptor = descriptor;
        // The count is taken once here; next re-reads getElementsCount, so the descriptor's count
        // must not change while iterating.
        this.remaining = descriptor.getElementsCount();
    }

    @Override
    public final boolean hasNext() {
        return this.remaining > 0;
    }

    @Override
    public final Object next() {
        // next does not check hasNext itself; callers must stop once remaining reaches 0.
        SerialDescriptor descriptor = this.descriptor;
        // The post-decrement turns a countdown into ascending indices. With 3 elements, remaining goes 3,
        // 2, 1, which gives indices 0, 1, 2.
        return descriptor.getElementName(descriptor.getElementsCount() - this.remaining--);
    }

    @Override
    public final void remove() {
        // Always throws, because the iterator is read-only.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
