package com.dravera.ie.pssup.firmware;

/** Für MODULBUSONLINE  */
public interface IEthernetModIOOnline {

	/**
	 * Offsets for the status data modules 
	 */
  public final static int OPEN_OFFSET = 100;
  /**
   * The status offsets are spaced 100 apart, so codes from different stages do not overlap if each
   * stage stays below 100.
   */
  public final static int REGULAR_FUNCTION_OFFSET = 200;
  public final static int CHECK_STATUS_OFFSET = 300;
  public final static int PROFINET_CHIPCARD_OFFSET = 400;
  
  
  /**
	 * The Status word has a precise Bit-Meaning (wSendStatus)<br>
	 * used by methods like eModulUpdate 
	 */
	public final static short TELEGRAM_OK = 0xC0;		// Bit 7 and 6 set != 0 
	/**
	 * 0xCA has bits 7 and 6 set as TELEGRAM_OK does, so checking only those bits cannot tell the
	 * two apart.
	 */
	public final static short TELEGRAM_NOT_OK = 0xCA;
	/**
	 * Cast needed because 0xFFC0 (65472) is outside the short range; as a short it is -64.
	 */
	public final static short PREPARE_OK = (short)0xFFC0;	// =-64;  
	public final static short UPDATED_NOT_COMPLETED = 0xA;	
	public final static short UPDATED_COMPLETED =     0xB;

	/** Waiting for the next evaluation of the return value of PrepareForUploadEx */
  public final static int SLEEP_DURATION = 3000; 
  public final static int SET_MODULE_FOR_UPDATE = 10;

	// ret codes:
	public final static short OK =  0;
	

	// CAN channel for Datatransfer:---------------------------------------------	
	// Definition: Bit8 = Servicekanal, 
	// All other Bits corresponds the Driver-Bits:
	public final static byte usTEL_KANAL_A = 0x10;
	public final static byte usTEL_KANAL_B = 0x20;
	public final static byte usTEL_KANAL_C = 0x40;
	/**
	 * Channel bits are single bits (0x08, 0x10, 0x20, 0x40), so they can be combined with bitwise
	 * OR without overlap.
	 */
	public final static byte usTEL_KANAL_D = 0x08;
	/**
	 * Declared short, not byte: 0x80 (128) does not fit a signed byte, which tops out at 127.
	 */
	public final static short usTEL_KANAL_EMODUL = 0x80;  // Extension to select ECAN instead of FBUS
	/**
	 * 0xFFFF is 65535 as an int; as a 16-bit value it is -1, so compare it against the widened
	 * value, not a short.
	 */
	public final static int   NO_VALID_DATA = 0xFFFF;
	public final static int   SLOT_UNUSED = -1;

	public final static int   EMODULES_OFFSET = 3;  
	/**
	 * MAX_CPUs is 3 while CPU_D is index 3, so a loop bounded by MAX_CPUs covers CPU_A to CPU_C
	 * only.
	 */
	public final static int   MAX_CPUs   = 3;
	public final static int   CPU_A      = 0;
	public final static int   CPU_B      = 1;
	public final static int   CPU_C      = 2;
	public final static int   CPU_D      = 3;
	/**
	 * Here E-modules start at index 4, after CPU_A to CPU_D; IModIOOnline uses 3 because it has no
	 * CPU_D.
	 */
	public final static int   FIRST_EMODULE_INDEX  = 4;	
	public final static short	END_OF_FILE = -1;
	/**
	 * Reserved slot address 0xFFFE (65534), one below NO_VALID_DATA.
	 */
	public final static int   PROFIsafe_ADDRESS_FOR_ST_PN = 0xFFFE;


	// [FS Commands]
	
	/**
	 * Sets the port number.
	 */
	public SetPortNumberResultObject setPortNumber(short port);
	public ReadyForEmoduleUpdateResultObject checkReadyForEmoduleUpdate();
	/**
	 * Sets the password for the connected PSSu.
	 */
	public short setFsPassword(final String password);
	
	/**
	 * Changes password.
	 */
  public short changeFSPassword(final String newPassword);
  
	public ReadFSPasswordResultObject readFsPassword();
  
	/**
	 * Opens a connection to the PSSu.
	 */
	public short open();

	/**
	 * Sets the TCP/IP connection data for the PSSu.
	 */
	public void setConnectionData(
			String ip, 
			short port, 
			String equipId,
			String netFw
	);
	/**
	 * Returns the last TCP/IP connection data.
	 */
	public EthernetConnectionDataResultObject getConnectionData();
	
	
	/**
	 * Closes the connection to the PSSu.
	 */
	public short close();
	
