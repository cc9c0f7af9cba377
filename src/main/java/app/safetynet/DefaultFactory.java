package app.safetynet;

import com.google.android.gms.internal.measurement.f9_2;

import gg.p3_2;

import java.util.List;

import q9.r2_2;
import q9.t2_2;

/**
 * Stateless implementation shared by several small interfaces.
 */
public final class DefaultFactory implements p3_2, r2_2, s8.b_2 {
  /**
   * Both constants are separate instances but behave the same, because the class holds no state.
   */
  public static final DefaultFactory CLOCK = new DefaultFactory();

  public static final DefaultFactory BUFFERS = new DefaultFactory();

  @Override
  public hg.n_2 a(int estimatedSize) {
    // Ensure estimated size is between 4KiB and 1MiB.
    int initialSize = Math.min(1024 * 1024, Math.max(4096, estimatedSize));
    // For example, an estimate of 100 gives 4096 and 2,000,000 gives 1048576.
    return new hg.n_2(new mi.e_2(), initialSize);
  }

  public long b() {
    // Wall-clock time, so it can jump when the device clock is changed.
    return System.currentTimeMillis();
  }

  @Override
  public Object zza() {
    List ignored = t2_2.a;
    return f9_2.v.zza().zzv();
  }
}
