/*
 * Holds one customer email address; emailAddress is the only required field, and every other field
 * defaults to null.
 */
package com.selbetia.posmobile.data.model.invoice

import com.selbetia.pos.library.webservices.enums.EmailAddressType

data class CustomerEmailAddress @JvmOverloads constructor(
    val customerEmailId: Int? = null,
    val emailAddress: String,
    val emailAddressType: EmailAddressType? = null,
    val sortOrder: Int? = null,
    val isPrimary: Boolean? = null,
    val isDNC: Boolean? = null
)
