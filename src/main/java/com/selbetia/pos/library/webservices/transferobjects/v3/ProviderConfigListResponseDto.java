/*
 * Parses a provider-config response that may arrive either as a bare JSON array or as an object.
 * fromJson checks which shape arrived: an array is read into providers and this object is
 * returned, while anything else goes to BaseDto.fromJson and its result is returned. Parse errors
 * are logged and this object is returned with providers unchanged. The copy constructor copies the
 * list element by element.
 */
package com.selbetia.pos.library.webservices.transferobjects.v3;

import json.GsonFactory;

import com.google.gson.reflect.TypeToken;

import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public final class ProviderConfigListResponseDto
extends BaseDto
{
  /**
   * Starts as an empty list, so getProviders returns an empty list when no array has been parsed.
   */
  private List<ProviderConfigDto> providers = (List<ProviderConfigDto>)new ArrayList<ProviderConfigDto>();
  @Override
  public BaseDto fromJson(final String jsonString)
  {
    // Support providers being returned as a list
    try {
      // Reads only the first JSON value, just to decide whether the body is an array or an object.
      Object maybeJson = new JSONTokener(jsonString).nextValue();
      if (maybeJson instanceof JSONArray) {
        Type listType = new TypeToken<List<ProviderConfigDto>>() {}.getType();
        providers  = GsonFactory.getAdapterGson().fromJson(jsonString, listType);
      }
      else
        return super.fromJson(jsonString);
    }
    catch (Exception e) {
      // Errors are logged, not rethrown, so callers cannot tell a failed parse from an empty
      // response.
      PosLogger.logException(e);
    }
    return this;
  }
  public final List<ProviderConfigDto> getProviders() { return this.providers; }
  public ProviderConfigListResponseDto() {
    super();
  }
  
  public ProviderConfigListResponseDto(final ProviderConfigListResponseDto original) {
    super(original);
    // setProviders accepts null, but original.providers must not be null here, because copy
    // iterates over it.
    this.providers = ProviderConfigDtoKt.copy(original.providers);
  }
  
  /**
   * Allows explicit setting of providers.
   */
  public final void setProviders(List<ProviderConfigDto> list) {
    this.providers = list;
  }
}
