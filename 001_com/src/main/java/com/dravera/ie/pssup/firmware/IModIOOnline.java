package com.dravera.ie.pssup.firmware;

/** F\u00fcr MODULBUSONLINE */
public interface IModIOOnline {


	/**
	 * Offsets for the status data modules 
	 */
  public final static int OPEN_OFFSET = 100;
  /**
   * Same offsets as in IEthernetModIOOnline, minus the ProfiNET chip card offset.
   */
  public final static int REGULAR_FUNCTION_OFFSET = 200;
  public final static int CHECK_STATUS_OFFSET = 300;
  
  
  /**
	 * The Status word has a precise Bit-Meaning (wSendStatus)<br>
	 * used by methods like eModulUpdate 
	 */
	public final static short TELEGRAM_OK = 0xC0;		// Bit 7 and 6 set != 0 
	public final static short TELEGRAM_NOT_OK = 0xCA;
	/**
	 * The cast brings 65472 into short range, giving -64.
	 */
	public final static short PREPARE_OK = (short)0xFFC0;	// =-64;  
	public final static short UPDATED_NOT_COMPLETED = 0xA;	
	public final static short UPDATED_COMPLETED =     0xB;

	/** Waiting for the next evaluation of the return value of PrepareForUploadEx */
  public final static int SLEEP_DURATION = 3000; 
  public final static int SET_MODULE_FOR_UPDATE = 10;
  /**
   * Milliseconds, so 8000 is eight seconds.
   */
  public final static int POST_CPUD_RESTART_DELAY = 8000;

	// ret codes:
	public final static short OK =  0;
	/**
	 * Return code 4 means a timeout; OK is 0.
	 */
	public final static short usTIMEOUT = 4;
	

	// CAN channel for Datatransfer:---------------------------------------------	
	// Definition: Bit8 = Servicekanal, 
	// All other Bits corresponds the Driver-Bits:
	public final static byte usTEL_KANAL_A = 0x10;
	public final static byte usTEL_KANAL_B = 0x20;
	public final static byte usTEL_KANAL_C = 0x40;	
	/**
	 * Short for the same reason as in IEthernetModIOOnline: 0x80 does not fit a signed byte.
	 */
	public final static short usTEL_KANAL_EMODUL = 0x80;  // Extension to select ECAN instead of FBUS
	public final static int   NO_VALID_DATA = 0xFFFF;
	public final static int   SLOT_UNUSED = -1;

	public final static int   EMODULES_OFFSET = 3;  
	/**
	 * Covers CPU_A to CPU_C (0 to 2).
	 */
	public final static int   MAX_CPUs   = 3;
	public final static int   CPU_A      = 0;
	public final static int   CPU_B      = 1;
	public final static int   CPU_C      = 2;
	/**
	 * CPU_WR shares index 0 with CPU_A.
	 */
	public final static int   CPU_WR       = 0;
	/**
	 * E-modules start at 3 here, right after the three CPUs.
	 */
	public final static int   FIRST_EMODULE_INDEX   = 3;
	public final static short	END_OF_FILE = -1;

	// [FS Commands]
  public short startForceFs(short[] activateValue, short updateValue);
  public ForceOutputResultObject forceFs(long newValue);
  public short stopForceFs();
	public ForceOutputResultObject forceMonitorFS(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);
	public ForceOutputResultObject forceMonitorST(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);
	public ForceOutputResultObject forceMonitorAnalogST(byte[] slotInTestChannel, short updatePeriod, short trigger, boolean dualMonitor);
  public ForceOutputResultObject forceSt(long newValue, long slotInTest);  
  public short getForceConfigFS(short slot, short fsSlotPin);
  public short getForceConfigST(short slot, short stSlotPin);
  
  public StParamResultObject sendConfigStandardModules(byte[] sendParameterfile, short slot);
  public StReadParamResultObject readConfigStandardModules(short slot, int mode);
  
	
	/**
	 * Hardwarereset des PSSu.<br>
	 * @param resetArt Art des Reset.<br>
	 * @return Return code: siehe Fehlercodes<br>
	 */
	public short restartPssu(byte resetArt);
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

	// Open/Close:	

	/**
	 * Opens a connection to the PSSu.
	 */
	public short open();

	/**
	 * Closes the connection to the PSSu.
	 */
	public short close();

	public PrepareForUploadResultObject prepareFwUpdateEModul(byte[] hexFile, short slot);  
	public short fwUpdateEModul( byte[] hexFile, long slot, IPercentageListener pl);
  public CheckFwStatusResultObject checkFwEModul();
	/**
	 * The third parameter is passed to native code as a long.
	 */
	public short fwUpdateHead(byte[] hexFile, byte pofeType, long eingabeKanal, IPercentageListener pl);
  /**
   * Prepares the PSSu head for a firmware update.
   * @param pofeType
   * @param pofeNumber
   * @param updatePofeNumberOrIdentifier
   * @return the result object
   */
  public PrepareForUploadResultObject prepareFwUpdateHead(byte pofeType, byte pofeNumber, byte updatePofeNumberOrIdentifier);
  
  /**
   * Set the holder before calling methods that return result objects.
   */
  public void SetJNIObjectHolder(JNIObjectHolder pJNIObjectHolder);	
  
} // IModIOOnline
