/*
 * Holds a fixed set of invoice search criteria and renders them as a URL query string that starts
 * with "?". toQueryString visits the fields in a fixed order and passes each present value to
 * appendParam. appendParam asks separator whether the pair is the first one, which gets "?", or a
 * later one, which gets "&". Dates are sent as yyyy-MM-dd in the "Zulu" (UTC) time zone. equals
 * and hashCode cover all eleven fields, so filters with the same criteria compare and hash alike.
 */
package app.query;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.pos.library.webservices.enums.InvoiceFilterType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class InvoiceSearchFilter {

    @NonNull
    private final InvoiceFilterType invoiceFilterType;
    @Nullable
    private final Date fromCompletionDateTime;
    @Nullable
    private final Date toCompletionDateTime;
    @NonNull
    private final List<TransactionStatusType> transactionStatusTypes;
    @NonNull
    private final List<Integer> locationIds;
    @Nullable
    private final Date fromDueDate;
    @Nullable
    private final Date toDueDate;
    private final boolean isViewed;
    @Nullable
    private final String lastName;
    @Nullable
    private final String phoneNumber;
    @Nullable
    private final Long invoiceNumber;

    /**
     * The unchecked cast lets callers pass a list of a TransactionStatusType subtype. Both lists
     * are stored as given, not copied, so later changes by the caller show up in the query string,
     * equals and hashCode.
     */
    @SuppressWarnings("unchecked")
    public InvoiceSearchFilter(
            @NonNull InvoiceFilterType invoiceFilterType,
            @Nullable Date fromCompletionDateTime,
            @Nullable Date toCompletionDateTime,
            @NonNull List<? extends TransactionStatusType> transactionStatusTypes,
            @NonNull List<Integer> locationIds,
            @Nullable Date fromDueDate,
            @Nullable Date toDueDate,
            boolean isViewed,
            @Nullable String lastName,
            @Nullable String phoneNumber,
            @Nullable Long invoiceNumber) {
        this.invoiceFilterType = invoiceFilterType;
        this.fromCompletionDateTime = fromCompletionDateTime;
        this.toCompletionDateTime = toCompletionDateTime;
        this.transactionStatusTypes = (List<TransactionStatusType>) transactionStatusTypes;
        this.locationIds = locationIds;
        this.fromDueDate = fromDueDate;
        this.toDueDate = toDueDate;
        this.isViewed = isViewed;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * The value is appended as given. Callers percent-encode free text themselves; numbers and
     * formatted dates are appended without encoding.
     */
    private final void appendParam(StringBuilder sb, String name, String value) {
        sb.append(separator(sb));
        sb.append(name);
        sb.append("=");
        sb.append(value);
    }

    /**
     * An empty builder means this is the first pair, so it gets "?". Because invoiceFilterTypeId
     * is always appended first, every result begins with "?invoiceFilterTypeId=".
     */
    private final String separator(StringBuilder sb) {
        return sb.length() > 0 ? "&" : "?";
    }

    @NonNull
    public final String toQueryString() {
        // The formatter is created on each call because SimpleDateFormat is not thread-safe. The
        // date-only pattern drops the time, and formatting happens in UTC. For example, 01:00
        // local time in a zone two hours ahead of UTC formats as the previous day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
        StringBuilder sb = new StringBuilder();

        // invoice filter type filter
        appendParam(sb, "invoiceFilterTypeId", String.valueOf(this.invoiceFilterType.getKey()));

        // completion date range filter
        if (this.fromCompletionDateTime != null) {
            String data = sdf.format(this.fromCompletionDateTime);
            appendParam(sb, "fromCompletionDateTime", data);
        }
        if (this.toCompletionDateTime != null) {
            String data = sdf.format(this.toCompletionDateTime);
            appendParam(sb, "toCompletionDateTime", data);
        }

        // transaction status type filter
        for (TransactionStatusType ts : this.transactionStatusTypes) {
            // Each status adds its own pair under the same key. Statuses with keys 1 and 3 give
            // "&transactionStatusTypeIds=1&transactionStatusTypeIds=3". An empty list adds
            // nothing.
            appendParam(sb, "transactionStatusTypeIds", String.valueOf(ts.key));
        }

        // locations filter
        for (Integer locationId : this.locationIds) {
            // Calling intValue on a null element of the list throws NullPointerException.
            appendParam(sb, "locationIds", String.valueOf(locationId.intValue()));
        }

        // due date range filter
        if (this.fromDueDate != null) {
            String data = sdf.format(this.fromDueDate);
            appendParam(sb, "fromDueDate", data);
        }
        if (this.toDueDate != null) {
            String data = sdf.format(this.toDueDate);
            appendParam(sb, "toDueDate", data);
        }

        // viewed filter
        if (this.isViewed) {
            // Only true is sent. A false value adds no parameter at all.
            appendParam(sb, "isViewed", "true");
        }

        // last name filter
        if (!(this.lastName == null || this.lastName.length() == 0)) {
            // Null and empty names are both skipped. Uri.encode percent-encodes characters such as
            // spaces, so the name cannot break the query.
            appendParam(sb, "lastName", Uri.encode(this.lastName));
        }

        // phone number filter
        if (!(this.phoneNumber == null || this.phoneNumber.length() == 0)) {
            appendParam(sb, "phoneNumber", Uri.encode(this.phoneNumber));
        }

        // invoice number filter
        if (this.invoiceNumber != null) {
            // The number is sent in plain decimal form, with no encoding needed.
            appendParam(sb, "invoiceNumber", String.valueOf(this.invoiceNumber.longValue()));
        }

        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InvoiceSearchFilter)) {
            return false;
        }
        InvoiceSearchFilter other = (InvoiceSearchFilter) o;
        // The lists are compared element by element in order, so the same statuses in a different
        // order make two filters unequal. Dates are compared to the millisecond, not by the day
        // that the query sends.
        return Objects.equals(invoiceFilterType, other.invoiceFilterType)
                && Objects.equals(fromCompletionDateTime, other.fromCompletionDateTime)
                && Objects.equals(toCompletionDateTime, other.toCompletionDateTime)
                && Objects.equals(transactionStatusTypes, other.transactionStatusTypes)
                && Objects.equals(locationIds, other.locationIds)
                && Objects.equals(fromDueDate, other.fromDueDate)
                && Objects.equals(toDueDate, other.toDueDate)
                && isViewed == other.isViewed
                && Objects.equals(lastName, other.lastName)
                && Objects.equals(phoneNumber, other.phoneNumber)
                && Objects.equals(invoiceNumber, other.invoiceNumber);
    }

    @Override
    public int hashCode() {
        // The standard 31-multiplier combination uses the same fields as equals, which keeps the
        // two methods consistent.
        int result = Objects.hashCode(invoiceFilterType);
        result = 31 * result + Objects.hashCode(fromCompletionDateTime);
        result = 31 * result + Objects.hashCode(toCompletionDateTime);
        result = 31 * result + Objects.hashCode(transactionStatusTypes);
        result = 31 * result + Objects.hashCode(locationIds);
        result = 31 * result + Objects.hashCode(fromDueDate);
        result = 31 * result + Objects.hashCode(toDueDate);
        result = 31 * result + (isViewed ? 1 : 0);
        result = 31 * result + Objects.hashCode(lastName);
        result = 31 * result + Objects.hashCode(phoneNumber);
        result = 31 * result + Objects.hashCode(invoiceNumber);
        return result;
    }

    @Override
    public String toString() {
        // This is a debug form showing the raw field values, including times that the query string
        // drops. It is not the query string itself.
        return "InvoiceSearchFilter(invoiceFilterType=" + invoiceFilterType
                + ", fromCompletionDateTime=" + fromCompletionDateTime
                + ", toCompletionDateTime=" + toCompletionDateTime
                + ", transactionStatusTypes=" + transactionStatusTypes
                + ", locationIds=" + locationIds
                + ", fromDueDate=" + fromDueDate
                + ", toDueDate=" + toDueDate
                + ", isViewed=" + isViewed
                + ", lastName=" + lastName
                + ", phoneNumber=" + phoneNumber
                + ", invoiceNumber=" + invoiceNumber + ")";
    }
}
