/*
 * Groups small static helpers: a persisted counter that hands out ids from a WorkDatabase, binary
 * searches over sorted int and long prefixes, the last value reached by a stepped range, and a
 * factory that picks one of two implementations based on u2_2.y. The singleton INSTANCE also
 * serves as the r2_2 implementation through zza. Apart from the public static fields, the helpers
 * share no state.
 */
package app.ui.commitment;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.measurement.f9_2;

import gg.q1_2;
import gg.u2_2;

import java.util.List;

import q9.r2_2;
import q9.t2_2;

public final class ArrayUtils implements r2_2 {
    public static h1.c_2 firstStyle;
    public static h1.c_2 secondStyle;
    public static m9.a_2 idAllocator;
    public static final ArrayUtils INSTANCE = new ArrayUtils();
    /**
     * Zero-length arrays can be shared freely because they have no element anyone could change.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Returns the id stored under the key and stores the next one, wrapping to 0 after Integer.MAX_VALUE.
    public static final int nextId(WorkDatabase database, String key) {
        // A missing key reads as null and starts the counter at 0, so the first call for a key
        // returns 0 and stores 1. The stored long is narrowed with an int cast.
        Long stored = database.r().a(key);
        int current;
        if (stored != null) {
            current = (int) stored.longValue();
        } else {
            current = 0;
        }
        // Example: a stored 41 returns 41 and stores 42. The value returned is the one read, not
        // the one written.
        int next = current != Integer.MAX_VALUE ? current + 1 : 0;
        database.r().b(new d5.d_2(key, (long) next));
        return current;
    }

    /**
     * Searches only the first size entries, which must be sorted ascending, and returns a match's
     * index or ~insertionPoint. Example: {1,3,5} and value 4: mid 1 holds 3, so low becomes 2. Mid
     * 2 holds 5, so high becomes 1. The loop ends and returns ~2, which is -3.
     */
    public static int binarySearchInt(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue >= value) {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        return ~low;
    }

    /**
     * Same search over longs; the argument order here is array, size, value, unlike the int
     * version.
     */
    public static int binarySearchLong(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue >= value) {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        return ~low;
    }

    public static q1_2 createScheduler() {
        if (u2_2.y == null) {
            return new u2_2();
        }
        return new q0.d_2(15);
    }

    /**
     * Returns the last value reached from start toward end by steps of step; an empty range
     * returns end unchanged. Example: 0 to 10 by 3 gives diff 1 and returns 9; 10 down to 0 by -3
     * gives diff 1 and returns 1.
     */
    public static final int alignRangeEnd(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                // Java's % keeps the dividend's sign, so -1 % 3 is -1; adding step moves it into
                // 0..step-1.
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod += step;
                }
                int diff = (endMod - startMod) % step;
                if (diff < 0) {
                    diff += step;
                }
                return end - diff;
            }
        } else if (step < 0) {
            if (start > end) {
                int positiveStep = -step;
                int startMod = start % positiveStep;
                if (startMod < 0) {
                    startMod += positiveStep;
                }
                int endMod = end % positiveStep;
                if (endMod < 0) {
                    endMod += positiveStep;
                }
                int diff = (startMod - endMod) % positiveStep;
                if (diff < 0) {
                    diff += positiveStep;
                }
                return end + diff;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return end;
    }

    /**
     * Returns whatever f9_2.v.zza().zze() yields.
     */
    @Override
    public Object zza() {
        List list = t2_2.a;
        return f9_2.v.zza().zze();
    }
}
