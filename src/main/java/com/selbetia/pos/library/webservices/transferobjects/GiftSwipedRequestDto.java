/*
 * Builds a gift card swipe request whose track data and swiper metadata are either stored as
 * supplied or encrypted as each setter runs. The public-key constructor calls initEncryptionData,
 * which creates a secret key and IV, stores their public-key-encrypted forms in EncryptedKey and
 * EncryptedIv, and then clears mIsAlreadyEncrypted so setters pass values through encrypt. The
 * no-argument constructor leaves the flag true, so every setter stores its argument unchanged. The
 * copy constructor carries over the key material as well, so a copy keeps the same mode.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.CryptoHelper;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.SwiperMetaData;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

public class GiftSwipedRequestDto extends BaseDto {

    @SerializedName("EncryptedKey")
    private String mEncryptedKey;

    @SerializedName("EncryptedIV")
    private String mEncryptedIv;

    @SerializedName("Track1Data")
    private String mTrack1Data;

    @SerializedName("Track2Data")
    private String mTrack2Data;

    @SerializedName("Track3Data")
    private String mTrack3Data;

    @SerializedName("TrackData")
    private String mTrackData;

    @SerializedName("MetaData")
    private Map<SwiperMetaData, String> mMetaData;

    //isAlreadyEncrypted determines if the object is capable of encrypting data on the setters.
    protected transient boolean mIsAlreadyEncrypted;
    /**
     * Gson skips transient fields; these are set only by initEncryptionData or the copy
     * constructor and stay null on instances made with the no-argument constructor.
     */
    private transient PublicKey mPublicKey;
    private transient SecretKey mSecretKey;
    private transient byte[] mKeyIv;

    /**
     * Encrypts one value with the secret key and IV; all three key fields must be non-null,
     * otherwise it throws IllegalStateException, which the setters pass on to their callers.
     */
    private String encrypt(String data) throws Exception {
        if ((mPublicKey != null) && mSecretKey != null && mKeyIv != null) {
            return CryptoHelper.encryptData(data, mSecretKey, mKeyIv);
        } else {
            throw new IllegalStateException("Value cannot be set without encryption.  Did you use the right constructor?");
        }
    }

    public GiftSwipedRequestDto() {
        mIsAlreadyEncrypted = true;
    }

    public String getEncryptedIv() {
        return mEncryptedIv;
    }

    public String getEncryptedKey() {
        return mEncryptedKey;
    }

    public Map<SwiperMetaData, String> getMetaData() {
        return mMetaData;
    }

    public String getTrack1Data() {
        return mTrack1Data;
    }
    public String getTrack2Data() {
        return mTrack2Data;
    }

    public String getTrack3Data() {
        return mTrack3Data;
    }

    public String getTrackData() {
        return mTrackData;
    }

    /**
     * Each call creates a new secret key and IV and overwrites EncryptedKey and EncryptedIv, so it
     * must run before any value is encrypted; values encrypted before a second call would not
     * match the key then sent.
     */
    protected void initEncryptionData(PublicKey publicKey) throws Exception {
        this.mPublicKey = publicKey;

        mSecretKey = CryptoHelper.generateSecretKey();
        mKeyIv = CryptoHelper.generateIv();
        this.mEncryptedKey = CryptoHelper.encryptSecretKey(mSecretKey, mPublicKey);
        this.mEncryptedIv = CryptoHelper.encryptIv(mKeyIv, mPublicKey);
    }

    /**
     * In encrypting mode the IV from initEncryptionData is kept, and the argument is only logged
     * as ignored.
     */
    public void setEncryptedIv(String encryptedIv) {
        if (mIsAlreadyEncrypted) {
            mEncryptedIv = encryptedIv;
        } else {
            PosLogger.logDebug("Wrong constructor used - EncryptedIv not set.");
        }
    }

    public void setEncryptedKey(String encryptedKey) {
        if (mIsAlreadyEncrypted) {
            mEncryptedKey = encryptedKey;
        } else {
            PosLogger.logDebug("Wrong constructor used - EncryptedKey not set.");
        }
    }

    /**
     * In encrypting mode a new map is built: keys stay plain, null values are dropped and every
     * other value is encrypted, while a null argument leaves mMetaData null. The map is assigned
     * before the loop, so a failure midway leaves it partly filled.
     */
    public void setMetaData(Map<SwiperMetaData, String> metaData) throws Exception {
        if (mIsAlreadyEncrypted) {
            mMetaData = metaData;
        } else {
            mMetaData = null;
            if (metaData != null) {
                mMetaData = new HashMap<SwiperMetaData, String>();
                for (SwiperMetaData key : metaData.keySet()) {
                    if (metaData.get(key) == null) {
                        continue;
                    }
                    mMetaData.put(key, encrypt(metaData.get(key)));
                }
            }
        }
    }

    /**
     * In encrypting mode a null or empty argument is ignored and the previous value stays; in
     * pass-through mode the argument, null included, replaces it. The other three track setters
     * follow the same rule.
     */
    public void setTrack1Data(String track1Data) throws Exception {
        if (mIsAlreadyEncrypted) {
            mTrack1Data = track1Data;
        } else {
            if (!TextUtils.isEmpty(track1Data)) {
                mTrack1Data = encrypt(track1Data);
            }
        }
    }

    public void setTrack2Data(String track2Data) throws Exception {
        if (mIsAlreadyEncrypted) {
            mTrack2Data = track2Data;
        } else {
            if (!TextUtils.isEmpty(track2Data)) {
                mTrack2Data = encrypt(track2Data);
            }
        }
    }

    public void setTrack3Data(String track3Data) throws Exception {
        if (mIsAlreadyEncrypted) {
            mTrack3Data = track3Data;
        } else {
            if (!TextUtils.isEmpty(track3Data)) {
                mTrack3Data = encrypt(track3Data);
            }
        }
    }

    public void setTrackData(String trackData) throws Exception {
        if (mIsAlreadyEncrypted) {
            mTrackData = trackData;
        } else {
            if (!TextUtils.isEmpty(trackData)) {
                mTrackData = encrypt(trackData);
            }
        }
    }

    /**
     * Shares the secret key, IV array and public key with the source, so values set on the copy
     * are encrypted under the key already named in EncryptedKey; the metadata map goes into a new
     * HashMap with the same entries.
     */
    public GiftSwipedRequestDto(GiftSwipedRequestDto newDto) {
        super(newDto);

        mEncryptedKey = newDto.mEncryptedKey ;
        mEncryptedIv = newDto.mEncryptedIv;
        mTrack1Data = newDto.mTrack1Data;
        mTrack2Data = newDto.mTrack2Data;
        mTrack3Data = newDto.mTrack3Data;
        mTrackData = newDto.mTrackData;
        if (newDto.mMetaData != null) {
            mMetaData = new HashMap<SwiperMetaData, String>();
            mMetaData.putAll(newDto.mMetaData);
        }
        mPublicKey = newDto.mPublicKey;
        mSecretKey = newDto.mSecretKey;
        mKeyIv = newDto.mKeyIv;
        mIsAlreadyEncrypted = newDto.mIsAlreadyEncrypted;

    }

    public GiftSwipedRequestDto(PublicKey publicKey) throws Exception {
        initEncryptionData(publicKey);

        mIsAlreadyEncrypted = false;
    }
}
