/*
 * Parses a fixed-layout byte block of reader identification into twelve fields: eleven trimmed
 * text slices and a list of fifteen numbered kernel name/version pairs. fromBytes is the only way
 * in. The private constructor reads each slice at a fixed offset, using a running position for the
 * kernel table and the three fields after it. equals and hashCode compare all twelve fields, and
 * toString renders them as a JSON object whose kernel entries come from each KernelInfo's own
 * string form.
 */
package app.reader.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.emv.ByteUtil;
import app.emv.Logger2;

/**
 * Contains hardware/software versions, etc, of the reader, parsed from a
 * fixed-layout block of at least 1064 bytes.
 */
public final class ReaderInfo implements Serializable {

    private static final String TAG = ReaderInfo.class.getSimpleName();

    /**
     * The trailing numbers are byte widths, and the slices follow one another from offset 0: the
     * contact application is bytes 0–63, the contactless application 64–127, the L1 hardware name
     * 128–191, and so on.
     */
    private String contactReaderApplication;// 64
    private String contactlessReaderApplication;// 64
    private String l1HardwareName;// 64
    private String l1HardwareVersion;// 10
    private String l1SoftwareName;// 64
    private String l1SoftwareVersion;// 10
    private String l2SoftwareName;// 64
    private String l2SoftwareVersion;// 10
    /**
     * Holds fifteen entries of 32 name bytes plus 10 version bytes, 630 bytes in all, starting at
     * offset 350 and numbered 1 to 15 in read order; it stays null when the input is too short.
     */
    private List<KernelInfo> kernelInfos;// 15 X (32 + 10)
    private String pedVersion;// 10
    private String hardwareType;// 64
    private String deviceType;// 10

    private ReaderInfo(byte[] data) {
        // 1064 is the sum of every width: 350 bytes before the kernel table, 630 in it, then 10 +
        // 64 + 10 after it. Shorter input leaves every field null, with no exception and no log
        // entry.
        if (data.length >= 1064) {
            try {
                this.contactReaderApplication = ByteUtil.utf8Slice(data, 0, 64).trim();
                this.contactlessReaderApplication = ByteUtil.utf8Slice(data, 64, 64).trim();
                this.l1HardwareName = ByteUtil.utf8Slice(data, 128, 64).trim();
                this.l1HardwareVersion = ByteUtil.utf8Slice(data, 192, 10).trim();
                this.l1SoftwareName = ByteUtil.utf8Slice(data, 202, 64).trim();
                this.l1SoftwareVersion = ByteUtil.utf8Slice(data, 266, 10).trim();
                this.l2SoftwareName = ByteUtil.utf8Slice(data, 276, 64).trim();
                this.l2SoftwareVersion = ByteUtil.utf8Slice(data, 340, 10).trim();
                // 350 = 64 + 64 + 64 + 10 + 64 + 10 + 64 + 10, the end of the eight fixed slices
                // read above.
                int pos = 350;
                this.kernelInfos = new ArrayList();
                // i starts at 1 so the kernels are numbered 1 to 15, and after the loop pos is 350
                // + 15 × 42 = 980.
                for (int i = 1; i < 16; i++) {
                    String appName = ByteUtil.utf8Slice(data, pos, 32).trim();
                    pos += 32;
                    String appVersion = ByteUtil.utf8Slice(data, pos, 10).trim();
                    pos += 10;
                    this.kernelInfos.add(KernelInfo.create(i, appName, appVersion));
                }
                // The PED version sits at 980–989, the hardware type at 990–1053 and the device
                // type at 1054–1063, ending exactly at the 1064-byte minimum; any bytes beyond
                // that are ignored.
                this.pedVersion = ByteUtil.utf8Slice(data, pos, 10).trim();
                pos += 10;
                this.hardwareType = ByteUtil.utf8Slice(data, pos, 64).trim();
                pos += 64;
                this.deviceType = ByteUtil.utf8Slice(data, pos, 10).trim();
            } catch (Exception e) {
                Logger2.logException(TAG, e);
            }
        }
    }

    /**
     * data must not be null, because the constructor reads data.length first and null throws
     * NullPointerException. This never returns null: an undersized block gives an instance whose
     * fields are all null.
     */
    public static ReaderInfo fromBytes(byte[] data) {
        return new ReaderInfo(data);
    }

    public String getContactReaderApplication() {
        return this.contactReaderApplication;
    }

