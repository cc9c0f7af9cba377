package app.ui.main

import io.discipline.app.ui.MainActivity

suspend fun MainActivity.initBilling() {
    // Ends the billing helper's connection. No other billing call happens here.
    billingHelper
        .endConnection()
}
