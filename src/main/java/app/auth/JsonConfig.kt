/*
 * Shared JSON serializers: kotlinx Json writes default values, and Gson reads untyped numbers as
 * Long or Double.
 */
package app.auth

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import kotlinx.serialization.json.Json

object JsonConfig {
    val json: Json = Json {
        encodeDefaults = true
    }

    val gson: Gson = GsonBuilder()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
}
