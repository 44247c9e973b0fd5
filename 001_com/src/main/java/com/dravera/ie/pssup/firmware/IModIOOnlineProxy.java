/*
 * Bridges IModIOOnline to the PSSUSetUp native library in the same way as the Ethernet proxy:
 * class initialization loads the library and calls native init, each instance carries a peerPtr
 * field, and finalize calls native releasePeer. It adds readFbusDipSwitch, which the interface
 * does not declare. It has no connection-data, password, FS-configuration or ProfiNET chip card
 * methods.
 */
package com.dravera.ie.pssup.firmware;

public class IModIOOnlineProxy implements IModIOOnline {

  private native static void init();
  private native void releasePeer();
  /**
   * Starts at 0, and no Java method here touches it again.
   */
  private long peerPtr = 0;
  
  static {
  	// Has to come before init, because init is native and cannot be bound until the library is
  	// loaded.
  	System.loadLibrary("PSSUSetUp");
  	init();
  	
  }
  
  @Override
  protected void finalize() throws Throwable {
  	// Called only through garbage-collector finalization, at no predictable time.
  	releasePeer();
  }
  

  @Override
  public native short startForceFs(short[] activateValue, short updateValue);

  @Override
  public native ForceOutputResultObject forceFs(long newValue);

  @Override
  public native short stopForceFs();

  @Override
  public native ForceOutputResultObject forceSt(long newValue, long slotInTest);

  @Override
  public native CheckFwStatusResultObject checkFwEModul();

  @Override
  public native ForceOutputResultObject forceMonitorFS(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);

  @Override
  public native ForceOutputResultObject forceMonitorST(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);

  @Override
  public native ForceOutputResultObject forceMonitorAnalogST(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);

  @Override
  public native PrepareForUploadResultObject prepareFwUpdateEModul(byte[] hexFile, short slot);

  @Override
  public native PrepareForUploadResultObject prepareFwUpdateHead(byte pofeType, byte pofeNumber, byte selectedChannel);

  @Override
  public native ReadDeviceTableResultObject readDeviceTable();

  @Override
  public native IRemedyRowList getRemedy(int fehlerklasse, int fehlernummer);

  @Override
  public native IErrorStackList readErrorStack(int maxItems);

  @Override
  public native short close();

  @Override
  public native short fwUpdateEModul(byte[] hexFile, long selectedChannel, IPercentageListener pl);

  @Override
  public native short fwUpdateHead(byte[] hexFile, byte pofeType, long eingabeKanal, IPercentageListener pl);

  @Override
  public native short getForceConfigFS(short slot, short fsSlotPin);

  @Override
  public native short getForceConfigST(short slot, short stSlotPin);

  @Override
  public native StParamResultObject sendConfigStandardModules(byte[] config, short slot);
  
  @Override
  public native StReadParamResultObject readConfigStandardModules(short slotnumber, int configLength);

  public native DipSwitchResultObject readFbusDipSwitch();
  
  @Override
  public native short open();

  @Override
  public native short restartPssu(byte restartType);

  @Override
  public native void SetJNIObjectHolder(JNIObjectHolder pJNIObjectHolder);
  
  public static void test(){
  	
  }
  
	
}
