/*
 * Wraps a list of tender records so that Gson writes and reads it under the JSON key Deposits.
 */
package app.mapping;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import app.payment2.TenderRecordDto;

import java.util.List;

public class DepositListDto extends BaseDto {

    @SerializedName("Deposits")
    private List<TenderRecordDto> deposits;

    public DepositListDto(List<TenderRecordDto> list) {
        // The given list is stored as the same reference, not copied.
        this.deposits = list;
    }

    public List<TenderRecordDto> getDeposits() {
        return this.deposits;
    }

    public void setDeposits(List<TenderRecordDto> list) {
        this.deposits = list;
    }
}
