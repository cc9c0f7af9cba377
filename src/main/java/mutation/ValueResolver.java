/*
 * Three hooks that each yield an s_2 value: an initial value, a merged value and a local-write
 * value.
 */
package mutation;

import fe.s_2;

public interface ValueResolver {

    s_2 computeInitialValue(s_2 maybePreviousValue);

    s_2 mergeValues(s_2 persistedValue, s_2 newValue);

    s_2 computeLocalValue(tb.h_2 previousVersion, s_2 previousValue);
}
