/*
 * Probes once, in its static initializer, whether java.sql.Date can be loaded, and records the
 * answer in SQL_TYPES_SUPPORTED. When it can, the three factories come from the java.sql adapters,
 * and the two mappers convert a java.util.Date to a java.sql.Date or Timestamp by its millisecond
 * value. Otherwise all five fields stay null, so callers must check the flag or the fields before
 * use.
 */
package sqltypes;

import ge.x_2;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlTypesSupport {

    public static final boolean SQL_TYPES_SUPPORTED;
    public static final x_2 dateFactory;
    public static final x_2 timeFactory;
    public static final x_2 timestampFactory;

    public static final je.d_2.a_2 dateMapper;
    public static final je.d_2.a_2 timestampMapper;

    static {
        // the java.sql classes are not available on every platform
        boolean sqlTypesSupported;
        try {
            Class.forName("java.sql.Date");
            sqlTypesSupported = true;
        } catch (ClassNotFoundException classNotFoundException) {
            sqlTypesSupported = false;
        }
        SQL_TYPES_SUPPORTED = sqlTypesSupported;
        if (SQL_TYPES_SUPPORTED) {
            dateMapper = new je.d_2.a_2(Date.class) {
                @Override
                public final java.util.Date a(java.util.Date date) {
                    // getTime keeps the exact millisecond count, so 1500 gives a java.sql.Date 1.5
                    // seconds after the epoch.
                    return new Date(date.getTime());
                }
            };
            timestampMapper = new je.d_2.a_2(Timestamp.class) {
                @Override
                public final java.util.Date a(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            dateFactory = SqlDateTypeAdapter.FACTORY;
            timeFactory = SqlTimeTypeAdapter.FACTORY;
            timestampFactory = SqlTimestampTypeAdapter.FACTORY;
        } else {
            dateMapper = null;
            timestampMapper = null;
            dateFactory = null;
            timeFactory = null;
            timestampFactory = null;
        }
    }
}
