/*
 * Four click handlers, each a no-argument function object that forwards one fixed CommitmentType
 * to the onTypeSelected callback it was built with, so every tap on a row passes the same type.
 */
package app.ui.commitment2

import io.discipline.app.data.model.CommitmentType

/** The type screen's rows (CommitmentOptionsContent): each passes its commitment type up. */
class PhoneUsageClick(private val onTypeSelected: (CommitmentType) -> Unit) : () -> Unit {
    override fun invoke() = onTypeSelected(CommitmentType.AppUsageLimit)
}

/**
 * AppUsageClick sends AppUsageIncrease, while AppUsageLimit comes from PhoneUsageClick above, so
 * the class names do not match the types one to one.
 */
class AppUsageClick(private val onTypeSelected: (CommitmentType) -> Unit) : () -> Unit {
    override fun invoke() = onTypeSelected(CommitmentType.AppUsageIncrease)
}

class AppInstallClick(private val onTypeSelected: (CommitmentType) -> Unit) : () -> Unit {
    override fun invoke() = onTypeSelected(CommitmentType.AppNotInstall)
}

class VisitClick(private val onTypeSelected: (CommitmentType) -> Unit) : () -> Unit {
    override fun invoke() = onTypeSelected(CommitmentType.VisitLocation)
}
