/*
 * Customer record whose latitude and longitude are kept as strings, with every field defaulting to
 * empty.
 */
package com.priretor.driverapp.profiles

import java.io.Serializable

data class Customer(
    var id: String = "",
    var code: String = "",
    var name: String = "",
    var latitude: String = "",
    var longitude: String = "",
    var address: String = ""
) : Serializable
