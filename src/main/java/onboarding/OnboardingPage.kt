package onboarding

/** One onboarding page: its picture, title and text resources, and its place in [pages]. */
data class OnboardingPage(
    val imageRes: Int,
    val titleRes: Int,
    val descriptionRes: Int,
    val index: Int,
)
