/*
 * Mutable PowerflowData2 filled through setters, with no checks on the values. Before any setter
 * runs, LED status is all OFF, cycle times and block count are -1, and the other references are
 * null. The analog array is static, so setting it on one instance changes what every instance
 * returns. The two analog status getters return fixed values.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.io.jobs2.AnalogStatusData;

import java.util.List;
import java.util.Map;

class PowerflowDataImpl implements PowerflowData2 {

  private int _result;
  private List<ActiveBlock> _activeBlocksAndIOs;
  /**
   * Starts all OFF so getLEDStatus returns null only if setLEDStatus is given null.
   */
  private LedStatus2 _LEDStatusData = new LedStatus2();
  private List<byte[]> _FSFlagsThatAreOn;
  private List<byte[]> _STFlagsThatAreOn;
  /**
   * Static: shared by every instance, last write wins.
   */
  private static byte[][] mxpAnalogData;
  /**
   * -1 marks a cycle time or count that was never set.
   */
  private int _maxCycleTime = -1;
  private long _actualCycleTime = -1;
  private int _activeBlocksLength = -1;
  private Map<Byte, List<Byte> > _bmsDiagnosticData;
  private Map<Byte, Short > _counterDiagnosticJobData;
  /**
   * Readable only through the concrete class; PowerflowData2 has no accessor for it.
   */
  private List<Byte> _connectedDevicesStatus;


  public PowerflowDataImpl() {

  }

  public void setLEDStatus(LedStatus2 status) {
    this._LEDStatusData = status;
  }

  @Override
  public List<ActiveBlock> getActiveBlocksAndIOsVector() {
    return this._activeBlocksAndIOs;
  }

  @Override
  public LedStatus2 getLEDStatus() {
    // Returns the stored instance; LedStatus2 fields are final, so callers cannot change it.
    return this._LEDStatusData;
  }

  @Override
  public int getResult() {
    return this._result;
  }

  public void setResult(final int result) {
    this._result = result;
  }

  public void setActiveBlocksAndIOs(final List<ActiveBlock> anActiveBlocksAndIOs) {

    this._activeBlocksAndIOs = anActiveBlocksAndIOs;

  }


  public static void main(final String[] args) {
  }

  @Override
  public String toString() {

    // Calls toString on the block list, so setActiveBlocksAndIOs must have run first; a null list
    // throws NullPointerException.
    return String.format("PowerFlowDataImpl [_activeBlocksAndIOs=%s, "
        + "_LEDStatusData=%s]",
        this._activeBlocksAndIOs.toString(), this._LEDStatusData);
  }

  public void setMaxCycleTime(int maxCycleTime) {
    this._maxCycleTime = maxCycleTime;
  }

  public void setActualCycleTime(long currentCycleTime) {
    this._actualCycleTime = currentCycleTime;
  }

  @Override
  public int getMaxCycleTime() {
    return this._maxCycleTime;
  }

  @Override
  public long getActualCycleTime()  {
    return this._actualCycleTime;
  }

  public void setActiveBlocksAndIOsLength(int aLength) {
    this._activeBlocksLength = aLength;
  }

  @Override
  public int getActiveBlocksAndIOsLength() {
    return this._activeBlocksLength;
  }

  @Override
  public byte[][] getMxpAnalogPowerFlowData() {
    return mxpAnalogData;
  }

  public void setAnalogPowerFlowData(final byte[][] mxpAnalogPowerFlowData, List<byte[]> anFSFlagsThatAreOn) {
    // Writes the static field, so getMxpAnalogPowerFlowData on all instances sees this array.
    PowerflowDataImpl.mxpAnalogData = mxpAnalogPowerFlowData;
  }

  @Override
  public List<byte[]> getFSFlagsThatAreOn() {
    return this._FSFlagsThatAreOn;
  }

  public void setFSFlagsThatAreOn(final List<byte[]> anFSFlagsThatAreOn) {
    this._FSFlagsThatAreOn = anFSFlagsThatAreOn;
  }

  @Override
  public List<byte[]> getSTFlagsThatAreOn() {
    return this._STFlagsThatAreOn;
  }

  public void setSTFlagsThatAreOn(List<byte[]> _stFlagsThatAreOn) {
    this._STFlagsThatAreOn = _stFlagsThatAreOn;
  }

  public void setBmsDiagnosticData(Map<Byte, List<Byte>> bmsDiagnosticData) {
    this._bmsDiagnosticData = bmsDiagnosticData;
  }

  @Override
  public Map<Byte, List<Byte>> getBmsDiagnosticData() {
    return this._bmsDiagnosticData;
  }

  public void setCounterDiagnosticJobData(Map<Byte, Short> _counterDiagnosticJobData) {
    this._counterDiagnosticJobData = _counterDiagnosticJobData;
  }

  @Override
  public Map<Byte, Short> getCounterDiagnosticJobData() {
    return this._counterDiagnosticJobData;
  }

  @Override
  public AnalogStatusData getDPAnalogNumericHoverdata() {
    // Always null here.
    return null;
  }

  @Override
  public List<AnalogStatusData> getDPAnalogWatchListData() {
    // Returns a new empty list each call, so anything a caller adds is not kept.
    return Lists.newArrayList();
  }

  public void setConnectedDevicesStatusBytes(List<Byte> connectedDevicesStatus) {
    this._connectedDevicesStatus = connectedDevicesStatus;
  }

  public List<Byte> getConnectedDevicesStatusBytes() {
    // Null until setConnectedDevicesStatusBytes is called.
    return _connectedDevicesStatus;
  }
}
