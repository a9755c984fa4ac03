/*
 * Builds a register's hardware list from an optional printer and an optional terminal and sends it
 * to the server for the given register id. The reply is wrapped by encapsulateResponse. The
 * printer entry always comes first with the cash drawer enabled. The terminal entry follows with
 * the drawer disabled and its serial number, but a virtual terminal is left out. With both
 * arguments null, or only a virtual terminal given, an empty list is still sent.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import app.api.ApiWrapper;
import app.api.MtmApi;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareListDto;
import com.selbetia.posmobile.data.datasources.HardwareDataSource;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.data.entities.Terminal;

import java.util.ArrayList;
import java.util.List;

import app.webapi.PosApiClient;

public class MtmHardwareDataSource extends BaseMtmDataSource implements HardwareDataSource {
    @Override
    public <DtoType> ApiWrapper<DtoType> updateSelectedHardwareOnServer(Terminal terminal, ConnectionType terminalConnectionType, Printer printer, ConnectionType printerConnectionType, int registerId) {

        RegisterHardwareListDto dto = new RegisterHardwareListDto();

        List<RegisterHardwareDto> list = new ArrayList<>();

        if (printer != null) {
            RegisterHardwareDto hardware = new RegisterHardwareDto();
            hardware.setSupportedHardware(printer.getSupportedHardware());
            // getSupportedHardware must be non-null here, since its hardware type is read
            // directly.
            hardware.setHardwareType(printer.getSupportedHardware().hardwareType);
            hardware.setConnectionType(printerConnectionType);
            hardware.setAddress(printer.getAddress());
            hardware.setPort(String.valueOf(printer.getPort()));

            // The cash drawer is marked as attached to the printer entry.
            hardware.setCashDrawerEnabled(Boolean.TRUE);

            // The station id is sent only when it is set and not -1; a printer with -1 leaves the
            // field unset.
            if (printer.getAccountLocationStationId() != null && printer.getAccountLocationStationId() != -1) {
                hardware.setAccountLocationStationId(printer.getAccountLocationStationId());
            }

            list.add(hardware);
        }

        if (terminal != null) {
            RegisterHardwareDto hardware = new RegisterHardwareDto();
            hardware.setSupportedHardware(terminal.getSupportedHardware());
            hardware.setHardwareType(terminal.getSupportedHardware().hardwareType);
            hardware.setConnectionType(terminalConnectionType);
            hardware.setAddress(terminal.getAddress());
            hardware.setPort(String.valueOf(terminal.getPort()));

            hardware.setCashDrawerEnabled(Boolean.FALSE);
            // Unlike the printer, the terminal's station id is copied as is, with no check for
            // null or -1.
            hardware.setAccountLocationStationId(terminal.getAccountLocationStationId());

            hardware.setSerialNumber(terminal.getSerialNumber());


            // A virtual terminal's entry is fully built but not added, so the server receives no
            // terminal row for it.
            if (!(terminal.getSupportedHardware() == SupportedHardware.VirtualTerminal)) {
                list.add(hardware);
            }
        }

        dto.setRegisterHardwareList(list);

        // The request goes to the register's hardware endpoint with the current auth token.
        return encapsulateResponse(PosApiClient.updateRegisterHardware(MtmApi.getAuthToken(), registerId, dto));
    }
}
