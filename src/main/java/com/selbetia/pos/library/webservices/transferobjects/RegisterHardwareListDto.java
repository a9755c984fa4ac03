package com.selbetia.pos.library.webservices.transferobjects;

import json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.PosLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * List of RegisterHardwareDto entries. fromJson accepts either a bare JSON array or any other
 * JSON, which it passes to the base parser.
 */
public class RegisterHardwareListDto extends BaseDto {

  @SerializedName("RegisterHardware")
  private List<RegisterHardwareDto> mRegisterHardwareList;

  public RegisterHardwareListDto() {
  }

  /**
   * Copy Constructor. Creates a new RegisterHardwareListDto object populated with the information in the specified RegisterHardwareListDto object.
   * @param dto The RegisterHardwareListDto object to copy.
   */
  public RegisterHardwareListDto(RegisterHardwareListDto dto) {
    super(dto);
    // A null list stays null rather than becoming empty. Each entry is copied through its own copy
    // constructor, so a null entry makes the copy fail.
    if (dto.mRegisterHardwareList != null) {
      mRegisterHardwareList = new ArrayList<RegisterHardwareDto>(dto.mRegisterHardwareList.size());
      for (RegisterHardwareDto registerHardware : dto.mRegisterHardwareList) {
        mRegisterHardwareList.add(new RegisterHardwareDto(registerHardware));
      }
    }
  }

  @Override
  public BaseDto fromJson(String json) {
    // The first value is read only to choose a parser. Any exception, from an empty or malformed
    // string or from the base parser, is logged and swallowed, and the list keeps its previous
    // value.
    try {
      JSONTokener jsonTokener = new JSONTokener(json);
      Object parsedValue = jsonTokener.nextValue();
      if (parsedValue instanceof JSONArray) {
        // The anonymous TypeToken keeps the element type that erasure would drop, so Gson builds
        // RegisterHardwareDto entries.
        Type responseType = new TypeToken<List<RegisterHardwareDto>>() {
        }.getType();
        Gson gson = GsonFactory.getAdapterGson();
        mRegisterHardwareList = gson.fromJson(json, responseType);
      } else {
        return super.fromJson(json);
      }
    } catch (Exception ex) {
      PosLogger.logException(ex);
    }
    return this;
  }

  /**
   * Returns the list of RegisterHardwareDto objects for this RegisterHardwareListDto object
   * @return The List of RegisterHardwareDto objects for this RegisterHardwareListDto object.
   */
  public List<RegisterHardwareDto> getRegisterHardwareList() {
    return mRegisterHardwareList;
  }
  /**
   * Sets the list of RegisterHardwareDto objects for this RegisterHardwareListDto object
   * @param registerHardwareList The List of RegisterHardwareDto objects for this RegisterHardwareListDto object.
   */
  public void setRegisterHardwareList(List<RegisterHardwareDto> registerHardwareList) {
    this.mRegisterHardwareList = registerHardwareList;
  }
}
