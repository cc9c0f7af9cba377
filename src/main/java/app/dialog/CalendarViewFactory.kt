/*
 * Creates a CalendarView inside a ContextThemeWrapper, so themeRes styles the view instead of the
 * caller's theme.
 */
package app.dialog

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.CalendarView

class CalendarViewFactory(private val themeRes: Int) : (Context) -> CalendarView {
    override fun invoke(context: Context): CalendarView {
        val themedContext = ContextThemeWrapper(context, themeRes)
        return CalendarView(themedContext)
    }
}
