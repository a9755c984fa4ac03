/*
 * Holds paging values and renders each non-zero one as a query pair. Zero means the value is left
 * out, so the default gives an empty string. A cursor of 0 and a page size of 20 give
 * "?pageSize=20". Negative values are still sent.
 */
package app.query;

public class PageParams {
    private int cursor;
    private int pageSize;

    private String separator(StringBuilder sb) {
        return sb.length() > 0 ? "&" : "?";
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String toQueryString() {
        StringBuilder sb = new StringBuilder();

        if (cursor != 0) {
            sb.append(separator(sb));
            sb.append("cursor=");
            sb.append(cursor);
        }

        if (pageSize != 0) {
            sb.append(separator(sb));
            sb.append("pageSize=");
            sb.append(pageSize);
        }

        return sb.toString();
    }
}
