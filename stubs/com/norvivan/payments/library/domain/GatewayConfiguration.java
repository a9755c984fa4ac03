// Stand-in for the payments SDK's gateway configuration (no registry serves the SDK).
package com.norvivan.payments.library.domain;

import java.util.Map;

import gateway.GatewayType;

public class GatewayConfiguration {
    private GatewayType gatewayType;
    private Map<String, String> credentials;

    public GatewayType getGatewayType() { return gatewayType; }
    public void setGatewayType(GatewayType gatewayType) { this.gatewayType = gatewayType; }
    public Map<String, String> getCredentials() { return credentials; }
    public void setCredentials(Map<String, String> credentials) { this.credentials = credentials; }
}
