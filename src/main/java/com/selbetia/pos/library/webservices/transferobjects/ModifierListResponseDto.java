/*
 * Reads a service response that may be a bare JSON array of modifiers or another JSON value.
 * fromJson inspects the leading value with JSONTokener. Gson builds mModifiers when the value is
 * an array, and BaseDto parses the text otherwise. The copy constructor copies each modifier
 * through its own copy constructor.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.PosLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class ModifierListResponseDto extends BaseDto {

    private List<ModifierResponseDto> mModifiers;

    public ModifierListResponseDto(){
        super();
    }

    @Override
    public BaseDto fromJson(String jsonString){
        try {
            Object json = new JSONTokener(jsonString).nextValue();
            // Non-array JSON is handed to the base class, and its result is returned as is rather
            // than this.
            if (!(json instanceof JSONArray)) {
                return super.fromJson(jsonString);

            } else {
                Gson gson = GsonFactory.getAdapterGson();
                // The TypeToken subclass keeps List<ModifierResponseDto> as the target type
                // despite erasure, so Gson builds ModifierResponseDto elements.
                Type listType = new TypeToken<List<ModifierResponseDto>>(){}.getType();
                mModifiers = gson.fromJson(jsonString, listType);
            }
        } catch (Exception e) {
            // A tokenizer, Gson or base-parser exception is only logged; the method returns this
            // with mModifiers unchanged, which is null on a new instance.
            PosLogger.logException(e);
        }
        return this;
    }

    public List<ModifierResponseDto> getModifiers() {
        return mModifiers;
    }

    public void setModifiers(List<ModifierResponseDto> modifiers) {
        mModifiers = modifiers;
    }


    public ModifierListResponseDto(ModifierListResponseDto source) {
        super(source);

        // nested objects
        if (source.mModifiers != null) {
            // A null list in the source stays null; otherwise the new list is presized and filled
            // with a copy of every modifier.
            mModifiers = new ArrayList<ModifierResponseDto>(source.mModifiers.size());
            for (ModifierResponseDto modDsto : source.mModifiers) {
                mModifiers.add(new ModifierResponseDto(modDsto));
            }
        }
    }
}
