/*
 * Reads a service response that may be a bare JSON array of modifier sets or another JSON value.
 * fromJson checks the first value with JSONTokener. For an array, Gson fills mModifierSets;
 * otherwise BaseDto parses the text. The copy constructor rebuilds each set through
 * ModifierSetResponseDto's copy constructor, which also copies the revision Date.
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

public class ModifierSetListResponseDto extends BaseDto {

    private List<ModifierSetResponseDto> mModifierSets;

    public ModifierSetListResponseDto(){
        super();
    }

    @Override
    public BaseDto fromJson(String jsonString){
        try {
            Object json = new JSONTokener(jsonString).nextValue();
            // Non-array input goes to the base parser, and its result, not this, is returned.
            if (!(json instanceof JSONArray)) {
                return super.fromJson(jsonString);

            } else {
                Gson gson = GsonFactory.getAdapterGson();
                // The TypeToken subclass keeps the element type past erasure, so Gson creates
                // ModifierSetResponseDto objects.
                Type listType = new TypeToken<List<ModifierSetResponseDto>>(){}.getType();
                mModifierSets = gson.fromJson(jsonString, listType);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed; this is returned with mModifierSets unchanged,
            // possibly null.
            PosLogger.logException(e);
        }
        return this;
    }

    public List<ModifierSetResponseDto> getModifierSets() {
        return mModifierSets;
    }

    public void setModifierSets(List<ModifierSetResponseDto> modifierSets) {
        mModifierSets = modifierSets;
    }


    public ModifierSetListResponseDto(ModifierSetListResponseDto source) {
        super(source);

        // nested objects
        if (source.mModifierSets != null) {
            // A null source list stays null; otherwise the new list is presized and each set is
            // copied in the same order.
            mModifierSets = new ArrayList<ModifierSetResponseDto>(source.mModifierSets.size());
            for (ModifierSetResponseDto modDsto : source.mModifierSets) {
                mModifierSets.add(new ModifierSetResponseDto(modDsto));
            }
        }
    }
}
