/*
 * Provider configuration for the v3 API. It holds an active flag, a string metadata map, a
 * ProviderType read from ProviderTypeId and a ProviderInterfaceType read from
 * ProviderInterfaceTypeId. The two enums default to None and Unknown instead of null. The copy
 * constructor copies the scalar fields directly and gives the copy its own metadata map.
 * ProviderConfigDtoKt.copy relies on this constructor to copy whole lists.
 */
package com.selbetia.pos.library.webservices.transferobjects.v3;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.enums.ProviderType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class ProviderConfigDto extends BaseDto {

    @SerializedName("IsActive")
    private boolean active;

    @SerializedName("Metadata")
    private Map<String, String> metadata;

    @SerializedName("ProviderTypeId")
    private ProviderType providerType = ProviderType.None;

    @SerializedName("ProviderInterfaceTypeId")
    private ProviderInterfaceType providerInterfaceType = ProviderInterfaceType.Unknown;

    public ProviderConfigDto() {
        super();
    }

    public final boolean getActive() {
        return active;
    }

    /**
    * Key-value metadata of this provider.
    */
    public final Map<String, String> getMetadata() {
        return metadata;
    }

    /**
    * The interface type of this provider.
    */
    public final ProviderInterfaceType getProviderInterfaceType() {
        return providerInterfaceType;
    }

    /**
    * Return the type of provider this is.
    *
    * @see ProviderType
    */
    public final ProviderType getProviderType() {
        return providerType;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setMetadata(Map<String, String> map) {
        this.metadata = map;
    }

    public final void setProviderInterfaceType(ProviderInterfaceType providerInterfaceType) {
        this.providerInterfaceType = providerInterfaceType;
    }

    public final void setProviderType(ProviderType type) {
        this.providerType = type;
    }

    /**
     * MapsKt.toMutableMap creates a new map, so editing the copy's metadata leaves the original's
     * map untouched.
     */
    public ProviderConfigDto(final ProviderConfigDto original) {
        super(original);
        this.active = original.active;
        this.providerType = original.providerType;
        this.providerInterfaceType = original.providerInterfaceType;
        // A null map is kept as null instead of being passed to MapsKt.toMutableMap.
        this.metadata = original.metadata != null
                ? MapsKt.toMutableMap(original.metadata)
                : null;
    }
}