    public String getContactlessReaderApplication() {
        return this.contactlessReaderApplication;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getL1HardwareName() {
        return this.l1HardwareName;
    }

    public String getHardwareType() {
        return this.hardwareType;
    }

    public String getL1HardwareVersion() {
        return this.l1HardwareVersion;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object's
     * equals, hashCode and toString results.
     */
    public List<KernelInfo> getKernelInfos() {
        return this.kernelInfos;
    }

    public String getPedVersion() {
        return this.pedVersion;
    }

    public String getL1SoftwareName() {
        return this.l1SoftwareName;
    }

    public String getL2SoftwareName() {
        return this.l2SoftwareName;
    }

    public String getL1SoftwareVersion() {
        return this.l1SoftwareVersion;
    }

    public String getL2SoftwareVersion() {
        return this.l2SoftwareVersion;
    }

    /**
     * Compares all twelve fields with Objects.equals, so two instances parsed from short input,
     * with all fields null, are equal. The kernel lists compare element by element in order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ReaderInfo.class != obj.getClass()) {
            return false;
        }
        ReaderInfo readerInfo = (ReaderInfo) obj;
        if (Objects.equals(getContactReaderApplication(), readerInfo.getContactReaderApplication()) && Objects.equals(getContactlessReaderApplication(), readerInfo.getContactlessReaderApplication()) && Objects.equals(getL1HardwareName(), readerInfo.getL1HardwareName()) && Objects.equals(getL1HardwareVersion(), readerInfo.getL1HardwareVersion()) && Objects.equals(getL1SoftwareName(), readerInfo.getL1SoftwareName()) && Objects.equals(getL1SoftwareVersion(), readerInfo.getL1SoftwareVersion()) && Objects.equals(getL2SoftwareName(), readerInfo.getL2SoftwareName()) && Objects.equals(getL2SoftwareVersion(), readerInfo.getL2SoftwareVersion()) && Objects.equals(getKernelInfos(), readerInfo.getKernelInfos()) && Objects.equals(getPedVersion(), readerInfo.getPedVersion()) && Objects.equals(getHardwareType(), readerInfo.getHardwareType()) && Objects.equals(getDeviceType(), readerInfo.getDeviceType())) {
            return true;
        }
        return false;
    }

    /**
     * Combines the same twelve fields as equals using the 31-multiplier scheme, with a null field
     * adding 0; (h + 31) * 31 is the usual seed of 1 multiplied out. Reordering the steps changes
     * every hash.
     */
    public int hashCode() {
        int i = 0;
        int hashCode;
        if (this.contactReaderApplication == null) {
            hashCode = 0;
        } else {
            hashCode = this.contactReaderApplication.hashCode();
        }
        int result = (hashCode + 31) * 31;
        if (this.contactlessReaderApplication == null) {
            hashCode = 0;
        } else {
            hashCode = this.contactlessReaderApplication.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.l1HardwareName == null) {
            hashCode = 0;
        } else {
            hashCode = this.l1HardwareName.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.l1HardwareVersion == null) {
            hashCode = 0;
        } else {
            hashCode = this.l1HardwareVersion.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.l1SoftwareName == null) {
            hashCode = 0;
        } else {
            hashCode = this.l1SoftwareName.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.l1SoftwareVersion == null) {
            hashCode = 0;
        } else {
            hashCode = this.l1SoftwareVersion.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.l2SoftwareName == null) {
            hashCode = 0;
        } else {
            hashCode = this.l2SoftwareName.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.l2SoftwareVersion == null) {
            hashCode = 0;
        } else {
            hashCode = this.l2SoftwareVersion.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.kernelInfos == null) {
            hashCode = 0;
        } else {
            hashCode = this.kernelInfos.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.pedVersion == null) {
            hashCode = 0;
        } else {
            hashCode = this.pedVersion.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.hardwareType == null) {
            hashCode = 0;
        } else {
            hashCode = this.hardwareType.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.deviceType != null) {
            i = this.deviceType.hashCode();
        }
        return result + i;
    }

    /**
     * org.json drops a key whose value is null, so fields left null by short input are absent from
     * the output rather than written as null.
     */
    public String toString() {
        JSONObject another = new JSONObject();
        try {
            another.put("contact_reader_application", getContactReaderApplication());
            another.put("contactless_reader_application", getContactlessReaderApplication());
            another.put("l1_hardware_name", getL1HardwareName());
            another.put("l1_hardware_version", getL1HardwareVersion());
            another.put("l1_software_name", getL1SoftwareName());
            another.put("l1_software_version", getL1SoftwareVersion());
            another.put("l2_software_name", getL2SoftwareName());
            another.put("l2_software_version", getL2SoftwareVersion());
            JSONArray kernelInfosA = new JSONArray();
            if (getKernelInfos() != null) {
                for (KernelInfo ki : getKernelInfos()) {
                    // Each KernelInfo's toString must produce JSON object text. If it does not,
                    // the JSONException is logged, and kernel_info and every key after it are
                    // missing from the result.
                    kernelInfosA.put(new JSONObject(ki.toString()));
                }
            }
            another.put("kernel_info", kernelInfosA);
            another.put("ped_version", getPedVersion());
            another.put("hardware_type", getHardwareType());
            another.put("device_type", getDeviceType());
        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }
        return another.toString();
    }
}
