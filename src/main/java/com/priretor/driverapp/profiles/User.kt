/*
 * Holds a user's identity, permission strings, company and default branch and warehouse codes.
 */
package com.priretor.driverapp.profiles

import java.util.ArrayList

/**
 * Unlike Invoice, Warehouse and Zone, this is not Serializable, and each instance gets its own new
 * permissions list.
 */
data class User(
    var id: String = "",
    var name: String = "",
    var code: String = "",
    var email: String = "",
    var imageString: String = "",
    var permissions: ArrayList<String> = arrayListOf(),
    var company: String = "",
    var defaultBranchCode: String = "",
    var defaultWarehouseCode: String = "",
)
