/*
 * Parses a reply whose root may be a bare JSON array of sales events into a list of SalesEventDto,
 * handing any other root to the base class, and deep-copies that list in its copy constructor.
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

public class SalesEventListResponseDto extends BaseDto {

    private List<SalesEventDto> mSalesEvents;

    public SalesEventListResponseDto() {
    }

    @Override
    public BaseDto fromJson(String pJson) {

        try {
            // The root value is tokenized first so that a reply which is not an array can go down
            // the base parsing path.
            Object json = new JSONTokener(pJson).nextValue();
            if (!(json instanceof JSONArray)) {
                return super.fromJson(pJson);
            }

            Type gsonType = new TypeToken<List<SalesEventDto>>() {}.getType();
            mSalesEvents = GsonFactory.getAdapterGson().fromJson(pJson, gsonType);
        } catch (Exception pEx) {
            PosLogger.logException(pEx);
        }

        return this;
    }

    public List<SalesEventDto> getSalesEvents() {
        return mSalesEvents;
    }

    public void setSalesEvents(List<SalesEventDto> pSalesEvents) {
        this.mSalesEvents = pSalesEvents;
    }

    public SalesEventListResponseDto(SalesEventListResponseDto pDto) {
        super(pDto);

        // A null list stays null; otherwise each event is cloned through the SalesEventDto copy
        // constructor.
        if (pDto.mSalesEvents != null) {
            this.mSalesEvents = new ArrayList<SalesEventDto>(pDto.mSalesEvents.size());
            for (SalesEventDto customDay : pDto.mSalesEvents)
                this.mSalesEvents.add(new SalesEventDto(customDay));
        }
    }

}
