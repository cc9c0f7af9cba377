package app.analytics

/** Events of the deposit purchase. */
enum class AnalyticsEvent { DEPOSIT_MADE, DEPOSIT_CANCELLED }
