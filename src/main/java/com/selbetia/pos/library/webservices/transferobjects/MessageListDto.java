/*
 * Reads a service response that may be a bare JSON array of messages or some other JSON value.
 * fromJson checks the leading value with JSONTokener. For an array, Gson fills mMessages as a List
 * of MessageDto; otherwise parsing is passed to BaseDto. The copy constructor rebuilds each
 * message through MessageDto's copy constructor.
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

public class MessageListDto extends BaseDto {

    private List<MessageDto> mMessages;

    public MessageListDto(){
        super();
    }

    @Override
    public BaseDto fromJson(String jsonString){
        try {
            Object json = new JSONTokener(jsonString).nextValue();
            // Anything other than an array goes to the base parser, and its return value is passed
            // straight back to the caller.
            if (!(json instanceof JSONArray)) {
                return super.fromJson(jsonString);

            } else {
                Gson gson = GsonFactory.getAdapterGson();
                // The TypeToken subclass keeps the element type MessageDto past erasure, so Gson
                // creates MessageDto objects rather than generic maps.
                Type listType = new TypeToken<List<MessageDto>>() {}.getType();
                mMessages = gson.fromJson(jsonString, listType);
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown; this is still returned, with mMessages
            // unchanged, so callers must allow for a null list.
            PosLogger.logException(e);
        }
        return this;
    }

    public List<MessageDto> getMessages() {
        return mMessages;
    }

    public void setMessages(List<MessageDto> messages) {
        mMessages = messages;
    }

    public MessageListDto(MessageListDto source) {
        super(source);

        // nested objects
        if (source.mMessages != null) {
            // A null source list stays null; otherwise a presized list receives a fresh MessageDto
            // copy of each entry, which gives each one its own Date.
            mMessages = new ArrayList<MessageDto>(source.mMessages.size());
            for (MessageDto messageDto : source.mMessages) {
                mMessages.add(new MessageDto(messageDto));
            }
        }
    }
}
