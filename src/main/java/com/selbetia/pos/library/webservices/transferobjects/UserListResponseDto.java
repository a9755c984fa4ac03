/*
 * Wraps the user list sent back by the server. fromJson looks at the first JSON value: a top-level
 * array is parsed by Gson straight into the user list, and any other value is handed to the base
 * class parser. The copy constructor deep-copies each user.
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

public class UserListResponseDto
    extends BaseDto {

    /**
     * Has no SerializedName annotation; it is filled by fromJson when the body is a bare array,
     * for example [{"Id":1},{"Id":2}] gives a list of two users.
     */
    private List<UserResponseDto> mUsers;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public UserListResponseDto() {
        //Empty Constructor
    }

    public UserListResponseDto(UserListResponseDto dto) {
        super(dto);
        if (dto.mUsers != null) {
            mUsers = new ArrayList<>(dto.mUsers.size());
            for (UserResponseDto user : dto.mUsers) {
                mUsers.add(new UserResponseDto(user));
            }
        }
    }

    //--------------------------------------------------
    // JSON Overrides
    //--------------------------------------------------

    @Override
    public BaseDto fromJson(final String json) {
        try {
            JSONTokener tokener = new JSONTokener(json);
            // Reads only the first value to learn its kind; the whole string is then parsed again
            // below.
            Object jsonValue = tokener.nextValue();
            if (jsonValue instanceof JSONArray) {
                // The TypeToken keeps the element type, which a plain List.class would lose to
                // erasure.
                Type type = new TypeToken<List<UserResponseDto>>() {
                }.getType();
                mUsers = GsonFactory.getAdapterGson().fromJson(json, type);

            } else {
                // For an object or any other value, whatever the base parser returns is handed
                // back directly, and mUsers is not set.
                return super.fromJson(json);
            }
        } catch (Exception e) {
            // Any failure, malformed JSON included, is only logged; this instance is returned with
            // mUsers as it was.
            PosLogger.logException(e);
        }
        return this;
    }

    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public List<UserResponseDto> getUsers() {
        return mUsers;
    }

    public void setUsers(final List<UserResponseDto> users) {
        mUsers = users;
    }

}
