/*
 * Maps a color int back to the localized name of the item color tag it matches, by resolving each
 * known color resource and comparing. Comparison is by exact color value, so a color matching none
 * of the nine resources yields null. If two resources resolved to the same value, the earlier
 * check wins.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;

import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class ColorTags
{
   public static String getColorTagName(Context context, int color)
   {
      if (color == getColor(context, R.color.color_item_peach))
      {
         return getString(context, R.string.tag_color_peach);
      }
      if (color == getColor(context, R.color.color_item_green))
      {
         return getString(context, R.string.tag_color_green);
      }
      if (color == getColor(context, R.color.color_item_blue))
      {
         return getString(context, R.string.tag_color_blue);
      }
      if (color == getColor(context, R.color.color_item_purple))
      {
         return getString(context, R.string.tag_color_purple);
      }
      if (color == getColor(context, R.color.color_item_red))
      {
         return getString(context, R.string.tag_color_red);
      }
      if (color == getColor(context, R.color.color_item_dark_pink))
      {
         return getString(context, R.string.tag_color_dark_pink);
      }
      if (color == getColor(context, R.color.color_item_orange))
      {
         return getString(context, R.string.tag_color_orange);
      }
      if (color == getColor(context, R.color.color_item_brown))
      {
         return getString(context, R.string.tag_color_brown);
      }
      if (color == getColor(context, R.color.color_item_yellow_orange))
      {
         return getString(context, R.string.tag_color_yellow_orange);
      }
      else return null;
   }

   private static String getString(Context context, int resource)
   {
      return context.getString(resource);
   }

   /**
    * ContextCompat.getColor resolves the resource for the given context, so comparisons use the
    * color as that context resolves it.
    */
   private static int getColor(Context context, int resource)
   {
      return ContextCompat.getColor(context, resource);
   }
}
