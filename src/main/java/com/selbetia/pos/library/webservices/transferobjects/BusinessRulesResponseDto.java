/*
 * Bundles business rules from the web service: two nested settings objects, a list of revenue
 * levels and a list of category ids that are not taxed, each mapped to a JSON key by Gson. The
 * class is marked deprecated. Its copy constructor deep-copies the nested objects and revenue
 * levels through their own copy constructors and gives the copy its own category list. The getters
 * and setters share references with callers.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BusinessRulesResponseDto extends BaseDto
{
   public BusinessRulesResponseDto() { }

   public BusinessRulesResponseDto(BusinessRulesResponseDto other)
   {
      super(other);

      if (other.mScholasticDollars != null) {
         mScholasticDollars = new ScholasticDollarsDto(other.mScholasticDollars);
      }

      if (other.mScholasticAllForBooks != null) {
         mScholasticAllForBooks = new ScholasticAllForBooksDto(other.mScholasticAllForBooks);
      }

      // Each revenue level is copied in order; a null list stays null and an empty list yields a
      // new empty one.
      if (other.mRevenueLevelsList != null) {
         mRevenueLevelsList = new ArrayList<>(other.mRevenueLevelsList.size());
         for (RevenueLevelDto revenueLevelDto : other.mRevenueLevelsList) {
            mRevenueLevelsList.add(new RevenueLevelDto(revenueLevelDto));
         }
      }

      // The Integer ids are copied as references, which is enough because Integer values cannot
      // change. The list itself is new, so adding or removing ids on one instance does not affect
      // the other.
      if (other.mNonTaxableCategoriesList != null) {
         mNonTaxableCategoriesList = new ArrayList<>(other.mNonTaxableCategoriesList.size());
         mNonTaxableCategoriesList.addAll(other.mNonTaxableCategoriesList);
      }
   }

   public List<Integer> getNonTaxableCategoriesList()
   {
      return mNonTaxableCategoriesList;
   }

   public List<RevenueLevelDto> getRevenueLevelsList()
   {
      return mRevenueLevelsList;
   }

   public ScholasticAllForBooksDto getScholasticAllForBooks()
   {
      return mScholasticAllForBooks;
   }

   public ScholasticDollarsDto getScholasticDollars()
   {
      return mScholasticDollars;
   }

   public void setNonTaxableCategoriesList(List<Integer> nonTaxableCategoriesList)
   {
      mNonTaxableCategoriesList = nonTaxableCategoriesList;
   }

   public void setRevenueLevelsList(List<RevenueLevelDto> revenueLevelsList)
   {
      mRevenueLevelsList = revenueLevelsList;
   }

   public void setScholasticAllForBooks(ScholasticAllForBooksDto scholasticAllForBooks)
   {
      mScholasticAllForBooks = scholasticAllForBooks;
   }

   public void setScholasticDollars(ScholasticDollarsDto scholasticDollars)
   {
      mScholasticDollars = scholasticDollars;
   }

   @SerializedName(value = "ScholasticDollars")
   private ScholasticDollarsDto mScholasticDollars;

   /**
    * The field name differs from its JSON key "AllForBooks".
    */
   @SerializedName(value = "AllForBooks")
   private ScholasticAllForBooksDto mScholasticAllForBooks;

   @SerializedName(value = "RevenueLevels")
   private List<RevenueLevelDto> mRevenueLevelsList;

   @SerializedName(value = "NonTaxableCategories")
   private List<Integer> mNonTaxableCategoriesList;
}
