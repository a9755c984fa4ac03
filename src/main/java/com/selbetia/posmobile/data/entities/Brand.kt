package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.BrandSupportType
import com.selbetia.posmobile.data.converters.BrandSupportTypeConverter

/**
 * Represents a brand
 * @property id the brand's id
 * @property name the brand's name
 * @property hostName the brand's host name
 * @property portalUrl the brand's portal URL
 * @property supportType the brand's support type
 * @property supportUrl the brand's support URL
 * @property legalUrl the brand's legal URL
 * @property helpUrl the brand's help URL
 * @property organizationId the brand's organization id
 */
@TypeConverters(BrandSupportTypeConverter::class)
data class Brand(
    @ColumnInfo(name = "id")
    var id: Int?,
    @ColumnInfo(name = "name")
    var name: String?,
    @ColumnInfo(name = "host_name")
    var hostName: String?,
    @ColumnInfo(name = "portal_url")
    var portalUrl: String?,
    @ColumnInfo(name = "support_type_id")
    var supportType: BrandSupportType?,
    @ColumnInfo(name = "support_url")
    var supportUrl: String?,
    @ColumnInfo(name = "legal_url")
    var legalUrl: String?,
    @ColumnInfo(name = "help_url")
    var helpUrl: String?,
    @ColumnInfo(name = "organization_id")
    var organizationId: Int?
)
