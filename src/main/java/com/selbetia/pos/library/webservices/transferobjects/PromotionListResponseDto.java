/*
 * Holds the promotion list from a response whose body is a bare JSON array, which cannot be bound
 * to a named field; any other body goes to the inherited parsing. The copy constructor rebuilds
 * the list from copied PromotionDto objects.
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

public class PromotionListResponseDto extends BaseDto {

    private List<PromotionDto> mPromotions;

    public PromotionListResponseDto() {

    }

    /**
     * Peeks at the first JSON value to choose the path. On the array path it returns this, and any
     * parse error is logged and swallowed, leaving mPromotions as it was.
     */
    @Override
    public BaseDto fromJson(String json) {

	    try {
		    Object json_obj = new JSONTokener(json).nextValue();

		    if (!(json_obj instanceof JSONArray)) {
			    return super.fromJson(json);
		    }

		    // The TypeToken keeps the element type, which List<PromotionDto> alone loses to
		    // erasure.
		    Type type = new TypeToken<List<PromotionDto>>(){}.getType();

		    mPromotions = GsonFactory.getAdapterGson().fromJson(json, type);
	    } catch(Exception ex) {
		    PosLogger.logException(ex);
	    }

	    return this;
    }

    public List<PromotionDto> getPromotions() {
        return mPromotions;
    }

    public void setPromotions(List<PromotionDto> promotions) {
        mPromotions = promotions;
    }

    public PromotionListResponseDto(PromotionListResponseDto original) {
        super(original);

        if(original.mPromotions != null) {
            mPromotions = new ArrayList<>(original.mPromotions.size());

            for(PromotionDto nextPromotion : original.mPromotions) {
                mPromotions.add(new PromotionDto(nextPromotion));
            }
        }
    }
}
