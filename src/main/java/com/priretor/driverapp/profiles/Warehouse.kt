/*
 * Pairs a warehouse code with a name, both defaulting to empty strings.
 */
package com.priretor.driverapp.profiles

import java.io.Serializable

data class Warehouse(
    var code: String = "",
    var name: String = ""
) : Serializable {
}
