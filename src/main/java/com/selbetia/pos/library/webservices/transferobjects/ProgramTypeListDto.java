/*
 * Reads a list of tender program types from JSON that may arrive as a bare array or in another
 * form, which is passed on to BaseDto. fromJson checks the top-level JSON value to choose a path
 * and parses arrays straight into mProgramTypes. It logs any failure instead of throwing. The copy
 * constructor copies each program type into a new list.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import json.GsonFactory;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.PosLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class ProgramTypeListDto extends BaseDto {

    //--------------------------------------------------------------------------
    // Private Member Variables
    //--------------------------------------------------------------------------
    @SerializedName("ProgramTypes") private List<ProgramTypeDto> mProgramTypes;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public ProgramTypeListDto() {
    }

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    @Override
    public BaseDto fromJson(final String json) {
        try {
            // Parses the text once with org.json only to learn its top-level kind; the result
            // serves just for the instanceof test, and Gson parses the same text again to build
            // the list.
            Object jsonObject = new JSONTokener(json).nextValue();
            if (jsonObject instanceof JSONArray) {
                // The anonymous TypeToken subclass keeps the List<ProgramTypeDto> element type at
                // runtime, which Gson needs to create ProgramTypeDto elements.
                Type type = new TypeToken<List<ProgramTypeDto>>(){}.getType();
                mProgramTypes = GsonFactory.getAdapterGson().fromJson(json, type);
            } else {
                // Any input that is not an array goes to BaseDto.fromJson, and its return value is
                // handed back as it is.
                return super.fromJson(json);
            }
        } catch (Exception e) {
            // Malformed text or a failure on either path is logged, and this instance is returned
            // with mProgramTypes unchanged from before the call.
            PosLogger.logException(e);
        }

        return this;
    }

    public List<ProgramTypeDto> getProgramTypes() {
        return mProgramTypes;
    }

    public void setProgramTypes(List<ProgramTypeDto> mProgramTypes) {
        this.mProgramTypes = mProgramTypes;
    }

    //--------------------------------------------------------------------------
    // Copy Constructor
    //--------------------------------------------------------------------------

    public ProgramTypeListDto(final ProgramTypeListDto programTypeListDto) {
        super(programTypeListDto);

        // Each element goes through ProgramTypeDto's copy constructor into a new list of the same
        // size; a null source list leaves mProgramTypes null.
        if (programTypeListDto.mProgramTypes != null) {
            mProgramTypes = new ArrayList<ProgramTypeDto>(programTypeListDto.mProgramTypes.size());
            for (ProgramTypeDto programTypeDto : programTypeListDto.mProgramTypes) {
                mProgramTypes.add(new ProgramTypeDto(programTypeDto));
            }
        }
    }

}
