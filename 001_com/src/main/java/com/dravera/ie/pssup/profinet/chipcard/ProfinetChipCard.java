package com.dravera.ie.pssup.profinet.chipcard;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.failsafeConfiguration.CRC16;
import com.dravera.ie.pssup.failsafeConfiguration.EthernetParser;
import com.dravera.ie.pssup.failsafeConfiguration.dialogs.FSPasswordDialog;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.ReadProfiNETChipCardResultObject;
import com.dravera.ie.pssup.firmware.views.FirmwareInformationProgress;
import com.dravera.ie.pssup.model.project.Unit;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * This is the control software interface class for the ProfiNET chip card.
 * 
 * This is a singleton class.
 * It does not have to be initialised.
 * Simply call getInstance() to begin using it like thus: ProfinetChipCard card
 * = ProfinetChipCard.getInstance();
 * 
 */
public class ProfinetChipCard {

	/**
	 * Section selectors passed as dataType to getChipcardData and the write thread: ST is 0, FS is
	 * 1, master or complete card is 2, full configuration is 3.
	 */
	public static int WRITE_FS								= 0x01;
	public static int WRITE_ST								= 0x00;
	public static int WRITE_FULL_CONFIGURATION				= 0x03;
	public static int WRITE_MASTER_OR_COMPLETE_CHIPCARD		= 0x02;

	/** Version Format */
	public static final short FORMAT_VERSION_LOC                = 0;
	/** Failsafe Profinet Address */
	public static final short FS_PROFINET_ADDRESS_LOC           = 20;
	/** Failsafe Device Object */
	public static final short FS_DEVICE_OBJECT_LOC              = 24;
	/** Failsafe CRC over Header */
	public static final short FS_CRC_OVER_FS_HEADER_LOC         = 424;
	/** Standard Profinet Device Names */
	public static final short ST_PROFINET_DEVICE_NAMES_LOC      = 426;
	/** Standard I&M1 Data (incl. Fs Password) */
	public static final short ST_IandM1_DATA_LOC                = 666;
	/** Standard I&M2 Data */
	public static final short ST_IandM2_DATA_LOC                = 730;
	/** Standard I&M3 Data */
	public static final short ST_IandM3_DATA_LOC                = 794;
	/** Standard I&M4 Data */
	public static final short ST_IandM4_DATA_LOC                = 858;
	/** Standard Configuration */
	public static final short ST_CONFIGURATION_LOC              = 922;

	/** The current version of this Profinet chip card. */
	public static final short PROFINET_CHIPCARD_VERSION			= 1;

	/** The capacity of both the Failsafe and Standard headers combined */
	public static final int HEADERS_CAPACITY									= 24;
	/** The capacity of the standard header */
	public static final int ST_HEADER_CAPACITY									= 14;
	/** The capacity of the failsafe header */
	public static final int FS_HEADER_CAPACITY									= 8;
	
	/** The size of the Failsafe Device Object */
	public static final int DEVICE_OBJECT_SIZE_WITHOUT_CRC							= 398;
	
	/** The size of the Failsafe Device Object including its CRC */
	public static final int DEVICE_OBJECT_SIZE_WITH_CRC							= DEVICE_OBJECT_SIZE_WITHOUT_CRC+2;
	
	//=========================== Static Fields ===================================

	/** The single instance of this class */
	protected static ProfinetChipCard INSTANCE				= null;

	//============================= Fields ========================================

	private short _crcOverFSHeader							= 0;
	/**
	 * These two fields hold the result of the last operation. Every public operation resets them
	 * first, so stale errors are never reported.
	 */
	private String _exceptionMessage						= null;
	private int _exceptionReturnValue						= -1;

	//=========================== Master card data ================================

	/** Offsets of the marker data written to a master chip card */
	public static final int MASTER_CARD_DATA_LOC_0x0000		= 0x0000;
	/**
	 * Marker blocks sit at 256-byte steps within the 32 kB master image. Everything else in the
	 * image stays zero.
	 */
	public static final int MASTER_CARD_DATA_LOC_0x100		= 0x100;
	public static final int MASTER_CARD_DATA_LOC_0x200		= 0x200;
	public static final int MASTER_CARD_DATA_LOC_0x300		= 0x300;

	/** Marker data written to a master chip card */
	private static final short masterCardData_0x0000		= 0x55AA;
	/**
	 * Marker contents are written verbatim. Changing them changes what a device reads as a master
	 * card.
	 */
	private static final byte[] masterCardData_0x100		= {65, 108, 101, 120, 32, 83, 97, 109, 112, 108, 101, 114};
	private static final byte[] masterCardData_0x200		= {67, 104, 114, 105, 115, 32, 84, 101, 115, 116, 109, 97, 110};
	private static final byte[] masterCardData_0x300		= {82, 111, 98, 105, 110, 32, 70, 105, 99, 116, 105, 118, 101};

	/** The size of a full chip card image */
	public static final int CHIPCARD_LEN_32kB				= 32768;

	//============================= Constructor ===================================

	/**
	 * Constructs the only instance of this class.
	 * The constructor is protected, use getInstance to access it.
	 */
	protected ProfinetChipCard() {
	}

	//============================ Methods ========================================
	
