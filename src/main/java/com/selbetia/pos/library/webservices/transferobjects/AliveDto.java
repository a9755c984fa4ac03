/*
 * Holds the server's current date and time from an alive response. The getter and setter pass the
 * Date reference through unchanged, while the copy constructor makes a new Date with the same
 * millisecond value.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import java.util.Date;

public class AliveDto extends BaseDto
{
   private Date mServerCurrentDateTime;

   public AliveDto()
   {
      super();
   }

   public Date getServerCurrentDateTime()
   {
      return mServerCurrentDateTime;
   }

   public void setServerCurrentDateTime(Date serverCurrentDateTime)
   {
      mServerCurrentDateTime = serverCurrentDateTime;
   }

   public AliveDto(AliveDto source)
   {
      super(source);

      mServerCurrentDateTime = (source.mServerCurrentDateTime != null ? new Date(source.mServerCurrentDateTime.getTime()) : null);
   }
}
