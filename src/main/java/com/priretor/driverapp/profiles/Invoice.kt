/*
 * Holds one invoice's header fields together with its Customer and Zone as a single serializable
 * value.
 */
package com.priretor.driverapp.profiles

import java.io.Serializable

/**
 * Every property has a default, so the class can also be built with no arguments.
 */
data class Invoice(
    var id: String = "",
    var number: String = "",
    var date: String = "",
    var customer: Customer = Customer(),
    var remark: String = "",
    var status: String = "",
    var zone: Zone = Zone(),
    var deliveryDate: String = "",
    var itemCount: String = ""
    ) : Serializable {
}
