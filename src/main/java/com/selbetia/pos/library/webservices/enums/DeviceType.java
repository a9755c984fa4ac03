/*
 * Enumerates the device kinds with keys 100000 to 100011 in declaration order. fromKey scans for a
 * matching key and returns null if none matches; for example, fromKey(100007) gives
 * AndroidPayAtTable.
 */
package com.selbetia.pos.library.webservices.enums;

public enum DeviceType {
    Mobile(100000),
    AndroidPro(100001),
    IosMobile(100002),
    AndroidMobile(100003),
    Virtual(100004),
    IosRegister(100005),
    AndroidRegister(100006),
    AndroidPayAtTable(100007),
    AndroidLite(100008),
    AndroidTerminal(100009),
    OnlineOrdering(100010),
    Invoicing(100011);

    public int key;

    DeviceType(int key) {
        this.key = key;
    }

    @SuppressWarnings("unused")
    public static DeviceType fromKey(int key){
        for (DeviceType deviceType : DeviceType.values()){
            if(deviceType.key == key){
                return deviceType;
            }
        }
        return null;
    }
}
