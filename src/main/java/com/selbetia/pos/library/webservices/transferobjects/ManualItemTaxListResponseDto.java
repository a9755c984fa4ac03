/*
 * Reads a service response that may be either a bare JSON array of product tax entries or some
 * other JSON value. fromJson looks only at the leading value with org.json's JSONTokener. For an
 * array it lets Gson build the typed list; for anything else it hands the text to the BaseDto
 * parser. The copy constructor copies the list entry by entry.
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

public class ManualItemTaxListResponseDto extends BaseDto {

    private List<ProductTaxResponseDto> mManualItemTaxes;

    public ManualItemTaxListResponseDto(){
        super();
    }

    @Override
    public BaseDto fromJson(String jsonString){
        try {
            // Only the first value is tokenized to decide the shape, so the whole text is parsed a
            // second time, either by Gson or by the base class.
            Object json = new JSONTokener(jsonString).nextValue();
            if (!(json instanceof JSONArray)) {
                // Non-array input, such as text opening with '{', is delegated, and whatever the
                // base class returns is handed back instead of this.
                return super.fromJson(jsonString);

            } else {
                Gson gson = GsonFactory.getAdapterGson();
                // The anonymous TypeToken subclass keeps the generic type
                // List<ProductTaxResponseDto>, which erasure would otherwise drop, so Gson creates
                // elements of that class.
                Type listType = new TypeToken<List<ProductTaxResponseDto>>(){}.getType();
                mManualItemTaxes = gson.fromJson(jsonString, listType);
            }
        } catch (Exception e) {
            // A failure in tokenizing, in Gson or in the base parser is logged and not rethrown,
            // so the caller still gets this, with mManualItemTaxes unchanged (null on a fresh
            // instance).
            PosLogger.logException(e);
        }
        return this;
    }

    public List<ProductTaxResponseDto> getManualItemTaxes() {
        return mManualItemTaxes;
    }

    public void setManualItemTaxes(List<ProductTaxResponseDto> manualItemTaxes) {
        mManualItemTaxes = manualItemTaxes;
    }

    public ManualItemTaxListResponseDto(ManualItemTaxListResponseDto source) {
        super(source);

        // nested objects
        if (source.mManualItemTaxes != null) {
            // The list is presized to the source size, and each entry is rebuilt through
            // ProductTaxResponseDto's copy constructor; a null source list leaves this one null.
            mManualItemTaxes = new ArrayList<ProductTaxResponseDto>(source.mManualItemTaxes.size());
            for (ProductTaxResponseDto productTaxDto : source.mManualItemTaxes) {
                mManualItemTaxes.add(new ProductTaxResponseDto(productTaxDto));
            }
        }
    }
}
