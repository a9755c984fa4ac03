package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Key material received as three strings under Modulus, Exponent and PublicKey. They are stored
 * exactly as received; nothing here decodes or checks them.
 */
public class RegisterKeyResponseDto extends BaseDto {
  @SerializedName("Modulus")
  private String mModulus;
  @SerializedName("Exponent")
  private String mExponent;
  @SerializedName("PublicKey")
  private String mPublicKey;


  public RegisterKeyResponseDto() {
  }

  /**
   * Copy Constructor. Creates a new RegisterKeyResponseDto object populated with the information in the specified RegisterKeyResponseDto object.
   * @param dto The RegisterKeyResponseDto object to copy.
   */
  public RegisterKeyResponseDto(RegisterKeyResponseDto dto) {
    super(dto);
    // Strings cannot be changed in place, so copying references gives a full copy.
    this.mModulus = dto.mModulus;
    this.mExponent = dto.mExponent;
    this.mPublicKey = dto.mPublicKey;
  }

  public String getExponent() {
    return mExponent;
  }

  public String getModulus() {
    return mModulus;
  }

  public String getPublicKey() {
    return mPublicKey;
  }

  public void setExponent(String mExponent) {
    this.mExponent = mExponent;
  }

  public void setModulus(String mModulus) {
    this.mModulus = mModulus;
  }

  public void setPublicKey(String mPublicKey) {
    this.mPublicKey = mPublicKey;
  }
}
