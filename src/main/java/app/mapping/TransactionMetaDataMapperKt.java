/*
 * Returns a new UniformEquals; the DTO argument is never read, so any input, null included, gives
 * the same kind of result.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.TransactionMetaDataDto;

import app.payment2.UniformEquals;

public final class TransactionMetaDataMapperKt {
    public static final UniformEquals toMobileTransactionMetaData(TransactionMetaDataDto _this) {
        return new UniformEquals();
    }
}
