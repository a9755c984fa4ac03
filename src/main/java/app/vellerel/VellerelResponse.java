/*
 * Splits a raw device reply into a payload and a trailing two-byte status word, keeping the
 * payload both as bytes and as hex text. The status hex is then read three ways: as plain text, as
 * an ErrorCode and as an OperationResult.
 */
package app.vellerel;

import app.emv.ByteUtil;
import app.emv.Logger2;
import app.reader.model.ErrorCode;
import app.reader.model.OperationResult;

/** Raw response from the Vellerel device; splits payload and status word from raw bytes. Throws InvalidResponseException for fewer than 2 bytes. */
public final class VellerelResponse {
    private static final String TAG = "VellerelResponse";
    private String payloadHex;
    private byte[] payload;
    private String statusCode;

    public VellerelResponse(byte[] raw) throws InvalidResponseException {
        if (raw == null || raw.length < 2) {
            Logger2.debug(TAG, "");
            throw new InvalidResponseException("Invalid data");
        }

        byte[] statusBytes = new byte[2];
        // With exactly two bytes there is no payload, so payload and payloadHex stay null; {0x01,
        // 0x90, 0x00} gives payload {0x01} and status bytes 0x90 and 0x00.
        if (raw.length > 2) {
            payload = new byte[raw.length - 2];
            System.arraycopy(raw, 0, payload, 0, raw.length - 2);
            payloadHex = ByteUtil.bytesToHex(payload);
        }

        statusBytes[0] = raw[raw.length - 2];
        statusBytes[1] = raw[raw.length - 1];
        this.statusCode = ByteUtil.bytesToHex(statusBytes);
    }

    public String getPayloadHex() {
        return payloadHex;
    }

    public byte[] getPayload() {
        return payload;
    }

    public ErrorCode getStatus() {
        return ErrorCode.fromHexString(getStatusCode());
    }

    public String getStatusCode() {
        return statusCode;
    }

    public OperationResult getResult() {
        // Only the exact strings "9000" and "63F2" are recognized, and String.equals is
        // case-sensitive, so every other status string, including one that differs only in letter
        // case, gives Error.
        if ("9000".equals(getStatusCode())) {
            return OperationResult.Success;
        } else if ("63F2".equals(getStatusCode())) {
            return OperationResult.Suspended;
        } else {
            return OperationResult.Error;
        }
    }
}
