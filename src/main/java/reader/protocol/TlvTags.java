package reader.protocol;

/**
 * Uppercase hex tag names, matching what parseTlv stores under "tag" when its separator is "" or
 * null.
 */
public class TlvTags {


    public static String tlvTagC101 = "C101";
    public static String tlvTagC106 = "C106";
    public static String tlvTagC104 = "C104";
    public static String tlvTagC201 = "C201";
    public static String tlvTagC202 = "C202";
    public static String tlvTagC203 = "C203";
    public static String tlvTagC204 = "C204";
    public static String tlvTagC302 = "C302";
    public static String tlvTagC303 = "C303";
    public static String tlvTagC304 = "C304";
    public static String tlvTag8109 = "8109";
    public static String tlvTag8122 = "8122";
    public static String tlvTag8221 = "8221";
    public static String tlvTag8222 = "8222";
    public static String tlvTag830A = "830A";
    public static String tlvTag830B = "830B";
    public static String tlvTag8211 = "8211";
    public static String tlvTag8212 = "8212";
    public static String tlvTag8241 = "8241";
    public static String tlvTag8242 = "8242";
    public static String tlvTag8243 = "8243";
    public static String tlvTag8244 = "8244";
    public static String tlvTag8245 = "8245";
    public static String tlvTag8246 = "8246";
    public static String tlvTag8262 = "8262";
    public static String tlvTag8301 = "8301";



}
