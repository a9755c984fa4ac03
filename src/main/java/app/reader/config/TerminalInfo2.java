/*
 * Holds terminal identity and version data. Kernel, hardware, PED, key and font versions, the
 * serial number and the Bluetooth address are plain strings; the boot file, control file and lists
 * of user and parameter files are parsed VersionInfo entries. Builder is the only way to create an
 * instance: it fills a private scratch instance through the private setters, parsing file strings
 * with VersionInfo.parse, and build copies every field into a new instance. equals and hashCode
 * treat the two file lists as sets, and toString emits JSON that leaves out absent values.
 */
package app.reader.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the information regarding the terminal and its version information.
 */
public final class TerminalInfo2 implements Serializable {

    private String bluetoothMacAddress;

    private VersionInfo bootFile;

    private VersionInfo controlFile;

    private String emvKernelVersion;

    private String fontFileVersion;

    private String hardwareType;

    private String keyVersion;

    /**
     * Compared as an unordered set in equals and hashCode, so order and repeats do not count; null
     * when the builder never set it.
     */
    private List<VersionInfo> parameterFiles;

    private String pedVersion;

    private String productSerialNumber;

    private List<VersionInfo> userFiles;

    /**
     * The setters are private and are called only from the constructor and from Builder, which as
     * a nested class can reach them. After build, the only way to change an instance is through
     * the lists its getters return.
     */
    private void setBluetoothMacAddress(String bluetoothMacAddress) {
        this.bluetoothMacAddress = bluetoothMacAddress;
    }

    private void setParameterFiles(List<VersionInfo> parameterFiles) {
        this.parameterFiles = parameterFiles;
    }

    private void setBootFile(VersionInfo bootFile) {
        this.bootFile = bootFile;
    }

    private void setEmvKernelVersion(String emvKernelVersion) {
        this.emvKernelVersion = emvKernelVersion;
    }

    private void setUserFiles(List<VersionInfo> userFiles) {
        this.userFiles = userFiles;
    }

    private void setControlFile(VersionInfo controlFile) {
        this.controlFile = controlFile;
    }

    private void setFontFileVersion(String fontFileVersion) {
        this.fontFileVersion = fontFileVersion;
    }

