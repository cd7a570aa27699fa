/*
 * Sends location add, read, update, delete and suggestion requests through AddEditLocationService,
 * wrapping each call in executeApiCall when a PSLocation or list is returned and in
 * executeApiCallNoContent when nothing is. For updates, the LocationForm is turned into a Gson
 * JSON tree, and then into a map of plain Kotlin values for the request body. When an original
 * form is given, only the keys whose values changed are sent. The injected gson instance does all
 * of this serialization.
 */
package com.quaderix.plugshare.core.data.addlocation.repository

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.quaderix.plugshare.core.data.addlocation.api.AddEditLocationService
import com.quaderix.plugshare.core.data.addlocation.model.LocationForm
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.api.executeApiCallNoContent
import com.quaderix.plugshare.core.data.model.PSLocation

class AddEditLocationRepositoryImpl(
    private val api: AddEditLocationService,
    private val gson: Gson
) : AddEditLocationRepository {

    override suspend fun addLocation(location: LocationForm): PSLocation {
        return executeApiCall { api.addLocation(location) }
    }

    override suspend fun getNearbyLocations(latitude: Double, longitude: Double, count: Int, minimal: Boolean): List<PSLocation> {
        return executeApiCall {
            // The null-filtering step drops "minimal" when it is false, leaving only "access".
            // Because of that, the !! in mapValues never meets a null.
            api.getNearbyLocations(latitude, longitude, count, mapOf(
                "access" to "1,2",
                "minimal" to if (minimal) "1" else null
            ).filterValues { it != null }.mapValues { it.value!! })
        }
    }

    override suspend fun updateLocation(locationId: Int, current: LocationForm, original: LocationForm?): PSLocation {
        // With no original form, the full form is sent through toMap. With one, only the changed
        // keys are sent through diff.
        return executeApiCall { api.updateLocation(locationId, if (original != null) diff(current, original) else toMap(current)) }
    }

    override suspend fun deleteLocation(locationId: Int) {
        executeApiCallNoContent { api.deleteLocation(locationId) }
    }

    override suspend fun addLocationSuggestion(location: LocationForm) {
        executeApiCallNoContent { api.addLocationSuggestion(location) }
    }

    override suspend fun updateLocationWithSuggestion(
        locationId: Int,
        localeId: String,
        current: LocationForm,
        original: LocationForm?
    ) {
        executeApiCallNoContent { api.updateLocationWithSuggestion(locationId, localeId, if (original != null) diff(current, original) else toMap(current)) }
    }

    // Returns the current values of all keys whose JSON differs from the baseline.
    private fun diff(current: LocationForm, baseline: LocationForm): Map<String, Any?> {
        // The values written into the map come from the current form.
        val currentTree = gson.toJsonTree(current).asJsonObject
        val baselineTree = gson.toJsonTree(baseline).asJsonObject

        // Keys come from the union of both trees. A key present only in the baseline has no
        // current value, so it is written as null.
        val diff = mutableMapOf<String, Any?>()
        (currentTree.keySet() + baselineTree.keySet()).forEach { key ->
            val currentValue = currentTree.get(key)
            val baselineValue = baselineTree.get(key)
            if (!isJsonEquivalent(currentValue, baselineValue)) {
                diff[key] = getJsonValue(currentValue)
            }
        }
        return diff
    }

    /**
     * Converts a JSON tree into plain Kotlin values, recursing into arrays and objects. Whole
     * numbers shrink to the narrowest type that holds them: 5.0 becomes Int 5, 3000000000 becomes
     * Long, and 2.5 stays Double.
     */
    private fun getJsonValue(element: JsonElement?): Any? {
        if (element == null || element.isJsonNull) return null
        if (element.isJsonPrimitive) {
            val primitive = element.asJsonPrimitive
            when {
                primitive.isBoolean -> return primitive.asBoolean
                primitive.isString -> return primitive.asString
                primitive.isNumber -> {
                    val numVal = primitive.asNumber
                    val doubleValue = numVal.toDouble()
                    return when {
                        doubleValue == numVal.toInt().toDouble() -> numVal.toInt()
                        doubleValue == numVal.toLong().toDouble() -> numVal.toLong()
                        else -> doubleValue
                    }
                }
            }
        }
        if (element.isJsonArray) {
            val list = mutableListOf<Any?>()
            element.asJsonArray.forEach { list.add(getJsonValue(it)) }
            return list
        }
        if (element.isJsonObject) {
            val map = mutableMapOf<String, Any?>()
            element.asJsonObject.entrySet().forEach { (k, v) -> map[k] = getJsonValue(v) }
            return map
        }
        // Reached only for a primitive that is neither boolean, string nor number, which is left
        // for gson to decode.
        return gson.fromJson(element, Any::class.java)
    }

    private fun isJsonEquivalent(a: JsonElement?, b: JsonElement?): Boolean {
        // Exact JsonElement equality is tried first. After that, values are compared by their text
        // form.
        if (a == b) return true
        
        // Null and missing values both map to "", and strings map to their raw content. As a
        // result, string "1" and number 1 count as equal, and so do an empty string and an absent
        // key.
        fun getStringValue(element: JsonElement?): String {
            if (element == null || element.isJsonNull) return ""
            return if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                element.asString
            } else {
                element.toString()
            }
        }

        return getStringValue(a) == getStringValue(b)
    }

    private fun toMap(form: LocationForm): Map<String, Any?> {
        val gsonTree = gson.toJsonTree(form).asJsonObject
        // Keeps every key of the serialized form, unlike diff, which keeps only the changed ones.
        return gsonTree.entrySet().associate { it.key to getJsonValue(it.value) }
    }
}
