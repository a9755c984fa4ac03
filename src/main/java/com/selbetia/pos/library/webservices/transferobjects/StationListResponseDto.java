/*
 * Turns a station-list response into a list of StationDto and makes deep copies of such responses.
 * fromJson looks at the first JSON value: an array is read into mStationList by the adapter Gson,
 * and any other value goes to BaseDto's own parsing.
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

public class StationListResponseDto extends BaseDto
{
    private List<StationDto> mStationList;

    public StationListResponseDto()
    {

    }

    @Override
    public BaseDto fromJson(String jsonString)
    {
        try
        {
            JSONTokener responseToken = new JSONTokener(jsonString);
            // Only the first value is tokenized, to pick the branch; the array case then has Gson
            // parse the whole string again.
            Object responseTokenToken = responseToken.nextValue();
            if (responseTokenToken instanceof  JSONArray) {
                Type stationListType = new TypeToken<List<StationDto>>() {}.getType();
                this.mStationList = GsonFactory.getAdapterGson().fromJson(jsonString, stationListType);
            } else {
                return super.fromJson(jsonString);
            }
        }
        catch (Exception ex)
        {
            // Parse errors are logged, not thrown, and this object is returned with its list
            // unchanged.
            PosLogger.logException(ex);
        }

        return this;
    }

    public List<StationDto> getStationList()
    {
        return this.mStationList;
    }

    public void setStationList(List<StationDto> stationList)
    {
        this.mStationList = stationList;
    }

    public StationListResponseDto(StationListResponseDto original)
    {
        super(original);

        // A null list stays null; otherwise each station goes through StationDto's copy
        // constructor, so the two lists share no elements.
        if (original.mStationList != null)
        {
            this.mStationList = new ArrayList<StationDto>(original.mStationList.size());
            for(StationDto station : original.mStationList)
            {
                this.mStationList.add(new StationDto(station));
            }
        }
    }
}
