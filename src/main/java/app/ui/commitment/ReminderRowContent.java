/*
 * Draws the reminder row: the reminder's text, or a prompt when there is none, made clickable so
 * that a click sets the reminder dialog flag to true.
 */
package app.ui.commitment;

import dh.r_2;

import io.discipline.app.data.model.Commitment;
import io.discipline.app.data.model.Reminder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import l0.s4_2;

import n0.a0_2$b;
import n0.h1_2;

public final class ReminderRowContent extends r_2 implements Function2 {
    public final Commitment $commitment;
    public final h1_2<Boolean> $isReminderDialogOpen;

    public ReminderRowContent(Commitment commitment, h1_2<Boolean> mutableState) {
        super(2);
        this.$commitment = commitment;
        this.$isReminderDialogOpen = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 11) != 2 || !composer.A()) {
            a0_2$b traceInfo = n0.a0_2.a_5;
            Commitment commitment = this.$commitment;
            Reminder reminder = commitment.getReminder();
            String text;
            // A null reminder, or one whose toString returns null, falls back to "Add
            // Notification".
            if (reminder == null || (text = reminder.toString()) == null) {
                text = "Add Notification";
            }
            // The decoration j2.i_2.d is applied only in the no-reminder case. getReminder is
            // called again here, so both checks see its current value.
            j2.i_2 decoration = commitment.getReminder() == null ? j2.i_2.d : null;
            y0.f_2.a_2 modifier = y0.f_2.a_2.u;
            Object action = composer.h();
            // When composer.h() returns the sentinel n0.i_2.a_2.a, a new SetTrueAction is built
            // and passed to composer.y. Any other returned object is used directly as the click
            // action.
            if (action == n0.i_2.a_2.a) {
                action = new SetTrueAction(this.$isReminderDialogOpen);
                composer.y(action);
            }
            // The mask 65276 differs from the 65534 used for the plain text rows by 258, which is
            // bits 1 and 8. Those match the second and ninth arguments, the ones filled here.
            s4_2.b(text, u.v_2.d(modifier, (Function0) action), 0L, 0L, null, null, null, 0L, decoration, null, 0L, 0,
                    false, 0, null, null, composer, 0, 0, 65276);
        } else {
            composer.f();
        }
        return Unit.INSTANCE;
    }
}
