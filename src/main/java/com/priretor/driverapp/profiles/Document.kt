/*
 * Bundles a document's identity with its warehouse, bay and invoice list.
 */
package com.priretor.driverapp.profiles

import java.io.Serializable

data class Document(
    var id: String = "",
    var number: String = "",
    var date: String = "",
    var remark: String = "",
    var warehouse: Warehouse = Warehouse(),
    var bay: Bay = Bay(),
    var invoices: ArrayList<Invoice> = arrayListOf()
) : Serializable
