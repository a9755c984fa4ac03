/*
 * Models a JSON response whose "Success" object carries one gateway response code string read by
 * Gson. Copying builds a new SuccessResponse from the original's, or keeps null, so two copies
 * never share the holder. The code string inside is shared, which is enough because strings are
 * immutable.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import kotlin.jvm.internal.Intrinsics;

public final class FundingManagementResponse extends BaseDto {
    /**
     * Null when the JSON has no "Success" key.
     */
    @SerializedName("Success")
    private SuccessResponse successResponse;

    public FundingManagementResponse() {
    }

    public final SuccessResponse getSuccessResponse() {
        return successResponse;
    }

    public final void setSuccessResponse(SuccessResponse successResponse) {
        this.successResponse = successResponse;
    }

    public FundingManagementResponse(FundingManagementResponse original) {
        this();
        // A null original fails here, after the no-arg constructor has run.
        Intrinsics.checkNotNullParameter(original, "original");
        this.successResponse = original.successResponse != null ? new SuccessResponse(original.successResponse) : null;

    }

    public static class SuccessResponse extends BaseDto {
        @SerializedName("GatewayResponseCode")
        private String gatewayResponseCode;

        public SuccessResponse() {
        }

        public final String getGatewayResponseCode() {
            return gatewayResponseCode;
        }

        public final void setGatewayResponseCode(String gatewayResponseCode) {
            this.gatewayResponseCode = gatewayResponseCode;
        }

        public SuccessResponse(SuccessResponse original) {
            this();
            Intrinsics.checkNotNullParameter(original, "original");
            this.gatewayResponseCode = original.gatewayResponseCode;
        }
    }
}
