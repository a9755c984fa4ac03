package com.selbetia.pos.library.constants.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The terminal controller sends each request down the path of its action's group. */
public class PaymentTerminalActionTest {

    @Test
    public void everyActionBelongsToExactlyOneGroup() {
        for (PaymentTerminalAction action : PaymentTerminalAction.values()) {
            int groups = (PaymentTerminalAction.isTenderAction(action) ? 1 : 0)
                    + (PaymentTerminalAction.isDeviceAction(action) ? 1 : 0)
                    + (PaymentTerminalAction.isBatchAction(action) ? 1 : 0)
                    + (PaymentTerminalAction.isStateFlowAction(action) ? 1 : 0);
            assertEquals(action.name(), 1, groups);
        }
        assertTrue(PaymentTerminalAction.isTenderAction(PaymentTerminalAction.Refund));
        assertTrue(PaymentTerminalAction.isTenderAction(PaymentTerminalAction.CancelRequest));
        assertTrue(PaymentTerminalAction.isDeviceAction(PaymentTerminalAction.ForceDisconnect));
        assertTrue(PaymentTerminalAction.isBatchAction(PaymentTerminalAction.ClearBatch));
        assertTrue(PaymentTerminalAction.isStateFlowAction(PaymentTerminalAction.BeginSession));
        assertFalse(PaymentTerminalAction.isTenderAction(PaymentTerminalAction.SendMessage));
        assertFalse(PaymentTerminalAction.isTenderAction(null));
    }
}
