package app.usagelimit

import androidx.compose.ui.platform.i1_2
import androidx.compose.ui.platform.v2_2
import g0.k0_2
import g0.r0_2
import l0.i0_2
import l0.r1_2
import l0.s4_2
import l0.w3_2
import mh.f0_2
import n0.h1_2
import n0.x2_2
import y.p1_2
import y.y1_2

/**
 * Builds the limit form as a padded column. It holds a headline, the tappable app card with its
 * "Apps" label, an optional error, a row with the config sheet button, and the commit button.
 */
class AppUsageConfigContentLambda(
    val onCommit: () -> Unit,
    stateFlags: Int,
    val actions: AppUsageConfigActions,
    val uiState: x2_2<AppUsageLimitCommitmentUiState>,
    val scope: f0_2,
    val sheetVisible: h1_2<ScreenTarget?>,
    val sheetState: k0_2
) : dh.r_2(2), Function2<n0.i_2, Int, Unit> {

    override fun invoke(composer: n0.i_2, changed: Int) {
        // The skip check only runs when the masked bits equal 2. For example, changed = 6 gives 6
        // and 0xb = 2, while changed = 4 gives 0 and always renders.
        if ((changed and 0xb) == 2 && composer.A()) {
            composer.f()
        } else {
            val marker = n0.a0_2.a_5
            val modifier = y0.f_2.a_2.u
            val fillModifier = y1_2.f(modifier)
            // The same 20f is reused for the commit button padding, so changing it moves both.
            val horizontalPadding = 20f
            val paddedModifier = y.f_2.m(fillModifier, horizontalPadding, 0.0f, 2)
            composer.g(-483455358)
            val columnPolicy = y.q_2.a(y.b_2.c, y0.a_2.a_3.m, composer)
            composer.g(-1323940314)
            // These three composition-local keys are read again for the inner column, the box and
            // the row. Each layout takes the current values.
            val localDensity = i1_2.e_4
            val density = composer.s(localDensity) as l2.d_2
            val localLayoutDirection = i1_2.k_4
            val layoutDirection = composer.s(localLayoutDirection) as l2.n_2
            val localViewConfiguration = i1_2.p_3
            val viewConfiguration = composer.s(localViewConfiguration) as v2_2
            val constructor = s1.h_2.a_2.b_4
            val materializer = q1.v_2.a(paddedModifier)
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
            val setMeasurePolicy = s1.h_2.a_2.e_4
            n0.c_2.v(composer, columnPolicy, setMeasurePolicy)
            val setDensity = s1.h_2.a_2.d_4
            n0.c_2.v(composer, density, setDensity)
            val setLayoutDirection = s1.h_2.a_2.f
            n0.c_2.v(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = s1.h_2.a_2.g
            unnamed.MaterializerOutline.startContent(
                0,
                materializer,
                unnamed.UpdaterOutline.setViewConfiguration(
                    composer, viewConfiguration, setViewConfiguration, composer, "composer", composer
                ),
                composer,
                2058660585,
                2119592731
            )
            // The inner column reuses arrangement for the row further down, so both share one
            // spacing rule.
            val contentModifier = y.s_2.a(modifier)
            val arrangement = y.b_2.e
            val horizontalAlignment = y0.a_2.a_3.n
            composer.g(-483455358)
            val innerPolicy = y.q_2.a(arrangement, horizontalAlignment, composer)
            composer.g(-1323940314)
            val innerDensity = composer.s(localDensity) as l2.d_2
            val innerLayoutDirection = composer.s(localLayoutDirection) as l2.n_2
            val innerViewConfiguration = composer.s(localViewConfiguration) as v2_2
            val innerMaterializer = q1.v_2.a(contentModifier)
            if (composer.H() !is n0.e_2) {
                n0.c_2.n()
            }
            composer.z()
            if (composer.r()) {
                composer.J(constructor)
            } else {
                composer.t()
            }
            unnamed.MaterializerOutline.startContent(
                0,
                innerMaterializer,
                unnamed.NodeOutline.setNodeProperties(
                    composer, composer, "composer", composer, innerPolicy, setMeasurePolicy, composer,
                    innerDensity, setDensity, composer, innerLayoutDirection, setLayoutDirection, composer,
                    innerViewConfiguration, setViewConfiguration, composer, "composer", composer
                ),
                composer,
                2058660585,
                1650788241
            )
            val headlineStyle = r1_2.b(composer).g
            s4_2.b(
                "Commit to stop using apps", null, d1.v_2.b(r1_2.a(composer).m(), 0.7f), 0L, null, null, null, 0L,
                null, j2.h_2(3), 0L, 0, false, 0, null, headlineStyle, composer, 6, 0, 32250
            )
            y.f_2.b(y1_2.h(modifier, 50f), composer, 6)
            composer.g(733328855)
            val boxPolicy = y.i_2.c(y0.a_2.a_3.a, false, composer)
            composer.g(-1323940314)
            val boxDensity = composer.s(localDensity) as l2.d_2
            val boxLayoutDirection = composer.s(localLayoutDirection) as l2.n_2
            val boxViewConfiguration = composer.s(localViewConfiguration) as v2_2
            val boxMaterializer = q1.v_2.a(modifier)
            if (composer.H() !is n0.e_2) {
                n0.c_2.n()
            }
            composer.z()
            if (composer.r()) {
                composer.J(constructor)
            } else {
                composer.t()
            }
            unnamed.MaterializerOutline.startContent(
                0,
                boxMaterializer,
                unnamed.NodeOutline.setNodeProperties(
                    composer, composer, "composer", composer, boxPolicy, setMeasurePolicy, composer,
                    boxDensity, setDensity, composer, boxLayoutDirection, setLayoutDirection, composer,
                    boxViewConfiguration, setViewConfiguration, composer, "composer", composer
                ),
                composer,
                2058660585,
                -1418934121
            )
            // The source is created only when nothing is stored yet and is reused afterwards. A
            // new one on every run would lose press tracking.
            composer.g(-492369756)
            var rememberedSource = composer.h()
            val empty = n0.i_2.a_2.a
            if (rememberedSource == empty) {
                rememberedSource = x.n_2()
                composer.y(rememberedSource)
            }
            composer.E()
            val interactionSource = rememberedSource as x.m_2
            // isPressed comes from the same interactionSource as the card's click modifier, so
            // taps on the card drive both the card and icon alpha.
            val isPressed = x.s_2.a(interactionSource, composer, 6)
            val borderColor = d1.v_2.b(r1_2.a(composer).m(), if (u.i_2.f(composer)) 0.8f else 0.6f)
            val transparent = d1.v_2.g
            val borderWidth = 1f
            val border = u.i_2.a(borderWidth, borderColor)
            val shapes = w3_2.a
            val shape = w3_2.f(composer)
            // The card passes 0.8f while pressed and 1.0f otherwise. The icon row inside applies
            // its own 0.7f on top.
            val cardModifier = a1.a_2.a(
                u.v_2.c(modifier, interactionSource, null, true, null, SelectAppsClickAction(actions), 24),
                if (!isPressed.value) 1.0f else 0.8f
            )
            r0_2.a(
                cardModifier, shape, transparent, 0L, border, 0.0f,
                u0.b_2.b(composer, 547141587, AppIconsCardContent(isPressed, uiState)), composer, 1573248, 40
            )
            val labelStyle = r1_2.b(composer).i
            val spacing = 10f
            s4_2.b(
                "Apps",
                y.f_2.l(u.i_2.d(y.f_2.h(modifier, spacing, -12f), r1_2.a(composer).u()), 5f, borderWidth),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, labelStyle, composer, 6, 0, 32764
            )
            // This run of closing calls pairs with the box and inner column openings above. Adding
            // or removing a layout means changing this count.
            composer.E()
            composer.E()
            composer.F()
            composer.E()
            composer.E()
            // The spacer and error text exist only while errorMessage is non-null. Otherwise the
            // next spacer follows the card directly.
            composer.g(1084261349)
            if (currentUiState(uiState).errorMessage != null) {
                y.f_2.b(y1_2.h(modifier, spacing), composer, 6)
                // The !! depends on uiState.value still holding the non-null errorMessage the
                // check above saw.
                val errorMessage = uiState.value.errorMessage!!
                val errorStyle = r1_2.b(composer).i
                val errorColor = r1_2.a(composer).b()
                s4_2.b(
                    errorMessage, y.f_2.m(modifier, spacing, 0.0f, 2), errorColor, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, null, errorStyle, composer, 48, 0, 32760
                )
            }
            composer.E()
            y.f_2.b(y1_2.h(modifier, spacing), composer, 6)
            composer.g(693286680)
            val rowPolicy = p1_2.a(arrangement, y0.a_2.a_3.j, composer)
            composer.g(-1323940314)
            val rowDensity = composer.s(localDensity) as l2.d_2
            val rowLayoutDirection = composer.s(localLayoutDirection) as l2.n_2
            val rowViewConfiguration = composer.s(localViewConfiguration) as v2_2
            val rowMaterializer = q1.v_2.a(modifier)
            if (composer.H() !is n0.e_2) {
                n0.c_2.n()
            }
            composer.z()
            if (composer.r()) {
                composer.J(constructor)
            } else {
                composer.t()
            }
            rowMaterializer.b0(
                unnamed.NodeOutline.setNodeProperties(
                    composer, composer, "composer", composer, rowPolicy, setMeasurePolicy, composer,
                    rowDensity, setDensity, composer, rowLayoutDirection, setLayoutDirection, composer,
                    rowViewConfiguration, setViewConfiguration, composer, "composer", composer
                ),
                composer,
                0
            )
            composer.g(2058660585)
            composer.g(889202677)
            i0_2.d(
                ShowConfigSheetAction(sheetState, sheetVisible, scope), null, false, null, null, null, null, null,
                null, AppUsageLimitSingletons.sheetButtonContent, composer, 805306368, 510
            )
            // These closing calls end the row, the inner column and the outer column. Keep the
            // count in step with the openings.
            composer.E()
            composer.E()
            composer.F()
            composer.E()
            composer.E()
            composer.E()
            composer.E()
            composer.F()
            composer.E()
            composer.E()
            // A new CommitAction is built only when commitChanged is true or nothing is stored
            // yet. Otherwise the stored one is reused.
            composer.g(1157296644)
            val commitChanged = composer.I(onCommit)
            var rememberedOnClick = composer.h()
            if (commitChanged || rememberedOnClick == empty) {
                rememberedOnClick = CommitAction(onCommit)
                composer.y(rememberedOnClick)
            }
            composer.E()
            // canCommit is read from uiState.value each time this runs, so the button follows the
            // latest state.
            i0_2.a(
                rememberedOnClick as () -> Unit, y.f_2.m(y1_2.g(modifier), 0.0f, horizontalPadding, 1),
                uiState.value.canCommit, null, null, null, null, null, null,
                AppUsageLimitSingletons.commitButtonContent, composer, 805306416, 504
            )
            unnamed.EndNodeOutline.endNode(composer)
        }
    }
}
