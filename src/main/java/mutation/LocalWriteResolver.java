/*
 * Stateless resolver shared through INSTANCE. computeInitialValue always yields null and
 * mergeValues always keeps the new value. computeLocalValue builds a map tagged server_timestamp
 * that holds the local write time and, when present, the previous value.
 */
package mutation;

import com.google.protobuf.l1_2;

import fe.s_2;

import kd.q_2;

public final class LocalWriteResolver implements ValueResolver {
    public static final LocalWriteResolver INSTANCE = new LocalWriteResolver();

    @Override
    public s_2 computeInitialValue(s_2 previousValue) {
        return null;
    }

    @Override
    public s_2 mergeValues(s_2 persistedValue, s_2 newValue) {
        return newValue;
    }

    @Override
    public s_2 computeLocalValue(tb.h_2 localWriteTime, s_2 previousValue) {
        // Builds a map value holding the sentinel type, the local write time and the previous value
        s_2.a_2 typeBuilder = s_2.f0();
        typeBuilder.m();
        s_2.J(typeBuilder.v, "server_timestamp");
        s_2 serverTimestamp = typeBuilder.k();
        s_2.a_2 localWriteBuilder = s_2.f0();
        l1_2.a_2 timestampBuilder = l1_2.N();
        // u is written as the timestamp's seconds and v as its second field, so the stored time
        // keeps both parts of localWriteTime.
        long seconds = localWriteTime.u;
        timestampBuilder.m();
        l1_2.I(timestampBuilder.v, seconds);
        timestampBuilder.m();
        l1_2.J(timestampBuilder.v, localWriteTime.v);
        localWriteBuilder.t(timestampBuilder);
        s_2 localWriteValue = localWriteBuilder.k();
        fe.n_2.a_2 context = fe.n_2.O();
        context.p(serverTimestamp, "__type__");
        context.p(localWriteValue, "__local_write_time__");
        // If q_2.c accepts the previous value, the result of q_2.b is stored in its place.
        if (q_2.c(previousValue)) {
            previousValue = q_2.b(previousValue);
        }
        // A null previous value leaves __previous_value__ out, so the map then has only two keys.
        if (previousValue != null) {
            context.p(previousValue, "__previous_value__");
        }
        s_2.a_2 resultBuilder = s_2.f0();
        resultBuilder.r(context);
        return resultBuilder.k();
    }
}
