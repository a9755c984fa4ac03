/*
 * Wraps a CommParameter so it can be held and shown as text. toString delegates to the wrapped
 * parameter, which must be non-null.
 */
package app.reader.config;

import com.landicorp.emv.comm.api.CommParameter;

public class CommParameterHolder {
    private CommParameter parameter;

    public CommParameterHolder(CommParameter parameter) {
        this.parameter = parameter;
    }

    public CommParameter getParameter() {
        return parameter;
    }

    @Override
    public String toString() {
        return parameter.toString();
    }
}
