/*
 * Holds one customer phone number; phoneNumber has no default, so every @JvmOverloads constructor
 * requires it.
 */
package com.selbetia.posmobile.data.model.invoice

import com.selbetia.pos.library.webservices.enums.PhoneType

data class CustomerPhone @JvmOverloads constructor(
    val customerPhoneId: Int? = null,
    val phoneNumber: String,
    val phoneType: PhoneType? = null,
    val sortOrder: Int? = null,
    val isPrimary: Boolean? = null,
    val isDNC: Boolean? = null
)
