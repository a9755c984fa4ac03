// Stand-in for the card reader itself (a device, not rebuilt): it answers the reader commands the
// app builds (VellerelCommandHelper) with the replies the app parses (VellerelResponseParser),
// each reply ending in the status word 9000. The card is a setting:
//   standin.reader.tlv     the chip card as hex BER-TLV (for example 5A..., 57..., 5F24..., 5F20...)
//   standin.reader.track1  track 1 of a swiped card, sentinels included (%B...^NAME^YYMM...?)
//   standin.reader.track2  track 2 of a swiped card (;PAN=YYMM...?)
// With a TLV card, a started transaction reads the chip and answers each configured DOL with the
// card's and the terminal's data; with tracks only it answers as a swipe; with no card it times out.
package com.landicorp.emv.comm.api;

import app.reader.model.DataFormat;
import app.reader.model.DeviceExtraKey;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StandInReader {
    static final String NAME = "STANDIN";
    static final String ADDRESS = "00:11:22:33:44:55";
    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final Map<Integer, List<Integer>> dols = new HashMap<>();
    private static final Map<Integer, byte[]> terminalData = new HashMap<>();
    private static int ksnCounter;

    private StandInReader() {
    }

    static synchronized void exchange(byte[] command, CommunicationCallBack callback) {
        callback.onSendOK();
        String hex = hex(command);
        if (hex.startsWith("FFFFFFFF")) {
            // LED pairing sequence: the reader echoes the request
            callback.onReceive(command);
        } else if (hex.startsWith("FF8107")) {
            dols.put(command[3] & 0xFF, readDol(command, 6, length(command)));
            reply(callback, new byte[0]);
        } else if (hex.startsWith("FF8110") || hex.startsWith("FF8112")) {
            readTerminalData(command);
            startTransaction(callback);
        } else if (hex.startsWith("FF8113") || hex.startsWith("FF8115") || hex.startsWith("FF8117")) {
            readTerminalData(command);
            reply(callback, concat(new byte[]{0}, answerDol(2)));
        } else if (hex.startsWith("FF880802")) {
            byte[] status = new byte[43];
            status[0] = 1;
            byte[] ksn = ksn().getBytes();
            System.arraycopy(ksn, 0, status, 2, ksn.length);
            reply(callback, status);
        } else if (hex.startsWith("FF030200")) {
            swipe(callback);
        } else if (hex.startsWith("FF000100")) {
            reply(callback, versionInfo());
        } else if (hex.startsWith("FF000200")) {
            reply(callback, concat(new byte[13], text(NAME + "00000001", 18)));
        } else if (hex.startsWith("FF880000")) {
            reply(callback, new byte[]{100});
        } else if (hex.startsWith("FF0B")) {
            reply(callback, new byte[]{0});
        } else {
            reply(callback, new byte[0]);
        }
    }

    private static void startTransaction(CommunicationCallBack callback) {
        String tlv = System.getProperty("standin.reader.tlv");
        String track1 = System.getProperty("standin.reader.track1");
        String track2 = System.getProperty("standin.reader.track2");
        ksnCounter++;
        if (tlv != null) {
            callback.onProgress(new byte[]{(byte) 0xC0, 0x00});
            reply(callback, concat(new byte[]{0}, answerDol(0)));
        } else if (track1 != null || track2 != null) {
            byte[] out = {2};
            if (track1 != null) {
                out = concat(out, new byte[]{1, 0, 0, 0, (byte) track1.length()}, track1.getBytes());
            }
            if (track2 != null) {
                out = concat(out, new byte[]{2, 0, 0, 0, (byte) track2.length()}, track2.getBytes());
            }
            reply(callback, out);
        } else {
            callback.onTimeout();
        }
    }

    /**
     * Tracks as the reader stores them: track 1 in six-bit characters (ASCII less 0x20), track 2
     * in four-bit ones (ASCII less 0x30), each after a status byte and a two-byte length.
     */
    private static void swipe(CommunicationCallBack callback) {
        String track1 = System.getProperty("standin.reader.track1");
        String track2 = System.getProperty("standin.reader.track2");
        if (track1 == null && track2 == null) {
            callback.onTimeout();
            return;
        }
        ksnCounter++;
        reply(callback, concat(track(track1, 0x20), track(track2, 0x30)));
    }

    private static byte[] track(String track, int offset) {
        if (track == null) {
            return new byte[]{1, 0, 0};
        }
        byte[] out = new byte[track.length() + 3];
        out[1] = (byte) (track.length() >> 8);
        out[2] = (byte) track.length();
        for (int i = 0; i < track.length(); i++) {
            out[i + 3] = (byte) (track.charAt(i) - offset);
        }
        return out;
    }

    /**
     * The values of a configured DOL, in its order, laid out as VellerelResponseParser reads them:
     * DOL lists and variable-length binary values after a two-byte length, the rest in their
     * fixed length.
     */
    private static byte[] answerDol(int type) {
        Map<Integer, byte[]> data = new HashMap<>(terminalData);
        String tlv = System.getProperty("standin.reader.tlv");
        if (tlv != null) {
            byte[] card = bytes(tlv);
            readTlv(card, 0, card.length, data, false);
        }
        data.put(DeviceExtraKey.KSN.getTag(), bytes(ksn()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> dol = dols.get(type);
        for (int tag : dol != null ? dol : new ArrayList<Integer>()) {
            DeviceExtraKey key = keyOf(tag);
            if (key == null) {
                continue;
            }
            byte[] value = data.containsKey(tag) ? data.get(tag) : new byte[0];
            if (key.isDolList() || key.isVariableLength() && key.getFormat() == DataFormat.BINARY) {
                out.write(value.length >> 8);
                out.write(value.length);
                out.write(value, 0, value.length);
            } else {
                byte[] fixed = new byte[key.getMaxLength()];
                System.arraycopy(value, 0, fixed, 0, Math.min(value.length, fixed.length));
                out.write(fixed, 0, fixed.length);
            }
        }
        return out.toByteArray();
    }

    private static DeviceExtraKey keyOf(int tag) {
        for (DeviceExtraKey key : DeviceExtraKey.values()) {
            if (key.getTag() == tag && tag != 0) {
                return key;
            }
        }
        return null;
    }

    /**
     * A DOL entry is a tag followed by one byte.
     */
    private static List<Integer> readDol(byte[] command, int start, int length) {
        List<Integer> tags = new ArrayList<>();
        int index = start;
        while (index < start + length) {
            int tagEnd = tagEnd(command, index);
            tags.add(number(command, index, tagEnd));
            index = tagEnd + 1;
        }
        return tags;
    }

    private static void readTerminalData(byte[] command) {
        readTlv(command, 6, 6 + length(command), terminalData, true);
    }

    /**
     * Reads BER-TLV, descending into constructed tags. Command TLV (shortLengths) has one-byte
     * lengths.
     */
    private static void readTlv(byte[] data, int start, int end, Map<Integer, byte[]> into, boolean shortLengths) {
        int index = start;
        while (index < end) {
            int tagEnd = tagEnd(data, index);
            int tag = number(data, index, tagEnd);
            boolean constructed = (data[index] & 0x20) != 0;
            int length = data[tagEnd] & 0xFF;
            int valueStart = tagEnd + 1;
            if (!shortLengths && length > 0x80) {
                valueStart += length - 0x80;
                length = number(data, tagEnd + 1, valueStart);
            }
            if (constructed) {
                readTlv(data, valueStart, valueStart + length, into, shortLengths);
            } else {
                byte[] value = new byte[length];
                System.arraycopy(data, valueStart, value, 0, length);
                into.put(tag, value);
            }
            index = valueStart + length;
        }
    }

    private static int tagEnd(byte[] data, int index) {
        int end = index + 1;
        if ((data[index] & 0x1F) == 0x1F) {
            while ((data[end] & 0x80) != 0) {
                end++;
            }
            end++;
        }
        return end;
    }

    private static int number(byte[] data, int start, int end) {
        int value = 0;
        for (int i = start; i < end; i++) {
            value = value << 8 | (data[i] & 0xFF);
        }
        return value;
    }

    private static int length(byte[] command) {
        return (command[4] & 0xFF) << 8 | (command[5] & 0xFF);
    }

    /**
     * Hardware type, boot, control and user file names, then kernel, key and PIN pad versions.
     */
    private static byte[] versionInfo() {
        return concat(text(NAME, 16), text("BOOT", 48), text("CONTROL", 48), text("USER", 48),
                text("1.0", 10), text("1.0", 10), text("1.0", 10));
    }

    private static String ksn() {
        return String.format("FFFF5354414E44%06X", ksnCounter);
    }

    private static void reply(CommunicationCallBack callback, byte[] payload) {
        callback.onReceive(concat(payload, OK));
    }

    private static byte[] text(String value, int length) {
        byte[] out = new byte[length];
        Arrays.fill(out, (byte) ' ');
        System.arraycopy(value.getBytes(), 0, out, 0, Math.min(length, value.length()));
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
