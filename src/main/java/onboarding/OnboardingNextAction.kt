package onboarding

import j7.j_2

class OnboardingNextAction(
  private val pagerState: j_2,
) {
  suspend operator fun invoke() {
    // Passes one past what j() returns, with 0f; nothing here limits the upper end.
    val nextpage = pagerState.j()+1
    pagerState.g(nextpage, 0f)
  }
}
