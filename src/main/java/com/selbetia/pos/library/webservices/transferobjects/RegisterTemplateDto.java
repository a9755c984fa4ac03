package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.RegisterImageType;

import java.util.ArrayList;
import java.util.List;

/**
 * Register template with its hardware templates, which are held under the JSON key
 * RegisterHardwareTemplates. The image type is read from the key RegisterImageId.
 */
public class RegisterTemplateDto extends BaseDto {
  @SerializedName("Id")
  private int mId;
  @SerializedName("HardwareName")
  private String mHardwareName;
  @SerializedName("HardwareDescription")
  private String mHardwareDescription;
  @SerializedName("BluetoothName")
  private String mBluetoothName;
  @SerializedName("RegisterImageId")
  private RegisterImageType mRegisterImageType;
  @SerializedName("RegisterHardwareTemplates")
  private List<RegisterHardwareTemplateDto> mRegisterHardwareTemplates;

  public RegisterTemplateDto() {
  }

  /**
   * Copy Constructor. Creates a new RegisterTemplateDto object populated with the information in the specified RegisterTemplateDto object.
   * @param dto The RegisterTemplateDto object to copy.
   */
  public RegisterTemplateDto(RegisterTemplateDto dto) {
    super(dto);
    this.mId = dto.mId;
    this.mHardwareName = dto.mHardwareName;
    this.mHardwareDescription = dto.mHardwareDescription;
    this.mBluetoothName = dto.mBluetoothName;
    this.mRegisterImageType = dto.mRegisterImageType;
    // A null list stays null rather than becoming empty. Each hardware template gets its own copy,
    // so editing one in the copy leaves the source untouched. A null element makes the copy fail.
    if (dto.mRegisterHardwareTemplates != null) {
      this.mRegisterHardwareTemplates = new ArrayList<RegisterHardwareTemplateDto>(dto.mRegisterHardwareTemplates.size());
      for (RegisterHardwareTemplateDto hardwareTemplate : dto.mRegisterHardwareTemplates) {
        this.mRegisterHardwareTemplates.add(new RegisterHardwareTemplateDto(hardwareTemplate));
      }
    }

  }

  public String getBluetoothName() {
    return mBluetoothName;
  }

  public String getHardwareDescription() {
    return mHardwareDescription;
  }

  public String getHardwareName() {
    return mHardwareName;
  }

  public int getId() {
    return mId;
  }

  /**
   * Returns the list of RegisterHardwareTemplate objects associated with this RegisterTemplate.
   * @return The List of RegisterHardwareTemplate objects associated with this RegisterTemplate.
   */
  public List<RegisterHardwareTemplateDto> getRegisterHardwareTemplates() {
    // The stored list itself is returned, not a copy, so adding or removing entries changes this
    // template.
    return mRegisterHardwareTemplates;
  }

  public RegisterImageType getRegisterImageType() {
    return mRegisterImageType;
  }

  public void setBluetoothName(String bluetoothName) {
    this.mBluetoothName = bluetoothName;
  }

  public void setHardwareDescription(String hardwareDescription) {
    this.mHardwareDescription = hardwareDescription;
  }

  public void setHardwareName(String hardwareName) {
    this.mHardwareName = hardwareName;
  }

  public void setId(int id) {
    this.mId = id;
  }

  /**
   * Sets the list of RegisterHardwareTemplate objects associated with this RegisterTemplate.
   * @param registerHardwareTemplates List of RegisterHardwareTemplate objects associated with this RegisterTemplate.
   */
  public void setRegisterHardwareTemplates(List<RegisterHardwareTemplateDto> registerHardwareTemplates) {
    // The caller's list is kept by reference, so later changes to that list show up here.
    this.mRegisterHardwareTemplates = registerHardwareTemplates;
  }

  public void setRegisterImageType(RegisterImageType registerImageType) {
    this.mRegisterImageType = registerImageType;
  }

}
