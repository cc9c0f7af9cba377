package onboarding

import com.google.accompanist.pager.PagerState

class OnboardingNextAction(
  private val pagerState: PagerState,
) {
  suspend operator fun invoke() {
    // Passes one past currentPage, with 0f; nothing here limits the upper end.
    pagerState.animateScrollToPage(pagerState.currentPage+1, 0f)
  }
}
