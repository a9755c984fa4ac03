/*
 * Groups three nullable strings that Register embeds, giving the columns key_modulus, key_exponent
 * and key_public_key.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo

data class RegisterKey @JvmOverloads constructor(
    @ColumnInfo(name = "modulus") var modulus: String? = null,
    @ColumnInfo(name = "exponent") var exponent: String? = null,
    @ColumnInfo(name = "public_key") var publicKey: String? = null
)
