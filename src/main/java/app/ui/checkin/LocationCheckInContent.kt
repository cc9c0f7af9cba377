/*
 * Draws the check-in section for a location commitment as a composable function object that is
 * invoked with a Commitment and draws nothing when the constructor's commitment is null. It shows
 * an optional visit progress bar, then a 180dp map. Over the map it stacks a Lottie animation on
 * success or a fading checking-in overlay while pending. Reading checkInState inside invoke makes
 * state changes recompose the overlay.
 */
package app.ui.checkin

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.commitment.ProgressBar
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.VisitLocationConfiguration

class LocationCheckInContent(
    private val commitment: Commitment?,
    private val configuration: VisitLocationConfiguration?,
    private val checkInState: MutableState<CheckInState>,
    private val animationState: LottieAnimationState,
    private val composition: LottieCompositionResult
) : @Composable (Commitment) -> Unit {
    @Composable
    override fun invoke(it: Commitment) {
        if (commitment != null) {
            // Precondition: configuration must be non-null whenever commitment is non-null, or the
            // !! throws. For example, numVisits 3 shows the progress bar with a 20dp gap, while
            // numVisits 1 gets only an 8dp gap.
            if (configuration!!.numVisits > 1) {
                // The bar receives the invoke argument, not the constructor's commitment, which
                // only gates whether anything is drawn.
                ProgressBar(it)
                Spacer(modifier = Modifier.height(20.dp))
            } else {
                Spacer(modifier = Modifier.height(8.dp))
            }
            // TopStart alignment stacks the overlays on the map's top-left corner, so each overlay
            // matches the map's full width and 180dp height.
            Box(contentAlignment = Alignment.TopStart) {
                LocationMap(
                    configuration,
                    Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                            RoundedCornerShape(10.dp)
                        ),
                    180
                )
                // The success animation appears without a transition, unlike the pending overlay
                // below.
                if (checkInState.value == CheckInState.SUCCESS_CHECK_IN) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Passing progress as a lambda lets each frame read
                        // animationState.progress.
                        LottieAnimation(
                            composition = composition.value,
                            progress = { animationState.progress },
                            modifier = Modifier.size(130.dp)
                        )
                    }
                }
                // Success and pending cannot show together, since checkInState holds a single
                // value.
                AnimatedVisibility(
                    visible = checkInState.value == CheckInState.PENDING_CHECK_IN,
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = CheckInComposables.checkingInLambda
                )
            }
            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}
