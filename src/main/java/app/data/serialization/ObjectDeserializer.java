/*
 * Read side of a serializer: it exposes a non-null descriptor and rebuilds a T from a Decoder.
 */
package app.data.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

import org.jetbrains.annotations.NotNull;

public interface ObjectDeserializer<T> {
  @NotNull
  SerialDescriptor getDescriptor();

  T deserialize(@NotNull Decoder decoder);
}