    private void setHardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }

    private void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    private void setPedVersion(String pedVersion) {
        this.pedVersion = pedVersion;
    }

    private void setProductSerialNumber(String productSerialNumber) {
        this.productSerialNumber = productSerialNumber;
    }


    public String getFontFileVersion() {
        return this.fontFileVersion;
    }

    public String getHardwareType() {
        return this.hardwareType;
    }

    public String getKeyVersion() {
        return this.keyVersion;
    }

    /**
     * Returns the stored list itself, so changing it changes this object's equality, hash and
     * JSON.
     */
    public List<VersionInfo> getParameterFiles() {
        return this.parameterFiles;
    }

    public String getPedVersion() {
        return this.pedVersion;
    }

    public String getProductSerialNumber() {
        return this.productSerialNumber;
    }

    public List<VersionInfo> getUserFiles() {
        return this.userFiles;
    }

    /**
     * Scalar fields must match exactly, with null matching only null. Each list field passes when
     * each side contains all of the other's elements, so order and duplicates are ignored: [A, A,
     * B] equals [B, A]. Matching of individual elements depends on VersionInfo.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (TerminalInfo2.class != obj.getClass()) {
            return false;
        }
        TerminalInfo2 other = (TerminalInfo2) obj;
        if (this.bluetoothMacAddress == null) {
            if (other.bluetoothMacAddress != null) {
                return false;
            }
        } else if (!this.bluetoothMacAddress.equals(other.bluetoothMacAddress)) {
            return false;
        }
        if (this.bootFile == null) {
            if (other.bootFile != null) {
                return false;
            }
        } else if (!this.bootFile.equals(other.bootFile)) {
            return false;
        }
        if (this.controlFile == null) {
            if (other.controlFile != null) {
                return false;
            }
        } else if (!this.controlFile.equals(other.controlFile)) {
            return false;
        }
        if (this.emvKernelVersion == null) {
            if (other.emvKernelVersion != null) {
                return false;
            }
        } else if (!this.emvKernelVersion.equals(other.emvKernelVersion)) {
            return false;
        }
        if (this.fontFileVersion == null) {
            if (other.fontFileVersion != null) {
                return false;
            }
        } else if (!this.fontFileVersion.equals(other.fontFileVersion)) {
            return false;
        }
        if (this.hardwareType == null) {
            if (other.hardwareType != null) {
                return false;
            }
        } else if (!this.hardwareType.equals(other.hardwareType)) {
            return false;
        }
        if (this.keyVersion == null) {
            if (other.keyVersion != null) {
                return false;
            }
        } else if (!this.keyVersion.equals(other.keyVersion)) {
            return false;
        }
        // A null list never equals a non-null one, even an empty one, so calling
        // withParameterFiles with an empty list gives a result unequal to never calling it.
        if (this.parameterFiles == null) {
            if (other.parameterFiles != null) {
                return false;
            }
        } else if (other.parameterFiles == null || !this.parameterFiles.containsAll(other.parameterFiles) || !other.parameterFiles.containsAll(this.parameterFiles)) {
            return false;
        }
        if (this.pedVersion == null) {
            if (other.pedVersion != null) {
                return false;
            }
        } else if (!this.pedVersion.equals(other.pedVersion)) {
            return false;
        }
        if (this.productSerialNumber == null) {
            if (other.productSerialNumber != null) {
                return false;
            }
        } else if (!this.productSerialNumber.equals(other.productSerialNumber)) {
            return false;
        }
        if (this.userFiles == null) {
            if (other.userFiles != null) {
                return false;
            }
            return true;
        } else if (other.userFiles != null && this.userFiles.containsAll(other.userFiles) && other.userFiles.containsAll(this.userFiles)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hashes the same eleven fields as equals, in order. The list fields go through a HashSet so
     * that lists that pass the mutual containsAll test, such as [A, A, B] and [B, A], hash alike.
     */
    public int hashCode() {
        int i = 0;
        int hashCode;
        if (this.bluetoothMacAddress == null) {
            hashCode = 0;
        } else {
            hashCode = this.bluetoothMacAddress.hashCode();
        }
        // (h + 31) * 31 is the usual seed of 1 multiplied out, and a null field adds 0.
        int result = (hashCode + 31) * 31;
        if (this.bootFile == null) {
            hashCode = 0;
        } else {
            hashCode = this.bootFile.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.controlFile == null) {
            hashCode = 0;
        } else {
            hashCode = this.controlFile.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.emvKernelVersion == null) {
            hashCode = 0;
        } else {
            hashCode = this.emvKernelVersion.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.fontFileVersion == null) {
            hashCode = 0;
        } else {
            hashCode = this.fontFileVersion.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.hardwareType == null) {
            hashCode = 0;
        } else {
            hashCode = this.hardwareType.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.keyVersion == null) {
            hashCode = 0;
        } else {
            hashCode = this.keyVersion.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.parameterFiles == null) {
            hashCode = 0;
        } else {
            hashCode = new HashSet<VersionInfo>(this.parameterFiles).hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.pedVersion == null) {
            hashCode = 0;
        } else {
            hashCode = this.pedVersion.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.productSerialNumber == null) {
            hashCode = 0;
        } else {
            hashCode = this.productSerialNumber.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.userFiles != null) {
            i = new HashSet<VersionInfo>(this.userFiles).hashCode();
        }
        return result + i;
    }

    /**
     * Writes only non-null values, so the JSON lists just the fields that were set. The boot and
     * control entries, and each list element, are embedded by re-parsing VersionInfo.toString as a
     * JSON object, so that text must be valid JSON.
     */
    public String toString() {
        JSONObject terminalInfo = new JSONObject();
        try {
            if (getEmvKernelVersion() != null) {
                terminalInfo.put("emv_kernel_version", getEmvKernelVersion());
            }
            if (getHardwareType() != null) {
                terminalInfo.put("hardware_type", getHardwareType());
            }
            if (getPedVersion() != null) {
                terminalInfo.put("ped_version", getPedVersion());
            }
            if (getKeyVersion() != null) {
                terminalInfo.put("key_version", getKeyVersion());
            }
            if (getFontFileVersion() != null) {
                terminalInfo.put("font_file_version", getFontFileVersion());
            }
            if (getProductSerialNumber() != null) {
                terminalInfo.put("product_serial_number", getProductSerialNumber());
            }
            if (getBluetoothMacAddress() != null) {
                terminalInfo.put("bluetooth_mac_address", getBluetoothMacAddress());
            }
            if (getBootFile() != null) {
                terminalInfo.put("boot_file_version", new JSONObject(getBootFile().toString()));
            }
            if (getControlFile() != null) {
                terminalInfo.put("control_file_version", new JSONObject(getControlFile().toString()));
            }
            // A null or empty list writes nothing. Null elements are skipped, and if every element
            // was null the key is left out instead of an empty array being written.
            if (!(getUserFiles() == null || getUserFiles().size() == 0)) {
                JSONArray userFiles = new JSONArray();
                for (VersionInfo versionInfo : getUserFiles()) {
                    if (versionInfo != null) {
                        userFiles.put(new JSONObject(versionInfo.toString()));
                    }
                }
                if (userFiles.length() != 0) {
                    terminalInfo.put("user_file_version", userFiles);
                }
            }
            if (!(getParameterFiles() == null || getParameterFiles().size() == 0)) {
                JSONArray parameterFiles = new JSONArray();
                for (VersionInfo versionInfo : getParameterFiles()) {
                    if (versionInfo != null) {
                        parameterFiles.put(new JSONObject(versionInfo.toString()));
                    }
                }
                if (parameterFiles.length() != 0) {
                    terminalInfo.put("parameter_file_version", parameterFiles);
                }
            }
        } catch (JSONException e) {
            // The trace is printed, and the keys written before the failure are still returned;
            // every later key is lost.
            e.printStackTrace();
        }
        return terminalInfo.toString();
    }

    public String getBluetoothMacAddress() {
        return this.bluetoothMacAddress;
    }

    public VersionInfo getBootFile() {
        return this.bootFile;
    }

    public VersionInfo getControlFile() {
        return this.controlFile;
    }

    public String getEmvKernelVersion() {
        return this.emvKernelVersion;
    }

    /**
     * Used only by Builder, to make its scratch instance.
     */
    private TerminalInfo2() {
    }

    /**
     * Copies references, not contents, so two build calls on one builder yield objects that share
     * the same lists and VersionInfo objects. Later with… calls replace the scratch fields and do
     * not touch instances already built, because toFileVersions makes a fresh list each time.
     */
    private TerminalInfo2(Builder builder) {
        setHardwareType(builder.info.getHardwareType());
        setBootFile(builder.info.getBootFile());
        setControlFile(builder.info.getControlFile());
        setUserFiles(builder.info.getUserFiles());
        setParameterFiles(builder.info.getParameterFiles());
        setKeyVersion(builder.info.getKeyVersion());
        setPedVersion(builder.info.getPedVersion());
        setFontFileVersion(builder.info.getFontFileVersion());
        setProductSerialNumber(builder.info.getProductSerialNumber());
        setBluetoothMacAddress(builder.info.getBluetoothMacAddress());
        setEmvKernelVersion(builder.info.getEmvKernelVersion());
    }



    /**
     * Each with… method sets one field on the scratch instance and returns the builder for
     * chaining; calling one twice keeps the last value. Fields never set stay null and are omitted
     * from toString.
     */
    public static class Builder {
        private TerminalInfo2 info = new TerminalInfo2();

        /**
         * The hardware type is the only value the constructor requires, and it is stored even when
         * null.
         */
        public Builder(String hardwareType) {
            this.info.setHardwareType(hardwareType);
        }

        /**
         * Parses each string, in order, into a new list sized to the input. A null list throws
         * NullPointerException, and what a malformed string yields depends on VersionInfo.parse.
         */
        private ArrayList<VersionInfo> toFileVersions(List<String> files) {
            ArrayList<VersionInfo> fileVersions = new ArrayList(files.size());
            for (String file : files) {
                fileVersions.add(VersionInfo.parse(file));
            }
            return fileVersions;
        }

        public Builder withBluetoothMacAddress(String bluetoothMacAddress) {
            this.info.setBluetoothMacAddress(bluetoothMacAddress);
            return this;
        }

        /**
         * The string goes to VersionInfo.parse when this method runs, not at build.
         */
        public Builder withBootFile(String bootFile) {
            this.info.setBootFile(VersionInfo.parse(bootFile));
            return this;
        }

        /**
         * Can be called more than once; the constructor comment describes what the results share.
         */
        public TerminalInfo2 build() {
            return new TerminalInfo2(this);
        }

        public Builder withControlFile(String controlFile) {
            this.info.setControlFile(VersionInfo.parse(controlFile));
            return this;
        }

        public Builder withEmvKernelVersion(String emvKernelVersion) {
            this.info.setEmvKernelVersion(emvKernelVersion);
            return this;
        }

        public Builder withFontFileVersion(String fontFileVersion) {
            this.info.setFontFileVersion(fontFileVersion);
            return this;
        }

        public Builder withKeyVersion(String keyVersion) {
            this.info.setKeyVersion(keyVersion);
            return this;
        }

        /**
         * Replaces any earlier list as a whole. Entries keep the given order, which affects
         * toString output but not equals.
         */
        public Builder withParameterFiles(List<String> parameterFiles) {
            this.info.setParameterFiles(toFileVersions(parameterFiles));
            return this;
        }

        public Builder withPedVersion(String pedVersion) {
            this.info.setPedVersion(pedVersion);
            return this;
        }

        public Builder withProductSerialNumber(String productSerialNumber) {
            this.info.setProductSerialNumber(productSerialNumber);
            return this;
        }

        public Builder withUserFiles(List<String> userFiles) {
            this.info.setUserFiles(toFileVersions(userFiles));
            return this;
        }
    }

}
