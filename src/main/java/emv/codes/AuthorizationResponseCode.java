/*
 * Authorization response codes for EMV, each kept as a hex string in a public final code field.
 */
package emv.codes;

public enum AuthorizationResponseCode {

    AUTHORIZATION_RESPONSE_CODE_APPROVED("3030"),
    AUTHORIZATION_RESPONSE_CODE_DECLINED("3035"),
    AUTHORIZATION_RESPONSE_CODE_UNABLE_TO_GO_ONLINE("5A33"),
    AUTHORIZATION_RESPONSE_CODE_HOST_PROCESSING_ERROR_RP350("303030303030"),
    AUTHORIZATION_RESPONSE_CODE_LIST_CONTACTLESS("59315A3159325A3259335A333030303530313034");
    
    /**
     * Hex text, not raw bytes; ByteUtils.hexToBytes turns it into bytes.
     */
    public final String code;
    
    private AuthorizationResponseCode(String code) {
    	this.code = code;
    }
}
