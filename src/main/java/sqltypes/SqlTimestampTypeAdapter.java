/*
 * Handles java.sql.Timestamp by delegating to whatever adapter gson.d returns for java.util.Date,
 * so Timestamp text uses that adapter's format. Reading wraps the parsed Date's milliseconds in a
 * new Timestamp, and a null Date stays null. Writing hands the Timestamp over as a plain Date.
 */
package sqltypes;

import ge.i_2;
import ge.w_2;
import ge.x_2;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampTypeAdapter extends w_2<Timestamp> {

    public final w_2<Date> dateAdapter;

    public SqlTimestampTypeAdapter(w_2<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp a(ne.a_2 in) throws IOException {
        Date date = dateAdapter.a(in);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void b(ne.b_2 out, Timestamp value) throws IOException {
        dateAdapter.b(out, value);
    }

    public static final x_2 FACTORY = new x_2() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> w_2<T> a(i_2 gson, me.a_2<T> type) {
            if (type.a == Timestamp.class) {
                w_2<Date> dateAdapter = gson.d(new me.a_2<>(Date.class));
                return (w_2<T>) new SqlTimestampTypeAdapter(dateAdapter);
            }
            return null;
        }
    };
}
