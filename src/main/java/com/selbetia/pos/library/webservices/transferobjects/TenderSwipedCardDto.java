/*
 * Carries card reader data for a tender: an encrypted key and IV, Track1 to Track3 plus a separate
 * TrackData field, the reader type, per-reader metadata, EMV data and an EMV fallback flag. Fields
 * map to JSON keys through Gson's SerializedName. The copy constructor puts the metadata into a
 * new HashMap and shares every other field, each of which is immutable.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.SwiperMetaData;
import com.selbetia.pos.library.webservices.enums.SwiperType;

import java.util.HashMap;
import java.util.Map;

public class TenderSwipedCardDto extends BaseDto
{
    @SerializedName("EncryptedKey")
    private String                  mEncryptedKey;

    @SerializedName("EncryptedIV")
    private String                  mEncryptedIv;

    @SerializedName("Track1Data")
    private String                  mTrack1Data;

    @SerializedName("Track2Data")
    private String                  mTrack2Data;

    @SerializedName("Track3Data")
    private String                  mTrack3Data;

    @SerializedName("TrackData")
    private String                  mTrackData;

    @SerializedName("SwiperType")
    private SwiperType              mSwiperType;

    /**
     * May be null; the getter returns this live map, so a caller that adds entries changes this
     * DTO.
     */
    @SerializedName("MetaData")
    private Map<SwiperMetaData,String> mMetaData;

    @SerializedName("EMVData")
    private String                  mEmvData;

    /**
     * Primitive, so an absent EMVFallback key reads as false.
     */
    @SerializedName("EMVFallback")
    private boolean                 mEmvFallback;

    public TenderSwipedCardDto() {}

    public String getEmvData() {
        return this.mEmvData;
    }

    public String getEncryptedIv() {
        return this.mEncryptedIv;
    }

    public String getEncryptedKey() {
        return this.mEncryptedKey;
    }

    public Map<SwiperMetaData, String> getMetaData() {
        return this.mMetaData;
    }

    public SwiperType getSwiperType() {
        return this.mSwiperType;
    }

    public String getTrack1Data() {
        return this.mTrack1Data;
    }

    public String getTrack2Data() {
        return this.mTrack2Data;
    }

    public String getTrack3Data() {
        return this.mTrack3Data;
    }

    public String getTrackData() {
        return this.mTrackData;
    }

    public boolean isEmvFallback() {
        return this.mEmvFallback;
    }

    public void setEmvData(String emvData) {
        this.mEmvData = emvData;
    }

    public void setEmvFallback(boolean emvFallback) {
        this.mEmvFallback = emvFallback;
    }

    public void setEncryptedIv(String encryptedIv) {
        this.mEncryptedIv = encryptedIv;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.mEncryptedKey = encryptedKey;
    }

    /**
     * Stores the caller's map itself, so later changes to that map are seen here.
     */
    public void setMetaData(Map<SwiperMetaData, String> metaData) {
        this.mMetaData = metaData;
    }

    public void setSwiperType(SwiperType swiperType) {
        this.mSwiperType = swiperType;
    }

    public void setTrack1Data(String track1Data) {
        this.mTrack1Data = track1Data;
    }

    public void setTrack2Data(String track2Data) {
        this.mTrack2Data = track2Data;
    }

    public void setTrack3Data(String track3Data) {
        this.mTrack3Data = track3Data;
    }

    public void setTrackData(String trackData) {
        this.mTrackData = trackData;
    }

    public TenderSwipedCardDto(TenderSwipedCardDto original)
    {
        super(original);

        this.mEncryptedKey = original.mEncryptedKey;
        this.mEncryptedIv = original.mEncryptedIv;
        this.mTrack1Data = original.mTrack1Data;
        this.mTrack2Data = original.mTrack2Data;
        this.mTrack3Data = original.mTrack3Data;
        this.mTrackData = original.mTrackData;
        this.mSwiperType = original.mSwiperType;
        // A null map stays null in the copy; otherwise a fresh map gets every entry, so adding or
        // removing entries on one object leaves the other as it was.
        if (original.mMetaData != null)
        {
            // The copy is always a HashMap, whatever Map type the original held, so its iteration
            // order may differ.
            this.mMetaData = new HashMap<SwiperMetaData,String>();
            this.mMetaData.putAll(original.mMetaData);
        }
        this.mEmvData = original.mEmvData;
        this.mEmvFallback = original.mEmvFallback;
    }
}
