/*
 * Holds a bay's code and name; both default to empty strings.
 */
package com.priretor.driverapp.profiles

import java.io.Serializable

data class Bay(
    var code: String = "",
    var name: String = ""
) : Serializable
