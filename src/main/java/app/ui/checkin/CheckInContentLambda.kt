/*
 * Builds the content for a commitment's check-in action from whether it is visible and from the
 * commitment. It makes an action from the check-in label, a cached icon and a click handler
 * wrapping the dismiss callback. It then passes on a flag and a CheckInBodyLambda built from that
 * action, the commitment and the shared check-in state.
 */
package app.ui.checkin

import app.ui.commitment.CommitmentAction
import d1.t0_2
import io.discipline.app.data.model.Commitment
import n0.h1_2

class CheckInContentLambda(
    checkInState: h1_2<CheckInState>,
    onDismiss: DismissLambda
) : dh.r_2<Any?>(4), ch.o_2<Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    val onDismiss: Function0<Unit> = onDismiss

    @JvmField
    val checkInState: h1_2<CheckInState> = checkInState

    @Suppress("UNCHECKED_CAST")
    override fun I0(
        visibleArg: Any?,
        commitmentArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        // The arguments arrive untyped; the casts assume a Boolean, a Commitment and the composer
        // in that order, and any mismatch throws ClassCastException.
        val visible = visibleArg as Boolean
        val commitment = commitmentArg as Commitment
        val composer = composerArg as n0.i_2
        (changedArg as Number).toInt()
        val trace = n0.a0_2.a_5
        val label = v1.c_2.b(io.discipline.app.R.string.action_check_in, composer)

        // Builds the filled "where to vote" icon once and caches it.
        var icon = ag.k_2.u
        if (icon == null) {
            val builder = h1.c_2.a_2("Filled.WhereToVote")
            val defaultFill = h1.n_2.a
            val fill = t0_2(d1.v_2.c)
            val path = i0.c_2.c(12.0f, 2.0f)
            path.d(3.86f, 0.0f, 7.0f, 3.14f, 7.0f, 7.0f)
            path.d(0.0f, 5.25f, -7.0f, 13.0f, -7.0f, 13.0f)
            path.j(5.0f, 14.25f, 5.0f, 9.0f)
            path.d(0.0f, -3.86f, 3.14f, -7.0f, 7.0f, -7.0f)
            path.b()
            path.i(10.47f, 14.0f)
            path.g(17.0f, 7.41f)
            path.g(15.6f, 6.0f)
            path.h(-5.13f, 5.18f)
            path.g(8.4f, 9.09f)
            path.g(7.0f, 10.5f)
            path.h(3.47f, 3.5f)
            path.b()
            h1.c_2.a_2.c(builder, path.a, fill)
            icon = builder.d()
            ag.k_2.u = icon
        }

        // Remembers the click handler for as long as the dismiss callback stays the same.
        composer.g(1157296644)
        val dismiss: Function0<Unit> = this.onDismiss
        val changed = composer.I(dismiss)
        var remembered = composer.h()
        // A new DismissClickLambda is made when composer.I(dismiss) returns true or when the
        // stored value is identical to n0.i_2.a_2.a; otherwise the stored one is reused, so
        // onClick keeps its identity across calls.
        if (changed || remembered === n0.i_2.a_2.a) {
            remembered = DismissClickLambda(dismiss)
            composer.y(remembered)
        }
        composer.E()
        val onClick = remembered as Function0<Unit>

        val action = CommitmentAction(label, icon, onClick)
        val state: h1_2<CheckInState> = this.checkInState
        // The flag is true only when visible is true and the state is not SUCCESS_CHECK_IN; for
        // example, visible true with SUCCESS_CHECK_IN gives false.
        s.e0_2.d(
            currentCheckInState(state) != CheckInState.SUCCESS_CHECK_IN && visible, null, null, null, null,
            u0.b_2.b(composer, -323866822, CheckInBodyLambda(action, commitment, state)),
            composer,
            196608,
            30
        )
        return Unit
    }
}
