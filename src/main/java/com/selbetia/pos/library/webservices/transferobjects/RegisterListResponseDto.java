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

/**
 * List of RegisterResponseDto entries, filled here only from a top-level JSON array. mRegisters
 * has no SerializedName key.
 */
public class RegisterListResponseDto extends BaseDto {

  private List<RegisterResponseDto> mRegisters;

  public RegisterListResponseDto() {
  }

  /**
   * Copy Constructor. Creates a new RegisterListResponseDto object populated with the information in the specified RegisterListResponseDto object.
   * @param dto The RegisterListResponseDto object to copy.
   */
  public RegisterListResponseDto(RegisterListResponseDto dto) {
    super(dto);
    // A null list stays null. Every register is deep-copied, including its key, its template and
    // its date.
    if (dto.mRegisters != null) {
      mRegisters = new ArrayList<RegisterResponseDto>(dto.mRegisters.size());
      for (RegisterResponseDto register : dto.mRegisters) {
        mRegisters.add(new RegisterResponseDto(register));
      }
    }
  }

  @Override
  public BaseDto fromJson(String json) {
    // Non-array JSON is passed to the base parser, and its result is returned instead of this. Any
    // exception, including one from an empty or malformed string, is logged and swallowed, leaving
    // mRegisters as it was.
    try {
      JSONTokener jsonTokener = new JSONTokener(json);
      Object parsedValue = jsonTokener.nextValue();
      if (parsedValue instanceof JSONArray) {
        // The TypeToken subclass keeps the generic element type, so Gson builds
        // RegisterResponseDto entries.
        Type responseType = new TypeToken<List<RegisterResponseDto>>() {
        }.getType();
        Gson gson = GsonFactory.getAdapterGson();
        mRegisters = gson.fromJson(json, responseType);
      } else {
        return super.fromJson(json);
      }
    } catch (Exception ex) {
      PosLogger.logException(ex);
    }
    return this;
  }

  /**
   * Returns the list of RegisterResponseDto objects for the current RegisterListResponseDto object.
   * @return The List of RegisterResponseDto objects for the current RegisterListResponseDto object.
   */
  public List<RegisterResponseDto> getRegisters() {
    return mRegisters;
  }
  /**
   * Sets the list of RegisterResponseDto objects for the current RegisterListResponseDto object.
   * @param registers The List of RegisterResponseDto objects for the current RegisterListResponseDto object.
   */
  public void setRegisters(List<RegisterResponseDto> registers) {
    this.mRegisters = registers;
  }
}
