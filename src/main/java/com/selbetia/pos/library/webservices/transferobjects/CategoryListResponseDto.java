/*
 * Holds a list of categories and adds a parsing path for responses whose JSON is a bare array
 * rather than an object. fromJson peeks at the first JSON value, parses an array straight into the
 * list with the adapter Gson from GsonFactory, and hands anything else to the base class parser.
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

public class CategoryListResponseDto extends BaseDto
{
   public CategoryListResponseDto() { }

   public CategoryListResponseDto(CategoryListResponseDto other)
   {
      super(other);

      if (other.mCategories != null) {
         mCategories = new ArrayList<>(other.mCategories.size());
         for (CategoryResponseDto categoryResponseDto : other.mCategories) {
            mCategories.add(new CategoryResponseDto(categoryResponseDto));
         }
      }
   }

   /**
    * For an array, the list is replaced and this instance is returned. For any other value, the
    * base parser's result is returned instead. Any exception is logged and this instance is
    * returned with mCategories as it was before the call.
    */
   @Override
   public BaseDto fromJson(String json)
   {
      try {
         JSONTokener tokener = new JSONTokener(json);
         // Reads only the first value to decide the shape; the full string is parsed again below.
         Object token = tokener.nextValue();
         boolean tokenIsArray = (token instanceof JSONArray);

         if (tokenIsArray) {
            Type listType = new TypeToken<List<CategoryResponseDto>>(){}.getType();
            mCategories = GsonFactory.getAdapterGson().fromJson(json, listType);
         }
         else {
            return super.fromJson(json);
         }
      }
      catch (Exception exception) {
         PosLogger.logException(exception);
      }

      return this;
   }

   public List<CategoryResponseDto> getCategories()
   {
      return mCategories;
   }

   public void setCategories(List<CategoryResponseDto> categoryResponseDto)
   {
      mCategories = categoryResponseDto;
   }

   /**
    * Has no SerializedName annotation, unlike the other fields in these classes; the array branch
    * of fromJson fills it directly.
    */
   private List<CategoryResponseDto> mCategories;
}
