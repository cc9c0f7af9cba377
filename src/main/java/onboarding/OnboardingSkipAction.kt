/*
 * Animates the pager straight to the last page, the index one below pages.size.
 */
package onboarding

import com.google.accompanist.pager.PagerState

class OnboardingSkipAction(
  private val pagerState: PagerState,
  private val pages: List<OnboardingPage>,
) {
  suspend operator fun invoke() {
    pagerState.animateScrollToPage(pages.size -1, 0f)
  }
}
