/*
 * Reads and writes java.sql.Time as text in the pattern hh:mm:ss a, turning JSON null into null
 * and a null value into JSON null. FACTORY hands out a new adapter only for the exact
 * java.sql.Time class, and each adapter locks on itself around its own SimpleDateFormat.
 */
package sqltypes;

import com.google.gson.JsonSyntaxException;

import ge.i_2;
import ge.w_2;
import ge.x_2;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlTimeTypeAdapter extends w_2<Time> {

    /**
     * hh is a 12-hour field, so the a marker is what tells 1:30 PM from 1:30 AM: 13:30:00 formats
     * as 01:30:00 PM.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time a(ne.a_2 in) throws IOException {
        Time time;
        // token 9 is a JSON null
        if (in.u0() == 9) {
            in.m0();
            time = null;
        } else {
            String s = in.s0();
            try {
                // The lock guards the shared SimpleDateFormat, which holds mutable state and is
                // not thread-safe.
                synchronized (this) {
                    time = new Time(format.parse(s).getTime());
                }

            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + s
                        + "' as SQL Time; at path " + in.F(), e);
            }
        }
        return time;
    }

    @Override
    public void b(ne.b_2 out, Time value) throws IOException {
        if (value == null) {
            out.B();
        } else {
            String timeFormatAsString;
            synchronized (this) {
                timeFormatAsString = format.format(value);
            }
            out.S(timeFormatAsString);
        }
    }

    public static final x_2 FACTORY = new x_2() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> w_2<T> a(i_2 gson, me.a_2<T> typeToken) {
            return typeToken.a == Time.class ? (w_2<T>) new SqlTimeTypeAdapter() : null;
        }
    };

}
