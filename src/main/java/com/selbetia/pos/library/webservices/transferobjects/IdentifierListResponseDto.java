/*
 * Reads a list of identifiers from a response that may be either a bare JSON array or an object
 * handled by BaseDto, and makes deep copies of that list.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.PosLogger;

import json.GsonFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class IdentifierListResponseDto extends BaseDto {

    private List<IdentifierResponseDto> mIdentifierList;

    public IdentifierListResponseDto() {
    }

    /**
     * Overridden to support JSONArray
     */
    @Override
    public BaseDto fromJson(String jsonString) {
        // JSONTokener reads only the first value to choose the path: for input like [{"Id":1}] the
        // adapter Gson parses the array into mIdentifierList and this instance is returned, while
        // any other value goes to BaseDto.fromJson and its result is returned. Parse errors are
        // logged and swallowed, and this is returned with the list unchanged.
        try {
            JSONTokener tk = new JSONTokener(jsonString);
            Object tokenObject = tk.nextValue();

            if (tokenObject instanceof JSONArray) {
                // The anonymous TypeToken subclass keeps the generic element type that Gson needs
                // to build IdentifierResponseDto items.
                Type t = new TypeToken<List<IdentifierResponseDto>>() {}.getType();
                mIdentifierList = GsonFactory.getAdapterGson().fromJson(jsonString, t);
            } else {
                return super.fromJson(jsonString);
            }
        } catch (Exception ex) {
            PosLogger.logException(ex);
        }

        return this;
    }

    public List<IdentifierResponseDto> getIdentifierList() {
        return mIdentifierList;
    }

    public void setIdentifierList(List<IdentifierResponseDto> identifierList) {
        this.mIdentifierList = identifierList;
    }

    /**
     * Each element is copied through IdentifierResponseDto's copy constructor into a list sized to
     * the source; a null list stays null, and a null element makes the copy throw.
     */
    public IdentifierListResponseDto(IdentifierListResponseDto newDto) {
        super(newDto);

        if (newDto.mIdentifierList != null) {
            mIdentifierList = new ArrayList<IdentifierResponseDto>(newDto.mIdentifierList.size());
            for (IdentifierResponseDto mIdentifier : newDto.mIdentifierList) {
                mIdentifierList.add(new IdentifierResponseDto(mIdentifier));
            }
        }
    }
}
