/*
 * Wraps a RegisterKeyResponseDto that Gson reads from the JSON property "Key", and extends
 * BaseDto.
 */
package com.selbetia.posmobile.data.model

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.selbetia.pos.library.webservices.transferobjects.RegisterKeyResponseDto

data class RegisterKeyResponse(

    @SerializedName("Key")
    val registerKeyResponse: RegisterKeyResponseDto
    ) : BaseDto()
