package com.selbetia.pos.library.constants.enums;

/**
 * What the app asks a payment terminal to do. Each action belongs to one group: tender actions
 * move money (a cancel request stops the one in progress), device actions set up or query the
 * reader, batch actions close or clear the batch, and state-flow actions steer a session or a
 * request already under way.
 */
public enum PaymentTerminalAction {
    Sale(Group.Tender),
    Auth(Group.Tender),
    Capture(Group.Tender),
    ForceAuth(Group.Tender),
    Verify(Group.Tender),
    Void(Group.Tender),
    Refund(Group.Tender),
    CancelRequest(Group.Tender),
    Setup(Group.Device),
    Test(Group.Device),
    GetSerial(Group.Device),
    GetInfo(Group.Device),
    GetBatteryLevel(Group.Device),
    GetLogFile(Group.Device),
    ForceDisconnect(Group.Device),
    CloseBatch(Group.Batch),
    ClearBatch(Group.Batch),
    BeginSession(Group.StateFlow),
    SendMessage(Group.StateFlow),
    RejectCancelRequest(Group.StateFlow),
    AcceptLastResult(Group.StateFlow);

    private enum Group { Tender, Device, Batch, StateFlow }

    private final Group group;

    PaymentTerminalAction(Group group) {
        this.group = group;
    }

    /** A null action belongs to no group, so each of these returns false for it. */
    public static boolean isTenderAction(PaymentTerminalAction action) {
        return action != null && action.group == Group.Tender;
    }

    public static boolean isDeviceAction(PaymentTerminalAction action) {
        return action != null && action.group == Group.Device;
    }

    public static boolean isBatchAction(PaymentTerminalAction action) {
        return action != null && action.group == Group.Batch;
    }

    public static boolean isStateFlowAction(PaymentTerminalAction action) {
        return action != null && action.group == Group.StateFlow;
    }
}
