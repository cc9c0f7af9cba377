package helper

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import kotlinx.coroutines.tasks.await

/** Play In-App Review: asks Play for the review card and shows it over the activity. */
class ReviewHelper(private val activity: Activity) {
    /** With fake, the library's FakeReviewManager, which shows nothing. Success is true once the flow has run. */
    suspend fun requestReview(fake: Boolean): Result<Boolean> = runCatching {
        val manager = if (fake) FakeReviewManager(activity) else reviewManager(activity)
        manager.launchReviewFlow(activity, manager.requestReviewFlow().await()).await()
        true
    }

    companion object {
        /** Play's review manager (a test may put the library's FakeReviewManager here). */
        var reviewManager: (Context) -> ReviewManager = ReviewManagerFactory::create
    }
}