	/**
	 * Retrieves the reference to this singleton class.
	 * @return The reference to the only instance of this class.
	 */
	public static ProfinetChipCard getInstance() {
		// Lazily created with no synchronisation, so the first call should come from a single
		// thread.
		if (INSTANCE == null) {
			INSTANCE = new ProfinetChipCard();
		}
		return INSTANCE;
	}
	
	/**
	 * Writes the master card data to the ProfiNET chip card.
	 * Also displays a progress dialog while it works.
	 * @throws FirmwareException If anything goes wrong during the process.
	 * @throws InvalidEthernetConnectionException If the ethernet connection is bad.
	 */
	public void createMasterChipCard() throws FirmwareException,InvalidEthernetConnectionException {
		_exceptionMessage = null;
		_exceptionReturnValue = -1;
		// Same size as CHIPCARD_LEN_32kB, so the whole card is overwritten and bytes not set below
		// are written as zero.
		byte[] chipCardData = new byte[32768];

		//Write the master data into this buffer
		ByteBuffer data = ByteBuffer.allocate(2);
		// ByteBuffer defaults to big-endian, so the high byte lands at offset 0.
		data.putShort(masterCardData_0x0000);
		System.arraycopy(data.array(),0, chipCardData, MASTER_CARD_DATA_LOC_0x0000, data.capacity());
		System.arraycopy(masterCardData_0x100,0, chipCardData, MASTER_CARD_DATA_LOC_0x100, masterCardData_0x100.length);
		System.arraycopy(masterCardData_0x200,0, chipCardData, MASTER_CARD_DATA_LOC_0x200, masterCardData_0x200.length);
		System.arraycopy(masterCardData_0x300,0, chipCardData, MASTER_CARD_DATA_LOC_0x300, masterCardData_0x300.length);

		ProfiNETChipcardReadWriteThread thread = new ProfiNETChipcardReadWriteThread(false);
		thread.setChipCardDataToWrite(chipCardData);
		// The master card is written with an empty FS password.
		thread.setFSPassword("");
		thread.setDataType(ProfinetChipCard.WRITE_MASTER_OR_COMPLETE_CHIPCARD);
		thread.start();
		FirmwareInformationProgress progress =
			new FirmwareInformationProgress(Display.getCurrent().getActiveShell(),
				MainController.getDialogTitle(),
				PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_TITLE_CREATING_PROFINET_MASTER_CHIPCARD"));
		// The listener is attached after start(). The thread is only released to work by
		// incrementQueue().
		thread.setListener(progress);
		thread.incrementQueue();
		progress.open();

		// The thread's error state is read after the progress dialog returns. A non-null message
		// turns into a FirmwareException that carries the thread's return value.
		_exceptionMessage = thread.getExceptionMessage();
		_exceptionReturnValue = thread.getExceptionReturnValue();
		if (_exceptionMessage != null) {
			throw new FirmwareException(_exceptionMessage,_exceptionReturnValue);
		}		
	}

	/**
	 * Builds the ProfiNET chip card bytes for the unit passed. The data bytes are not checked.
	 * @param selectedUnit Get the ProfiNET Device names and the I&M data from this unit.
	 * @param dataType See the static members in this class. Decides what part of the byte stream is created.
	 * @param dataFS The actual bytes representing the Failsafe application information. If null, the section is left empty.
	 * @param dataST The actual bytes representing the Standard application information. If null, the section is left empty.
	 * @return The bytes corresponding to the ProfiNET chip card information based on what is passed. 
	 */
	public byte[] getChipcardData(Unit selectedUnit,int dataType,byte[] dataFS,byte[] dataST) {
		// The parts are queued in card order and concatenated at the end. Their order is the
		// on-card layout.
		Vector<byte[]> vecData = new Vector<byte[]>();
		byte[] chipcardData = null;
		int sizeInBytes = 0;
		// The WRITE_FS section is 8 + 4 + 400 + 2 = 414 bytes. It carries its own version word in
		// its header.
		if(dataType == WRITE_FS) {
			//FS HEADER
			byte[] byteData = createFSHeader();
			vecData.add(byteData); sizeInBytes+=byteData.length;
			byteData = new byte[4];//Fill with empty bytes
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//FS Config
			byte[] deviceObject = new byte[DEVICE_OBJECT_SIZE_WITH_CRC];
			// dataFS is copied into a fixed 400-byte slot. Shorter data is zero-padded; longer
			// data throws IndexOutOfBoundsException.
			if(dataFS != null) System.arraycopy(dataFS,0,deviceObject,0,dataFS.length);
			vecData.add(deviceObject); sizeInBytes+=deviceObject.length;
			//CRC over FS header
			ByteBuffer crcOVerFSHeaderBuf = ByteBuffer.allocate(2);
			crcOVerFSHeaderBuf.putShort(_crcOverFSHeader);
			vecData.add(crcOVerFSHeaderBuf.array()); sizeInBytes+=crcOVerFSHeaderBuf.array().length;
			//Allocate the bytes
			chipcardData = new byte[sizeInBytes];
		} else if(dataType == WRITE_ST) {
			//ST HEADER
			byte[] byteData = createSTHeader(true);
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//PROFINET DEVICE NAME
			byteData = getProfiNETDeviceName(selectedUnit);
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//I & M 1 DATA
			byteData = getIandM1Data(selectedUnit);
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//I & M 2 DATA
			byteData = getIandM2Data();
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//I & M 3 DATA
			byteData = getIandM3Data();
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//I & M 4 DATA
			byteData = getIandM4Data();
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//ST Config
			byte[] stDataArray = new byte[1044];
			// dataST longer than 1044 bytes throws. Shorter data is zero-padded.
			if(dataST != null) System.arraycopy(dataST,0,stDataArray,0,dataST.length);
			vecData.add(stDataArray); sizeInBytes+=stDataArray.length;
			//Allocate the bytes
			chipcardData = new byte[sizeInBytes];
		} else if(dataType == WRITE_FULL_CONFIGURATION) {
			//FS HEADER
			byte[] byteData = createFSHeader();
			vecData.add(byteData); sizeInBytes+=byteData.length;
			
			//ST HEADER
			byteData = createSTHeader(false);
			vecData.add(byteData); sizeInBytes+=byteData.length;

			// These fill the 4 bytes at FS_PROFINET_ADDRESS_LOC (20..23). They are left zero here.
			byteData = new byte[4];//Fill with empty bytes
			vecData.add(byteData); sizeInBytes+=byteData.length;
			
			//FS Config
			byte[] deviceObject = new byte[DEVICE_OBJECT_SIZE_WITH_CRC];
			if(dataFS != null) System.arraycopy(dataFS,0,deviceObject,0,dataFS.length);
			vecData.add(deviceObject); sizeInBytes+=deviceObject.length;

			//CRC over FS header
			ByteBuffer crcOVerFSHeaderBuf = ByteBuffer.allocate(2);
			crcOVerFSHeaderBuf.putShort(_crcOverFSHeader);
			vecData.add(crcOVerFSHeaderBuf.array()); sizeInBytes+=crcOVerFSHeaderBuf.array().length;

			//PROFINET DEVICE NAME
			byteData = getProfiNETDeviceName(selectedUnit);
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//I & M 1 DATA
			byteData = getIandM1Data(selectedUnit);
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//I & M 2 DATA
			byteData = getIandM2Data();
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//I & M 3 DATA
			byteData = getIandM3Data();
			vecData.add(byteData); sizeInBytes+=byteData.length;
			//I & M 4 DATA
			byteData = getIandM4Data();
			vecData.add(byteData); sizeInBytes+=byteData.length;

			//ST Config
			byte[] stDataArray = new byte[1044];
			if(dataST != null) System.arraycopy(dataST,0,stDataArray,0,dataST.length);
			vecData.add(stDataArray); sizeInBytes+=stDataArray.length;
			//Allocate the bytes
			chipcardData = new byte[CHIPCARD_LEN_32kB];
		}
		
		//Fill the array.
		int pos = 0;
		for (int i = 0; i < vecData.size(); i++) {
			byte[] array = vecData.get(i);
			System.arraycopy(array,0,chipcardData,pos,array.length);
			pos+=array.length;
		}
		vecData.removeAllElements();
		vecData = null;
		return chipcardData;
	}
	
	/**
	 * Writes the bytes passed to a full FLASH image on USB.
	 * Full image means: Failsafe address etc + ST headers + ST data.
	 * @param selectedUnit Get the ProfiNET Device names and the I&M data from this unit.
	 * @param dataFS The actual bytes representing the Failsafe application information.
	 * @param dataST The actual bytes representing the Standard application information.
	 */
	public void writeChipCardDataViaUSB(Unit selectedUnit, byte[] dataFS, byte[] dataST) {
		_exceptionMessage = null;
		_exceptionReturnValue = -1;
		// The full image is always 32768 bytes whatever the input sizes, and is handed to the USB
		// progress.
		byte[] fullConfiguration= getChipcardData(selectedUnit,WRITE_FULL_CONFIGURATION,dataFS,dataST);
		new WriteProfiNETChipCardProgress(MainController.getDialogTitle(),fullConfiguration);
	}

	/**
	 * Writes the bytes passed based on what is in the flag into either the FS or the ST section of the ProfiNET chip card.
	 * @param selectedUnit Get the ProfiNET Device names and the I&M data from this unit.
	 * @param dataType Flag used to determine whether to write to the FS or the ST section.
	 * @param data The actual bytes representing the Failsafe or Standard application information.
	 * @param password The FS password used for the write operation.
	 * @throws FirmwareException Thrown when the write operation fails.
	 * @throws InvalidEthernetConnectionException When there is a connection problem with the ethernet interface.
	 */
	public void writeChipCardDataPerSection(Unit selectedUnit,
	                              int dataType,
	                              byte[] data,
	                              String password) throws FirmwareException,InvalidEthernetConnectionException {
		_exceptionMessage = null;
		_exceptionReturnValue = -1;
		byte[] chipcardData = null;

		String dialogText = null;
		// Any dataType other than WRITE_FS is built as the ST section, with data treated as ST
		// configuration.
		if(dataType == WRITE_FS) {
			dialogText = PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_TITLE_SAVE_FS_PROFINET_CHIPCARD");;
			chipcardData = getChipcardData(selectedUnit,dataType,data,null);
		} else {
			dialogText = PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_TITLE_SAVE_ST_PROFINET_CHIPCARD");
			chipcardData = getChipcardData(selectedUnit,dataType,null,data);
		} 
		// An FS section is 414 bytes and so always takes the direct path. An ST section is 1554
		// bytes and always runs in the background thread with a progress dialog.
		if (chipcardData.length >= 1024) {				
			ProfiNETChipcardReadWriteThread thread = new ProfiNETChipcardReadWriteThread(false);
			thread.setChipCardDataToWrite(chipcardData);
			thread.setFSPassword(password);
			thread.setDataType(dataType);
			thread.start();
			FirmwareInformationProgress progress =
				new FirmwareInformationProgress(Display.getCurrent().getActiveShell(),
					MainController.getDialogTitle(),
					dialogText);
			thread.setListener(progress);
			thread.incrementQueue();
			progress.open();

			// Only the threaded path records an error in the fields. The direct path reports
			// failures only through the exception thrown by writeProfiNETChipcard.
			_exceptionMessage = thread.getExceptionMessage();
			_exceptionReturnValue = thread.getExceptionReturnValue();
		} else {//Small file, so write directly
			FirmwareManager.getInstance().writeProfiNETChipcard(chipcardData,dataType,null,password);
		}
	}
	
	/**
	 * Retrieves the exception message that might have come up during the last operation.
	 * If it is null, then there was no exception during the last operation.
	 * @return The String representing the exception message, or null if there was none.
	 */
	public String getExceptionMessage() {
		return _exceptionMessage;
	}
	
	/**
	 * Retrieves the return value that might have come up during the last operation.
	 * If it is -1, then there was no exception during the last operation.
	 * @return The int representing the return value, or -1 if there was none.
	 */
	public int getExceptionReturnValue() {
		return _exceptionReturnValue;
	}

	/**
	 * Creates the failsafe header aligned with the offsets defined in the ProfiNET chip card document.
	 * @return An array of bytes which represent the ProfiNET failsafe header.
	 */
	public byte[] createFSHeader() {
		// The layout is version, then three section offsets, each a big-endian short: 2 + 3 * 2 =
		// 8 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(FS_HEADER_CAPACITY);
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putShort(PROFINET_CHIPCARD_VERSION);//0
		// The CRC covers only the 6 offset bytes, not the version. It is kept in _crcOverFSHeader
		// for getChipcardData to append.
		ByteBuffer fsHeaderBuf = ByteBuffer.allocate(6);
		fsHeaderBuf.putShort(FS_PROFINET_ADDRESS_LOC); buffer.putShort(FS_PROFINET_ADDRESS_LOC);//FS_PROFINET_ADDRESS_LOC
		fsHeaderBuf.putShort(FS_DEVICE_OBJECT_LOC); buffer.putShort(FS_DEVICE_OBJECT_LOC);//FS_DEVICE_OBJECT_LOC
		fsHeaderBuf.putShort(FS_CRC_OVER_FS_HEADER_LOC); buffer.putShort(FS_CRC_OVER_FS_HEADER_LOC);//FS_CRC_OVER_FS_HEADER_LOC
		byte[] fsHeader = fsHeaderBuf.array();
		_crcOverFSHeader = (short)CRC16.calculateCRC(fsHeader);
		return buffer.array();
	}

	/**
	 * Creates the Standard header aligned with the offsets defined in the ProfiNET chip card document.
	 * @param includeChipcardVersion Whether the chip card version is written in front of the offsets.
	 * @return An array of bytes which represent the ProfiNET Standard header.
	 */
	public byte[] createSTHeader(boolean includeChipcardVersion) {
		ByteBuffer buffer = null;

		if(includeChipcardVersion) {
			buffer = ByteBuffer.allocate(ST_HEADER_CAPACITY);
		} else {
			buffer = ByteBuffer.allocate(ST_HEADER_CAPACITY-2);
		}
		buffer.order(ByteOrder.BIG_ENDIAN);
		if(includeChipcardVersion)  buffer.putShort(PROFINET_CHIPCARD_VERSION);
		buffer.putShort(ST_PROFINET_DEVICE_NAMES_LOC);//ST_PROFINET_DEVICE_NAMES_LOC
		buffer.putShort(ST_IandM1_DATA_LOC);//ST_IandM1_DATA_LOC
		buffer.putShort(ST_IandM2_DATA_LOC);//ST_IandM2_DATA_LOC
		buffer.putShort(ST_IandM3_DATA_LOC);//ST_IandM3_DATA_LOC
		buffer.putShort(ST_IandM4_DATA_LOC);//ST_IandM4_DATA_LOC
		buffer.putShort(ST_CONFIGURATION_LOC);//ST_CONFIGURATION_LOC
		return buffer.array();
	}

	/**
	 * Creates the profinet address in the format required to be saved to the chip card
	 * @return An array of bytes representing the profinet address.
	 */
	public byte[] createProfiNETAddress() {
		// The value is fixed and does not depend on any unit.
		short profinetAddress = (short)0xFF03;
		
		//Create the inverted bytes
		ByteBuffer initialPNBuffer = ByteBuffer.allocate(2);
		// Little-endian turns 0xFF03 into the bytes 03 FF, and the CRC is computed over that
		// order.
		initialPNBuffer.order(ByteOrder.LITTLE_ENDIAN);
		initialPNBuffer.putShort(profinetAddress);
		int profinetAddCRC = CRC16.calculateCRC(initialPNBuffer.array());		
		ByteBuffer profinetBuffer = ByteBuffer.allocate(4);	
		profinetBuffer.order(ByteOrder.LITTLE_ENDIAN);
		profinetBuffer.putShort(profinetAddress);//Invert profinetAddress to 0x03FF
		profinetBuffer.putShort((short)profinetAddCRC);
		byte[] profinetBufferArr = profinetBuffer.array();
		//Swap the last two bytes of the CRC
		byte crcByte1 = profinetBufferArr[2];
		profinetBufferArr[2] = profinetBufferArr[3];
		profinetBufferArr[3] = crcByte1;
		return profinetBufferArr;
	}
	
	/**
	 * Creates the profinet Device Name from the unit data passed.
	 * @return An array of bytes representing the profinet device name in the format required to be saved to the chip card.
	 */
	public byte[] getProfiNETDeviceName(Unit unit) {
		// Fixed 240-byte slot. The name is encoded in the platform default charset, zero-padded,
		// and a name longer than 240 bytes throws.
		byte[] profiNETDeviceName = new byte[240];
		String name = unit.getUnitName();
		System.arraycopy(name.getBytes(),0, profiNETDeviceName, 0, name.getBytes().length);

		return profiNETDeviceName;
	}

	/**
	 * Creates the FS password bytes from the unit data passed.
	 * @return An array of bytes representing the FS password in the format required to be saved to the chip card.
	 */
	public byte[] getFSPassword(Unit unit) {
		// Fixed 10-byte slot. A longer password throws; a null password from the unit throws
		// NullPointerException.
		byte[] password = new byte[10];
		
		String passwordStr = unit.getFSPassword();
		System.arraycopy(passwordStr.getBytes(),0, password, 0, passwordStr.getBytes().length);
		
		return password;
	}

	/**
	 * Creates the I&M1 data from the unit passed.
	 * For certain head modules, this contains the FS password read from the device.
	 * @return An array of bytes representing the I&M data in the format required to be saved to the chip card.
	 */
	public byte[] getIandM1Data(Unit unit) {
		byte[] IM1Data = new byte[64];
		
		//We need to add the FS password here for these device ids
		boolean isCertObj = false;
		// Only these three head-module device ids get the FS password in I&M1. For all others the
		// block stays 64 zero bytes.
		isCertObj |= (unit.getHeadModule().getModule().getDeviceId() == 0x0226);
		isCertObj |= (unit.getHeadModule().getModule().getDeviceId() == 0x0229);
		isCertObj |= (unit.getHeadModule().getModule().getDeviceId() == 0x0228);
		
		if(isCertObj) {
			//We get it from the device, not from the database
			String fsPassword = null;;
			// The password is read from the device. Any failure is treated as "no password" and
			// leaves the block zeroed instead of aborting the build.
			try {
				fsPassword = FirmwareManager.getInstance().readFsPassword();
			} catch (Exception e) {
				fsPassword = null;
			}
			
			//Clear off spaces if needed.
			if(fsPassword != null) {
				fsPassword = fsPassword.trim();
				// A password of only whitespace counts as absent.
				if(fsPassword.length() == 0) fsPassword = null;
			}

			//Check if there is.
			if(fsPassword != null) {
				// The password fills the start of the 64-byte block. More than 64 encoded bytes
				// would throw.
				System.arraycopy(fsPassword.getBytes(),0, IM1Data, 0, fsPassword.getBytes().length);
				System.out.println("FS Password downloaded");
			} else {
				//Download as empty because the device does not have an FS Password.
				System.out.println("FS Password not downloaded");
			}
		}
		
		
		return IM1Data;
	}

	/**
	 * Creates the I&M2 data.
	 * NOT IMPLEMENTED YET!
	 * @return An array of empty bytes in the size required to be saved to the chip card.
	 */
	public byte[] getIandM2Data() {
		return new byte[64];
	}

	/**
	 * Creates the I&M3 data.
	 * NOT IMPLEMENTED YET!
	 * @return An array of empty bytes in the size required to be saved to the chip card.
	 */
	public byte[] getIandM3Data() {
		return new byte[64];
	}

	/**
	 * Creates the I&M4 data.
	 * NOT IMPLEMENTED YET!
	 * @return An array of empty bytes in the size required to be saved to the chip card.
	 */
	public byte[] getIandM4Data() {
		return new byte[64];
	}

	/**
	 * Creates the 398 byte fail safe device object plus its CRC from the unit passed.
	 * @param unit The unit from which the data comes.
	 * @return An array of bytes representing the fail safe device object.
	 */
	public byte[] createDeviceObject(Unit unit) {
		// Padded to 398 bytes before the CRC, so the CRC always covers the trailing zeros too. An
		// object longer than 398 bytes throws.
		byte[] deviceObject = EthernetParser.getDeviceObject(unit);
		byte[] deviceObjectWithFill = new byte[DEVICE_OBJECT_SIZE_WITHOUT_CRC];
		System.arraycopy(deviceObject, 0, deviceObjectWithFill, 0, deviceObject.length);
		//Get and add the CRC over the deviceObject.
		int crc = CRC16.calculateCRC(deviceObjectWithFill);
		System.out.println("CRC: "+Integer.toHexString((short)crc));
		ByteBuffer buffer = ByteBuffer.allocate(deviceObjectWithFill.length + 2);
		for(int i = 0;i<deviceObjectWithFill.length;i++) buffer.put(deviceObjectWithFill[i]);
		// The CRC is appended big-endian, giving the 400 bytes expected at FS_DEVICE_OBJECT_LOC.
		buffer.putShort((short)crc);
		return buffer.array();
	}

	/**
	 * Reads the ProfiNET chip card and if successful, dumps its sections to the SysOut.
	 * @throws FirmwareException If something goes wrong during this operation.
	 */
	public void readChipCard() throws FirmwareException {
		String password = "";
		

		Unit selectedUnit = TableTreeController.getSelectedUnit().getUnit();
		int storedCRC = selectedUnit.getStoredFSConfigCRCOnLastDownload();
		short currentCRC = (short)EthernetParser.getCurrentFSCRCForUnit(selectedUnit);
		// A password is requested when the FS configuration changed since the last download, or
		// when the state flag demands one. Otherwise an empty password is sent.
		if((storedCRC != currentCRC) || (PilzStateManager.getSoleInstance().getState("REQUIRES_FS_PASSWORD").getState())) {
			FSPasswordDialog dialog = new FSPasswordDialog(MainFrame.getInstance().getShell());
			int userOption = dialog.getUserOption();
			if (userOption != SWT.OK) {
				throw new FirmwareException("USER_CANCELLED_OPERATION");
			}
			password = dialog.getFSPassword();
		}

		ProfiNETChipcardReadWriteThread thread = new ProfiNETChipcardReadWriteThread(true);
		thread.start();
		FirmwareInformationProgress progress =
			new FirmwareInformationProgress(Display.getCurrent().getActiveShell(),
				MainController.getDialogTitle(),
				PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_TITLE_READ_PROFINET_CHIPCARD"));
		thread.setListener(progress);
		thread.setFSPassword(password);
		thread.incrementQueue();
		progress.open();

		// A null result or null data means nothing is dumped and no error is raised.
		ReadProfiNETChipCardResultObject resultObject = (ReadProfiNETChipCardResultObject) thread.getResultObject();
		if (resultObject != null) {
			byte[] data = resultObject.getChipCardConfiguration();
			if(data != null) {
				Map<Short,byte[]> mapData = parseChipCardData(data);

				// 18 bytes from offset 2 are the offset words that follow the version: 3 FS
				// offsets and 6 ST offsets.
				byte[] header = new byte[2+8*2];
				System.arraycopy(data,2,header,0,header.length);
				System.out.println("Header:");
				EthernetParser.displayBytesAsHex(header,false,true);
				System.out.println("----------------");

				byte[] value = mapData.get(new Short(FORMAT_VERSION_LOC));
				System.out.println("Format Version: ");
				EthernetParser.displayBytesAsHex(value,true,true);
				System.out.println("----------------");

				value = mapData.get(new Short(FS_PROFINET_ADDRESS_LOC));
				System.out.println("Profinet Address: ");
				displayBytes(value,"");
				System.out.println("----------------");
				
				value = mapData.get(new Short(FS_DEVICE_OBJECT_LOC));
				System.out.println("Device Object: ");
				displayBytes(value,"");
				System.out.println("----------------");

				value = mapData.get(new Short(FS_CRC_OVER_FS_HEADER_LOC));
				System.out.println("FS CRC over the FS header: ");
				displayBytes(value,"");
				System.out.println("----------------");

				value = mapData.get(new Short(ST_PROFINET_DEVICE_NAMES_LOC));
				System.out.println("ST ProfiNET device names: ");
				displayBytes(value,"");
				System.out.println("----------------");

				value = mapData.get(new Short(ST_IandM1_DATA_LOC));
				System.out.println("ST I & M1 data: ");
				displayBytes(value,"");
				System.out.println("----------------");

				value = mapData.get(new Short(ST_IandM2_DATA_LOC));
				System.out.println("ST I & M2 data: ");
				displayBytes(value,"");
				System.out.println("----------------");

				value = mapData.get(new Short(ST_IandM3_DATA_LOC));
				System.out.println("ST I & M3 data: ");
				displayBytes(value,"");
				System.out.println("----------------");

				value = mapData.get(new Short(ST_IandM4_DATA_LOC));
				System.out.println("ST I & M4 data: ");
				displayBytes(value,"");
				System.out.println("----------------");

				value = mapData.get(new Short(ST_CONFIGURATION_LOC));
				System.out.println("ST configuration: ");
				displayBytes(value,"");
				System.out.println("----------------");
			}
		}
	}

	/**
	 * Displays the bytes passed in the SYSOUT.
	 * @param bytes The bytes to dump to the SysOut
	 * @param filename The name to identify the displayed data.
	 */
	public static void displayBytes(byte[] bytes,String filename) {
		// Null input is ignored silently.
		if(bytes == null) {
			return;
		}
		System.out.println();
		try {
			if(bytes.length > 1024) {
				System.out.println("Only showing the first 1024 bytes!");
			}
			// Rows are 16 bytes with a 6-digit hex offset. At most 1024 bytes are printed, for
			// example 64 rows.
			int min = Math.min(bytes.length,1024);
			String data = "";
			int end = 16;
			int count = 0;
			for (int i = 0; i < min; i+=end) {
				data = getBuffedString(i,6) + ": ";
				System.out.print(data);
				String line = "";
				int min1 = Math.min(end,min-count);
				
				int markerPos = -1;
				//Dump the value of the byte to the SysOut
				for (int j = 0; j < min1; j++) {
					data = getBuffedString(bytes[count],2) + " ";
					if(markerPos != -1) {
						data = '[' + data + " ";
						markerPos = -1;
					} else {
						data = data + " ";
					}
					line += data;
					count++;
				}
				System.out.println(line);
			}
			System.out.println("done!!");
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the 32 bit int value represented in hex form with leading bytes
	 * place in order to preserve the buffLen. if buffLen = 4 then 2222 becomes
	 * 00002222 etc.
	 * 
	 * @param index
	 *            int value to print
	 * @param buffLen
	 *            length of string returned
	 * @return string representation of a number, padded out to this size
	 */
	public static String getBuffedString(int index,int buffLen) {
		String val = Integer.toHexString(index);
		int valLen = val.length();
		// Only for width 2 is the value cut to its last two hex digits. This shows a negative byte
		// such as -1 ("ffffffff") as "FF". Wider values are only zero-padded, never cut.
		if (valLen > 2 && buffLen == 2) {
			val = val.substring(valLen - 2,valLen);
		}
		for (; val.length() < buffLen;) {
			val = "0" + val;
		}
		return val.toUpperCase();
	}
	
	/**
	 * Returns a legend naming the chip card sections that start within the
	 * 16 byte row beginning at rowStart.
	 * 
	 * @param data
	 *            the chip card bytes
	 * @param rowStart
	 *            starting offset of the row			
	 * @return the legend for the row, or an empty string if no section starts in it
	 */
	public static String getLineLegend(byte[] data,int rowStart) {
		String legend = "";
		legend = "   - ";
		// A row covers 16 bytes, for example 416..431 contains both FS_CRC_OVER_FS_HEADER_LOC
		// (424) and ST_PROFINET_DEVICE_NAMES_LOC (426).
		int rowFinish = rowStart+15;
		// data is indexed at every section start in the row, so it must be at least 923 bytes long
		// for rows reaching ST_CONFIGURATION_LOC.
		if(rowStart <= FORMAT_VERSION_LOC && FORMAT_VERSION_LOC <= rowFinish) legend += " VERSION Format: (byte #"+FORMAT_VERSION_LOC+")"+", start byte value: "+getBuffedString(data[FORMAT_VERSION_LOC],2)+"; ";
		if(rowStart <= FS_PROFINET_ADDRESS_LOC && FS_PROFINET_ADDRESS_LOC <= rowFinish) legend += " FS_PROFINET_ADDRESS (byte #"+FS_PROFINET_ADDRESS_LOC+")"+", start byte value: "+getBuffedString(data[FS_PROFINET_ADDRESS_LOC],2)+"; ";
		if(rowStart <= FS_DEVICE_OBJECT_LOC && FS_DEVICE_OBJECT_LOC <= rowFinish) legend += " FS_DEVICE_OBJECT (byte #"+FS_DEVICE_OBJECT_LOC+")"+", start byte value: "+getBuffedString(data[FS_DEVICE_OBJECT_LOC],2)+"; ";
		if(rowStart <= FS_CRC_OVER_FS_HEADER_LOC && FS_CRC_OVER_FS_HEADER_LOC <= rowFinish) legend += " FS_CRC_OVER_FS_HEADER (byte #"+FS_CRC_OVER_FS_HEADER_LOC+")"+", start byte value: "+getBuffedString(data[FS_CRC_OVER_FS_HEADER_LOC],2)+"; ";
		if(rowStart <= ST_PROFINET_DEVICE_NAMES_LOC && ST_PROFINET_DEVICE_NAMES_LOC <= rowFinish) legend += " ST_PROFINET_DEVICE_NAMES (byte #"+ST_PROFINET_DEVICE_NAMES_LOC+")"+", start byte value: "+getBuffedString(data[ST_PROFINET_DEVICE_NAMES_LOC],2)+"; ";
		if(rowStart <= ST_IandM1_DATA_LOC && ST_IandM1_DATA_LOC <= rowFinish) legend += " ST_IandM1_DATA (byte #"+ST_IandM1_DATA_LOC+")"+", start byte value: "+getBuffedString(data[ST_IandM1_DATA_LOC],2)+"; ";
		if(rowStart <= ST_IandM2_DATA_LOC && ST_IandM2_DATA_LOC <= rowFinish) legend += " ST_IandM2_DATA (byte #"+ST_IandM2_DATA_LOC+")"+", start byte value: "+getBuffedString(data[ST_IandM2_DATA_LOC],2)+"; ";
		if(rowStart <= ST_IandM3_DATA_LOC && ST_IandM3_DATA_LOC <= rowFinish) legend += " ST_IandM3_DATA (byte #"+ST_IandM3_DATA_LOC+")"+", start byte value: "+getBuffedString(data[ST_IandM3_DATA_LOC],2)+"; ";
		if(rowStart <= ST_IandM4_DATA_LOC && ST_IandM4_DATA_LOC <= rowFinish) legend += " ST_IandM4_DATA (byte #"+ST_IandM4_DATA_LOC+")"+", start byte value: "+getBuffedString(data[ST_IandM4_DATA_LOC],2)+"; ";
		if(rowStart <= ST_CONFIGURATION_LOC && ST_CONFIGURATION_LOC <= rowFinish) legend += " ST_CONFIGURATION (byte #"+ST_CONFIGURATION_LOC+")"+", start byte value: "+getBuffedString(data[ST_CONFIGURATION_LOC],2)+"; ";
		
		// An unchanged prefix means no section started in this row.
		if(legend.equals("   - ")) {
			return "";
		}
		return legend;
	}
	
	/**
	 * Checks whether a chip card section starts at the offset passed.
	 * 
	 * @param val
	 *            the byte offset to check
	 * @return the offset if a section starts there, otherwise -1
	 */
	public static int requiresMarker(int val) {
		// Returns the offset itself, so 0 (the version) is a valid hit and only -1 means "no
		// section".
		switch(val) {
			case (FORMAT_VERSION_LOC):return FORMAT_VERSION_LOC;//Version
			case (FS_PROFINET_ADDRESS_LOC):return FS_PROFINET_ADDRESS_LOC;//FS Profinet Address
			case (FS_DEVICE_OBJECT_LOC):return FS_DEVICE_OBJECT_LOC;//FS Device Object
			case (FS_CRC_OVER_FS_HEADER_LOC):return FS_CRC_OVER_FS_HEADER_LOC;//FS CRC over FS Header
			case (ST_PROFINET_DEVICE_NAMES_LOC):return ST_PROFINET_DEVICE_NAMES_LOC;//ST Profinet Device names
			case (ST_IandM1_DATA_LOC):return ST_IandM1_DATA_LOC;//ST I&M 1
			case (ST_IandM2_DATA_LOC):return ST_IandM2_DATA_LOC;//ST I&M 2
			case (ST_IandM3_DATA_LOC):return ST_IandM3_DATA_LOC;//ST I&M 3
			case (ST_IandM4_DATA_LOC):return ST_IandM4_DATA_LOC;//ST I&M 4
			case (ST_CONFIGURATION_LOC):return ST_CONFIGURATION_LOC;//ST Configuration
			default:return -1;//No marker necessary
		}
	}
	
	/**
	 * Splits a card image into its sections, keyed by start offset. The image must be at least 922
	 * bytes long, otherwise the copies throw. Every key except ST_CONFIGURATION_LOC gets a fixed
	 * length.
	 */
	public Map<Short,byte[]> parseChipCardData(byte[] chipCardByteStream) {
		Map<Short,byte[]> chipcardData = new HashMap<>();
		byte[] byteArray = null;

		byteArray = new byte[2];//Version
		System.arraycopy(chipCardByteStream,0,byteArray,0,byteArray.length);
		chipcardData.put(new Short(FORMAT_VERSION_LOC),byteArray);
		
		byteArray = new byte[4];//Profinet address
		System.arraycopy(chipCardByteStream,FS_PROFINET_ADDRESS_LOC,byteArray,0,byteArray.length);
		chipcardData.put(new Short(FS_PROFINET_ADDRESS_LOC),byteArray);
		
		byteArray = new byte[DEVICE_OBJECT_SIZE_WITH_CRC];//Device object + CRC
		System.arraycopy(chipCardByteStream,FS_DEVICE_OBJECT_LOC,byteArray,0,byteArray.length);
		chipcardData.put(new Short(FS_DEVICE_OBJECT_LOC),byteArray);

		byteArray = new byte[2];//CRC over fsh header
		System.arraycopy(chipCardByteStream,FS_CRC_OVER_FS_HEADER_LOC,byteArray,0,byteArray.length);
		chipcardData.put(new Short(FS_CRC_OVER_FS_HEADER_LOC),byteArray);

		byteArray = new byte[240];//ST profinet device names
		System.arraycopy(chipCardByteStream,ST_PROFINET_DEVICE_NAMES_LOC,byteArray,0,byteArray.length);
		chipcardData.put(new Short(ST_PROFINET_DEVICE_NAMES_LOC),byteArray);

		byteArray = new byte[64];//ST I & M 1
		System.arraycopy(chipCardByteStream,ST_IandM1_DATA_LOC,byteArray,0,byteArray.length);
		chipcardData.put(new Short(ST_IandM1_DATA_LOC),byteArray);

		byteArray = new byte[64];//ST I & M 2
		System.arraycopy(chipCardByteStream,ST_IandM2_DATA_LOC,byteArray,0,byteArray.length);
		chipcardData.put(new Short(ST_IandM2_DATA_LOC),byteArray);

		byteArray = new byte[64];//ST I & M 3
		System.arraycopy(chipCardByteStream,ST_IandM3_DATA_LOC,byteArray,0,byteArray.length);
		chipcardData.put(new Short(ST_IandM3_DATA_LOC),byteArray);
		
		byteArray = new byte[64];//ST I & M 4
		System.arraycopy(chipCardByteStream,ST_IandM4_DATA_LOC,byteArray,0,byteArray.length);
		chipcardData.put(new Short(ST_IandM4_DATA_LOC),byteArray);

		// The ST configuration takes everything from 922 to the end, for example 32768 - 922 =
		// 31846 bytes for a full image.
		byteArray = new byte[chipCardByteStream.length-922]; //ST Config
		System.arraycopy(chipCardByteStream,ST_CONFIGURATION_LOC,byteArray,0,byteArray.length);
		chipcardData.put(new Short(ST_CONFIGURATION_LOC),byteArray);

		return chipcardData;
	}

	
}
