package app.ui.main

/** Keys the activity writes to crash reports. */
object Constants {
    object Activity {
        object Key {
            const val CURRENT_SCREEN = "current_screen"
        }
    }
}
