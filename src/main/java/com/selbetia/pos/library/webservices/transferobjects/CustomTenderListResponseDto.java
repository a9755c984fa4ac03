/*
 * Wraps the list of custom tenders returned by the server, and lets fromJson accept either a bare
 * JSON array of tenders or a non-array body that the base class parses. The copy constructor
 * rebuilds each tender through that tender's own copy constructor.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import json.GsonFactory;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.PosLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * Response DTO for custom tender list calls.
 * Used to hold the response from the server.
 */
public class CustomTenderListResponseDto extends BaseDto {

    private List<CustomTenderResponseDto> mCustomTenders;

    public List<CustomTenderResponseDto> getCustomTenders() {
        return mCustomTenders;
    }
    public void setCustomTenders(List<CustomTenderResponseDto> aCustomTenders) {
        mCustomTenders = aCustomTenders;
    }

    public CustomTenderListResponseDto() {
        super();
    }
    public CustomTenderListResponseDto(CustomTenderListResponseDto aInstance) {
        super(aInstance);

        if (aInstance.mCustomTenders != null) {
            mCustomTenders = new ArrayList<>(aInstance.mCustomTenders.size());
            for (CustomTenderResponseDto instance : aInstance.mCustomTenders) {
                mCustomTenders.add(new CustomTenderResponseDto(instance));
            }
        }
    }

    /**
     * The first JSON value decides the path. "[{\"Id\":1}]" yields a one-element tender list on
     * this object, while an object body goes to BaseDto.fromJson and that call's result is
     * returned. Any exception from either path is logged and this object is returned, with
     * mCustomTenders left as it was before the call.
     */
    @Override
    public BaseDto fromJson(String aJsonString) {

        try {
            JSONTokener jtk = new JSONTokener(aJsonString);
            Object jto = jtk.nextValue();
            if (jto instanceof JSONArray) {
                // A bare JSON array is parsed as the list of custom tenders
                Type type = new TypeToken<List<CustomTenderResponseDto>>(){}.getType();
                mCustomTenders = GsonFactory.getAdapterGson().fromJson(aJsonString, type);
            }
            else {
                return super.fromJson(aJsonString);
            }
        }
        catch(Exception e) {
            PosLogger.logException(e);
        }

        return this;
    }
}
