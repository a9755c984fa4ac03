/*
 * Wraps a list of custom transaction fields, and lets fromJson take either a bare JSON array of
 * fields or a non-array body handled by the base class. The copy constructor rebuilds each field
 * with that field's own copy constructor, so the copied list does not depend on the source list.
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

public class CustomTransactionFieldsDto extends BaseDto {

    private List<CustomFieldDto> mCustomTransactionFields;

    public List<CustomFieldDto> getCustomTransactionFields() {
        return mCustomTransactionFields;
    }
    public void setCustomTransactionFields(List<CustomFieldDto> aCustomTransactionFields) {
        mCustomTransactionFields = aCustomTransactionFields;
    }

    public CustomTransactionFieldsDto() {
        super();
    }
    public CustomTransactionFieldsDto(CustomTransactionFieldsDto aInstance) {
        super(aInstance);

        // A null source list stays null in the copy instead of becoming empty.
        if (aInstance.mCustomTransactionFields != null) {
            mCustomTransactionFields = new ArrayList<>(aInstance.mCustomTransactionFields.size());
            for (CustomFieldDto instance : aInstance.mCustomTransactionFields) {
                mCustomTransactionFields.add(new CustomFieldDto(instance));
            }
        }
    }

    /**
     * Reads the first JSON value only to choose the path; Gson then parses the whole string.
     * Errors from either path are logged and swallowed, and this object is returned with its
     * previous field list unchanged.
     */
    @Override
    public BaseDto fromJson(String aJsonString) {

        try {
            JSONTokener jtk = new JSONTokener(aJsonString);
            Object jto = jtk.nextValue();
            if (jto instanceof JSONArray) {
                // A bare JSON array is parsed as the list of custom fields
                Type type = new TypeToken<List<CustomFieldDto>>(){}.getType();
                mCustomTransactionFields = GsonFactory.getAdapterGson().fromJson(aJsonString, type);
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
