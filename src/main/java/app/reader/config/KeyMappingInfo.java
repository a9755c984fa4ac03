/*
 * Parses a text payload of bracketed key blocks into two lists, DUKPT keys and triple-DES keys.
 * The constructor decodes the bytes and finds each [...] block. A block containing ksn in any
 * letter case goes to parseDukpt, and every other block goes to parseTripleDes. Each parser pulls
 * out tagged values that end in ';' and keeps the key only if at least one field was found. equals
 * and hashCode compare both lists, and toString writes them as JSON arrays, leaving out an empty
 * list.
 */
package app.reader.config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.emv.Logger2;

public class KeyMappingInfo {
    private static final String TAG = KeyMappingInfo.class.getSimpleName();
    /**
     * The match is non-greedy, so the text [a][b] yields two blocks, a and b, rather than one
     * block spanning both.
     */
    private static final Pattern BLOCK_PATTERN = Pattern.compile("\\[(.*?)\\]");
    /**
     * Captures the text after the KYN tag up to the next ';'. If no ';' follows the tag, nothing
     * matches and the field stays null. The tags are upper case, which is why the parsers
     * upper-case each block first, so captured values come back upper-cased too.
     */
    private static final Pattern KYN_PATTERN = Pattern.compile("(?<=KYN:?).*?(?=;)");
    private static final Pattern KSN_PATTERN = Pattern.compile("(?<=KSN:?).*?(?=;)");
    private static final Pattern CPD_PATTERN = Pattern.compile("(?<=CPD:?).*?(?=;)");
    private static final Pattern KCV_PATTERN = Pattern.compile("(?<=KCV:?).*?(?=;)");

    private List<DukptKey> dukptKeys;
    private List<TripleDesKey> tripleDesKeys;

    /**
     * Inner, non-static class, so each instance is created within a KeyMappingInfo. It adds the
     * KSN value and the CPD value, the latter stored as the encrypted value.
     */
    public class DukptKey extends KeyEntry {
        String ksn;
        String encryptedValue;

        /**
         * True only when the name, KSN and encrypted value are all null. parseDukpt uses this to
         * drop blocks in which no tag matched.
         */
        public boolean isEmpty(){
            if(keyName == null && ksn == null && encryptedValue == null){
                return true;
            }
            return false;
        }

        public void setKsn(String ksn) {
            this.ksn = ksn;
        }

        public void setEncryptedValue(String encryptedValue) {
            this.encryptedValue = encryptedValue;
        }

        /**
         * Writes only the non-null fields, so a key that has just a KSN becomes an object with
         * only a ksn entry.
         */
        public JSONObject toJson(){
            JSONObject jsonObject=new JSONObject();
            try {
                if(keyName!=null){
                    jsonObject.put("key_name", keyName);
                }

                if(ksn!=null){
                    jsonObject.put("ksn", ksn);
                }

                if(encryptedValue!=null){
                    jsonObject.put("encrypted_value", encryptedValue);
                }

            } catch (JSONException e) {
                Logger2.logException(TAG,e);
            }
            return jsonObject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DukptKey that = (DukptKey) o;

            // Compares keyName through KeyEntry.equals after this class has already checked the
            // exact type.
            if (!super.equals(o))
                return false;

            if (ksn != null ? !ksn.equals(that.ksn) : that.ksn != null) {
                return false;
            }

            if (encryptedValue != null ? !encryptedValue.equals(that.encryptedValue) : that.encryptedValue != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (ksn != null ? ksn.hashCode() : 0);
            result = 31 * result + (encryptedValue != null ? encryptedValue.hashCode() : 0);
            return result;
        }
    }

    public class TripleDesKey extends KeyEntry {
        String kcv;

        /**
         * True only when both the KCV and the key name are null.
         */
        public boolean isEmpty(){
            if(kcv == null && keyName == null){
                return true;
            }
            return false;
        }

        public void setKcv(String kcv) {
            this.kcv = kcv;
        }

        public JSONObject toJson(){
            JSONObject jsonObject=new JSONObject();
            try {
                if(keyName!=null){
                    jsonObject.put("key_name", keyName);
                }

                if(kcv!=null){
                    jsonObject.put("kcv", kcv);
                }
            } catch (JSONException e) {
                Logger2.logException(TAG,e);
            }
            return jsonObject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            TripleDesKey that = (TripleDesKey) o;

            if (!super.equals(o))
                return false;

            return kcv != null ? kcv.equals(that.kcv) : that.kcv == null;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (kcv != null ? kcv.hashCode() : 0);
            return result;
        }
    }

