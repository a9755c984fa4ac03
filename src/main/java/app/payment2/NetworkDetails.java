/*
 * Holds a fixed set of five network strings (name, type, IP address, DNS and subnet), set once in
 * the constructor and read through getters. equals compares all five null-safely and hashCode
 * mixes the same five, so instances work by value as map keys or set members.
 */
package app.payment2;

import java.util.Objects;

/**
 * A class to hold network data that also implements appropriate {@link #equals(Object)} and
 * {@link #hashCode()} methods.
 */
public final class NetworkDetails {

    private final String networkName;

    private final String networkType;

    private final String ipAddress;

    private final String dns;

    private final String subnet;


    /**
     * Every argument may be null; equals, hashCode and toString all handle null fields.
     */
    public NetworkDetails(String networkName, String networkType, String ipAddress, String dns, String subnet) {
        this.networkName = networkName;
        this.networkType = networkType;
        this.ipAddress = ipAddress;
        this.dns = dns;
        this.subnet = subnet;
    }

    public final String getDns() {
        return this.dns;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }

    public final String getNetworkName() {
        return this.networkName;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    public final String getSubnet() {
        return this.subnet;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            // instanceof also rejects null, so no separate null check is needed. The class is
            // final, so no subclass can break symmetry.
            if(other instanceof NetworkDetails) {
                NetworkDetails details = (NetworkDetails)other;
                if(Objects.equals(this.networkName, details.networkName) && Objects.equals(this.networkType, details.networkType) && Objects.equals(this.ipAddress, details.ipAddress) && Objects.equals(this.dns, details.dns) && Objects.equals(this.subnet, details.subnet)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each field contributes 0 when null, and the running result is multiplied by 31 before
        // the next field is added, so field order changes the hash.
        int result = this.networkName != null ? this.networkName.hashCode() : 0;
        result = result * 31 + (this.networkType != null ? this.networkType.hashCode() : 0);
        result = result * 31 + (this.ipAddress != null ? this.ipAddress.hashCode() : 0);
        result = result * 31 + (this.dns != null ? this.dns.hashCode() : 0);
        result = result * 31 + (this.subnet != null ? this.subnet.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "NetworkDetails(networkName=" + this.networkName + ", networkType=" + this.networkType + ", ipAddress=" + this.ipAddress + ", dns=" + this.dns + ", subnet=" + this.subnet + ")";
    }
}
