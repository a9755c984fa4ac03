/*
 * Holds one customer address; every constructor field is nullable with a default, so the
 * @JvmOverloads constructors let Java callers pass any leading subset of arguments.
 */
package com.selbetia.posmobile.data.model.invoice

import com.selbetia.pos.library.webservices.enums.AddressType
import com.selbetia.posmobile.data.entities.State

data class CustomerAddress @JvmOverloads constructor(
    val customerAddressId: Int? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val stateId: Int? = null,
    val stateCode: String? = null,
    val stateName: String? = null,
    val zip: String? = null,
    val countryId: Int? = null,
    val countryCode: String? = null,
    val countryName: String? = null,
    val addressType: AddressType? = null,
    val sortOrder: Int? = null,
    val isPrimary: Boolean? = false,
    val isDNC: Boolean? = false
) {
    /**
     * Declared in the body, so it stays mutable and is left out of equals, hashCode, toString and
     * copy.
     */
    var state: State? = null
}
