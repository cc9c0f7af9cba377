/*
 * Creates a TimePicker inside a ContextThemeWrapper, so it takes its styling from themeRes instead
 * of the caller's theme.
 */
package app.dialog

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.TimePicker

class TimePickerFactory(private val themeRes: Int) : (Context) -> TimePicker {
    override fun invoke(context: Context): TimePicker {
        val themedContext = ContextThemeWrapper(context, themeRes)
        return TimePicker(themedContext)
    }
}
