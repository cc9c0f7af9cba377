/*
 * One row of the Setting table: a value stored under a unique key.
 */
package io.discipline.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Setting")
data class Setting(@PrimaryKey val key: String, val value: String)
