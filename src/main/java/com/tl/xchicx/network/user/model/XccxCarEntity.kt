/*
 * Holds one car's details as mutable nullable strings, and Serializable lets an instance be put
 * into a Bundle.
 */
package com.tl.xchicx.network.user.model

import androidx.annotation.Keep

import java.io.Serializable

/**
 * The id defaults to creation time in milliseconds, so two cars created in the same millisecond
 * share an id.
 */
@Keep
data class XccxCarEntity(
    val id: Long = System.currentTimeMillis(),
    var brand: String? = null,
    var series: String? = null,
    var model: String? = null,
    var year: String? = null,
    var maxSpeed: String? = null,
    var licenseDate: String? = null,
    var plateNumber: String? = null,
    var customName: String? = null,
    var mileage: String? = null,
    var vin: String? = null,
    var notes: String? = null,
    var photoPath: String? = null,
    var updateTime: String? = null
): Serializable
