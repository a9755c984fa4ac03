/*
 * Stands in for saving the chosen terminal, printer and their connection types to the server in
 * demo mode.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.data.datasources.HardwareDataSource;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.data.entities.Terminal;

public final class DemoHardwareDataSource extends DemoDataSource implements HardwareDataSource {

    public DemoHardwareDataSource(Application application) {
        super(application);
    }

    @Override
    public <T> ApiWrapper<T> updateSelectedHardwareOnServer(Terminal selectedTerminal, ConnectionType selectedTerminalConnectionType, Printer selectedPrinter, ConnectionType selectedPrinterConnectionType, int locationId) {
        // Reports success with a null payload and stores nothing, so callers reading the wrapped
        // data get null.
        return new ApiWrapper.SimpleApiWrapper<>(null);
    }
}
