/*
 * Holds free-text search options and renders them as a query string, always in the order
 * searchString, isActive, maxRecords. The first pair starts with "?" and each later one with "&".
 * If nothing is set, the result is an empty string.
 */
package app.query;

import com.selbetia.pos.library.utils.PosLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchParams {
    private int maxRecords;
    private String searchString;
    private boolean active;

    private String separator(StringBuilder sb) {
        return sb.length() > 0 ? "&" : "?";
    }

    /**
     * URLEncoder uses form encoding, so "a b" becomes "a+b". If the UTF-8 lookup fails, the
     * exception is logged and the raw text is used instead.
     */
    private String encode(String source) {
        try {
            return URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PosLogger.logException(e);
            return source;
        }
    }

    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String toQueryString() {
        StringBuilder sb = new StringBuilder();

        // Only null is skipped. An empty search string still produces "?searchString=".
        if (searchString != null) {
            sb.append(separator(sb));
            sb.append("searchString=");
            sb.append(encode(searchString));
        }

        // The pair is only reached when active is true, so it always reads "isActive=true".
        if (active) {
            sb.append(separator(sb));
            sb.append("isActive=");
            sb.append(active);
        }

        // Zero and negative limits are left out.
        if (maxRecords > 0) {
            sb.append(separator(sb));
            sb.append("maxRecords=");
            sb.append(maxRecords);
        }

        return sb.toString();
    }
}
