/*
 * Pairs a zone code with a name, and each Invoice embeds one.
 */
package com.priretor.driverapp.profiles

import java.io.Serializable

data class Zone(
    var code: String = "",
    var name: String = ""
) : Serializable {
}
