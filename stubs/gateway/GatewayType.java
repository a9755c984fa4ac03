// Stand-in for the payments SDK's gateway types (no registry serves the SDK).
package gateway;

public enum GatewayType {
    MOCK,
    TRANSIT,
    PROPAY,
    PORTICO
}
