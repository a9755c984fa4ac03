// Stand-in for the payments SDK's terminal capabilities sent with an authorization (no registry serves the SDK).
package com.norvivan.payments.library.domain;

import app.payment.CardholderVerificationCapability;
import app.payment.MerchantLocation;
import app.payment.ReceiptCapability;
import app.payment.TerminalCapability;

public class TerminalCapabilities {
    private CardholderVerificationCapability authenticationCapability;
    private TerminalCapability inputCapability;
    private MerchantLocation operatingEnvironment;
    private ReceiptCapability outputCapability;

    public void setAuthenticationCapability(CardholderVerificationCapability authenticationCapability) { this.authenticationCapability = authenticationCapability; }
    public void setInputCapability(TerminalCapability inputCapability) { this.inputCapability = inputCapability; }
    public void setOperatingEnvironment(MerchantLocation operatingEnvironment) { this.operatingEnvironment = operatingEnvironment; }
    public void setOutputCapability(ReceiptCapability outputCapability) { this.outputCapability = outputCapability; }
}
