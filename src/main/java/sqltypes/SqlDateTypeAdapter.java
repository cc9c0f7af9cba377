/*
 * Reads and writes java.sql.Date as text in the pattern MMM d, yyyy, mapping JSON null in both
 * directions. FACTORY supplies an adapter only for the exact java.sql.Date class. One
 * SimpleDateFormat per adapter is shared by reads and writes under the adapter's own lock.
 */
package sqltypes;

import com.google.gson.JsonSyntaxException;

import ge.i_2;
import ge.w_2;
import ge.x_2;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends w_2<Date> {

    /**
     * MMM month names follow the default locale, so text written under another locale may fail to
     * parse.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date a(ne.a_2 in) throws IOException {
        Date date;
        // token 9 is a JSON null
        if (in.u0() == 9) {
            in.m0();
            date = null;
        } else {
            String s = in.s0();
            try {
                // SimpleDateFormat keeps mutable state while parsing, so every use of the shared
                // instance is serialized.
                synchronized (this) {
                    date = new Date(format.parse(s).getTime());
                }
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + s
                        + "' as SQL Date; at path " + in.F(), e);
            }
        }
        return date;
    }

    @Override
    public void b(ne.b_2 out, Date value) throws IOException {
        if (value == null) {
            out.B();
        } else {
            String dateFormatAsString;
            synchronized (this) {
                dateFormatAsString = format.format(value);
            }
            out.S(dateFormatAsString);
        }
    }

    public static final x_2 FACTORY = new x_2() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> w_2<T> a(i_2 gson, me.a_2<T> typeToken) {
            // The identity comparison means only java.sql.Date itself gets an adapter, not
            // subclasses, and each match builds a fresh adapter with its own format.
            return typeToken.a == Date.class ? (w_2<T>) new SqlDateTypeAdapter() : null;
        }
    };

}
