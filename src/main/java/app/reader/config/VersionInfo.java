/*
 * Parses a 64-character version string into fixed-position text fields. parse checks the length
 * and returns null if it is wrong; otherwise the private constructor slices the common fields and
 * uses the file-level character to choose which version fields to read. Fields that a level does
 * not carry are set to empty strings, not null, so toString, which skips only null values, writes
 * every key. equals and hashCode cover all fourteen fields.
 */
package app.reader.config;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.emv.Logger2;

public final class VersionInfo implements Serializable {
    private static final String TAG = VersionInfo.class.getSimpleName();


    public final String platform;
    public final String subplatform;
    public final String fileType;
    public final String fileLevel;
    public final String year;
    public final String month;
    public final String day;
    public final String version;
    public final String verflag;
    public final String maintainerId;
    public final String dependVer;
    public final String fileSn;
    public final String customerId;
    public final String compatibilityMatrix;

    /**
     * Accepts only an exact length of 64. That guarantees every substring index used by the
     * constructor, the highest being 44, is in range.
     */
    private static boolean isValidLength(final String in) {
        if (in == null || in.length() != 64) {
            return false;
        }

        return true;
    }

    private VersionInfo(final String in) {
      // Logs the raw input at debug level under a fixed tag that differs from TAG.
      Logger2.debug("READERVERSIONINFO",in);

        // Reads indices 0-4, 6-9, 11-15, 16-19, 21 and 23-25. Indices 5, 10, 20, 22 and 26-31 are
        // skipped, and fileType and customerId sit next to each other with no gap.
        this.platform = in.substring(0 /* Inclusive */, 5 /* Exclusive */);
        this.subplatform = in.substring(6 /* Inclusive */, 10 /* Exclusive */);
        this.fileType = in.substring(11 /* Inclusive */, 16 /* Exclusive */);
        this.customerId = in.substring(16 /* Inclusive */, 20 /* Exclusive */);
        this.fileLevel = in.substring(21 /* Inclusive */, 22 /* Exclusive */);
        this.fileSn = in.substring(23 /* Inclusive */, 26 /* Exclusive */);

        // Switches on the single character at index 21. The match is case-sensitive, so a
        // lower-case level falls through to default. Year, month, day, maintainerId and dependVer
        // are set to empty strings in every branch.
        switch (this.fileLevel) {
        // Level P reads the version from indices 32-35 and the verflag from 37-38, with no
        // compatibility matrix.
        case "P":
            this.version = in.substring(32, 36);
            this.verflag = in.substring(37, 39);
            this.year = "";
            this.month = "";
            this.day = "";
            this.maintainerId = "";
            this.dependVer = "";
            this.compatibilityMatrix = "";
            break;

        // Level D carries no version data, which gives the same result as the default case.
        case "D":
            this.year = "";
            this.month = "";
            this.day = "";
            this.version = "";
            this.verflag = "";
            this.maintainerId = "";
            this.dependVer = "";
            this.compatibilityMatrix = "";
            break;

        // F and B share one layout: version at indices 32-35, compatibility matrix at 37-40 and
        // verflag at 42-43. For example, an F string with 0102 at indices 32-35 gives a version of
        // 0102.
        case "F":
        case "B":
            this.year = "";
            this.month = "";
            this.day = "";
            this.version = in.substring(32, 36);
            this.compatibilityMatrix = in.substring(37, 41);
            this.verflag = in.substring(42, 44);
            this.maintainerId = "";
            this.dependVer = "";
            break;

        default:
            this.year = "";
            this.month = "";
            this.day = "";
            this.version = "";
            this.verflag = "";
            this.maintainerId = "";
            this.dependVer = "";
            this.compatibilityMatrix = "";
            break;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the exact same class, so an object of any other type is never equal.
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        VersionInfo that = (VersionInfo) obj;

        // Compares each field null-safely in alphabetical order, matching the field list used by
        // hashCode.
        if (this.compatibilityMatrix == null) {
            if (that.compatibilityMatrix != null) {
                return false;
            }
        }
        else if (!this.compatibilityMatrix.equals(that.compatibilityMatrix)) {
            return false;
        }

        if (this.customerId == null) {
            if (that.customerId != null) {
                return false;
            }
        }
        else if (!this.customerId.equals(that.customerId)) {
            return false;
        }

        if (this.day == null) {
            if (that.day != null) {
                return false;
            }
        }
        else if (!this.day.equals(that.day)) {
            return false;
        }
        if (this.dependVer == null) {
            if (that.dependVer != null) {
                return false;
            }
        }
        else if (!this.dependVer.equals(that.dependVer)) {
            return false;
        }
        if (this.fileLevel == null) {
            if (that.fileLevel != null) {
                return false;
            }
        }
        else if (!this.fileLevel.equals(that.fileLevel)) {
            return false;
        }
        if (this.fileSn == null) {
            if (that.fileSn != null) {
                return false;
            }
        }
        else if (!this.fileSn.equals(that.fileSn)) {
            return false;
        }
        if (this.fileType == null) {
            if (that.fileType != null) {
                return false;
            }
        }
        else if (!this.fileType.equals(that.fileType)) {
            return false;
        }
        if (this.maintainerId == null) {
            if (that.maintainerId != null) {
                return false;
            }
        }
        else if (!this.maintainerId.equals(that.maintainerId)) {
            return false;
        }
        if (this.month == null) {
            if (that.month != null) {
                return false;
            }
        }
        else if (!this.month.equals(that.month)) {
            return false;
        }
        if (this.platform == null) {
            if (that.platform != null) {
                return false;
            }
        }
        else if (!this.platform.equals(that.platform)) {
            return false;
        }
        if (this.subplatform == null) {
            if (that.subplatform != null) {
                return false;
            }
        }
        else if (!this.subplatform.equals(that.subplatform)) {
            return false;
        }
        if (this.verflag == null) {
            if (that.verflag != null) {
                return false;
            }
        }
        else if (!this.verflag.equals(that.verflag)) {
            return false;
        }
        if (this.version == null) {
            if (that.version != null) {
                return false;
            }
        }
        else if (!this.version.equals(that.version)) {
            return false;
        }
        if (this.year == null) {
            if (that.year != null) {
                return false;
            }
        }
        else if (!this.year.equals(that.year)) {
            return false;
        }

        return true;
    }

    /**
     * Returns null rather than throwing when the input is null or not 64 characters long, so
     * callers must check the result.
     */
    public static VersionInfo parse(String input) {
        if (VersionInfo.isValidLength(input)) {
            return new VersionInfo(input);
        }
        return null;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        // Folds in the same fourteen fields as equals, with a null counting as 0, so equal objects
        // hash alike.
        result = prime * result + ((this.compatibilityMatrix == null) ? 0 : this.compatibilityMatrix.hashCode());
        result = prime * result + ((this.customerId == null) ? 0 : this.customerId.hashCode());
        result = prime * result + ((this.day == null) ? 0 : this.day.hashCode());
        result = prime * result + ((this.dependVer == null) ? 0 : this.dependVer.hashCode());
        result = prime * result + ((this.fileLevel == null) ? 0 : this.fileLevel.hashCode());
        result = prime * result + ((this.fileSn == null) ? 0 : this.fileSn.hashCode());
        result = prime * result + ((this.fileType == null) ? 0 : this.fileType.hashCode());
        result = prime * result + ((this.maintainerId == null) ? 0 : this.maintainerId.hashCode());
        result = prime * result + ((this.month == null) ? 0 : this.month.hashCode());
        result = prime * result + ((this.platform == null) ? 0 : this.platform.hashCode());
        result = prime * result + ((this.subplatform == null) ? 0 : this.subplatform.hashCode());
        result = prime * result + ((this.verflag == null) ? 0 : this.verflag.hashCode());
        result = prime * result + ((this.version == null) ? 0 : this.version.hashCode());
        result = prime * result + ((this.year == null) ? 0 : this.year.hashCode());

        return result;
    }

    @Override
    public String toString() {
        // If put throws a JSONException, it is logged and the partly filled object is still
        // returned.
        JSONObject retval = new JSONObject();
        try {
            // The constructor never leaves a field null, so in practice every key is written, with
            // empty strings for the fields the level does not carry.
            if (this.platform != null) {
                retval.put("platform", this.platform);
            }

            if (this.subplatform != null) {
                retval.put("subplatform", this.subplatform);
            }

            if (this.fileType != null) {
                retval.put("file_type", this.fileType);
            }

            if (this.fileLevel != null) {
                retval.put("file_level", this.fileLevel);
            }

            if (this.year != null) {
                retval.put("year", this.year);
            }

            if (this.month != null) {
                retval.put("month", this.month);
            }

            if (this.day != null) {
                retval.put("day", this.day);
            }

            if (this.version != null) {
                retval.put("version", this.version);
            }

            if (this.verflag != null) {
                retval.put("verflag", this.verflag);
            }

            if (this.maintainerId != null) {
                retval.put("maintainer_id", this.maintainerId);
            }

            if (this.dependVer != null) {
                retval.put("depend_ver", this.dependVer);
            }

            if (this.fileSn != null) {
                retval.put("file_sn", this.fileSn);
            }

            if (this.customerId != null) {
                retval.put("customer_id", this.customerId);
            }

            if (this.compatibilityMatrix != null) {
                retval.put("compatibility_matrix", this.compatibilityMatrix);
            }
        }
        catch (JSONException e) {
            Logger2.logException(TAG, e);
        }
        return retval.toString();
    }

}
