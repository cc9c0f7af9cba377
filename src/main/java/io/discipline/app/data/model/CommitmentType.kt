package io.discipline.app.data.model

import android.content.Context
import io.discipline.app.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CommitmentType(val label: Int) {
    /**
     * The SerialName strings are what kotlinx encodes, and the constant names what Commitment
     * stores in Firestore: changing either breaks decoding of existing data.
     */
    @SerialName("visitLocation") VisitLocation(R.string.commit_visit),
    @SerialName("phoneCall")     PhoneCall(R.string.commit_call),
    @SerialName("appUsageLimit") AppUsageLimit(R.string.commit_stop_usage),
    @SerialName("appNotInstall") AppNotInstall(R.string.commit_app_not_installed),
    @SerialName("appUsageIncrease") AppUsageIncrease(R.string.commit_increase_app_usage),
    ;

    fun getLabel(context: Context): String = context.getString(label)
}
