/*
 * Declares one call that sends a register's chosen terminal and printer, each with its own
 * ConnectionType, to the server and returns an ApiWrapper.
 */
package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.data.entities.Terminal;

public interface HardwareDataSource {

    <DtoType> ApiWrapper<DtoType> updateSelectedHardwareOnServer(Terminal selectedTerminal, ConnectionType selectedTerminalType, Printer selectedPrinter, ConnectionType selectedPrinterType, int registerId);
}
