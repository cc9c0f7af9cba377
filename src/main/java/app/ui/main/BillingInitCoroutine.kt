package app.ui.main

import io.discipline.app.ui.MainActivity

suspend fun MainActivity.initBilling() {
    // Keeps the billing helper connected until cancelled. No other billing call happens here.
    billingHelper
        .keepConnected()
}
