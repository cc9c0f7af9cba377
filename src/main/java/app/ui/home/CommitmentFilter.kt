package app.ui.home

/** Which commitments the home list shows: those still running, or those that have ended. */
enum class CommitmentFilter { ONGOING, COMPLETED }
