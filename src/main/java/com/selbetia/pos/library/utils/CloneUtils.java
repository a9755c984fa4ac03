/*
 * Deep-copies data objects. BaseDto subclasses are copied by a JSON round trip through a fresh
 * instance of their class, and Parcelables by writing them into a Parcel and reading them back. It
 * also serialises typed lists to JSON with the shared Gson from GsonFactory.
 */
package com.selbetia.pos.library.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import json.GsonFactory;

import java.util.ArrayList;
import java.util.List;

public class CloneUtils
{
    /**
     * A null list gives null; null elements stay null through cloneDto.
     */
    public static <T extends BaseDto> List<T> cloneList(List<T> source, Class<T> type)
    {
        if(source == null) return null;

        List<T> list = new ArrayList<>();
        for(T dto : source)
            list.add(cloneDto(dto, type));

        return list;
    }

    public static <T extends BaseDto> T cloneDto(T source, Class<T> type)
    {
        if(source == null) return null;

        try
        {
            String json = source.toJson();
            // The class needs an accessible no-argument constructor, because fromJson is an
            // instance method; any failure is logged and rethrown as IllegalArgumentException.
            T obj = type.newInstance();
            return obj.fromJson(json, type);
        }
        catch(Exception e)
        {
            PosLogger.logException(e);
            throw new IllegalArgumentException("Unable to clone object");
        }
    }

    public static Parcelable cloneParcelable(Parcelable source, Class type)
    {
        if(source == null) return null;

        Parcel p = null;
        try
        {
            p = Parcel.obtain();
            p.writeParcelable(source, 0);
            // Rewinds to the start so the read sees what was just written; the finally block
            // recycles the Parcel even when reading throws.
            p.setDataPosition(0);
            // The given class's loader is used to resolve the parcelled type while reading.
            return p.readParcelable(type.getClassLoader());
        }
        finally
        {
            if(p != null)
                p.recycle();
        }
    }

    public static <T> String toJson(List<T> obj, TypeToken<List<T>> type)
    {
        return GsonFactory.getGson(true).toJson(obj, type.getType());
    }
}
