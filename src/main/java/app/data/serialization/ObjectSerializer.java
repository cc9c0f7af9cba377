/*
 * Write side of a serializer: it exposes a non-null descriptor and writes a T into an Encoder.
 */
package app.data.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

public interface ObjectSerializer<T> {
  @NotNull
  SerialDescriptor getDescriptor();

  void serialize(@NotNull Encoder encoder, T value);
}
