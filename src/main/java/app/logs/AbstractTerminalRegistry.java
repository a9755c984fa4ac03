/*
 * Answers a terminal driver's device queries from the TerminalModel enum, matching models by their
 * hardware id. The optional id list given to the constructor limits which models
 * getSupportedDeviceIds and getDeviceIds consider, while isSupported, getDeviceStatus and
 * getCapabilities search every model. The factory subclasses in this package add session creation
 * on top of these lookups.
 */
package app.logs;

import com.selbetia.pos.library.domainobjects.PaymentTerminalCapabilities;
import com.selbetia.pos.library.utils.DeviceHardwareUtils;
import com.selbetia.pos.library.webservices.enums.DeviceType;

import payment.terminal.callback.TerminalDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class AbstractTerminalRegistry implements TerminalDriver {

    /**
     * Null makes every TerminalModel eligible; an empty array, which a constructor call with no
     * arguments produces, makes the two filtered queries return empty arrays.
     */
    private int[] supportedDeviceIds;

    AbstractTerminalRegistry(int... supportedDeviceIds) {
        this.supportedDeviceIds = supportedDeviceIds;
    }

    @Override
    public boolean isSupported(int deviceId, int connectionTypeId) {
        // Returns the discovery flag of the matching connection, not just whether the pair exists:
        // RP450TransIT over Bluetooth gives true, over AudioJack false, and an unknown device or
        // connection gives false.
        for (TerminalModel model : TerminalModel.values()) {
            if (model.hardware.id == deviceId) {
                for (ConnectionKind connection : model.connectionKinds) {
                    if (connection.connectionType.id == connectionTypeId) {
                        return connection.requiresDiscovery;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int[] getSupportedDeviceIds(List<Integer> supportedDevices, String supportedRegisterDevices) {
        // Filters in three stages, each keeping the order of the one before: library models, then
        // those whose hardware id is among the register's ids, then those also in
        // supportedDevices. A null register list or null supportedDevices skips that stage. For
        // example, models with ids 7 and 9, register ids [9, 12] and supportedDevices [9, 3] give
        // {9}.
        List<TerminalModel> libModels = new ArrayList<>();
        List<Integer> registerModels = new ArrayList<>();
        List<Integer> libFinalResult = new ArrayList<>();
        if (supportedDeviceIds != null) {
            for (int supportedDeviceId : supportedDeviceIds) {
                // Each listed id must match a TerminalModel, since fromDeviceId returns null
                // otherwise.
                libModels.add(TerminalModel.fromDeviceId(supportedDeviceId));
            }
        } else {
            libModels = Arrays.asList(TerminalModel.values());
        }
        List<Integer> registerTerminalData = DeviceHardwareUtils.getHardwareIdsForDevice(supportedRegisterDevices);
        if (registerTerminalData != null) {
            for (TerminalModel libModel : libModels) {
                for (Integer registerId : registerTerminalData) {
                    if (libModel.hardware.id == registerId) {
                        registerModels.add(libModel.hardware.id);
                        // The break adds a model once even if the register lists its id twice.
                        break;
                    }
                }
            }
        } else {
            for (TerminalModel terminalModel : libModels) {
                registerModels.add(terminalModel.hardware.id);
            }
        }
        if (supportedDevices != null) {
            for (Integer libTerminalHardwareId : registerModels) {
                for (Integer supportedDevice : supportedDevices) {
                    // compareTo compares the Integer values; the break keeps each id once even
                    // when supportedDevices repeats it.
                    if (libTerminalHardwareId.compareTo(supportedDevice) == 0) {
                        libFinalResult.add(supportedDevice);
                        break;
                    }
                }
            }
        } else {
            libFinalResult.addAll(registerModels);
        }
        int[] terminalIds = new int[libFinalResult.size()];
        for (int i = 0, size = libFinalResult.size(); i < size; i++) {
            terminalIds[i] = libFinalResult.get(i);
        }
        return terminalIds;
    }

    @Override
    public int[] getDeviceIds(DeviceType deviceType) {
        List<TerminalModel> libModels = new ArrayList<>();
        List<Integer> appLibModels = new ArrayList<>();
        if (supportedDeviceIds != null) {
            for (int supportedDeviceId : supportedDeviceIds) {
                libModels.add(TerminalModel.fromDeviceId(supportedDeviceId));
            }
        } else {
            libModels = Arrays.asList(TerminalModel.values());
        }
        for (TerminalModel libModel : libModels) {
            // Keeps models whose device-type capabilities include the requested type, in
            // constructor-id order or enum order.
            if (libModel.deviceTypeCapabilities.getSupportedDeviceTypes().contains(deviceType)) {
                appLibModels.add(libModel.hardware.id);
            }
        }
        int[] terminalIds = new int[appLibModels.size()];
        for (int i = 0, size = appLibModels.size(); i < size; i++) {
            terminalIds[i] = appLibModels.get(i);
        }
        return terminalIds;
    }

    @Override
    public int[] getDeviceStatus(int deviceId) {
        for (TerminalModel model : TerminalModel.values()) {
            if (model.hardware.id == deviceId) {
                // Lists the model's connection type ids in declared order, e.g. AudioJack then
                // Bluetooth for RP450TransIT; an unknown id returns null, not an empty array.
                int[] status = new int[model.connectionKinds.length];
                for (int i = 0; i < model.connectionKinds.length; i++) {
                    status[i] = model.connectionKinds[i].connectionType.id;
                }
                return status;
            }
        }

        return null;
    }

    @Override
    public PaymentTerminalCapabilities getCapabilities(int deviceId) {
        for (TerminalModel model : TerminalModel.values()) {
            if (model.hardware.id == deviceId) {
                // Returns the enum's own capabilities object, shared by every caller.
                return model.capabilities;
            }
        }
        return null;
    }
}