    /**
     * Base class for both key types, holding the KYN value. Its equals requires the exact same
     * class, so a DukptKey never equals a TripleDesKey with the same name.
     */
    class KeyEntry {
        String keyName;

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            KeyEntry keyEntry = (KeyEntry) o;

            return keyName != null ? keyName.equals(keyEntry.keyName) : keyEntry.keyName == null;
        }

        @Override
        public int hashCode() {
            return keyName != null ? keyName.hashCode() : 0;
        }
    }


    public KeyMappingInfo(byte[] content){
        // Decodes the bytes with the platform default charset.
        String decoded = new String(content);
        dukptKeys = new ArrayList<>();
        tripleDesKeys = new ArrayList<>();

        Matcher matcher = BLOCK_PATTERN.matcher(decoded);
        while(matcher.find()){
            String value = matcher.group(1);
            // The test is a plain substring check. For example, [KYN:A;KSN:B;CPD:C;] becomes a
            // DukptKey and [KYN:A;KCV:D;] becomes a TripleDesKey, but ksn appearing anywhere in a
            // block, even inside a value, also routes it here.
            if(isDukptKey(value)){
                parseDukpt(value);
            }else{
                parseTripleDes(value);
            }
        }
    }

    private void parseDukpt(String block){
        DukptKey dukptKey = new DukptKey();
        Matcher m = KYN_PATTERN.matcher(block.toUpperCase());
        if(m.find()) {
            dukptKey.setKeyName(m.group());
        }

        m = KSN_PATTERN.matcher(block.toUpperCase());
        if(m.find()) {
            dukptKey.setKsn(m.group());
        }

        m = CPD_PATTERN.matcher(block.toUpperCase());
        if(m.find()) {
            dukptKey.setEncryptedValue(m.group());
        }

        // A block where none of the three tags matched is dropped, not stored as an empty key.
        if(!dukptKey.isEmpty()){
            dukptKeys.add(dukptKey);
        }
    }

    private void parseTripleDes(String block){
        // Runs the same extraction as parseDukpt but reads only KYN and KCV, so any CPD tag in the
        // block is ignored.
        TripleDesKey dukptKey = new TripleDesKey();
        Matcher m = KYN_PATTERN.matcher(block.toUpperCase());
        if(m.find()) {
            dukptKey.setKeyName(m.group());
        }

        m = KCV_PATTERN.matcher(block.toUpperCase());
        if(m.find()) {
            dukptKey.setKcv(m.group());
        }

        if(!dukptKey.isEmpty()){
            tripleDesKeys.add(dukptKey);
        }
    }

    private boolean isDukptKey(String block){
        return block.toLowerCase().contains("ksn");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Uses instanceof, unlike the inner key classes, so an instance of a subclass can equal
        // this one.
        if (!(o instanceof KeyMappingInfo)) {
            return false;
        }
        KeyMappingInfo that = (KeyMappingInfo) o;

        if (dukptKeys != null ? !dukptKeys.equals(that.dukptKeys) : that.dukptKeys != null) return false;

        return (tripleDesKeys != null ? tripleDesKeys.equals(that.tripleDesKeys) : that.tripleDesKeys == null);
    }

    @Override
    public int hashCode() {
        int result = dukptKeys != null ? dukptKeys.hashCode() : 0;
        result = 31 * result + (tripleDesKeys != null ? tripleDesKeys.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        JSONArray dukpts = new JSONArray();
        JSONArray tripleDes = new JSONArray();

        try {
            // An empty list leaves its key out of the JSON entirely rather than writing an empty
            // array.
            if(dukptKeys.size()>0){
                for(DukptKey dukptKey:dukptKeys){
                    dukpts.put(dukptKey.toJson());
                }
                jsonObject.put("dukpt_keys", dukpts);
            }

            if(tripleDesKeys.size()>0){
                for(TripleDesKey tripleDesKey:tripleDesKeys){
                    tripleDes.put(tripleDesKey.toJson());
                }
                jsonObject.put("3des_keys", tripleDes);
            }
        } catch(JSONException e){
            Logger2.logException(TAG,e);
        }
        // Logs the JSON at debug level on every call to toString.
        Logger2.debug(TAG,jsonObject.toString());
        return jsonObject.toString();
    }
}
