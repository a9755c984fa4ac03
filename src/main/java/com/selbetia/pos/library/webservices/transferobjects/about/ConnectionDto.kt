/*
 * Groups the internet and Rabbit connection details carried under the about request's Connection
 * key.
 */
package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName

data class ConnectionDto(
        @SerializedName("Internet")
        val internet: InternetDto,
        @SerializedName("Rabbit")
        val rabbit: RabbitDto
)
