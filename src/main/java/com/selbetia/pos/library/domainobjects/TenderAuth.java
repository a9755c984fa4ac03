/*
 * Holds card-entry data for a tender (swiped track data, swiper metadata, keyed card fields and
 * EMV data) and encrypts each sensitive value as it is set. The public-key constructor creates a
 * fresh secret key and IV through CryptoHelper and stores both encrypted under the public key.
 * Each encrypting setter then runs its plain text through encrypt, using that secret key and IV.
 * The key material is transient, so only the encrypted key and IV travel with the serialized
 * object. Preauth gateway fields, swiper type and the fallback flag are stored as given.
 */
package com.selbetia.pos.library.domainobjects;

import android.text.TextUtils;

import com.selbetia.pos.library.utils.CryptoHelper;
import com.selbetia.pos.library.webservices.enums.SwiperMetaData;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.security.PublicKey;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

public class TenderAuth extends BaseDto {
    /**
     * The swiped and keyed fields only ever receive ciphertext from encrypt. Their setters ignore
     * null or empty input, so an earlier value stays in place.
     */
    private String mSwipedTrackData;
    private String mSwipedTrack1Data;
    private String mSwipedTrack2Data;
    private String mSwipedTrack3Data;
    private Map<SwiperMetaData, String> mSwipedMetaData;

    private String mKeyedCardNumber;
    private String mKeyedCvv;
    private String mKeyedExpirationMonth;
    private String mKeyedExpirationYear;
    private String mKeyedPostalCode;
    private String mKeyedAddress;

    private String mPreauthGatewayIdentifier;
    private String mPreauthGatewayAuthCode;
    private Date mPreauthGatewayAuthDateTime;
    private String mPreauthGatewayAuthResponse;
    private String mPreauthGatewayGroupIdentifier;
    private String mPreauthGatewayCardToken;

    private String mEmvData;
    private SwiperType mSwiperType;
    private boolean mEmvFallback;
    /**
     * These transient fields are not serialized, so an instance that is rebuilt from JSON has them
     * null and cannot encrypt new values.
     */
    private transient PublicKey mPublicKey;
    private transient SecretKey mSecretKey;
    private transient byte[] mKeyIv;
    /**
     * Base64 or other string forms from CryptoHelper of the secret key and IV, encrypted with the
     * public key, so the receiver can recover them and decrypt the fields.
     */
    private String mEncryptedKey;
    private String mEncryptedIv;


    /**
     * Order matters here: the secret key and IV must exist before they can be encrypted under the
     * public key. Any failure in CryptoHelper propagates out as an exception.
     */
    public TenderAuth(PublicKey publicKey) throws Exception {
        mPublicKey = publicKey;

        mSecretKey = CryptoHelper.generateSecretKey();
        mKeyIv = CryptoHelper.generateIv();

        mEncryptedKey = CryptoHelper.encryptSecretKey(mSecretKey, mPublicKey);
        mEncryptedIv = CryptoHelper.encryptIv(mKeyIv, mPublicKey);
    }

    /**
     * Guards against instances made with the no-argument constructor or restored from
     * serialization, where the transient keys are null. The public key is checked too, although
     * only the secret key and IV are used here.
     */
    private String encrypt(String plainText) throws Exception {
        if (mPublicKey == null || mSecretKey == null || mKeyIv == null)
            throw new IllegalStateException("Value cannot be set without encryption.  Did you use the right constructor?");
        else
            return CryptoHelper.encrypt(plainText, mSecretKey, mKeyIv);
    }

    public String getEmvData() {
        return mEmvData;
    }

    public String getEncryptedIv() {
        return mEncryptedIv;
    }

    public String getEncryptedKey() {
        return mEncryptedKey;
    }

    public String getKeyedAddress() {
        return mKeyedAddress;
    }

    public String getKeyedCardNumber() {
        return mKeyedCardNumber;
    }

    public String getKeyedCvv() {
        return mKeyedCvv;
    }

    public String getKeyedExpirationMonth() {
        return mKeyedExpirationMonth;
    }

    public String getKeyedExpirationYear() {
        return mKeyedExpirationYear;
    }

    public String getKeyedPostalCode() {
        return mKeyedPostalCode;
    }

    public String getPreauthGatewayAuthCode() {
        return mPreauthGatewayAuthCode;
    }

    public Date getPreauthGatewayAuthDateTime() {
        return mPreauthGatewayAuthDateTime;
    }

    public String getPreauthGatewayAuthResponse() {
        return mPreauthGatewayAuthResponse;
    }

    public String getPreauthGatewayCardToken() {
        return mPreauthGatewayCardToken;
    }

    public String getPreauthGatewayGroupIdentifier() {
        return mPreauthGatewayGroupIdentifier;
    }

    public String getPreauthGatewayIdentifier() {
        return mPreauthGatewayIdentifier;
    }


    public Map<SwiperMetaData, String> getSwipedMetaData() {
        return mSwipedMetaData;
    }

    public String getSwipedTrack1Data() {
        return mSwipedTrack1Data;
    }

