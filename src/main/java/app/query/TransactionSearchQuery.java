/*
 * Holds transaction search criteria and renders them as a query string. Numeric filters are sent
 * only when positive, lists only when non-null and non-empty, and dates in UTC to the millisecond.
 * toQueryString also changes state: deprecated fields are copied into searchType, searchQuery and
 * searchQueryScanned. After a call, getSearchQuery and getSearchType return what was used to build
 * the query.
 */
package app.query;

import android.text.TextUtils;

import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TransactionSearchQuery {

    /**
     * Selects how searchQuery is sent. TransNum and CardHolderName each map to a parameter, while
     * DateTime adds no search parameter.
     */
    public enum SearchType {
        TransNum, DateTime, CardHolderName
    }

    private int cursor;
    private int pageSize;

    private List<TransactionStatusType> transactionStatusTypes;
    private List<TransactionType> transactionTypes;
    private Date startDateTime;
    private Date endDateTime;
    private long transactionBatchNumber;
    private long transactionNumber;
    private int batchOrderNumber;
    private long transactionId;
    private int registerId;
    private int userId;
    private boolean orderAheadFlag;
    private boolean unprintedItemsFlag;

    /**
     * Together these three fields choose the search parameter: searchType picks the kind, and for
     * TransNum, searchQueryScanned picks the scanned or the manual key.
     */
    private SearchType searchType;
    private boolean searchQueryScanned;
    private String searchQuery;

    /**
     * The deprecated fields are read only in toQueryString, where they override the current search
     * fields.
     */
    @Deprecated
    private boolean transNumFlag;
    @Deprecated
    private String legacySearchQuery;
    @Deprecated
    private long legacyNumericQuery;

    private String separator(StringBuilder sb) {
        return sb.length() > 0 ? "&" : "?";
    }

    /**
     * Only the cardholder name goes through this encoding. Transaction-number queries are appended
     * raw.
     */
    private String encode(String source) {
        try {
            return URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PosLogger.logException(e);
            return source;
        }
    }

    /**
     * This value can be replaced during toQueryString from legacy fields, so read it after
     * building the query to see what was sent.
     */
    public String getSearchQuery() {
        return searchQuery;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    /**
     * Start position of the data set.
     */
    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * Number of entities to get per query.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Looks for a specific transaction number.
     */
    public void setTransactionNumber(long transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public String toQueryString() {
        // ISO 8601 date-time in Zulu time, without a zone designator
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));

        StringBuilder sb = new StringBuilder();

        // Unlike PageParams, zero and negative cursors are both left out here.
        if (cursor > 0) {
            sb.append(separator(sb));
            sb.append("cursor=");
            sb.append(cursor);
        }

        if (pageSize > 0) {
            sb.append(separator(sb));
            sb.append("pageSize=");
            sb.append(pageSize);
        }

        // Each status repeats the bracketed key, so keys 2 and 5 give
        // "TransactionStatusTypes[]=2&TransactionStatusTypes[]=5".
        if (transactionStatusTypes != null && transactionStatusTypes.size() > 0)
            for (TransactionStatusType ts : transactionStatusTypes) {
                sb.append(separator(sb));
                sb.append("TransactionStatusTypes[]=");
                sb.append(ts.key);
            }

        if (transactionTypes != null && transactionTypes.size() > 0)
            for (TransactionType tt : transactionTypes) {
                sb.append(separator(sb));
                sb.append("transactionTypes[]=");
                sb.append(tt.key);
            }

        if (startDateTime != null) {
            sb.append(separator(sb));
            sb.append("startDateTime=");
            sb.append(sdf.format(startDateTime));
        }

        if (endDateTime != null) {
            sb.append(separator(sb));
            sb.append("endDateTime=");
            sb.append(sdf.format(endDateTime));
        }

        // For each of these ids, zero or below means no filter.
        if (transactionBatchNumber > 0) {
            sb.append(separator(sb));
            sb.append("transactionBatchNumber=");
            sb.append(transactionBatchNumber);
        }

        if (transactionNumber > 0) {
            sb.append(separator(sb));
            sb.append("transactionNumber=");
            sb.append(transactionNumber);
        }

        if (batchOrderNumber > 0) {
            sb.append(separator(sb));
            sb.append("batchOrderNumber=");
            sb.append(batchOrderNumber);
        }

        if (transactionId > 0) {
            sb.append(separator(sb));
            sb.append("transactionId=");
            sb.append(transactionId);
        }

        if (registerId > 0) {
            sb.append(separator(sb));
            sb.append("registerId=");
            sb.append(registerId);
        }

        if (userId > 0) {
            sb.append(separator(sb));
            sb.append("userId=");
            sb.append(userId);
        }

        if (orderAheadFlag) {
            sb.append(separator(sb));
            sb.append("orderAheadFlag=true");
        }

        if (unprintedItemsFlag) {
            sb.append(separator(sb));
            sb.append("unprintedItemsFlag=true");
        }

        // begin legacy code

        if (transNumFlag)
            searchType = SearchType.TransNum;

        // A non-empty legacy string marks the query as scanned. The flag is never reset here, so
        // it stays true on later calls.
        if (!TextUtils.isEmpty(legacySearchQuery)) {
            searchQuery = legacySearchQuery;
            searchQueryScanned = true;
        }

        // This step runs after the string step, so the number wins when both are set. Scanned
        // stays true: legacy text "A1" with the number 42 sends "scannedSearchQuery=42" under
        // TransNum.
        if (legacyNumericQuery > 0)
            searchQuery = String.valueOf(legacyNumericQuery);

        // end legacy code

        if (!TextUtils.isEmpty(searchQuery) && searchType != null) {
            if (searchType == SearchType.TransNum) {
                if (searchQueryScanned) {
                    sb.append(separator(sb));
                    sb.append("scannedSearchQuery=");
                    sb.append(searchQuery);
                } else {
                    sb.append(separator(sb));
                    sb.append("manualSearchQuery=");
                    sb.append(searchQuery);
                }
            } else if (searchType == SearchType.CardHolderName) {
                sb.append(separator(sb));
                // The cardholder name is free text, so it is form-encoded before being appended.
                sb.append("CardholderName=");
                sb.append(encode(searchQuery));
            }
        }

        return sb.toString();
    }
}
