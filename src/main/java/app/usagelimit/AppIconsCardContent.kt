package app.usagelimit

import androidx.compose.ui.platform.i1_2
import androidx.compose.ui.platform.v2_2
import l0.s4_2
import l0.t0_2
import l0.u0_2
import l0.w4_2
import l0.x4_2
import n0.x2_2
import u.c3_2
import u.q1_2
import y.p1_2
import y.y1_2

/**
 * Draws the selected app icons in a row inside the card, dimmed while the card is pressed.
 */
class AppIconsCardContent(
    val isPressed: x2_2<Boolean>,
    val uiState: x2_2<AppUsageLimitCommitmentUiState>
) : dh.r_2(2), Function2<n0.i_2, Int, Unit> {

    override fun invoke(composer: n0.i_2, changed: Int) {
        // This uses the same mask as the form: changed = 6 masks to 2 and may skip, while changed
        // = 4 always draws.
        if ((changed and 0xb) == 2 && composer.A()) {
            composer.f()
        } else {
            val marker = n0.a0_2.a_5
            val modifier = y0.f_2.a_2.u
            val fillModifier = y.f_2.k(y1_2.g(modifier), 15f)
            val iconSize = 36f
            // The row alpha is 0.7f while pressed and 1.0f otherwise. It stacks with the card's
            // own 0.8f.
            val rowModifier = a1.a_2.a(
                c3_2.a(y1_2.i(fillModifier, iconSize, 0.0f, 2), c3_2.b(composer)),
                if (isPressed.value) 0.7f else 1.0f
            )
            val verticalAlignment = y0.a_2.a_3.k
            composer.g(693286680)
            val measurePolicy = p1_2.a(y.b_2.a, verticalAlignment, composer)
            composer.g(-1323940314)
            val density = composer.s(i1_2.e_4) as l2.d_2
            val layoutDirection = composer.s(i1_2.k_4) as l2.n_2
            val viewConfiguration = composer.s(i1_2.p_3) as v2_2
            val constructor = s1.h_2.a_2.b_4
            val materializer = q1.v_2.a(rowModifier)
            if (composer.H() !is n0.e_2) {
                n0.c_2.n()
            }
            composer.z()
            if (composer.r()) {
                composer.J(constructor)
            } else {
                composer.t()
            }
            composer.G()
            n0.c_2.v(composer, measurePolicy, s1.h_2.a_2.e_4)
            n0.c_2.v(composer, density, s1.h_2.a_2.d_4)
            n0.c_2.v(composer, layoutDirection, s1.h_2.a_2.f)
            unnamed.MaterializerOutline.startContent(
                0,
                materializer,
                unnamed.UpdaterOutline.setViewConfiguration(
                    composer, viewConfiguration, s1.h_2.a_2.g, composer, "composer", composer
                ),
                composer,
                2058660585,
                -1240299793
            )
            // With no selected apps the row stays empty. Each app adds a 36f icon.
            for (app in currentUiState(uiState).selectedApps) {
                val iconModifier = a1.a_2.b(y1_2.k(modifier, iconSize), d0.f_2.a)
                q1_2.a(h7.c_2.b(app.icon, composer), app.name, iconModifier, null, null, 0.0f, null, composer, 8, 120)
                composer.g(208346107)
                // A single selected app also shows its name next to the icon.
                if (uiState.value.selectedApps.size == 1) {
                    y.f_2.b(y1_2.n(modifier, 10f), composer, 6)
                    val name = app.name
                    val nameMarker = n0.a0_2.a_5
                    val textStyle = (composer.s(x4_2.a_5) as w4_2).i
                    s4_2.b(
                        name, null, d1.v_2.b((composer.s(u0_2.a_5) as t0_2).m(), 0.7f), 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, null, textStyle, composer, 0, 0, 32762
                    )
                }
                composer.E()
                // A 10f spacer follows every icon, including the last. For example, 3 apps give 3
                // icons and 30f of trailing spacers.
                y.f_2.b(y1_2.n(modifier, 10f), composer, 6)
            }
            unnamed.EndNodeOutline.endNode(composer)
            val endMarker = n0.a0_2.a_5
        }
    }
}
