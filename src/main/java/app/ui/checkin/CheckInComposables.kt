package app.ui.checkin

import androidx.compose.ui.platform.i1_2
import androidx.compose.ui.platform.v2_2
import g0.b1_2
import l0.n2_2
import l0.t0_2
import l0.u0_2
import l0.w4_2
import l0.x4_2
import y.y1_2

/**
 * Each lambda is wrapped once, with a fixed key, in a static field. Every caller therefore shares
 * the same wrapper instance.
 */
object CheckInComposables {
    @JvmField
    val checkingInLambda: u0.a_2 = u0.b_2.c(
        -1886522944,
        CheckingInLambda,
        false
    )

    @JvmField
    val locationErrorLambda: u0.a_2 = u0.b_2.c(
        -1094909881,
        LocationErrorLambda,
        false
    )

    object CheckingInLambda : dh.r_2<Any?>(3), ch.n_2<Any?, Any?, Any?, Any?> {
        // Builds a column holding an indicator and the "checking in" text. Its background color
        // comes from the colors local with 0.8 passed alongside it.
        override fun b0(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
            val scope = scopeArg as s.f0_2
            val composer = composerArg as n0.i_2
            (changedArg as Number).toInt()
            val trace = n0.a0_2.a_5
            val companion = y0.f_2.a_2.u
            val sized = y1_2.h(y1_2.g(companion), 180.0f)
            val colorsLocal = u0_2.a_5
            val modifier = a1.a_2.b(
                u.i_2.d(sized, d1.v_2.b((composer.s(colorsLocal) as t0_2).u(), 0.8f)),
                d0.f_2.a(10)
            )
            val horizontal = y0.a_2.a_3.n
            val vertical = y.b_2.e

            // Column layout node holding the progress indicator and the text.
            composer.g(-483455358)
            val measurePolicy = y.q_2.a(vertical, horizontal, composer)
            composer.g(-1323940314)
            val density = composer.s(i1_2.e_4) as l2.d_2
            val layoutDirection = composer.s(i1_2.k_4) as l2.n_2
            val viewConfiguration = composer.s(i1_2.p_3) as v2_2
            s1.h_2.p.javaClass
            val nodeFactory = s1.h_2.a_2.b_4
            val content = q1.v_2.a(modifier)
            // If H() is not an n0.e_2, n0.c_2.n() is called and a NullPointerException is thrown
            // before any node is created.
            if (composer.H() !is n0.e_2) {
                n0.c_2.n()
                throw NullPointerException()
            }
            composer.z()
            if (composer.r()) {
                composer.J(nodeFactory)
            } else {
                composer.t()
            }
            composer.G()
            // Measure policy, density and layout direction are set in this fixed order on the node
            // just created or reused.
            n0.c_2.v(composer, measurePolicy, s1.h_2.a_2.e_4)
            n0.c_2.v(composer, density, s1.h_2.a_2.d_4)
            n0.c_2.v(composer, layoutDirection, s1.h_2.a_2.f)
            unnamed.e_2.e(
                0,
                content,
                unnamed.d_2.b(composer, viewConfiguration, s1.h_2.a_2.g, composer, "composer", composer),
                composer,
                2058660585,
                1490684726
            )
            // For both spacing calls, mask 13 leaves only the second of the four floats in effect:
            // 5.0 here and 15.0 for the text below.
            n2_2.a(0.0f, 6, 6, 0L, composer, y.f_2.o(y1_2.k(companion, 50.0f), 0.0f, 5.0f, 0.0f, 0.0f, 13))
            val text = v1.c_2.b(io.discipline.app.R.string.commit_checking_in, composer)
            val textModifier = y.f_2.o(companion, 0.0f, 15.0f, 0.0f, 0.0f, 13)
            val style = (composer.s(x4_2.a_5) as w4_2).i
            val color = (composer.s(colorsLocal) as t0_2).m()
            b1_2.b(text, textModifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, style, composer, 48, 0, 32760)
            // Closes the groups opened above, and must stay paired with them. Returning early
            // before this line would leave the groups unbalanced.
            unnamed.f_2.e(composer)
            return Unit
        }
    }

    object LocationErrorLambda : dh.r_2<Any?>(2), Function2<Any?, Any?, Any?> {
        override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
            val composer = composerArg as n0.i_2
            // When the change bits masked with 0xb equal 2 and A() is true, f() is called and no
            // text is emitted. For example, changed = 2 gives 2 and 0xb = 2, while changed = 3
            // gives 3, so the text is emitted.
            if (((changedArg as Number).toInt() and 0xb) == 2 && composer.A()) {
                composer.f()
            } else {
                val trace = n0.a0_2.a_5
                b1_2.b(
                    v1.c_2.b(io.discipline.app.R.string.commit_cant_access_location, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534
                )
            }
            return Unit
        }
    }
}
