/*
 * Serializable device record whose fields all default, so decoding tolerates missing values.
 */
package io.discipline.app.data.repository

import kotlinx.serialization.Serializable

@Serializable
internal data class UserDevice(
    val deviceId: String = "",
    val deviceModel: String = "",
    val fcmToken: String = "",
    val lastSeen: Long = 0L,
)
