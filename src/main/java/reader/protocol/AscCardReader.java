package reader.protocol;

/**
 * Card data a reader sends as ASCII text, ended by a carriage return: track 1 from '%' and track 2
 * from ';', each to its '?'. The fields are read from the two tracks as in DeviceResponseParser.
 */
public class AscCardReader extends DeviceResponseParser {

    private String track(char start) {
        String text = ByteUtils.toAscii(getRawData(), 0);
        int from = text.indexOf(start);
        int to = from < 0 ? -1 : text.indexOf('?', from);
        return to < 0 ? "" : text.substring(from, to + 1);
    }

    @Override
    public String readPrimaryString() {
        return track('%');
    }

    @Override
    public String readSecondaryString() {
        return track(';');
    }

    @Override
    public boolean hasCompleteData() {
        byte[] data = getRawData();
        return data != null && data.length > 0 && data[data.length - 1] == 0x0D;
    }
}
