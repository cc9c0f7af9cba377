package app.util

import android.telephony.PhoneNumberUtils
import java.util.Locale

/** The number as the device's country writes it, or as given when it cannot be formatted. */
fun formatPhoneNumber(number: String): String = PhoneNumberUtils.formatNumber(number, Locale.getDefault().country) ?: number
