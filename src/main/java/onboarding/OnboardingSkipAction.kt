package onboarding

import j7.j_2

class OnboardingSkipAction(
  private val pagerState: j_2,
  private val pages: List<OnboardingPage>,
) {
  suspend operator fun invoke() {
    // An empty pages list passes -1 here, with 0f.
    pagerState.g(pages.size -1, 0f)
  }
}
