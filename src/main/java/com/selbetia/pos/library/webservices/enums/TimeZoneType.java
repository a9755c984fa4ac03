package com.selbetia.pos.library.webservices.enums;

/**
 * Location time zones. The server sends the key; tzId is the zone's TimeZone id and description
 * its English name.
 */
public enum TimeZoneType {
    UTC(100000, "UTC", "UTC"),
    PacificTime(100001, "America/Los_Angeles", "Pacific Time"),
    ArizonaTime(100002, "America/Phoenix", "Arizona Time"),
    MountainTime(100003, "America/Denver", "Mountain Time"),
    CentralTime(100004, "America/Chicago", "Central Time"),
    EasternTime(100005, "America/New_York", "Eastern Time"),
    HawaiiTime(100006, "Pacific/Honolulu", "Hawaii Time"),
    AtlanticTime(100007, "America/Halifax", "Atlantic Time"),
    PuertoRicoTime(100008, "America/Puerto_Rico", "Puerto Rico Time"),
    AlaskanTime(100009, "America/Anchorage", "Alaskan Time");

    public final int key;
    public final String tzId;
    public final String description;

    TimeZoneType(int key, String tzId, String description) {
        this.key = key;
        this.tzId = tzId;
        this.description = description;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static TimeZoneType fromKey(int key) {
        for (TimeZoneType type : TimeZoneType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns null for a zone id not listed here.
     */
    public static TimeZoneType fromTzId(String tzId) {
        for (TimeZoneType type : TimeZoneType.values()) {
            if (type.tzId.equals(tzId)) {
                return type;
            }
        }
        return null;
    }
}
