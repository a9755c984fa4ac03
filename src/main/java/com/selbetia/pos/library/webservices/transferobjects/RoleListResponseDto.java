/*
 * Parses a reply whose root may be a bare JSON array of roles: fromJson turns such an array into a
 * list of RoleResponseDto and passes any other root to the base class, while the copy constructor
 * deep-copies the list.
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

public class RoleListResponseDto extends BaseDto {

    private List<RoleResponseDto> mRoles;

    public RoleListResponseDto() {
    }

    @Override
    public BaseDto fromJson(String pJson) {

        try {
            Object json = new JSONTokener(pJson).nextValue();
            if (!(json instanceof JSONArray)) {
                return super.fromJson(pJson);
            }

            // The anonymous TypeToken subclass keeps the element type that erasure drops from
            // List.
            Type gsonType = new TypeToken<List<RoleResponseDto>>() {}.getType();
            mRoles = GsonFactory.getAdapterGson().fromJson(pJson, gsonType);
        } catch (Exception pEx) {
            PosLogger.logException(pEx);
        }

        return this;
    }

    public List<RoleResponseDto> getRoles() {
        return mRoles;
    }

    public void setRoles(List<RoleResponseDto> pRoles) {
        this.mRoles = pRoles;
    }

    public RoleListResponseDto(RoleListResponseDto pDto) {
        super(pDto);

        // Elements go through their own copy constructor; a null list stays null.
        if (pDto.mRoles != null) {
            this.mRoles = new ArrayList<RoleResponseDto>(pDto.mRoles.size());
            for (RoleResponseDto role : pDto.mRoles)
                this.mRoles.add(new RoleResponseDto(role));
        }
    }


}
