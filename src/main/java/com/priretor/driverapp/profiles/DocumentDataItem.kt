/*
 * A sealed set of row kinds: an invoice entry, or a zone header carrying its delivery count as
 * text.
 */
package com.priretor.driverapp.profiles

sealed class DocumentDataItem {

    data class DocumentItem (
        val document: Invoice
    ) : DocumentDataItem()

    data class DocumentHeader(
        val zoneName: String,
        val deliveryCount: String
    ) : DocumentDataItem()

}
