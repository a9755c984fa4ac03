/*
 * Holds the fields every transfer object shares: HTTP status and headers, a log event, and the
 * error members a server response can carry, including a nested error. It also does the JSON round
 * trip for all subclasses. toJson writes this object through a Gson from GsonFactory. fromJson
 * parses text into a new instance of the given type, optionally unwrapping a conflict response's
 * Response member first. Parse failures are logged and the receiver itself is returned, so callers
 * must use the returned object.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BaseDto
{
   /**
    * Name of the JSON member that wraps the payload in a conflict response; read by
    * ConflictResponseDeserializer.
    */
   private static final String CONFLICT_RESPONSE_OBJECT_NAME = "Response";

   private HttpStatusCode mHttpStatusCode;
   private Map<String, String> mHttpHeaders;
   private String mLogEvent;

   /*
    ***********************************
    * Basic properties common to ALL DTOs
    ***********************************
   */
   @SerializedName("Message")
   private String mMessage;
   @SerializedName("MessageDetails")
   private String mMessageDetails;
   @SerializedName("ExceptionCode")
   private ExceptionCode mExceptionCode;
   @SerializedName("ExceptionType")
   private String mExceptionType;
   @SerializedName("ExceptionTitle")
   private String mExceptionTitle;
   @SerializedName("IsInternalError")
   private Boolean mIsInternalError;
   @SerializedName("ExceptionId")
   private Long mExceptionId;
   @SerializedName("StatusCode")
   private HttpStatusCode mConflictHttpStatusCode;

   /**
    * The nested error is parsed as a plain BaseDto, so it has the same message and exception
    * members as its parent.
    */
   @SerializedName("Error")
   private BaseDto mError;

   @SerializedName("Object")
   private String mObject;

   public BaseDto()
   {
      super();
   }

   /**
    * Parses into a new object of this object's runtime class and returns it; this object is not
    * filled in. The three-argument call already logs and returns this on failure, so either path
    * yields this when parsing fails.
    */
   public BaseDto fromJson(String json)
   {
      try
      {
         return fromJson(json, this.getClass(), false);
      }
      catch (Exception ex)
      {
         PosLogger.logException(ex);
         return this;
      }
   }

   public HttpStatusCode getConflictHttpStatusCode()
   {
      return mConflictHttpStatusCode;
   }

   public BaseDto getError()
   {
      return mError;
   }

   public ExceptionCode getExceptionCode()
   {
      return mExceptionCode;
   }

   public Long getExceptionId()
   {
      return mExceptionId;
   }

   public String getExceptionTitle()
   {
      return mExceptionTitle;
   }

   public String getExceptionType()
   {
      return mExceptionType;
   }

   public Map<String, String> getHttpHeaders()
   {
      return mHttpHeaders;
   }

   public HttpStatusCode getHttpStatusCode()
   {
      return mHttpStatusCode;
   }

   public String getLogEvent()
   {
      return mLogEvent;
   }

   public String getMessage()
   {
      return mMessage;
   }

   public String getMessageDetails()
   {
      return mMessageDetails;
   }

   public String getObject()
   {
      return mObject;
   }

   public Boolean isInternalError()
   {
      return mIsInternalError;
   }

   public void setConflictHttpStatusCode(HttpStatusCode conflictHttpStatusCode)
   {
      mConflictHttpStatusCode = conflictHttpStatusCode;
   }

   public void setError(BaseDto error)
   {
      mError = error;
   }

   public void setExceptionCode(ExceptionCode exceptionCode)
   {
      mExceptionCode = exceptionCode;
   }

   public void setExceptionId(Long exceptionId)
   {
      mExceptionId = exceptionId;
   }

   public void setExceptionTitle(String exceptionTitle)
   {
      mExceptionTitle = exceptionTitle;
   }

   public void setExceptionType(String exceptionType)
   {
      mExceptionType = exceptionType;
   }

   public void setHttpHeaders(Map<String, String> httpHeaders)
   {
      mHttpHeaders = httpHeaders;
   }

   public void setHttpStatusCode(HttpStatusCode httpStatusCode)
   {
      mHttpStatusCode = httpStatusCode;
   }

   public void setIsInternalError(Boolean isInternalError)
   {
      mIsInternalError = isInternalError;
   }

   public void setLogEvent(String logEvent)
   {
      mLogEvent = logEvent;
   }

   public void setMessage(String message)
   {
      mMessage = message;
   }

   public void setMessageDetails(String messageDetails)
   {
      mMessageDetails = messageDetails;
   }

   public void setObject(String object)
   {
      mObject = object;
   }

   public String toJson()
   {
      return (toJson(true));
   }

   public BaseDto(BaseDto source)
   {
      mHttpStatusCode = source.mHttpStatusCode;

      if (source.mHttpHeaders != null)
      {
         mHttpHeaders = new HashMap<String, String>();
         mHttpHeaders.putAll(source.mHttpHeaders);
      }

      mLogEvent = source.mLogEvent;
      mMessage = source.mMessage;
      mMessageDetails = source.mMessageDetails;
      mExceptionCode = source.mExceptionCode;
      mExceptionType = source.mExceptionType;
      mExceptionTitle = source.mExceptionTitle;
      mIsInternalError = source.mIsInternalError;
      mExceptionId = source.mExceptionId;
      mConflictHttpStatusCode = source.mConflictHttpStatusCode;
      // The nested error is copied as a new BaseDto, which recursively copies its own error chain;
      // subclass fields of the source error are not carried over.
      mError = (source.mError != null ? new BaseDto(source.mError) : null);
      mObject = source.mObject;
   }

   /**
    * The no-argument toJson passes true; the flag only chooses which Gson GsonFactory supplies.
    */
   public String toJson(boolean emitNulls)
   {
      return GsonFactory.getGson(emitNulls).toJson(this);
   }

   /**
    * Parses without a conflict wrapper. On failure it returns this cast to expectedT, so this must
    * be an instance of expectedT.
    */
   public <T extends BaseDto> T fromJson(String json, Class<T> expectedT)
   {
      try
      {
         return fromJson(json, expectedT, false);
      }
      catch (Exception ex)
      {
         PosLogger.logException(ex);
         return expectedT.cast(this);
      }
   }

   /**
    * With hasConflictWrapper, a one-off Gson is built whose only adapter is the conflict
    * deserializer for expectedT; otherwise the shared adapter Gson parses the text directly.
    * Example: with the wrapper, {"Response":{"Id":5}} parses as if the text were {"Id":5}.
    */
   public <T extends BaseDto> T fromJson(String json, Class<T> expectedT, boolean hasConflictWrapper)
   {
      try
      {
         if (hasConflictWrapper)
         {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(expectedT, new ConflictResponseDeserializer<T>());

            Gson gson = gsonBuilder.create();
            return gson.fromJson(json, expectedT);
         }
         else
         {
            return GsonFactory.getAdapterGson().fromJson(json, expectedT);
         }
      }
      catch (Exception ex)
      {
         PosLogger.logException(ex);
         return expectedT.cast(this);
      }
   }

   // Unwraps the payload nested under the "Response" member of a conflict response
   public class ConflictResponseDeserializer<T> implements JsonDeserializer<T>
   {

      @Override
      public T deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
         throws JsonParseException {

         // getAsJsonObject throws if the top-level JSON is not an object, and that exception
         // reaches the catch in fromJson, which logs it and returns the receiver.
         JsonElement content = json.getAsJsonObject().get(CONFLICT_RESPONSE_OBJECT_NAME);

         // The inner payload is parsed with GsonFactory's adapter Gson rather than the one-off
         // Gson, so it is parsed the same way as a response without a wrapper.
         return GsonFactory.getAdapterGson().fromJson(content, typeOfT);
      }
   }
}
