/*
 * Builds a terminal request for one action, passing AppRunMode.isDemoOnline(), read at
 * construction, as the superclass's second argument.
 */
package app.payment2;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.posmobile.utils.AppRunMode;

public class TerminalPaymentRequest extends PaymentTerminalRequest {

    public TerminalPaymentRequest(PaymentTerminalAction action) {
        super(action, AppRunMode.isDemoOnline());
    }
}