    public String getSwipedTrack2Data() {
        return mSwipedTrack2Data;
    }

    public String getSwipedTrack3Data() {
        return mSwipedTrack3Data;
    }

    public String getSwipedTrackData() {
        return mSwipedTrackData;
    }

    public SwiperType getSwiperType() {
        return mSwiperType;
    }

    public boolean isEmvFallback() {
        return mEmvFallback;
    }

    /**
     * Empty or null input is skipped rather than clearing the field. Non-empty input is encrypted,
     * which throws if the keys are absent.
     */
    public void setEmvData(String emvData) throws Exception {
        if (!TextUtils.isEmpty(emvData))
            mEmvData = encrypt(emvData);
    }

    public void setEmvFallback(boolean emvFallback) {
        mEmvFallback = emvFallback;
    }

    public void setKeyedAddress(String keyedAddress) throws Exception {
        if (!TextUtils.isEmpty(keyedAddress))
            mKeyedAddress = encrypt(keyedAddress);
    }

    public void setKeyedCardNumber(String keyedCardNumber) throws Exception {
        if (!TextUtils.isEmpty(keyedCardNumber))
            mKeyedCardNumber = encrypt(keyedCardNumber);
    }

    public void setKeyedCvv(String keyedCvv) throws Exception {
        if (!TextUtils.isEmpty(keyedCvv))
            mKeyedCvv = encrypt(keyedCvv);
    }

    public void setKeyedExpirationMonth(String keyedExpirationMonth) throws Exception {
        if (!TextUtils.isEmpty(keyedExpirationMonth))
            mKeyedExpirationMonth = encrypt(keyedExpirationMonth);
    }

    public void setKeyedExpirationYear(String keyedExpirationYear) throws Exception {
        if (!TextUtils.isEmpty(keyedExpirationYear))
            mKeyedExpirationYear = encrypt(keyedExpirationYear);
    }

    public void setKeyedPostalCode(String keyedPostalCode) throws Exception {
        if (!TextUtils.isEmpty(keyedPostalCode))
            mKeyedPostalCode = encrypt(keyedPostalCode);
    }

    /**
     * The preauth gateway values are stored unencrypted.
     */
    public void setPreauthGatewayAuthCode(String preauthGatewayAuthCode) {
        mPreauthGatewayAuthCode = preauthGatewayAuthCode;
    }

    public void setPreauthGatewayAuthDateTime(Date preauthGatewayAuthDateTime) {
        mPreauthGatewayAuthDateTime = preauthGatewayAuthDateTime;
    }

    public void setPreauthGatewayAuthResponse(String preauthGatewayAuthResponse) {
        mPreauthGatewayAuthResponse = preauthGatewayAuthResponse;
    }

    public void setPreauthGatewayCardToken(String preauthGatewayCardToken) {
        mPreauthGatewayCardToken = preauthGatewayCardToken;
    }

    public void setPreauthGatewayGroupIdentifier(String preauthGatewayGroupIdentifier) {
        mPreauthGatewayGroupIdentifier = preauthGatewayGroupIdentifier;
    }

    public void setPreauthGatewayIdentifier(String preauthGatewayIdentifier) {
        mPreauthGatewayIdentifier = preauthGatewayIdentifier;
    }

    /**
     * The field is reset first, so passing null clears any earlier metadata.
     */
    public void setSwipedMetaData(Map<SwiperMetaData, String> swipedMetaData) throws Exception {
        mSwipedMetaData = null;

        if (swipedMetaData != null) {
            mSwipedMetaData = new HashMap<>();

            for (SwiperMetaData tag : swipedMetaData.keySet()) {
                // Entries with null values are dropped rather than encrypted. Each remaining value
                // is encrypted on its own under the same key and IV.
                if (swipedMetaData.get(tag) == null) continue;

                mSwipedMetaData.put(tag, encrypt(swipedMetaData.get(tag)));
            }
        }
    }

    public void setSwipedTrack1Data(String swipedTrack1Data) throws Exception {
        if (!TextUtils.isEmpty(swipedTrack1Data))
            mSwipedTrack1Data = encrypt(swipedTrack1Data);
    }

    public void setSwipedTrack2Data(String swipedTrack2Data) throws Exception {
        if (!TextUtils.isEmpty(swipedTrack2Data))
            mSwipedTrack2Data = encrypt(swipedTrack2Data);
    }

    public void setSwipedTrack3Data(String swipedTrack3Data) throws Exception {
        if (!TextUtils.isEmpty(swipedTrack3Data))
            mSwipedTrack3Data = encrypt(swipedTrack3Data);
    }

    public void setSwipedTrackData(String swipedTrackData) throws Exception {
        if (!TextUtils.isEmpty(swipedTrackData))
            mSwipedTrackData = encrypt(swipedTrackData);
    }

    public void setSwiperType(SwiperType swiperType) {
        mSwiperType = swiperType;
    }

    /**
     * Leaves all keys null, so any encrypting setter called with non-empty input throws
     * IllegalStateException.
     */
    public TenderAuth() {
    }
}
