/*
 * Holds a firmware status result: a result code and a copy of the module information bytes.
 */
package com.dravera.ie.pssup.firmware;

public class CheckFwStatusResultObject {

  private byte[] _moduleInformation;

  private short _result;

  public byte[] getModuleInformation() {
    return _moduleInformation;
  }

  public void setModuleInformation(byte[] moduleInformation) {
    // Copies the array, so later changes by the caller do not reach this object; the getter,
    // though, returns the stored array itself.
    this._moduleInformation = new byte[moduleInformation.length];
    System.arraycopy(moduleInformation, 0, this._moduleInformation, 0, moduleInformation.length);
  }

  public short getResult() {
    return _result;
  }

  public void setResult(short result) {
    this._result = result;
  }

}
