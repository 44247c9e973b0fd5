/*
 * Holds one error stack entry as a mutable bean: an int id, text fields for the message, operating
 * hours, location and channel, and a raw parameter byte array. Accessors store and return values
 * unchanged, and toString lists every field, rendering the array with Arrays.toString.
 */
package com.dravera.ie.s30.server.common.project.model.runtimeData;

import java.util.Arrays;

public class S30ErrorStackEntry {

  /**
   * Fields are package-private, so other classes in this package can read or write them directly
   * without the accessors.
   */
  int errorId;

  String errorText;

  String operatingHours;
  String errorLocation;
  String errorChannel;
  /**
   * The setter keeps the caller's array reference and the getter returns that same array, so edits
   * made through either are shared.
   */
  byte[] errorParameters;

  public byte[] getErrorParameters() {
    return errorParameters;
  }

  public void setErrorParameters(byte[] errorParameters) {
    this.errorParameters = errorParameters;
  }

  public String getErrorText() {
    return errorText;
  }

  public void setErrorText(String errorText) {
    this.errorText = errorText;
  }

  public String getOperatingHours() {
    return operatingHours;
  }

  public void setOperatingHours(String operatingHours) {
    this.operatingHours = operatingHours;
  }

  public String getErrorLocation() {
    return errorLocation;
  }

  public void setErrorLocation(String errorLocation) {
    this.errorLocation = errorLocation;
  }

  public String getErrorChannel() {
    return errorChannel;
  }

  public void setErrorChannel(String errorChannel) {
    this.errorChannel = errorChannel;
  }

  public int getErrorId() {
    return errorId;
  }

  public void setErrorId(int errorId) {
    this.errorId = errorId;
  }

  @Override
  public String toString() {
    return "S30ErrorStackEntry{" +
        "errorId=" + errorId +
        ", errorText='" + errorText + '\'' +
        ", operatingHours='" + operatingHours + '\'' +
        ", errorLocation='" + errorLocation + '\'' +
        ", errorChannel='" + errorChannel + '\'' +
        ", errorParameters=" + Arrays.toString(errorParameters) +
        '}';
  }
}
