package com.selbetia.pos.library.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbetia.pos.library.webservices.enums.SupportedHardware;

import org.junit.Test;

import java.util.List;

/** Hardware setup offers only the devices the table allows for this kind of Android device. */
public class DeviceHardwareUtilsTest {

    @Test
    public void theDeviceIdentifierPicksItsFamilysHardware() {
        List<Integer> paxTerminal = DeviceHardwareUtils.getHardwareIdsForDevice("PAX/A920/A920");
        assertTrue(paxTerminal.contains(SupportedHardware.PaxASeriesPrinter.id));
        assertFalse(paxTerminal.contains(SupportedHardware.VirtualTerminal.id));

        List<Integer> tablet = DeviceHardwareUtils.getHardwareIdsForDevice("samsung/gts7/SM-T870");
        assertTrue(tablet.contains(SupportedHardware.VirtualTerminal.id));
        assertFalse(tablet.contains(SupportedHardware.PaxASeriesPrinter.id));

        assertNull(DeviceHardwareUtils.getHardwareIdsForDevice(null));
    }
}
