/*
 * Bridges IEthernetModIOOnline to native code: every interface method is declared native, so calls
 * go straight into the PSSuProfinet library with no Java logic in between. Loading the class loads
 * that library and runs the native init once. Each instance carries a peerPtr field, and finalize
 * hands the instance to native releasePeer. Results come back either as short return codes or as
 * result objects, and the percentage listeners are passed through to the native side as they are.
 */
package com.dravera.ie.pssup.firmware;

public class IEthernetModIOOnlineProxy implements IEthernetModIOOnline{

  private native static void init();
  private native void releasePeer();
  /**
   * Set to 0 here; no Java method in this class reads or changes it after that, so only the native
   * methods can act on it.
   */
  private long peerPtr = 0;
  
  static {
  	// The library must be loaded before init is called, because init is itself native and has no
  	// implementation until the library is bound; this runs once per class loader, at class
  	// initialization.
  	System.loadLibrary("PSSuProfinet");
  	init();
  }
  
  /**
   * Runs only when the garbage collector finalizes an instance, so releasePeer happens at no
   * predictable time; no other Java code here calls it.
   */
  @Override
  protected void finalize() throws Throwable {
  	releasePeer();
  }
  
  @Override
	public native CheckFwStatusResultObject checkFwEModul();
  
  @Override
	public native ForceOutputResultObject forceFs(long newValue);
  
  @Override
	public native ForceOutputResultObject forceMonitorFS(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);
  
  @Override
	public native ForceOutputResultObject forceMonitorST(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);
  
  @Override
	public native ForceOutputResultObject forceSt(long newValue, long slotInTest);
  
  @Override
	public native ForceOutputResultObject forceMonitorAnalogST(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);

  @Override
  public native PrepareForUploadResultObject prepareFwUpdateEModul(byte[] hexFile, short slot);

  /**
   * The third parameter's name differs from the interface, which is harmless: the JNI symbol is
   * built from class, method name and, for overloads, types, never from parameter names.
   */
  @Override
	public native PrepareForUploadResultObject prepareFwUpdateHead(byte pofeType, byte pofeNumber, byte selectedChannel);


  @Override
  public native ReadDeviceTableResultObject readDeviceTable();

  @Override
	public native IRemedyRowList getRemedy(int fehlerklasse, int fehlernummer);

  @Override
  public native IErrorStackList readErrorStack(int maxItems);

  @Override
	public native ReadFSConfigResultObject readFSConfiguration();

  @Override
	public native ReadProfiNETChipCardResultObject readProfiNETChipCard(IPercentageListener pl);
  
  @Override
	public native StParamResultObject sendConfigStandardModules(byte[] config, short slot);
 
  @Override
	public native StReadParamResultObject readConfigStandardModules(short slotnumber, int configLength);

  @Override
	public native WriteProfiNETChipCardResultObject writeProfiNETChipCard(int mode, byte[] binFileAsBytes,
      int binFileLength, IPercentageListener pl);
  
  @Override
	public native SetPortNumberResultObject setPortNumber(short port);
  @Override
  public native ReadFSPasswordResultObject readFsPassword();    

  @Override
  public native EthernetConnectionDataResultObject getConnectionData();
  
  @Override
  public native ReadyForEmoduleUpdateResultObject checkReadyForEmoduleUpdate();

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
	public native short open();

  @Override
  public native short restartPssu(byte restartType);

  @Override
	public native void setConnectionData(String ip, short port, String equipId, String netFw);

  @Override
  public native short setFsPassword(String password);

  @Override
  public native short sendFsConfiguration(byte[] dataBlock, short filelength, byte[] crcBlock, short byteCnt);

  @Override
	public native short startForceFs(short[] activateValue, short updateValue);

  @Override
  public native short stopForceFs();

  
  /**
   * Takes the address as a long, as IEthernetModIOOnline declares, and returns the native result
   * code unchanged.
   */
  @Override
  public native short writeIPAddress(long p_pAddressString);
	

  /**
   * Hands a holder to the native side; its retrieve returns null whenever signalFailure(true) has
   * been set.
   */
  @Override
  public native void SetJNIObjectHolder(JNIObjectHolder pJNIObjectHolder);	
  
  @Override
  public native short changeFSPassword(String newPassword);

	
}
