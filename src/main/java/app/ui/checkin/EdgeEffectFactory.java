/*
 * Creates a platform EdgeEffect from a context and XML attribute set, passing both straight to its
 * constructor.
 */
package app.ui.checkin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectFactory {
    public static EdgeEffect createEdgeEffect(Context context, AttributeSet attrs) {
        return new EdgeEffect(context, attrs);
    }
}
