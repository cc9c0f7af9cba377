/*
 * A no-argument callback that runs the launchPicker function of the PickerCallbacks given at
 * construction, then returns Unit.
 */
package app.phonecall;

import app.ui.commitment2.PickerCallbacks;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmDialogAction extends r_2 implements Function0 {
    public final PickerCallbacks holder;

    public ConfirmDialogAction(PickerCallbacks cb) {
        super(0);
        this.holder = cb;
    }

    @Override
    public final Object invoke() {
        holder.launchPicker.invoke();
        return Unit.INSTANCE;
    }
}