	/**
	 * Restarts the connected PSSu.<br>
	 * @param mode the mode of restart.<br>
	 * @return see the error codes<br>
	 */
	public short restartPssu(byte mode);
	
//	[D]
	/**
	 * Reads the modul tabel.<br>
	 */
	public ReadDeviceTableResultObject readDeviceTable();
	
//	[R]	
	/**
	 * Reads the remedy for an given error.<br>
	 *
	 * @param errorClass Error, your looking a remedy for, the error class
	 * @param errorNumber the error number
	 * @return List of the remedy<br>
	 */
	public IRemedyRowList getRemedy(int errorClass, int errorNumber);
	
	/**
	 * Reads the error stack.<br>
	 * 
	 * @param maxBackwardEntries Number of backward entries to read<br>
	 * @return <i>IErrorStackList</i> List of parameter, see the class <i>IErrorStackRow</i>
	 */
	public IErrorStackList readErrorStack(int maxBackwardEntries);
  
  /**
   * The third parameter is named selectedChannel in the proxy, but the value passes through as a
   * single byte.
   */
  public PrepareForUploadResultObject prepareFwUpdateHead(byte pofeType, byte pofeNumber, byte updatePofeNumberOrIdentifier);
  /**
   * Progress is reported through pl while the hex file is sent.
   */
  public short fwUpdateHead(byte[] hexFile, byte pofeType, long selectedChannel, IPercentageListener pl);
    
//  [E]
  
  public PrepareForUploadResultObject prepareFwUpdateEModul(byte[] hexFile, short slot);  
	/**
	 * slot is a long here, though prepareFwUpdateEModul takes it as a short.
	 */
	public short fwUpdateEModul( byte[] hexFile, long slot, IPercentageListener pl);
  public CheckFwStatusResultObject checkFwEModul();
  
//  [S]  
	public short startForceFs(short[] activateValue, short updateValue);
  public ForceOutputResultObject forceFs(long newValue);
  public short stopForceFs();
  public ForceOutputResultObject forceSt(long newValue, long slotInTest);  
  public short getForceConfigFS(short slot, short fsSlotPin);
  public short getForceConfigST(short slot, short stSlotPin);
  public ForceOutputResultObject forceMonitorFS(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);
  public ForceOutputResultObject forceMonitorST(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);
  public StParamResultObject sendConfigStandardModules(byte[] sendParameterfile, short slot);
  public StReadParamResultObject readConfigStandardModules(short slot, int mode);
  /**
   * The native side reports objects and failure through this holder, so set it before calls that
   * return result objects.
   */
  public void SetJNIObjectHolder(JNIObjectHolder pJNIObjectHolder);
	

	/**
	 * Sends a Failsafe configuration to PSSu.
	 * <p> 
	 * @param dataBlock input<br>
	 * @param filelength   <i>unsigned short</i><br>
	 *                     Filelength<br>                
	 * @param crcBlock     checksum input<br>
	 * @param byteCnt      <i>unsigned short</i><br>
	 *                     checksum<br>             
	 * @return see the error code list<br>                  
	 */			
	public short sendFsConfiguration(byte[] dataBlock, short filelength, byte[] crcBlock, short byteCnt);
	
	/**
	 * Liest den Failsafe Konfigurationsdaten 
	 * mit zugehöriger Checksumme aus der PSSu aus.
	 */
	public ReadFSConfigResultObject readFSConfiguration();
	
	/**
	 * Writes a BIN-File to the PSSu flash.
	 * <p> 
	 * @param binFileAsBytes       byte data of the given bin file<br>                                                                           
	 */
	WriteProfiNETChipCardResultObject writeProfiNETChipCard(int mode, byte binFileAsBytes[], int chipCardSize, IPercentageListener pl);
	
	/**
	 * Reads the configuration file from the PSSu Flash.
	 * <p>
	 * @return The result object to specify the success and status of the read operation.
	 */
	ReadProfiNETChipCardResultObject readProfiNETChipCard(IPercentageListener pl);

  /**
   * Same signature as forceMonitorFS and forceMonitorST, but for analog standard modules.
   */
  public ForceOutputResultObject forceMonitorAnalogST(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);

  /**               
   * Writes the IP address to the PSSu.
   * <p> 
   * @param pAddressString
   * @return see the error code list<br>                                                                                              
   */
  public short writeIPAddress(long pAddressString);
   
} // IEthernetModIOOnline
