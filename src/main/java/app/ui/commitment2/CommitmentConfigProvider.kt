package app.ui.commitment2

import android.content.Context
import io.discipline.app.data.model.CommitmentConfiguration
import io.discipline.app.data.model.CommitmentType
import java.time.Instant
import java.time.LocalDateTime

/** A commitment type's configuration builder, as the add flow uses it. */
interface CommitmentConfigProvider {
    fun getType(): CommitmentType

    /** The commitment's default title. */
    fun getTitle(context: Context): String

    /** What the type needs granted before commit: permission (or special access) to its rationale. */
    fun getPermissionRationales(): Map<String, String>

    /** Fills the builder from a commitment being duplicated. */
    fun setConfiguration(config: CommitmentConfiguration)

    fun buildConfiguration(context: Context, startAt: Instant): CommitmentConfiguration

    /** The type's own rule for the end date. */
    fun validateEndDate(endDate: LocalDateTime): Result<Boolean>
}
