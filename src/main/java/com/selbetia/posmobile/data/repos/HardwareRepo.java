/*
 * Contract for register hardware: the supported printers and payment terminals, which one of each
 * is selected and over which ConnectionType, their pairing state, and the agency register
 * template. The supported lists and the current selections are read as LiveData<Resource<...>>.
 * Pairing, compatibility and capability checks answer synchronously.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.List;

import payment.terminal.callback.TerminalRequestHandler;

import printer.api.PrinterManager;

public interface HardwareRepo {
    /**
     * Printers can be supplied as PrinterManager objects here or as Printer entities through
     * setSupportedPrinterList. Only the list form reports back through LiveData.
     */
    void setSupportedPrinters(PrinterManager[] printerManagers);

    LiveData<Resource<List<Printer>>> setSupportedPrinterList(List<Printer> printerList);

    int getAgencyRegisterTemplateId();

    void setHardwareSettingSyncComplete(boolean b);

    void setSupportedRegisterTemplates(List<AgencyRegisterTemplateDto> registerTemplateDtos);

    LiveData<Resource<Printer>> getSelectedPrinter();

    void setDefaultTerminal();

    LiveData<Resource<Terminal>> getSelectedTerminal();

    /**
     * The terminal is stored with its ConnectionType, which getSelectedTerminalConnectionType
     * later returns. setSelectedPrinter does the same for printers.
     */
    void setSelectedTerminal(Terminal terminal, ConnectionType connectionType);

    /**
     * Takes a boxed Integer, so null can be passed, while getAgencyRegisterTemplateId returns a
     * primitive int.
     */
    void setAgencyRegisterTemplateId(Integer AgencyRegisterTemplateId);

    boolean isPrintingSupported();

    boolean areTerminalsSupported();

    LiveData<Resource<List<Terminal>>> getSupportedTerminalList();

    boolean isHardwareSyncComplete();

    LiveData<Resource<List<Terminal>>> setSupportedTerminalList(List<Terminal> terminalList);

    void clearSelectedTerminal();

    void populateSelectedTerminal();

    LiveData<Resource<List<Printer>>> getSupportedPrinterList();

    void setSelectedPrinter(Printer printer, ConnectionType connectionType);

    /**
     * Connection types are looked up by printer model id.
     */
    List<ConnectionType> getPrinterConnectionTypes(int modelId);

    int getTerminalDrawable(Terminal terminalDrawable);

    boolean isTerminalPaired();

    boolean isPrinterPaired();

    boolean isSelectedPrinterCompatible();

    boolean isCardReaderAvailable(TerminalRequestHandler terminalRequestHandler);

    boolean isVirtualTerminal(Terminal terminal);

    boolean isPrinterSearchSupported(Printer printer, ConnectionType connectionType);

    ConnectionType getSelectedPrinterConnectionType();

    ConnectionType getSelectedTerminalConnectionType();
}
