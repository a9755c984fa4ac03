// Stand-in for the payments SDK's terminal configuration (no registry serves the SDK).
package com.norvivan.payments.library.domain;

import java.util.List;
import java.util.Map;

import app.payment.CardholderVerificationCapability;
import app.payment.ConnectionType2;
import app.payment.DeviceModel;
import app.payment.MerchantLocation;
import app.payment.ReceiptCapability;
import app.payment.TerminalCapability;

public class TerminalConfiguration {
    private DeviceModel terminalType;
    private ConnectionType2 connectionType;
    private String host;
    private int port;
    private MerchantLocation operatingEnvironment;
    private TerminalCapability capability;
    private CardholderVerificationCapability authenticationCapability;
    private ReceiptCapability outputCapability;
    private Integer shutdownDelay;
    private Integer energySaverModeDelay;
    private Integer screenTurnOffDelay;
    private List<String> contactAids;
    private List<String> contactlessAids;
    private Map<String, String> tacMap;

    public DeviceModel getTerminalType() { return terminalType; }
    public void setTerminalType(DeviceModel terminalType) { this.terminalType = terminalType; }
    public ConnectionType2 getConnectionType() { return connectionType; }
    public void setConnectionType(ConnectionType2 connectionType) { this.connectionType = connectionType; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public MerchantLocation getOperatingEnvironment() { return operatingEnvironment; }
    public void setOperatingEnvironment(MerchantLocation operatingEnvironment) { this.operatingEnvironment = operatingEnvironment; }
    public TerminalCapability getCapability() { return capability; }
    public void setCapability(TerminalCapability capability) { this.capability = capability; }
    public CardholderVerificationCapability getAuthenticationCapability() { return authenticationCapability; }
    public void setAuthenticationCapability(CardholderVerificationCapability authenticationCapability) { this.authenticationCapability = authenticationCapability; }
    public ReceiptCapability getOutputCapability() { return outputCapability; }
    public void setOutputCapability(ReceiptCapability outputCapability) { this.outputCapability = outputCapability; }
    public void setShutdownDelay(Integer shutdownDelay) { this.shutdownDelay = shutdownDelay; }
    public void setEnergySaverModeDelay(Integer energySaverModeDelay) { this.energySaverModeDelay = energySaverModeDelay; }
    public void setScreenTurnOffDelay(Integer screenTurnOffDelay) { this.screenTurnOffDelay = screenTurnOffDelay; }
    public void setContactAids(List<String> contactAids) { this.contactAids = contactAids; }
    public void setContactlessAids(List<String> contactlessAids) { this.contactlessAids = contactlessAids; }
    public void setTacMap(Map<String, String> tacMap) { this.tacMap = tacMap; }
}
