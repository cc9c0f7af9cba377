/*
 * Shows a three-page onboarding flow made of a swipeable pager, a row of page dots and navigation
 * buttons. The `pages` list feeds the pager, which draws each entry with `OnboardingPageContent`.
 * `OnboardingPager` owns the pager state and passes the current page to `PageIndicatorRow`, which
 * draws one `DotIndicator` per page. The Skip and Next actions scroll the pager through coroutines
 * launched in a remembered scope. On the last page the main button calls `onComplete` instead of
 * scrolling.
 */
package onboarding

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.AppTheme.localDarkTheme
import app.dialog.PrimaryGlowBackground
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import io.discipline.app.R
import kotlinx.coroutines.launch

/**
 * The order of this list sets the page order and the dot count, and `pages.size` drives every
 * last-page check. With three entries the last page is index 2.
 */
val pages: List<OnboardingPage> = listOf(
    OnboardingPage(R.drawable.onboarding_1, R.string.onboarding_title_1, R.string.onboarding_content_1, 0),
    OnboardingPage(R.drawable.onboarding_2, R.string.onboarding_title_2, R.string.onboarding_content_2, 1),
    OnboardingPage(R.drawable.onboarding_3, R.string.onboarding_title_3, R.string.onboarding_content_3, 2)

)
/**
 * The active dot uses the full secondary colour and inactive dots use the same colour at 30%
 * alpha, so dots differ only in opacity.
 */
@Composable
fun DotIndicator(isActive: Boolean){
    val color = MaterialTheme.colorScheme.secondary

    Box(
        modifier = Modifier
            .size(8.dp)
            .clip(CircleShape)
            .background(
                if (isActive) color else color.copy(alpha = .3f)
            ),
    )
}
/**
 * Draws one dot per page and highlights only the dot whose index equals `currentPage`. If
 * `currentPage` falls outside `0 until pageCount`, every dot is faded.
 */
@Composable
fun PageIndicatorRow(pageCount: Int, currentPage: Int) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(pageCount) { index ->
            DotIndicator(index == currentPage)
        }
    }
}
/**
 * Stacks the page image, a bold title and a dimmer description in a centred column, taking all
 * three from the resource ids held by `item`.
 */
@Composable
fun OnboardingPageContent(item: OnboardingPage) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In dark theme the image is drawn at 0.9 alpha. It keeps a minimum width of 270dp inside
        // 50dp of horizontal padding.
        Image(
            painter = painterResource(id = item.imageRes),
            contentDescription = "Image${1}",
            modifier = Modifier
                .sizeIn(minWidth = 270.dp)
                .padding(horizontal = 50.dp)
                .alpha(if (localDarkTheme.current) 0.9f else 1f)
        )
        Spacer(modifier = Modifier.height(50.dp))
        Text(
            text = stringResource(item.titleRes),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The description uses the background text colour at 60% alpha so the title stands out
        // above it.
        Text(
            text = stringResource(item.descriptionRes),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
            modifier = Modifier.padding(10.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnboardingPager(onComplete:()->Unit){
    val coroutine = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    // Recomputed on every recomposition from the pager's current page. With three pages, page 2
    // gives 2 + 1 == 3, so this is true.
    val isLastPage = pagerState.currentPage + 1 == pages.size
    val isDark = localDarkTheme.current
    // Jumps straight to the last page
    val onSkip ={
        if(pagerState.currentPage+1 < pages.size){
            // Animated scrolling suspends, so it runs in the composition's coroutine scope. The
            // guard above makes Skip do nothing on the last page.
            coroutine.launch {
                pagerState.animateScrollToPage(pages.size - 1)
            }
        }
    }
    val onNext = {
        if(pagerState.currentPage + 1 < pages.size){
            // Advances by exactly one page, for example from 0 to 1. The guard stops it from
            // scrolling past the last index.
            coroutine.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }

    }

    // The glow is drawn only in light theme and comes before the column, so it sits behind the
    // content.
    if(!isDark) PrimaryGlowBackground()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp)
    ) {
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.End
        ){
            TextButton(
                onClick = onSkip,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.onBackground
                )
            ){
                // On the last page the label is blank, but the button stays in place; its click
                // does nothing there because of the guard in `onSkip`.
                Text(
                    if(pagerState.currentPage + 1 < pages.size) "Skip" else ""

                )
            }
        }

        // `weight(1f)` gives the pager all the height left between the Skip row and the bottom
        // controls.
        HorizontalPager(
            count = pages.size,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = pagerState,
            verticalAlignment = Alignment.CenterVertically
        ) { page ->
            OnboardingPageContent(pages[page])
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The dots read `pagerState.currentPage`, so both swipes and button-driven scrolls
            // move the highlight.
            PageIndicatorRow(
                pageCount = pages.size,
                currentPage = pagerState.currentPage
            )
        }

        Spacer(modifier = Modifier.height(35.dp))

        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ){
            // On the last page a click finishes onboarding, and on any other page it scrolls
            // forward. `animateContentSize` smooths the width change when the label switches from
            // Next to Get Started.
            Button(
                onClick = {
                    if (isLastPage){
                        onComplete()
                    }else onNext()
                },
                modifier = Modifier.animateContentSize(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                )
            ){
                Text(if(isLastPage)"Get Started" else "Next")
            }

        }

    }
}
