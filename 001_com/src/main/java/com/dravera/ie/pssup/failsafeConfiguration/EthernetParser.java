/*
 * Turns a Unit's fail-safe settings into a little-endian device object made of tagged word
 * sections, sends it through FirmwareManager and writes it to the PROFINET chip card; it also
 * reads device objects back into the Unit model. On the send path, sendFsConfiguration compares
 * the device's stored CRC with getCurrentFSCRCForUnit and asks for a password when they differ. It
 * then calls getDeviceObject, which takes the general data, module bus data, application program
 * and optional ANDing sections from getDeviceObjectWithoutCRC and appends a CRC section.
 * getDeviceObject leaves its CRC in the static _crcOverFSConfiguration, which sendFsConfiguration
 * reads and then resets, so the two must run in that order. On the read path, displayBytesAsHex
 * renders the bytes as a string of 0xNNNN words, and parseFSConfiguration cuts that string into
 * sections by ID and writes the values back into the Unit. Both paths create missing FS config
 * objects while walking the model, so both can change the Unit.
 */
package com.dravera.ie.pssup.failsafeConfiguration;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLoggingException;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.catalog.processImage.ProcessImage;
import com.dravera.ie.pssup.configuration.ConfigurationException;
import com.dravera.ie.pssup.configuration.FSTranslator;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.failsafeConfiguration.dialogs.FSPasswordDialog;
import com.dravera.ie.pssup.failsafeConfiguration.exception.EthernetConnectionOnlyException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.UnsupportedFirmwareException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.IErrorStackList;
import com.dravera.ie.pssup.firmware.ReadFSConfigResultObject;
import com.dravera.ie.pssup.model.project.Feedback;
import com.dravera.ie.pssup.model.project.Feedback11;
import com.dravera.ie.pssup.model.project.Feedback12;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.UnitFSConfig;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.model.project.types.SwitchTestType;
import com.dravera.ie.pssup.profinet.chipcard.ProfinetChipCard;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Used as one shared instance from getInstance; most of the building and parsing helpers are
 * static and work only on the Unit passed to them.
 */
public class EthernetParser
{
	/**
	 * Created lazily by getInstance; setTestingInstance can replace it, and whatever is stored
	 * here is returned from then on.
	 */
	private static EthernetParser _instance = null;
	/**
	 * CRC of the last device object built by getDeviceObject; sendFsConfiguration copies it and
	 * sets it back to 0 before sending. Because the field is static it is shared by all callers,
	 * so another getDeviceObject call between the build and the read would overwrite it.
	 */
	private static int _crcOverFSConfiguration = 0;
	/**
	 * Firmware access used for reading and sending configurations, for error stacks and for the
	 * online device table.
	 */
	private FirmwareManager _firmwareManager;

	/**
	 * Keys of the map returned by getApplicationProgramData: this one holds the parsed
	 * UnitFSConfig, and the next one holds the discrepancy control entries keyed by their first
	 * input bit.
	 */
	private static final Short UNIT_FS_CONFIG_MAP_ID = (short) 0;
	private static final Short DISCREP_CTRL_DATA_MAP_ID = (short) 1;
	/**
	 * Marker string that getIOModules puts in its list just before the Input of a module with
	 * device ID 2560; getOutputTestsAndPulses uses it to give the following Input the four-channel
	 * pair handling.
	 */
	public static String EF4DI_MODULE = "PSSu EF 4DI";
	/**
	 * Width of one word in the unspaced hex string from displayBytesAsHex: "0x" plus four hex
	 * digits, so the parsers step through that string six characters at a time.
	 */
	public static int SIZE_OF_CONFIG_BYTE = 6;
	public static List<String> DEVICES_ALREADY_DOWNLOADED = new ArrayList<String>();

	/** Logger */
	private static Logger logger = Logger.getLogger(EthernetParser.class);

	protected EthernetParser() throws PSSUException
	{
		// The field is always null on a new instance, so the manager is fetched once per
		// construction.
		if (_firmwareManager == null)
		{
			_firmwareManager = FirmwareManager.getInstance();
		}
	}

	/**
	 * Accepts any instance, including a subclass, which the protected constructor allows; every
	 * later getInstance call returns it.
	 */
	public static void setTestingInstance(EthernetParser testInstance)
	{
		_instance = testInstance;
	}

	/**
	 * If FirmwareManager.getInstance throws PSSUException during construction, _instance stays
	 * null and the next call tries again.
	 */
	public static EthernetParser getInstance() throws PSSUException
	{
		if (_instance == null)
		{
			_instance = new EthernetParser();
		}
		return _instance;
	}

	/**
	 * Parses the PSSu object for FS configuration data, sends the config to
	 * the firmware and saves it to the chip card. The user is asked for the
	 * password only on the first download or if the online CRC and the
	 * offline CRC are not the same.
	 */
	public boolean sendFsConfiguration(Shell parent, Unit unit) throws InvalidEthernetConnectionException,
			UnsupportedFirmwareException
	{
		logger.debug(">>> sendFsConfiguration(" + unit.toString() + ")");

		// Stays empty unless a password is asked for; an empty password is passed to the firmware
		// and the chip card but is never stored on the unit.
		String password = "";

		byte[] deviceObject = null;

		try
		{
			Connection connectionData = ConnectionManager.getInstance().getSelectedConnection();

			// Returns "" when the device object has no CRC marker word. That can never equal the
			// four-digit current CRC, so a password prompt is forced.
			String crcOnDeviceStr = getOnlineFSConfigurationCRC(connectionData);

			DeviceList onlineDeviceList = _firmwareManager.getDeviceTableInformation();
			// Compares the offline unit with the device list read from the firmware before
			// anything is built or sent.
			FirmwareFSConfigurationValidator validator = new FirmwareFSConfigurationValidator(unit,
					onlineDeviceList.getDeviceList());
			validator.validate();

			// The CRC is narrowed to a short and printed as four uppercase hex digits, the same
			// form getOnlineFSConfigurationCRC extracts; for example 0x1A2B gives "1A2B". For a
			// negative short, %04X adds 2^16, so the output is still four digits.
			short currentCRCSh = (short) getCurrentFSCRCForUnit(unit);
			String currentCRC = String.format("%04X", currentCRCSh);

			// A head module flagged ST-only never prompts, so the password stays empty for it.
			if (!unit.getHeadModule().getModule().getSTOnlyHead())
			{
				// A unit whose stored FS password is blank is treated as never downloaded.
				boolean isFirstDownload = unit.getFSPassword().trim().length() == 0;
				if (!crcOnDeviceStr.equals(currentCRC) || isFirstDownload)
				{
					password = requestUserPassword(password);
				}
			}
			byte[] profinetAddress = new byte[4];

			// Builds the full device object and, as a side effect, sets _crcOverFSConfiguration,
			// which the next lines consume.
			deviceObject = getDeviceObject(unit);

			// Copied before the reset, so the CRC still reaches the firmware call while the shared
			// field is cleared for the next build.
			int crcOverFsConfig = _crcOverFSConfiguration;

			//reset the global variable
			_crcOverFSConfiguration = 0;

			_firmwareManager.sendFsConfiguration(profinetAddress, deviceObject, unit, crcOverFsConfig, password);

			// The password is stored on the unit only after the firmware call returned, so a
			// failed send leaves the stored password as it was.
			if (password.trim().length() != 0)
			{
				unit.setFSPassword(password);
			}
		}
		catch (FirmwareException e)
		{
			// requestUserPassword reports Cancel with this message text; in that case nothing is
			// shown and the chip card is left untouched.
			String failMessage = e.getLocalizedMessage();
			if ("USER_CANCELLED_OPERATION".equals(failMessage))
			{
				e.printStackTrace();
				// if the user cancelled the operation don't try to save the
				// fs-configuration to chipcard
				return false;
			}
			else
			{
				// The error dialog appears only while the CONFIG state is set; the failure is
				// printed and logged in either case.
				if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
				{
					MessageBox msgDialog = new MessageBox(parent, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);

					msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
							"DOWNLOAD_FS_CONFIGURATION_FAILED_MSG")
							+ " : " + failMessage);
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}

				e.printStackTrace();

				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleFSDownload",
						StackTraceUtil.getStackTrace(e));
			}
			return false;
		}
		catch (InvalidEthernetConnectionException e)
		{
			// Shows the exception's own localized text; no chip card write follows.
			MessageBox msgbox = new MessageBox(parent, SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
			return false;
		}
		catch (EthernetConnectionOnlyException e)
		{
			// without a device object there is nothing to save to the chip card
			e.printStackTrace();
			// When the firmware call itself raised this exception, the device object already
			// exists, so control falls through to the chip card save below, together with any
			// password that was entered.
			if (deviceObject == null)
			{
				return false;
			}
		}
		// saves the ProfinetFS configuration to the ChipCard
		try
		{
			// Clears the chip card error state first, so that it reflects only this write; the
			// catch below sets it again.
			PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").setState(false);
			ProfinetChipCard.getInstance().writeChipCardDataPerSection(unit, ProfinetChipCard.WRITE_FS, deviceObject,
					password);

			// The chip card reports failures through getExceptionMessage rather than by throwing,
			// so a non-null message is turned into a FirmwareException to reach the shared
			// handler.
			if (ProfinetChipCard.getInstance().getExceptionMessage() != null)
			{
				throw new FirmwareException(ProfinetChipCard.getInstance().getExceptionMessage(), ProfinetChipCard
						.getInstance().getExceptionReturnValue());
			}
		}
		catch (FirmwareException e)
		{
			// Every branch of this handler returns true: the configuration has already passed the
			// firmware step, and only the chip card copy failed or was cancelled.
			PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").setState(true);
			String failMessage = e.getLocalizedMessage();
			if ("USER_CANCELLED_OPERATION".equals(failMessage))
			{
				e.printStackTrace();
				return true;
			}
			else
			{
				if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
				{
					MessageBox msgDialog = new MessageBox(parent, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_WARNING);

					String message = null;

					// Without a message, the exception's return value is formatted into a separate
					// resource text instead.
					if (failMessage != null)
					{
						message = PilzResourceManager.instance().getResourceString(
								"DOWNLOAD_FS_CONFIG_SUCCESSFUL_BUT_NOT_SAVED_TO_CHIPCARD")
								+ "\n" + failMessage;
					}
					else
					{
						message = PCFResourceManager
								.getArgString(
										"DOWNLOAD_FS_CONFIG_SUCCESSFUL_BUT_NOT_SAVED_TO_CHIPCARD_UNKNOWN_ERROR",
										new Object[] { e.getReturnValue() });
					}

					msgDialog.setMessage(message);

					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
				e.printStackTrace();

				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleFSDownload",
						StackTraceUtil.getStackTrace(e));
			}
			return true;
		}
		// No problems, so inform the user
		if (parent != null)
		{
			// Reached when the firmware send and the chip card write both succeeded, or when the
			// firmware raised EthernetConnectionOnlyException after the device object was built.
			MessageBox msgDialog = new MessageBox(parent, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_INFORMATION);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
					"DOWNLOAD_FS_SUCCESS_CONFIG_DOWNLOAD_AND_CHIPCARD_SAVE_MSG"));

			msgDialog.open();
		}

		logger.debug("<<< sendFsConfiguration(" + unit.toString() + ")");

		return true;
	}

	/**
	 * Requests the user to enter a password. If cancel is clicked an
	 * exception is thrown
	 * 
	 * @param password
	 * @return
	 * @throws FirmwareException
	 */
	protected String requestUserPassword(String password) throws FirmwareException
	{
		logger.trace(">>> requestUserPassword()");
		FSPasswordDialog dialog = new FSPasswordDialog(MainFrame.getInstance().getShell());
		// The incoming password argument is ignored and replaced by the dialog's value; accepting
		// also clears the REQUIRES_FS_PASSWORD state.
		if (dialog.getUserOption() == SWT.OK)
		{
			password = dialog.getFSPassword();
			PilzStateManager.getSoleInstance().getState("REQUIRES_FS_PASSWORD").setState(false);
			logger.trace("<<< requestUserPassword()");
			return password;
		}
		else
		{
			/*
			 * The user clicked cancel, therefore the operation should be
			 * cancelled
			 */
			throw new FirmwareException("USER_CANCELLED_OPERATION");
		}
	}

	/**
	 * Builds a four-byte block: the ProfiSafe address as a little-endian short, then the CRC16 of
	 * those two bytes with its high byte first. A null or empty address gives 0, a non-numeric one
	 * makes Integer.parseInt throw NumberFormatException, and values outside the short range wrap
	 * in the cast.
	 */
	public static byte[] getProfiNETAddress(Unit selectedUnit)
	{
		String profiSafeAddrStr = selectedUnit.getProfiSafeAddress();
		int profiSafeArrInt = 0;
		if (profiSafeAddrStr != null && profiSafeAddrStr.length() != 0)
		{
			profiSafeArrInt = Integer.parseInt(profiSafeAddrStr);
		}
		short profinetAddress = (short) profiSafeArrInt;

		ByteBuffer initialPNBuffer = ByteBuffer.allocate(2);
		initialPNBuffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);

		initialPNBuffer.putShort(profinetAddress);

		// The CRC covers only the two address bytes, for example 05 00 for address 5.
		int profinetAddCRC = CRC16.calculateCRC(initialPNBuffer.array());

		ByteBuffer profinetBuffer = ByteBuffer.allocate(4);
		profinetBuffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);

		profinetBuffer.putShort(profinetAddress); // now put Profinet Address
		profinetBuffer.putShort((short) profinetAddCRC);

		byte[] profinetBufferArr = profinetBuffer.array();

		// putShort wrote the CRC low byte first; swapping bytes 2 and 3 puts its high byte first,
		// so a CRC of 0xABCD ends the block as AB CD after the two address bytes.
		byte crcByte1 = profinetBufferArr[2];
		profinetBufferArr[2] = profinetBufferArr[3];
		profinetBufferArr[3] = crcByte1;

		return profinetBufferArr;
	}

	/**
	 * Constructs the data to send to the Firmware, followed by its CRC
	 * 
	 * @param unit
	 * @return
	 */
	public static byte[] getDeviceObject(Unit unit)
	{
		ByteBuffer buffer = getDeviceObjectWithoutCRC(unit);

		buffer.putShort(EthernetParserConstants.CRC_16_BIT_ID);
		buffer.putShort((short) EthernetParserConstants.CRC_16_BIT_BYTE_LEN);

		byte[] source = buffer.array();

		// The CRC runs over the whole backing array except its last two bytes, so the size
		// computed in getDeviceObjectWithoutCRC must leave exactly two bytes free after the CRC ID
		// and length for the value written below.
		byte[] dest = new byte[source.length - 2];
		System.arraycopy(source, 0, dest, 0, dest.length);
		_crcOverFSConfiguration = CRC16.calculateCRC(dest);
		logger.debug("CRC calculation on: {" + displayBytesAsHex(dest, true, true) + "} = "
				+ String.format("0x%02x", _crcOverFSConfiguration));

		// Fills those last two bytes low byte first; getCurrentFSCRCForUnit repeats the same
		// calculation without writing the field.
		buffer.putShort((short) _crcOverFSConfiguration);

		logger.debug("Unit(" + unit.getUnitName() + "," + unit.getUnitID() + ")" + "DeviceObject={"
				+ displayBytesAsHex(buffer.array(), true, true) + "}");

		return buffer.array();
	}

	/**
	 * @param unit
	 * @return
	 */
	private static ByteBuffer getDeviceObjectWithoutCRC(Unit unit) throws PilzLoggingException
	{
		// Writes, in order: GENERAL_DATA_ID and the general data words; the module bus data bytes;
		// APP_PROG_ID with its word length and the application program bytes; and, only when some
		// output has ANDing set, ID 8194 with its word length and the ANDing bytes. The buffer is
		// also sized for the CRC section and is returned with its position just after the data, so
		// callers append the CRC ID and length next.
		logger.trace(">>> getDeviceObjectWithoutCRC(" + unit.toString() + ")");

		short[] generalData = getGeneralData(unit);

		byte[] moduleBusData = new byte[0];

		// A ConfigurationException here is logged and the module bus data stays empty, so the
		// device object is still built, just without those sections.
		try
		{
			moduleBusData = getModuleBusData(unit);
			logger.debug("Unit(" + unit.getUnitName() + "," + unit.getUnitID() + ")" + "ModuleBusData={"
					+ displayBytesAsHex(moduleBusData, true, true) + "}");
		}
		catch (ConfigurationException e)
		{
			ILogger.Singleton.getInstance().logp(4, "EthernetParser", "getDeviceObject",
					StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
			logger.error("EthernetParser: ConfigurationException in getModuleBusData(" + unit.getUnitName() + ")", e);
		}

		byte[] applicationProgramData = getApplicationProgram(unit);
		logger.debug("Unit(" + unit.getUnitName() + "," + unit.getUnitID() + ")" + "applicationProgramData={"
				+ displayBytesAsHex(applicationProgramData, true, true) + "}");

		// Word count of the section including its own length word: 12 bytes of program data, which
		// is two six-byte entries, give 12 / 2 + 1 = 7.
		short applicationProgDataLen = (short) (applicationProgramData.length / 2 + 1);

		byte[] ANDingData = getANDing(unit);
		logger.debug("Unit(" + unit.getUnitName() + "," + unit.getUnitID() + ")" + "ANDing={"
				+ displayBytesAsHex(ANDingData, true, true) + "}");

		// The ANDing section is written only when at least one ANDing bit is set; with none set it
		// is left out of both the size and the data.
		boolean includeANDingData = isAnyBitSet(ANDingData);

		// Counted like the program length: getANDing returns a multiple of four bytes, so 4 bytes
		// give 4 / 2 + 1 = 3.
		short ANDingDataWordLen = (short) (ANDingData.length / 2 + 1);

		// Section IDs and fixed length words are counted through the EthernetParserConstants byte
		// lengths and the extra word; 2 * (1 + ANDing word length) covers the optional ANDing ID,
		// length and data, and the module bus bytes are added raw. getDeviceObject depends on this
		// total leaving exactly two spare bytes at the end.
		int byteBufferSizeinBytes = 2 * (generalData.length + applicationProgDataLen
				+ EthernetParserConstants.GENERAL_DATA_ID_BYTE_LEN + EthernetParserConstants.APP_PROG_ID_BYTE_LEN
				+ EthernetParserConstants.CRC_16_BIT_BYTE_LEN + 1) + (includeANDingData ? 2 * (1 + ANDingDataWordLen) : 0)
				+ moduleBusData.length;

		ByteBuffer buffer = ByteBuffer.allocate(byteBufferSizeinBytes);
		// Little-endian order makes every putShort write the low byte first; displayBytesAsHex
		// swaps each pair back when the object is read.
		buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);

		// Writing General Data ID
		buffer.putShort(EthernetParserConstants.GENERAL_DATA_ID);

		for (int i = 0; i < generalData.length; i++)
		{
			buffer.putShort(generalData[i]); // puts shorts in Little Endian
												// order
		}

		// The module bus data already carries its own section IDs and lengths from
		// getModuleBusData and is copied as is.
		for (int i = 0; i < moduleBusData.length; i++)
		{
			buffer.put(moduleBusData[i]);
		}

		buffer.putShort(EthernetParserConstants.APP_PROG_ID);
		buffer.putShort(applicationProgDataLen);

		for (int i = 0; i < applicationProgramData.length; i++)
		{
			buffer.put(applicationProgramData[i]);
		}

		if (includeANDingData)
		{
			// put ANDing information
			buffer.putShort((short) 8194);
			buffer.putShort(ANDingDataWordLen);
			for (byte aByte : ANDingData)
			{
				buffer.put(aByte);
			}
		}

		logger.trace("<<< getDeviceObjectWithoutCRC(" + unit.toString() + ")");

		return buffer;
	}

	/**
	 * Computes the CRC that getDeviceObject would produce for the unit, over the same bytes, but
	 * leaves _crcOverFSConfiguration alone; sendFsConfiguration compares the result with the
	 * device's CRC. It still builds the whole device object, so it has the same model side
	 * effects, such as creating missing FS configs.
	 */
	public static int getCurrentFSCRCForUnit(Unit unit)
	{
		logger.trace(">>> getCurrentFSCRCForUnit(" + unit.toString() + ")");

		ByteBuffer buffer = getDeviceObjectWithoutCRC(unit);

		buffer.putShort(EthernetParserConstants.CRC_16_BIT_ID);
		buffer.putShort((short) EthernetParserConstants.CRC_16_BIT_BYTE_LEN);

		byte[] source = buffer.array();

		byte[] dest = new byte[source.length - 2];
		System.arraycopy(source, 0, dest, 0, dest.length);
		int retCRC = CRC16.calculateCRC(dest);
		logger.debug("getCurrentFSCRCForUnit: CRC calculation on: {" + displayBytesAsHex(dest, true, true) + "} = "
				+ String.format("0x%02x", retCRC));

		logger.trace("<<< getCurrentFSCRCForUnit(" + unit.toString() + ") ==> " + retCRC);
		
		return retCRC;
	}

	/**
	 * Returns an array of short containing the Device IDs of the modules,
	 * skipping the device IDs 0, 3, 7, 8, 9, 98 and 99. The array is also
	 * prepended with the number of shorts.
	 * 
	 * @param unit
	 * @return
	 */
	private static short[] getGeneralData(Unit unit)
	{
		logger.trace(">>> getGeneralData(" + unit.toString() + ")");

		int moduleCount = unit.getModuleCount();
		Vector<Module> modulesNoPD = new Vector<Module>();
		for (int i = 0; i < moduleCount; i++)
		{
			Module mod = unit.getModule(i);
			short deviceID = mod.getDeviceId();
			if (!((deviceID == 0) | (deviceID == 7) | (deviceID == 8) | (deviceID == 9) | (deviceID == 3)
					| (deviceID == 98) | (deviceID == 99)))
			{
				modulesNoPD.add(mod);
			}
		}

		// Slot 0 holds the count: three kept modules give {4, id1, id2, id3}, a count that
		// includes itself, which is why parseFSConfiguredDevices reads length - 1 IDs.
		short[] generalData = new short[modulesNoPD.size() + 1];
		int i = 0;
		for (i = 0; i < modulesNoPD.size(); i++)
		{
			Module mod = modulesNoPD.get(i);
			generalData[i + 1] = mod.getDeviceId();
		}
		generalData[0] = (short) generalData.length;

		logger.trace("<<< getGeneralData(" + unit.toString() + ")");

		return generalData;
	}

	/**
	 * Builds the Module Bus Data: output tests and test clock pulses, the
	 * reaction to input errors and the suppress warnings flags.
	 * 
	 * @param unit
	 * @return
	 * @throws ConfigurationException
	 */
	private static byte[] getModuleBusData(Unit unit) throws ConfigurationException
	{
		logger.trace(">>> getModuleBusData(" + unit.toString() + ")");

		int numOfInputs = 0;
		int numOfOutputs = 0;
		try
		{
			// The FS input and output counts from the process image decide whether the output test
			// and test pulse sections exist and whether they need a second item word.
			ProcessImage pi = PSSU.getInstance().getProcessImage(unit);

			numOfInputs = pi.getFSin();
			numOfOutputs = pi.getFSout();
		}
		catch (PSSUException te)
		{
			// The PSSUException becomes a ConfigurationException, so the caller's handling for
			// missing module bus data applies.
			logger.warn("Invalid Unit Configuration while gettting Process Image, throwing ConfigurationException...",
					te);
			throw new ConfigurationException("FST_INVALID_UNIT_CONFIG");
		}

		UnitFSConfig ufs = null;

		if (unit != null)
		{
			ufs = unit.getUnitFSConfig();
		}

		// A unit without an FS config gets a new default one attached, so building the object
		// changes the model.
		if (ufs == null)
		{
			logger.warn("getModuleBusData: unit.getUnitFSConfig() returned null");
			ufs = new UnitFSConfig();
			unit.setUnitFSConfig(ufs);
		}

		short[] outputTestsAndPulses = getOutputTestsAndPulses(unit, numOfInputs, numOfOutputs);

		byte[] reactionToErrors = getReactionToErrors(ufs);

		short[] suppressWarningsOnMissingSupply = getSuppressWarningsOnMissingSupply(unit);
		short[] suppressDiagnosticInformationToSTFieldbus = getsuppressDiagnosticInformationToSTFieldbus(unit);

		// One byte array and three short arrays are combined: for example 4 reaction bytes plus 6,
		// 0 and 0 shorts give 4 + 2 * 6 = 16 bytes.
		int bufferSize = reactionToErrors.length
				+ 2
				* (outputTestsAndPulses.length + suppressWarningsOnMissingSupply.length + suppressDiagnosticInformationToSTFieldbus.length);

		ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
		buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);

		// writes Out/In Tests and Test Clock Pulses
		for (int i = 0; i < outputTestsAndPulses.length; i++)
		{
			buffer.putShort(outputTestsAndPulses[i]);
		}

		// writes React on Error List Data
		for (int i = 0; i < reactionToErrors.length; i++)
		{
			buffer.put(reactionToErrors[i]);
		}

		// writes Warnings on missing Supply Voltage flags
		for (int i = 0; i < suppressWarningsOnMissingSupply.length; i++)
		{
			buffer.putShort(suppressWarningsOnMissingSupply[i]);
		}

		// writes Diagnostic information to ST Fieldbus flags
		for (int i = 0; i < suppressDiagnosticInformationToSTFieldbus.length; i++)
		{
			buffer.putShort(suppressDiagnosticInformationToSTFieldbus[i]);
		}

		logger.trace("<<< getModuleBusData(" + unit.toString() + ")");
		return buffer.array();
	}

	/**
	 * Returns the ID + length word + the word values
	 * 
	 * @param unit
	 *            The unit that should be parsed
	 * @return If no suppress flags are set, an empty array.
	 */
	private static short[] getsuppressDiagnosticInformationToSTFieldbus(Unit unit)
	{
		logger.trace(">>> getsuppressDiagnosticInformationToSTFieldbus(" + unit.toString() + ")");
		// Called with false this gives the diagnostic-to-fieldbus words, and with true the
		// missing-supply words below; parseFSConfiguration applies bit i of these words to the
		// module at index i.
		short[] suppressDiagnosticInformationToSTFieldbus = FSTranslator.getSuppressWarnings(unit.getModule(), false);

		// All-zero words mean nothing is suppressed, so the section is left out; on reading, the
		// parser then leaves the module flags unchanged.
		if (suppressDiagnosticInformationToSTFieldbus != null
				&& isAnyBitSet(suppressDiagnosticInformationToSTFieldbus))
		{
			// Two extra words at the front hold the section ID and its length constant.
			short[] suppressDiagnosticInformationToSTFieldbusWithID = new short[suppressDiagnosticInformationToSTFieldbus.length + 2];
			suppressDiagnosticInformationToSTFieldbusWithID[0] = EthernetParserConstants.SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS_ID;
			suppressDiagnosticInformationToSTFieldbusWithID[1] = (short) EthernetParserConstants.SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS_ID_BYTE_LEN;
			System.arraycopy(suppressDiagnosticInformationToSTFieldbus, 0, suppressDiagnosticInformationToSTFieldbusWithID, 2,
					suppressDiagnosticInformationToSTFieldbus.length);
			return suppressDiagnosticInformationToSTFieldbusWithID;
		}
		else
		{
			logger.trace("<<< getsuppressDiagnosticInformationToSTFieldbus(" + unit.toString() + ")");
			return new short[0];
		}
	}

	/**
	 * Returns the ID + length word + the word values
	 * 
	 * @param unit
	 *            The unit that should be parsed
	 * @return If no suppress warnings flags are set, an empty array.
	 */
	private static short[] getSuppressWarningsOnMissingSupply(Unit unit)
	{
		logger.trace(">>> getSuppressWarningsOnMissingSupply(" + unit.toString() + ")");
		// Same layout and empty-array rule as the diagnostic-to-fieldbus flags, under its own
		// section ID.
		short[] suppressWarningsOnMissingSupply = FSTranslator.getSuppressWarnings(unit.getModule(), true);
		if (suppressWarningsOnMissingSupply != null && isAnyBitSet(suppressWarningsOnMissingSupply))
		{
			short[] suppressWarningsOnMissingSupplyWithID = new short[suppressWarningsOnMissingSupply.length + 2];
			suppressWarningsOnMissingSupplyWithID[0] = EthernetParserConstants.SUPPRESS_WARNINGS_ON_MISSING_SUPPLY_ID;
			suppressWarningsOnMissingSupplyWithID[1] = (short) EthernetParserConstants.SUPPRESS_WARNINGS_ON_MISSING_SUPPLY_ID_BYTE_LEN;
			System.arraycopy(suppressWarningsOnMissingSupply, 0, suppressWarningsOnMissingSupplyWithID, 2,
					suppressWarningsOnMissingSupply.length);
			return suppressWarningsOnMissingSupplyWithID;
		}
		else
		{
			logger.trace("<<< getSuppressWarningsOnMissingSupply(" + unit.toString() + ")");
			return new short[0];
		}
	}

	/**
	 * Renders the array as 16-bit words "0xHHLL"; with isLittleEndian set each pair is swapped, so
	 * the bytes {0x34, 0x12} become "0x1234". The array length must be even, because an odd length
	 * makes array[i + 1] throw ArrayIndexOutOfBoundsException on the last pair.
	 */
	public static String displayBytesAsHex(byte[] array, boolean isLittleEndian, boolean includeSpaces)
	{
		int byteSize = array.length;
		String displayInfo = "";
		for (int i = 0; i < byteSize; i += 2)
		{
			byte byte1 = isLittleEndian ? array[i + 1] : array[i];
			byte byte2 = isLittleEndian ? array[i] : array[i + 1];
			// Integer.toHexString sign-extends a negative byte, so -1 gives "ffffffff"; only the
			// last two digits are kept.
			String hex = Integer.toHexString(byte1);
			if (hex.length() < 2)
				hex = "0" + hex;
			else
				hex = hex.substring(hex.length() - 2, hex.length());
			String hex1 = Integer.toHexString(byte2);
			if (hex1.length() < 2)
				hex1 = "0" + hex1;
			else
				hex1 = hex1.substring(hex1.length() - 2, hex1.length());
			hex = hex + hex1;
			// With spaces each word is followed by one space; without them words are packed back
			// to back at six characters each, the format the parsers expect.
			if (includeSpaces)
			{
				displayInfo += "0x" + hex.toUpperCase() + " ";
			}
			else
			{
				displayInfo += "0x" + hex.toUpperCase();
			}
		}
		return displayInfo;
	}

	/**
	 * Writes only the ID and length words, with no data, and only when reaction to input errors is
	 * switched off; parseFSConfiguration reads the presence of this ID as false and its absence as
	 * true.
	 */
	private static byte[] getReactionToErrors(UnitFSConfig unitFSConfig)
	{
		if (!unitFSConfig.getReactionInputError())
		{
			ByteBuffer buffer = ByteBuffer.allocate(4);
			buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			buffer.putShort(EthernetParserConstants.REACTION_BY_INPUT_ERRORS_ID);
			buffer.putShort((short) EthernetParserConstants.REACTION_BY_INPUT_ERRORS_ID_BYTE_LEN);
			return buffer.array();
		}
		return new byte[0];
	}

	/**
	 * Emits one six-byte entry per 1oo2 channel pair of FS modules named "PSSu E F 4DI": first
	 * input bit, DISCREPANCY_CONTROL_BYTE, the config byte, second input bit, then the discrepancy
	 * time as a little-endian short. Input bits count from the start of the unit's FS inputs, so a
	 * module with 8 inputs before it gives pairs 8/10 for channel 0 and 9/11 for channel 1.
	 */
	private static byte[] getDiscrepancyControl(Unit unit)
	{
		Module[] modules = unit.getModule();
		Vector<byte[]> configuration = new Vector<byte[]>();
		Module modToCheck = null;
		for (int i = 0; i < modules.length; i++)
		{
			modToCheck = modules[i];
			if (modToCheck.getType().equals("FS"))
			{
				Io io = modToCheck.getModuleChoice().getIo();
				if (io != null)
				{
					Input input = io.getInput();
					if (input != null && modToCheck.getName().equals("PSSu E F 4DI"))
					{
						InputFSConfig[] config = input.getInputFSConfig();
						int inputNum = getNumPreceedingInputs(unit, modToCheck);
						// Only configs 0 and 1 are checked; each forms a pair with the channel two
						// positions higher, whose number is written as the second input bit.
						if (config[0].getSensorEvaluation().equals("1oo2"))
						{
							ByteBuffer buffer = ByteBuffer.allocate(6);
							buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
							// byteValue keeps only the low eight bits of the input number.
							buffer.put(new Integer(inputNum).byteValue());
							buffer.put(EthernetParserConstants.DISCREPANCY_CONTROL_BYTE);
							int sensorType = config[0].getSensorType();
							int discrepBehaviour = config[0].getDiscrepancyBehaviour();
							int zeroTestSignal = config[0].getReintegrationAfterDiscrepError();
							byte configByte = getDiscrepancyConfigByte(discrepBehaviour, sensorType,
									zeroTestSignal);
							buffer.put(configByte);
							buffer.put(new Integer(inputNum + 2).byteValue());
							buffer.putShort((short) config[0].getDiscrepancyTime());
							configuration.add(buffer.array());
						}
						// Moves on to channel 1 even when channel 0 produced no entry, so both
						// channels keep fixed bit numbers.
						inputNum++;
						if (config[1].getSensorEvaluation().equals("1oo2"))
						{
							ByteBuffer buffer = ByteBuffer.allocate(6);
							buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
							buffer.put(new Integer(inputNum).byteValue());
							buffer.put(EthernetParserConstants.DISCREPANCY_CONTROL_BYTE);
							int sensorType = config[1].getSensorType();
							int discrepBehaviour = config[1].getDiscrepancyBehaviour();
							int zeroTestSignal = config[1].getReintegrationAfterDiscrepError();
							byte configByte = getDiscrepancyConfigByte(discrepBehaviour, sensorType,
									zeroTestSignal);
							buffer.put(configByte);
							buffer.put(new Integer(inputNum + 2).byteValue());
							buffer.putShort((short) config[1].getDiscrepancyTime());
							configuration.add(buffer.array());
						}
					}
				}

			}
		}
		// Entries are concatenated in module order; the array is empty when no pair uses 1oo2.
		byte[] fsConfiguration = new byte[6 * configuration.size()];
		// copy the discrepancy control items
		int position = 0;
		for (int i = 0; i < configuration.size(); i++)
		{
			byte[] byteArray = configuration.get(i);
			for (int j = 0; j < byteArray.length; j++)
			{
				fsConfiguration[position] = byteArray[j];
				position++;
			}
		}
		return fsConfiguration;

	}

	/**
	 * Feedback entries come first and discrepancy entries after them, six bytes each;
	 * getApplicationProgramData tells them apart by the high byte of each entry's first word.
	 */
	private static byte[] getApplicationProgram(Unit unit)
	{
		byte[] feedbackSection = getFeedbackSection(unit);
		byte[] discrepancyCrtlSection = getDiscrepancyControl(unit);
		byte[] applicationProgram = new byte[feedbackSection.length + discrepancyCrtlSection.length];
		System.arraycopy(feedbackSection, 0, applicationProgram, 0, feedbackSection.length);
		System.arraycopy(discrepancyCrtlSection, 0, applicationProgram, feedbackSection.length,
				discrepancyCrtlSection.length);
		logger.debug("ApplicationProgram = {" + displayBytesAsHex(applicationProgram, true, true) + "}");
		return applicationProgram;
	}

	/**
	 * Returns the output activation test section, the deactivation test section and the test clock
	 * pulse section, concatenated; a section is absent when there are no FS outputs or no FS
	 * inputs. Channel flags are first collected as '0'/'1' strings, one character per channel in
	 * unit order, then packed into 16-bit items by getItems. Any exception is rethrown as a
	 * ConfigurationException with a localized message.
	 */
	private static short[] getOutputTestsAndPulses(Unit unit, int numInputs, int numOutputs) throws ConfigurationException
	{
		int count = 0;
		StringBuffer activation = null;
		StringBuffer deactivation = null;
		StringBuffer t0 = null;
		StringBuffer t1 = null;
		int unconfigurable = 0;
		short[] configuration = null;
		short[] activationTestsArr = null;
		short[] deactivationTestsArr = null;
		short[] testPulsesArr = null;
		int configurationLen = 0;

		try
		{
			if (numOutputs > 0)
			{
				// get configuration from each Output
				Vector<Output> outs = getUnitOutputs(unit);
				activation = new StringBuffer();
				deactivation = new StringBuffer();
				int output = 0;
				for (int i = 0; i < outs.size(); i++)
				{
					Output o = outs.get(i);
					int outputs = o.getNumOutputs();
					for (int j = 0; j < outputs; j++)
					{
						OutputFSConfig fs = null;
						try
						{
							// A missing or null config is replaced by a new default stored on the
							// output, so every channel adds one activation character and one
							// deactivation character.
							fs = o.getOutputFSConfig(j);
						}
						catch (ArrayIndexOutOfBoundsException e)
						{
							fs = setFSConfig(o, j);
						}
						if (fs == null)
						{
							fs = setFSConfig(o, j);
						}

						if (fs != null)
						{
							if (o.getSwitchTest().toString().equals(SwitchTestType.DISABLED.toString()))
							{
								unconfigurable++;
							}
							activation.append(getCharValue(fs.getActivation()));
							deactivation.append(getCharValue(fs.getDeactivation()));
							output++;

						}
						if (!o.getSTWrite())
						{
							o.setSTWrite(false);
						}
					}
				}
			}

			if (numInputs > 0)
			{
				// The list mixes Input objects with the EF4DI_MODULE marker string; a marker
				// applies only to the Input right after it.
				Vector<Object> ins = getIOModules(unit, false);
				t0 = new StringBuffer();
				t1 = new StringBuffer();
				boolean isEF4DIMod = false;
				for (int i = 0; i < ins.size(); i++)
				{
					Object element = ins.get(i);
					if (element instanceof String)
					{
						isEF4DIMod = element.equals(EF4DI_MODULE);
						continue;
					}
					Input in = (Input) element;
					if (isEF4DIMod)
					{
						// Four-channel handling: channels 0 and 2 form one pair and channels 1 and
						// 3 the other, and each pair is decided by the first channel's config.
						InputFSConfig[] config = in.getInputFSConfig();
						char[] t0_values = new char[config.length];
						char[] t1_values = new char[config.length];

						// For a 1oo2 pair, cross-short detection puts the first channel on T0 and
						// its partner on T1, plain short detection puts both on T0, and otherwise
						// each channel uses its own test pulse setting.
						if (config[0].getSensorEvaluation().equals("1oo2"))
						{

							if (config[0].getCrossShortDetection())
							{
								t0_values[0] = '1';
								t0_values[2] = '0';
								t1_values[0] = '0';
								t1_values[2] = '1';
							}
							else if (config[0].getShortDetection())
							{
								t0_values[0] = '1';
								t0_values[2] = '1';
								t1_values[0] = '0';
								t1_values[2] = '0';
							}
							else
							{
								// Any value other than "T0" or "T1" puts no pulse on either line.
								int[] clamps =
								{ 0, 2 };
								for (int c = 0; c < clamps.length; c++)
								{
									String s = config[clamps[c]].getTestPulse();
									if (s.equals("T0"))
									{
										t0_values[clamps[c]] = '1';
										t1_values[clamps[c]] = '0';
									}
									else if (s.equals("T1"))
									{
										t0_values[clamps[c]] = '0';
										t1_values[clamps[c]] = '1';
									}
									else
									{
										t0_values[clamps[c]] = '0';
										t1_values[clamps[c]] = '0';
									}
								}
							}
						}
						else
						{
							int[] clamps =
							{ 0, 2 };
							for (int c = 0; c < clamps.length; c++)
							{
								String s = config[clamps[c]].getTestPulse();
								if (s.equals("T0"))
								{
									t0_values[clamps[c]] = '1';
									t1_values[clamps[c]] = '0';
								}
								else if (s.equals("T1"))
								{
									t0_values[clamps[c]] = '0';
									t1_values[clamps[c]] = '1';
								}
								else
								{
									t0_values[clamps[c]] = '0';
									t1_values[clamps[c]] = '0';
								}
							}
						}

						if (config[1].getSensorEvaluation().equals("1oo2"))
						{

							if (config[1].getCrossShortDetection())
							{
								t0_values[1] = '1';
								t0_values[3] = '0';
								t1_values[1] = '0';
								t1_values[3] = '1';
							}
							else if (config[1].getShortDetection())
							{
								t0_values[1] = '1';
								t0_values[3] = '1';
								t1_values[1] = '0';
								t1_values[3] = '0';
							}
							else
							{
								int[] clamps =
								{ 1, 3 };
								for (int c = 0; c < clamps.length; c++)
								{
									String s = config[clamps[c]].getTestPulse();
									if (s.equals("T0"))
									{
										t0_values[clamps[c]] = '1';
										t1_values[clamps[c]] = '0';
									}
									else if (s.equals("T1"))
									{
										t0_values[clamps[c]] = '0';
										t1_values[clamps[c]] = '1';
									}
									else
									{
										t0_values[clamps[c]] = '0';
										t1_values[clamps[c]] = '0';
									}
								}
							}
						}
						else
						{
							int[] clamps =
							{ 1, 3 };
							for (int c = 0; c < clamps.length; c++)
							{
								String s = config[clamps[c]].getTestPulse();
								if (s.equals("T0"))
								{
									t0_values[clamps[c]] = '1';
									t1_values[clamps[c]] = '0';
								}
								else if (s.equals("T1"))
								{
									t0_values[clamps[c]] = '0';
									t1_values[clamps[c]] = '1';
								}
								else
								{
									t0_values[clamps[c]] = '0';
									t1_values[clamps[c]] = '0';
								}
							}
						}

						// t0_values and t1_values are sized from the config array, so the module
						// adds one character per config entry.
						t0.append(t0_values);
						t1.append(t1_values);

						isEF4DIMod = false;
					}
					else
					{

						// Other input modules add one character per input; when test pulses are
						// off, both lines get '0' for that input.
						int inputs = in.getNumInputs();

						for (int j = 0; j < inputs; j++)
						{

							if (in.getTestPulses())
							{
								InputFSConfig fs = null;
								try
								{
									fs = in.getInputFSConfig(j);

								}
								catch (ArrayIndexOutOfBoundsException e)
								{
									fs = setFSConfig(in, j);
								}
								if (fs == null)
								{
									fs = setFSConfig(in, j);
								}
								if (fs != null)
								{
									String s = fs.getTestPulse();
									if (s.equals("T0"))
									{
										t0.append("1");
										t1.append("0");
									}
									else if (s.equals("T1"))
									{
										t0.append("0");
										t1.append("1");
									}
									else
									{
										t0.append('0');
										t1.append('0');
									}
								}
							}
							else
							// default to no test pulses
							{
								t0.append('0');
								t1.append('0');
							}
						}
						isEF4DIMod = false;
					}
				}

			}

			if (numOutputs > 0)
			{
				// A second item word is used once the output count exceeds WORD_LENGTH; each
				// output section then holds ID, length and two items.
				boolean outputItem1Exists = false; // only set to true if the
													// number of outputs
													// exceeds one word
				if (numOutputs > EthernetParserConstants.WORD_LENGTH)
				{
					outputItem1Exists = true;
				}
				count = outputItem1Exists ? count + 4 : count + 3;
				// getOutputConfig returns null for an empty flag string, which happens when
				// numOutputs is positive but no FS outputs were found; the section is then left
				// out.
				activationTestsArr = getOutputConfig(activation.toString(),
						EthernetParserConstants.OUTPUT_ACT_TEST_ID, outputItem1Exists);
				if (activationTestsArr != null)
					configurationLen = activationTestsArr.length;
				count = outputItem1Exists ? count + 4 : count + 3;
				deactivationTestsArr = getOutputConfig(deactivation.toString(),
						EthernetParserConstants.OUTPUT_DEACT_TEST_ID, outputItem1Exists);
				if (deactivationTestsArr != null)
					configurationLen += deactivationTestsArr.length;
			}
			if (numInputs > 0)
			{
				int inputItem1 = numInputs > EthernetParserConstants.WORD_LENGTH ? 1 : 0;
				int len = 0;
				short[] t0a = null;
				short[] t1a = null;

				len = len + 2 + inputItem1; // add input item1 header
				t0a = getTestPulse(t0.toString(), numInputs > EthernetParserConstants.WORD_LENGTH, (short) 0);
				len = len + 2 + inputItem1; // add input item1 header
				t1a = getTestPulse(t1.toString(), numInputs > EthernetParserConstants.WORD_LENGTH, (short) 1);
				int totalLen = len;

				// Each pulse block is its line ID (0 for T0, 1 for T1) followed by one or two item
				// words; the section adds its own ID and a length word that counts itself and all
				// following words. With at most WORD_LENGTH inputs the result is
				// {TEST_CLOCK_PULSES_ID, 5, 0, t0, 1, t1}.
				testPulsesArr = new short[totalLen + 2]; // +2 for ID and length fields
				int destPos = 2;
				testPulsesArr[0] = EthernetParserConstants.TEST_CLOCK_PULSES_ID;
				testPulsesArr[1] = (short) (testPulsesArr.length - 1);
				if (t0a != null)
				{
					System.arraycopy(t0a, 0, testPulsesArr, destPos, t0a.length);
					destPos = destPos + t0a.length;
				}
				if (t1a != null)
				{
					System.arraycopy(t1a, 0, testPulsesArr, destPos, t1a.length);
				}

				configurationLen += testPulsesArr.length;
			}

			// Concatenates activation, deactivation and test pulses in that order;
			// configurationLen was summed from exactly these arrays.
			configuration = new short[configurationLen];
			int destPos = 0;
			if (activationTestsArr != null)
			{
				System.arraycopy(activationTestsArr, 0, configuration, destPos, activationTestsArr.length);
				destPos = activationTestsArr.length;
			}
			if (activationTestsArr != null)
			{
				System.arraycopy(deactivationTestsArr, 0, configuration, destPos, deactivationTestsArr.length);
				destPos = destPos + deactivationTestsArr.length;
			}
			if (testPulsesArr != null)
			{
				System.arraycopy(testPulsesArr, 0, configuration, destPos, testPulsesArr.length);
				destPos = destPos + testPulsesArr.length;
			}

			return configuration;
		}
		catch (Exception e)
		{
			// getMessage itself throws a ConfigurationException if the text key is missing.
			throw new ConfigurationException(EthernetParser.getMessage("FST_FAIL_MODULE_FS_CONFIG"), e);
		}

	}

	/**
	 * Packs one ANDing flag per OutputFSConfig entry, across all FS outputs in getUnitOutputs
	 * order, with bit 0 in the lowest bit of the first byte, as BitSet.toByteArray does. The
	 * result is padded with zeros to a multiple of four bytes: 10 entries need 2 bytes, 1 word and
	 * 1 long, so 4 bytes, and with entries 0 and 9 set they read 01 02 00 00.
	 */
	private static byte[] getANDing(Unit unit)
	{
		Vector<Output> outs = getUnitOutputs(unit);
		BitSet anding = new BitSet();
		int bitIndex = 0;
		for (Output output : outs)
		{
			OutputFSConfig[] outputFSConfigs = output.getOutputFSConfig();
			if (outputFSConfigs != null && outputFSConfigs.length > 0)
			{
				for (OutputFSConfig fsConfig : outputFSConfigs)
				{
					anding.set(bitIndex, fsConfig.getAnding());
					bitIndex++;
				}

			}
		}
		int numBytes = (bitIndex + 7) / 8;
		int numWords = (numBytes + 1) / 2;
		int numLongs = (numWords + 1) / 2;
		ByteBuffer buffer = ByteBuffer.allocate(numLongs * 4); // needs to be a
																// multiple of
																// 4
		buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
		// toByteArray leaves out trailing zero bytes and is empty when no bit is set, so it never
		// exceeds the allocated size; the loop fills the rest with zeros.
		buffer.put(anding.toByteArray());

		while (buffer.hasRemaining())
			buffer.put((byte) 0);
		logger.debug("ANDing has bits set at " + anding);
		return buffer.array();
	}

	/**
	 * Tries addInputFSConfig at index and falls back to setInputFSConfig if that throws
	 * IndexOutOfBoundsException; the new default config is returned for the caller to fill, so
	 * reading or writing a unit fills gaps in its model.
	 */
	private static InputFSConfig setFSConfig(Input in, int index)
	{
		InputFSConfig fs = new InputFSConfig();
		try
		{
			in.addInputFSConfig(index, fs);
		}
		catch (IndexOutOfBoundsException ioe)
		{
			in.setInputFSConfig(index, fs);
		}
		return fs;
	}

	/**
	 * Same add-then-set fallback for an output channel.
	 */
	private static OutputFSConfig setFSConfig(Output o, int index)
	{
		OutputFSConfig fs = new OutputFSConfig();
		try
		{
			o.addOutputFSConfig(index, fs);
		}
		catch (IndexOutOfBoundsException ioe)
		{
			o.setOutputFSConfig(index, fs);
		}
		return fs;
	}

	/**
	 * Collects the Output of each FS module in module order, taking the Io from the module choice
	 * or, when that is null, from its block switching. Output test flags, ANDing bits and their
	 * parsing all count channels in this module order.
	 */
	private static Vector<Output> getUnitOutputs(Unit unit)
	{
		Vector<Output> outputs = new Vector<Output>();
		for (Module m : unit.getModule())
		{
			if (m.getType().equals(ModuleType.FS.toString()))
			{
				Io io = m.getModuleChoice().getIo();
				if (io == null && m.getModuleChoice().getBlockSwitching() != null)
				{

					io = m.getModuleChoice().getBlockSwitching().getIo();
				}
				if (io != null && io.getOutput() != null)
				{
					Output out = io.getOutput();
					if (out != null)
					{
						outputs.add(out);
					}
				}

			}
		}
		return outputs;
	}

	/**
	 * Returns null when the unit has no modules. With output false it lists, for each FS module
	 * with a direct Io input, the EF4DI_MODULE marker when the device ID is 2560 and then the
	 * Input; block switching is not consulted in this mode. With output true it lists the Outputs,
	 * including those from block switching Io.
	 */
	private static Vector<Object> getIOModules(Unit unit, boolean output)
	{
		Module[] modules = unit.getModule();
		int cap = unit.getModuleCount();
		Vector<Object> mods = null;
		if (cap > 0)
		{
			mods = new Vector<Object>();
			for (int i = 0; i < cap; i++)
			{
				Module m = modules[i];

				if (m.getType().equals(ModuleType.FS.toString()))
				{
					Io io = m.getModuleChoice().getIo();
					if (output)
					{
						if (io == null && m.getModuleChoice().getBlockSwitching() != null)
						{

							io = m.getModuleChoice().getBlockSwitching().getIo();
						}
						if (io != null && io.getOutput() != null && output)
						{
							Output o = io.getOutput();
							if (o != null)
							{
								mods.add(o);
							}
						}
					}
					if (io != null && io.getInput() != null && !output)
					{
						boolean isEF4DIMod = 2560 == m.getDeviceId();
						if (isEF4DIMod)
						{
							mods.add(EF4DI_MODULE);
						}
						if (output && io.getOutput() != null)
						{
							mods.add(io.getOutput());
						}
						else if (!output && io.getInput() != null)
						{
							mods.add(io.getInput());
						}
					}

				}
			}
		}
		return mods;
	}

	/**
	 * Collects the modules whose type string equals ModuleType.PS.
	 */
	private Vector<Module> getPSModules(Unit unit)
	{
		Module[] modules = unit.getModule();
		Vector<Module> psModules = new Vector<Module>();
		for (Module module : modules)
		{
			if (module.getType().equals(ModuleType.PS.toString()))
			{
				psModules.add(module);
			}
		}
		return psModules;
	}

	/**
	 * Prints each byte as two uppercase hex digits to standard output, without grouping bytes into
	 * words as displayBytesAsHex does.
	 */
	public static void displayBytes(byte[] bytes)
	{
		int byteSize = bytes.length;
		System.out.println();
		for (int i = 0; i < byteSize; i++)
		{
			String hex = Integer.toHexString(bytes[i]);
			if (hex.length() < 2)
				hex = "0" + hex;
			else
				hex = hex.substring(hex.length() - 2, hex.length());
			System.out.print(hex.toUpperCase() + " ");
		}

	}

	/**
	 * isValidConnection returns 0 for a usable connection; codes 1 to 4 pick the text for a
	 * missing order number, serial number, IP address or port, and any other code uses the key "no
	 * message". The dialog opens on the active shell of Display.getCurrent(), which is null off
	 * the SWT UI thread, so this must run on that thread.
	 */
	public boolean isValidEthernetConnection()
	{
		Connection conn = ConnectionManager.getInstance().getSelectedConnection();
		int retVal = conn.isValidConnection();
		if (retVal != 0)
		{
			String message = "no message";
			switch (retVal)
			{
			case 1:
				message = "DOWNLOAD_FS_CONFIG_ETH_CONNECTION_HAS_NO_ORDER_NUM";
				break;
			case 2:
				message = "DOWNLOAD_FS_CONFIG_ETH_CONNECTION_HAS_NO_SERIAL_NUM";
				break;
			case 3:
				message = "DOWNLOAD_FS_CONFIG_ETH_CONNECTION_HAS_NO_IP_ADDRESS";
				break;
			case 4:
				message = "DOWNLOAD_FS_CONFIG_ETH_CONNECTION_HAS_NO_PORT_NUM";
				break;
			default:
				break;
			}
			MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.PRIMARY_MODAL | SWT.OK
					| SWT.ICON_ERROR);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.setMessage(PCFResourceManager.getArgString(message,
					new Object[] { MainController.getDialogTitle() }));
			msgDialog.open();
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * message is a resource key, not display text; this has the same UI-thread requirement as
	 * isValidEthernetConnection.
	 */
	public void displayErrorMessage(String message)
	{
		MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.PRIMARY_MODAL | SWT.OK
				| SWT.ICON_ERROR);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
		msgDialog.open();
	}

	/**
	 * Sums the input counts of FS modules in lower slots, taken from the Io input or else from the
	 * block switching Io input; the result is the first input bit number of module. For example,
	 * FS modules with 4 and 8 inputs in lower slots give 12.
	 */
	private static int getNumPreceedingInputs(Unit unit, Module module)
	{
		Module modToCheck = null;
		int noInputs = 0;
		Module[] unitModules = unit.getModule();
		for (int i = 0; i < unitModules.length; i++)
		{
			modToCheck = unitModules[i];
			if ((module.getSlot() > modToCheck.getSlot()) && (modToCheck.getType().equals("FS")))
			{
				if (modToCheck.getModuleChoice().getIo() != null)
				{
					if (modToCheck.getModuleChoice().getIo().getInput() != null)
					{
						noInputs += modToCheck.getModuleChoice().getIo().getInput().getNumInputs();
					}

				}
				else if (modToCheck.getModuleChoice().getBlockSwitching() != null
						&& modToCheck.getModuleChoice().getBlockSwitching().getIo().getInput() != null)
				{
					noInputs += modToCheck.getModuleChoice().getBlockSwitching().getIo().getInput().getNumInputs();
				}
			}
		}
		return noInputs;
	}

	/**
	 * Creates and attaches an empty UnitFSConfig when the unit has none, then returns the 1:1
	 * feedback entries followed by the 1:2 entries, or an empty array if there are neither.
	 */
	private static byte[] getFeedbackSection(Unit unit)
	{
		UnitFSConfig ufs = null;

		if (unit != null)
		{
			ufs = unit.getUnitFSConfig();
		}

		if (ufs == null)
		{
			ufs = new UnitFSConfig();
			unit.setUnitFSConfig(ufs);
		}
		if (ufs != null && (ufs.getFeedback11Count() > 0 || ufs.getFeedback12Count() > 0))
		{
			byte[] feedback1to1 = getFeedback(ufs.getFeedback11(), ufs.getFeedback11Count(), true);
			byte[] feedback1to2 = getFeedback(ufs.getFeedback12(), ufs.getFeedback12Count(), false);
			byte[] feedbackSection = new byte[feedback1to1.length + feedback1to2.length];
			System.arraycopy(feedback1to1, 0, feedbackSection, 0, feedback1to1.length);
			System.arraycopy(feedback1to2, 0, feedbackSection, feedback1to1.length, feedback1to2.length);
			feedback1to1 = null;
			feedback1to2 = null;
			return feedbackSection;
		}
		else
		{
			return new byte[0];
		}
	}

	/**
	 * Encodes len entries of fb as six bytes each: input bit, group-stop code (grStop[1] with
	 * group stop, grStop[0] without), then FILL_BYTE and output for 1:1 or the second and first
	 * outputs for 1:2, then the timeout as a little-endian short. fb must hold at least len
	 * entries, and for 1:2 each entry must be a Feedback12 or the cast fails.
	 */
	private static byte[] getFeedback(Feedback[] fb, int len, boolean oneTo1)
	{
		byte[] grStop = null;
		if (oneTo1)
		{
			grStop = EthernetParserConstants.FEEDBACK_1_TO_1_GROUP_STOP;
		}
		else
		{
			grStop = EthernetParserConstants.FEEDBACK_1_TO_2_GROUP_STOP;
		}
		Vector<byte[]> feedbacks = new Vector<byte[]>();
		for (int i = 0; i < len; i++)
		{
			ByteBuffer buffer = ByteBuffer.allocate(6);
			buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			Feedback f = fb[i];
			buffer.put(new Integer(f.getInput()).byteValue());
			System.out.println("grStop[0]: " + grStop[0]);
			System.out.println("INPUT:     " + f.getInput());
			System.out.println("OUTPUT:    " + f.getOutput1());
			System.out.println("TIME OUT: " + f.getTimeout());
			if (f.getGroupStop())
			{
				buffer.put(grStop[1]);
			}
			else
			{
				buffer.put(grStop[0]);
			}
			System.out.println();
			if (oneTo1)
			{
				buffer.put(EthernetParserConstants.FILL_BYTE);
				buffer.put(new Integer(f.getOutput1()).byteValue());
			}
			else
			{
				// Putting output2 before output1 means that, read as little-endian words, output1
				// lands in the high byte and output2 in the low byte of the second word, which is
				// the order getApplicationProgramData parses.
				buffer.put(new Integer(((Feedback12) f).getOutput2()).byteValue());
				buffer.put(new Integer(f.getOutput1()).byteValue());
			}

			System.out.println("TIME OUT: " + f.getTimeout());
			buffer.putShort(f.getTimeout());
			displayBytesAsHex(buffer.array(), true, true);
			feedbacks.add(buffer.array());
		}
		byte[] feedbackByteArray = new byte[6 * feedbacks.size()];
		// copy the feedback items
		int position = 0;
		for (int i = 0; i < feedbacks.size(); i++)
		{
			byte[] byteArray = feedbacks.get(i);
			for (int j = 0; j < byteArray.length; j++)
			{
				feedbackByteArray[position] = byteArray[j];
				position++;
			}
		}
		feedbacks.removeAllElements();
		feedbacks = null;
		return feedbackByteArray;
	}

	/**
	 * Returns {id, len, item0}, or {id, len, item0, item1} when item1Exists, where len counts the
	 * length word and the items; an empty flag string gives null.
	 */
	private static short[] getOutputConfig(String config, short id, boolean item1Exists)
	{
		short len = 2; // id and the number of items as shorts
		short[] sarray = null;
		if (config.length() > 0)
		{
			if (item1Exists)
				len++; // second item
			short[] items = getItems(config, item1Exists);
			short item0 = items[0];
			short item1 = 0;
			if (item1Exists)
				item1 = items[1];
			sarray = new short[len + 1]; // to include the length byte
			sarray[0] = id;
			sarray[1] = len;
			sarray[2] = item0;
			if (item1Exists)
				sarray[3] = item1;
		}

		return sarray;
	}

	/**
	 * Packs a '0'/'1' channel string into 16-bit items with channel 0 in bit 0 by reversing the
	 * string before parsing it as binary: "110" becomes "011" = 3. Past WORD_LENGTH characters,
	 * the first WORD_LENGTH go to item 0 and, when item1Exists, the rest to item 1. shortValue
	 * keeps the low 16 bits, so a set top bit gives a negative short with the same bit pattern.
	 */
	private static short[] getItems(String config, boolean item1Exists)
	{
		short[] sa = null;
		if (config.length() > 0)
		{
			sa = new short[2];
			if (config.length() < EthernetParserConstants.WORD_LENGTH)
			{
				StringBuffer sb = new StringBuffer(config);
				config = sb.reverse().toString();
				config = wordFill(config, config.length());
				sa[0] = new BigInteger(config, 2).shortValue();
			}
			else
			{
				String config0 = config.substring(0, EthernetParserConstants.WORD_LENGTH);
				StringBuffer sb = new StringBuffer(config0);
				config0 = sb.reverse().toString();
				sa[0] = new BigInteger(config0, 2).shortValue();

			}
			if (item1Exists)
			{
				int len = config.length() - EthernetParserConstants.WORD_LENGTH;
				config = config.substring(EthernetParserConstants.WORD_LENGTH);
				config = new StringBuffer(config).reverse().toString();
				config = wordFill(config, len);
				sa[1] = new BigInteger(config, 2).shortValue();
			}
		}
		return sa;
	}

	// pads the string with leading zeros
	private static String wordFill(String s, int len)
	{
		// Prepends zeros up to WORD_LENGTH characters when len is below it, none when len equals
		// it, and up to len characters when len is larger; leading zeros do not change the number
		// BigInteger parses.
		StringBuffer sb = new StringBuffer();
		if (len > EthernetParserConstants.WORD_LENGTH)
		{
			int slen = s.length();
			for (; slen < len; slen++)
			{
				sb.append("0");
			}

		}
		else if (len != EthernetParserConstants.WORD_LENGTH)
		{
			for (; len < EthernetParserConstants.WORD_LENGTH; len++)
			{
				sb.append("0");
			}
		}
		sb.append(s);
		return sb.toString();
	}

	private static char getCharValue(boolean b)
	{
		return b ? '1' : '0';
	}

	/**
	 * Returns the line ID followed by one or two item words, with no length word;
	 * getOutputTestsAndPulses wraps both lines under one section ID and length.
	 */
	private static short[] getTestPulse(String testPulse, boolean item1Exists, short id)
	{
		short[] tp = getItems(testPulse, item1Exists);
		int len = item1Exists ? 3 : 2;
		short[] sarray = new short[len];

		sarray[0] = id;
		sarray[1] = tp[0];
		if (item1Exists)
			sarray[2] = tp[1];
		return sarray;
	}

	/**
	 * Turns a NullPointerException from the resource lookup into a ConfigurationException that
	 * names the missing key.
	 */
	public static String getMessage(String code) throws ConfigurationException
	{
		try
		{
			return PilzResourceManager.instance().getResourceString(code);
		}
		catch (NullPointerException exception)
		{
			throw new ConfigurationException("[getMessage] String : '" + code + "' doesn't exist in properties file.");
		}
	}

	/**
	 * Maps discrepancy behaviour (0 last value, 1 zero value), sensor type (0 equivalent, 1
	 * antivalent) and zero test signal (0 not required, 1 required) to the matching
	 * EthernetParserConstants byte, following the constant names. The combination 0, 0, 0 and any
	 * argument other than 0 or 1 give the default last-value, equivalent, not-required byte.
	 */
	public static byte getDiscrepancyConfigByte(int discrepBehaviour, int sensorType, int zeroTestSignal)
	{
		byte configByte = EthernetParserConstants.PROVIDE_LAST_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_NOT_REQUIRED;

		if (discrepBehaviour == 0 && sensorType == 0 && zeroTestSignal == 1)
		{
			configByte = EthernetParserConstants.PROVIDE_LAST_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_REQUIRED;
		}
		else if (discrepBehaviour == 0 && sensorType == 1 && zeroTestSignal == 0)
		{
			configByte = EthernetParserConstants.PROVIDE_LAST_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_NOT_REQUIRED;
		}
		else if (discrepBehaviour == 0 && sensorType == 1 && zeroTestSignal == 1)
		{
			configByte = EthernetParserConstants.PROVIDE_LAST_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_REQUIRED;
		}
		else if (discrepBehaviour == 1 && sensorType == 0 && zeroTestSignal == 0)
		{
			configByte = EthernetParserConstants.PROVIDE_ZERO_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_NOT_REQUIRED;
		}
		else if (discrepBehaviour == 1 && sensorType == 0 && zeroTestSignal == 1)
		{
			configByte = EthernetParserConstants.PROVIDE_ZERO_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_REQUIRED;
		}
		else if (discrepBehaviour == 1 && sensorType == 1 && zeroTestSignal == 0)
		{
			configByte = EthernetParserConstants.PROVIDE_ZERO_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_NOT_REQUIRED;
		}
		else if (discrepBehaviour == 1 && sensorType == 1 && zeroTestSignal == 1)
		{
			configByte = EthernetParserConstants.PROVIDE_ZERO_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_REQUIRED;
		}
		else
		{
			// initialize to default configuration (
			// PROVIDE_LAST_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_NOT_REQUIRED)
			configByte = EthernetParserConstants.PROVIDE_LAST_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_NOT_REQUIRED;
		}
		return configByte;
	}

	/**
	 * Inverse of getDiscrepancyConfigByte, returned as {zero value, antivalent, zero test
	 * required}; the default byte and any unknown byte both give all false.
	 */
	public static boolean[] getDiscrepancyConfigByteData(byte configByte)
	{
		boolean[] data = new boolean[3];

		if (configByte == EthernetParserConstants.PROVIDE_LAST_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_REQUIRED)
		{
			data[0] = false;
			data[1] = false;
			data[2] = true;
		}
		else if (configByte == EthernetParserConstants.PROVIDE_LAST_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_NOT_REQUIRED)
		{
			data[0] = false;
			data[1] = true;
			data[2] = false;
		}
		else if (configByte == EthernetParserConstants.PROVIDE_LAST_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_REQUIRED)
		{
			data[0] = false;
			data[1] = true;
			data[2] = true;
		}
		else if (configByte == EthernetParserConstants.PROVIDE_ZERO_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_NOT_REQUIRED)
		{
			data[0] = true;
			data[1] = false;
			data[2] = false;
		}
		else if (configByte == EthernetParserConstants.PROVIDE_ZERO_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_REQUIRED)
		{
			data[0] = true;
			data[1] = false;
			data[2] = true;
		}
		else if (configByte == EthernetParserConstants.PROVIDE_ZERO_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_NOT_REQUIRED)
		{
			data[0] = true;
			data[1] = true;
			data[2] = false;
		}
		else if (configByte == EthernetParserConstants.PROVIDE_ZERO_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_REQUIRED)
		{
			data[0] = true;
			data[1] = true;
			data[2] = true;
		}
		return data;
	}

	/**
	 * Returns 0 for a null array. Otherwise it scans backwards past trailing zero bytes, stores
	 * the byte it reaches in crc[1], stops once loc reaches 0, and decodes "#" followed by crc[1]
	 * and crc[0] as two-digit hex.
	 */
	public static int getDeviceObjectCRCFromByteArray(byte[] deviceObject)
	{
		if (deviceObject == null)
			return 0;
		byte[] crc = new byte[2];
		int loc = 1;
		for (int i = deviceObject.length - 1; i >= 0; i--)
		{
			byte b = deviceObject[i];
			if (b != (byte) 0)
			{
				crc[loc--] = b;
				if (loc == 0)
					break;
			}
		}
		String byte1 = String.format("%02x", crc[1] & 0xFF);
		String byte0 = String.format("%02x", crc[0] & 0xFF);
		if (byte1.length() > 2)
			byte1 = byte1.substring(0, 2);
		if (byte0.length() > 2)
			byte0 = byte0.substring(0, 2);
		String crcVal = "#" + byte1 + byte0;
		System.out.println();
		return Integer.decode(crcVal);
	}

	/**
	 * Finds the word "0x3001" in the spaced word rendering and returns the hex digits of the last
	 * word before the next " 0x0000"; for "... 0x3001 0x0002 0x1A2B 0x0000" that is "1A2B". The
	 * marker and a following zero word must both be present, or substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String getDeviceObjectCRCAsStringFromByteArray(byte[] deviceObject)
	{
		String deviceObjAsStr = displayBytesAsHex(deviceObject, true, true);
		System.out.println(deviceObjAsStr);
		int indexOfCRCID = deviceObjAsStr.indexOf("0x3001");
		deviceObjAsStr = deviceObjAsStr.substring(indexOfCRCID);
		deviceObjAsStr = deviceObjAsStr.substring(0, deviceObjAsStr.indexOf(" 0x0000"));
		return deviceObjAsStr.substring(deviceObjAsStr.lastIndexOf("x") + 1);
	}

	public void readFSConfiguration(Unit selectedUnit) throws FirmwareException, EthernetConnectionOnlyException,
			InvalidEthernetConnectionException
	{
		// perform read of FSConfiguration
		// TODO: Need to add check to see if connection invalid...
		ReadFSConfigResultObject resultObject = _firmwareManager.readFSConfiguration(null);
		// The device bytes are rendered as unspaced words, the form that
		// parseFSConfiguration(Unit, String) cuts into six-character pieces.
		byte[] deviceObj = resultObject.getFSConfiguration();

		String deviceObjStr = EthernetParser.displayBytesAsHex(deviceObj, true, false);

		parseFSConfiguration(selectedUnit, deviceObjStr);
	}

	public void readFSConfiguration(Unit selectedUnit, Connection connectionInfo) throws FirmwareException,
			EthernetConnectionOnlyException, InvalidEthernetConnectionException
	{
		// perform read of FSConfiguration
		// TODO: Need to add check to see if connection invalid...
		ReadFSConfigResultObject resultObject = _firmwareManager.readFSConfiguration(connectionInfo);
		// Same steps as the one-argument form, but reads over the given connection.
		byte[] deviceObj = resultObject.getFSConfiguration();

		String deviceObjStr = EthernetParser.displayBytesAsHex(deviceObj, true, false);

		parseFSConfiguration(selectedUnit, deviceObjStr);
	}

	/**
	 * Extracts the CRC word the same way as getDeviceObjectCRCAsStringFromByteArray, as four
	 * uppercase hex digits such as "1A2B", matching the %04X form sendFsConfiguration builds.
	 * Returns "" when the marker word is missing; a marker with no zero word after it still
	 * throws.
	 */
	public String getOnlineFSConfigurationCRC(Connection connectionData) throws FirmwareException,
			EthernetConnectionOnlyException, InvalidEthernetConnectionException
	{
		logger.trace(">>> getOnlineFSConfigurationCRC(" + connectionData.getIpAddress() + ")");

		// perform read of FSConfiguration
		ReadFSConfigResultObject resultObject = _firmwareManager.readFSConfiguration(connectionData);
		byte[] deviceObjArr = resultObject.getFSConfiguration();

		String deviceObjAsStr = displayBytesAsHex(deviceObjArr, true, true);
		System.out.println(deviceObjAsStr);
		int indexOfCRCID = deviceObjAsStr.indexOf("0x3001");
		if(indexOfCRCID<0){
			return "";
		}
		deviceObjAsStr = deviceObjAsStr.substring(indexOfCRCID);
		deviceObjAsStr = deviceObjAsStr.substring(0, deviceObjAsStr.indexOf(" 0x0000"));
		String crc = deviceObjAsStr.substring(deviceObjAsStr.lastIndexOf("x") + 1);
		logger.trace("<<< getOnlineFSConfigurationCRC(" + connectionData.getIpAddress() + ") CRC ==> " + crc);

		return crc;
	}

	/**
	 * Returns the raw device object read from the firmware, unparsed.
	 */
	public byte[] getFSConfiguration(Connection connectionData) throws FirmwareException,
			EthernetConnectionOnlyException, InvalidEthernetConnectionException
	{

		// perform read of FSConfiguration
		ReadFSConfigResultObject resultObject = _firmwareManager.readFSConfiguration(connectionData);
		byte[] deviceObjArr = resultObject.getFSConfiguration();

		return deviceObjArr;
	}

	public IErrorStackList getErrorstack(Connection connection, int locale) throws FirmwareException,
			EthernetConnectionOnlyException, InvalidEthernetConnectionException
	{
		// Opens and closes the connection around the read. The connection is closed even if
		// getErrorStack throws.
		_firmwareManager.openConnection(connection);
		IErrorStackList errorstack;
		try
		{
			errorstack = _firmwareManager.getErrorStack(locale);
		}
		finally
		{
			_firmwareManager.closeConnection();
		}
		return errorstack;
	}

	/**
	 * Returns the device IDs stored in the device's general data section. The length word counts
	 * itself, so length - 1 IDs follow: a length of 0x0004 gives three IDs. Short.decode rejects
	 * words above 0x7FFF with a NumberFormatException.
	 */
	public Vector<Short> parseFSConfiguredDevices(Connection connectionInfo) throws FirmwareException,
			EthernetConnectionOnlyException, InvalidEthernetConnectionException
	{
		ReadFSConfigResultObject resultObject = _firmwareManager.readFSConfiguration(connectionInfo);
		byte[] deviceObj = resultObject.getFSConfiguration();

		String configuration = EthernetParser.displayBytesAsHex(deviceObj, true, false);

		String id = getIDAsString(EthernetParserConstants.GENERAL_DATA_ID);

		int index = configuration.indexOf(id);

		if (index == -1)
		{
			throw new FirmwareException("Unable to get the FS Configuration");
		}

		// Skips the six characters of the ID word itself; the length word follows.
		index += SIZE_OF_CONFIG_BYTE;

		configuration = configuration.substring(index);
		String lengthStr = configuration.substring(0, SIZE_OF_CONFIG_BYTE);

		configuration = configuration.substring(SIZE_OF_CONFIG_BYTE);

		Vector<Short> data = new Vector<Short>();
		int length = Short.decode(lengthStr);
		length--;
		for (int d = 0; d < length; d++)
		{
			data.add(Short.decode(configuration.substring(0, SIZE_OF_CONFIG_BYTE)));
			configuration = configuration.substring(SIZE_OF_CONFIG_BYTE);
		}
		return data;
	}

	/**
	 * Writes the sections into selectedUnit: feedback loops and reaction to input errors into a
	 * new UnitFSConfig, discrepancy and test pulse settings per input, activation, deactivation
	 * and ANDing flags per output, and suppress flags on PS modules. The unit's UnitFSConfig is
	 * replaced, not merged, and only when an application program section is present.
	 */
	public static void parseFSConfiguration(Unit selectedUnit, String configuration)
	{
		logger.debug("parseFSConfiguration(" + selectedUnit.getUnitName() + ")");

		logger.debug("configuration = [" + configuration + "]");

		HashMap<Short, Vector<String>> deviceObject = new HashMap<Short, Vector<String>>();

		// Each ID is searched only in the text after the last section found, so sections must
		// appear in the device object in the order of DEVICE_OBJ_IDS; a section listed later that
		// appears earlier is not found.
		for (int i = 0; i < EthernetParserConstants.DEVICE_OBJ_IDS.length; i++)
		{
			String id = getIDAsString(EthernetParserConstants.DEVICE_OBJ_IDS[i]);

			int index = configuration.indexOf(id);
			if (index != -1)
			{
				index += SIZE_OF_CONFIG_BYTE;
				configuration = configuration.substring(index);
				String lengthStr = configuration.substring(0, SIZE_OF_CONFIG_BYTE);
				configuration = configuration.substring(SIZE_OF_CONFIG_BYTE);
				Vector<String> data = new Vector<String>();
				// The length word counts itself, so length - 1 data words follow, each kept as its
				// six-character "0xNNNN" text.
				int length = Short.decode(lengthStr);
				length--;
				for (int d = 0; d < length; d++)
				{
					data.add(configuration.substring(0, SIZE_OF_CONFIG_BYTE));
					configuration = configuration.substring(SIZE_OF_CONFIG_BYTE);
				}
				Short deviceObjectID = new Short(EthernetParserConstants.DEVICE_OBJ_IDS[i]);
				logger.debug("Storing {" + String.format("0x%04x", deviceObjectID) + " = " + data + "}");
				deviceObject.put(new Short(EthernetParserConstants.DEVICE_OBJ_IDS[i]), data);
			}

		}

		// Null when the device has no test clock pulse section; t0Set and t1Set then stay null.
		Object[] testPulses = getIsTestPulseSet(deviceObject.get(new Short(
				EthernetParserConstants.TEST_CLOCK_PULSES_ID)));
		boolean[] t0Set = null;
		boolean[] t1Set = null;
		if (testPulses != null)
		{
			t0Set = (boolean[]) testPulses[0];
			t1Set = (boolean[]) testPulses[1];
		}

		Map<Short, Object> appProgData = getApplicationProgramData(deviceObject.get(new Short(
				EthernetParserConstants.APP_PROG_ID)));

		if (appProgData != null)
		{
			UnitFSConfig ufsConfig = (UnitFSConfig) appProgData.get(UNIT_FS_CONFIG_MAP_ID);
			// The presence of the reaction section means reaction to input errors was switched
			// off, mirroring getReactionToErrors.
			if (deviceObject.get(new Short(EthernetParserConstants.REACTION_BY_INPUT_ERRORS_ID)) != null)
			{
				ufsConfig.setReactionInputError(false);
			}
			else
			{
				ufsConfig.setReactionInputError(true);
			}
			selectedUnit.setUnitFSConfig(ufsConfig);

			Vector<Object> ins = getIOModules(selectedUnit, false);
			Map<Integer, DiscrepancyControlData> discrepControlData = (Map<Integer, DiscrepancyControlData>) appProgData
					.get(DISCREP_CTRL_DATA_MAP_ID);

			// Running input bit number across the listed Inputs, used both as the discrepancy key
			// and as the test pulse index.
			int inputNum = 0;
			for (int i = 0; i < ins.size(); i++)
			{
				Object element = ins.get(i);
				if (element instanceof Input)
				{
					Input in = (Input) ins.get(i);

					int inputs = in.getNumInputs();
					// Only two flags are kept per module, so discrepancy entries are valid only
					// for a module's channels 0 and 1, the channels getDiscrepancyControl writes
					// as first input bits.
					boolean[] hasDiscrepancyControl = null;
					for (int j = 0; j < inputs; j++)
					{
						DiscrepancyControlData ctrlData = discrepControlData.get(new Integer(inputNum));
						if (ctrlData != null && hasDiscrepancyControl == null)
						{
							hasDiscrepancyControl = new boolean[2];
						}
						if (ctrlData != null)
						{
							hasDiscrepancyControl[j] = true;
							InputFSConfig fs = null;
							try
							{
								fs = in.getInputFSConfig(j);
							}
							catch (ArrayIndexOutOfBoundsException e)
							{
								fs = setFSConfig(in, j);
							}
							if (fs == null)
							{
								fs = setFSConfig(in, j);
							}
							if (fs != null)
							{
								fs.setSensorEvaluation("1oo2");
								fs.setSensorType(ctrlData.getSensorType());
								fs.setDiscrepancyBehaviour(ctrlData.getDiscrepancyBehaviour());
								fs.setReintegrationAfterDiscrepError(ctrlData.getReintegrationAfterError());
								fs.setDiscrepancyTime(ctrlData.getDiscrepancyTime());
							}
						}
						else
						{
							InputFSConfig fs = null;

							try
							{
								fs = in.getInputFSConfig(j);
							}
							catch (ArrayIndexOutOfBoundsException e)
							{
								fs = setFSConfig(in, j);
							}
							if (fs == null)
							{
								fs = setFSConfig(in, j);
							}
							if (fs != null)
							{
								// A channel without an entry is reset to 1oo1 with sensor type 0,
								// behaviour 1, reintegration 1 and time 0, so earlier 1oo2
								// settings do not survive a read.
								fs.setSensorEvaluation("1oo1");
								fs.setSensorType(0);
								fs.setDiscrepancyBehaviour(1);
								fs.setReintegrationAfterDiscrepError(1);
								fs.setDiscrepancyTime(0);
							}
						}

						if (in.getTestPulses())
						{
							InputFSConfig fs = null;
							try
							{
								fs = in.getInputFSConfig(j);
							}
							catch (ArrayIndexOutOfBoundsException e)
							{
								fs = setFSConfig(in, j);
							}
							if (fs == null)
							{
								fs = setFSConfig(in, j);
							}
							if (fs != null)
							{
								// T0 wins when both flags are set, and neither gives "24V"; t0Set
								// is indexed directly, so this needs the test pulse section.
								if (t0Set[inputNum])
								{
									fs.setTestPulse("T0");
								}
								else if (t1Set[inputNum])
								{
									fs.setTestPulse("T1");
								}
								else
								{
									fs.setTestPulse("24V");
								}
							}

						}
						else
						{
							System.out.println("NO TEST PULSES");
						}
						inputNum++;
					}
					if (hasDiscrepancyControl != null)
					{
						for (int f = 0; f < hasDiscrepancyControl.length; f++)
						{
							if (hasDiscrepancyControl[f])
							{
								InputFSConfig config1 = null;
								config1 = in.getInputFSConfig(f);
								// Rebuilds the detection options from the pulses just set: short
								// detection when the first channel is on T0, cross-short detection
								// when its partner f + 2 is on T1.
								boolean hasShortDetection = config1.getTestPulse().equals("T0");
								config1.setShortDetection(hasShortDetection);
								if (config1 != null)
								{
									InputFSConfig config2 = null;
									config2 = in.getInputFSConfig(f + 2);
									boolean hasCrossShortDetection = config2.getTestPulse().equals("T1");
									config1.setCrossShortDetection(hasCrossShortDetection);
								}
							}
						}
					}

				}
			}

		}
		// Output flags are indexed by a running channel count across getUnitOutputs, in the same
		// module order used when writing.
		boolean[] isOutputActTestSet = getIsOutputTestSet(deviceObject.get(new Short(
				EthernetParserConstants.OUTPUT_ACT_TEST_ID)));
		boolean[] isOutputDeactTestSet = getIsOutputTestSet(deviceObject.get(new Short(
				EthernetParserConstants.OUTPUT_DEACT_TEST_ID)));
		boolean[] isOutputANDingSet = getIsOutputANDingSet(deviceObject.get(new Short((short) 8194)));

		Vector<Output> outputs = getUnitOutputs(selectedUnit);

		int count = 0;
		for (Output o : outputs)
		{
			for (int j = 0; j < o.getNumOutputs(); j++)
			{
				OutputFSConfig fs = null;
				try
				{
					// get existing OutputFSConfig objects
					fs = o.getOutputFSConfig(j);
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					fs = setFSConfig(o, j);
				}
				if (fs == null)
				{
					fs = setFSConfig(o, j);
				}
				if (fs != null)
				{
					if (isOutputActTestSet != null)
					{
						fs.setActivation(isOutputActTestSet[count]);
					}
					if (isOutputDeactTestSet != null)
					{
						fs.setDeactivation(isOutputDeactTestSet[count]);
					}
					if (isOutputANDingSet != null)
					{
						fs.setAnding(isOutputANDingSet[count]);
					}
					count++;
				}
			}
		}
		boolean[] isSuppressWarningsOnMissingSupplySet = getIsSuppressWarningsOnMissingSupplySet(deviceObject
				.get(new Short(EthernetParserConstants.SUPPRESS_WARNINGS_ON_MISSING_SUPPLY_ID)));

		if (isSuppressWarningsOnMissingSupplySet != null)
		{
			Module m;
			for (int index = 0; index < selectedUnit.getModuleCount(); index++)
			{
				m = selectedUnit.getModule(index);
				// Bit index equals module index in the unit; only PS modules other than device ID
				// 3074 take a flag.
				if (m.getType().equals("PS") && m.getDeviceId() != 3074)
				{
					m.setSuppressWarningsOnMissingSupply(isSuppressWarningsOnMissingSupplySet[index]);
				}
			}
		}
		boolean[] isSuppressDiagnosticInfoToSTFieldbusSet = getIsSuppressDiagnosticInfoToSTFieldbusSet(deviceObject
				.get(new Short(EthernetParserConstants.SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS_ID)));
		if (isSuppressDiagnosticInfoToSTFieldbusSet != null)
		{
			Module m;
			for (int index = 0; index < selectedUnit.getModuleCount(); index++)
			{
				m = selectedUnit.getModule(index);
				if (m.getType().equals("PS") && m.getDeviceId() != 3074)
				{
					m.setSuppressDiagnosticInformationToSTFieldbus(isSuppressDiagnosticInfoToSTFieldbusSet[index]);
				}
			}
		}
		System.gc();
	}

	/**
	 * Groups the words three at a time, one six-byte entry each, and uses the first word's high
	 * byte to choose: "0x04" gives a discrepancy control entry, anything else a feedback entry.
	 * The word count must be a multiple of three. Returns a map with a UnitFSConfig holding the
	 * feedback loops (new and empty if there are none) and the discrepancy entries keyed by first
	 * input bit; null data gives null.
	 */
	private static Map<Short, Object> getApplicationProgramData(Vector<String> data)
	{
		if (data == null)
		{
			return null;
		}

		Map<Short, Object> appProgData = new HashMap<Short, Object>();
		UnitFSConfig ufsConfig = null;
		Map<Integer, DiscrepancyControlData> discrepCtrlData = new HashMap<Integer, DiscrepancyControlData>();
		int i = 0;
		while (i < data.size())
		{
			String dataStr = "";
			int j = 0;
			while (j < 3)
			{
				dataStr += data.get(i);
				j++;
				i++;
			}
			boolean isFeedback = true;
			if (dataStr.toString().startsWith("0x04"))
			{
				isFeedback = false;
			}
			// With "0x" removed the entry is 12 hex digits: first word high byte then low byte,
			// and so on. For feedback this reads as group-stop code, input, output1, output2 or
			// fill, then four timeout digits, which position 8 takes all at once.
			dataStr = dataStr.replaceAll("0x", "");

			if (isFeedback)
			{
				if (ufsConfig == null)
				{
					ufsConfig = new UnitFSConfig();
				}
				Feedback feedBack = null;
				// Parsing Feedback Loops
				for (int pos = 0; pos < dataStr.length(); pos += 2)
				{
					String byteStr = "";
					if (pos == 8)
					{
						byteStr = dataStr.substring(pos);
					}
					else
					{
						byteStr = dataStr.substring(pos, pos + 2);
					}
					switch (pos)
					{
					case 0:
					{
						// Codes "00" and "03" build a Feedback11 and all others a Feedback12; "02"
						// and "03" set group stop.
						if (byteStr.equals("00") || byteStr.equals("03"))
						{
							feedBack = new Feedback11();
						}
						else
						{
							feedBack = new Feedback12();
						}

						if (byteStr.equals("02") || byteStr.equals("03"))
						{
							feedBack.setGroupStop(true);
						}
						else
						{
							feedBack.setGroupStop(false);
						}
						break;
					}

					case 2:
					{
						int inputBit = Integer.decode("0x" + byteStr);
						feedBack.setInput(inputBit);
						break;
					}

					case 4:
					{
						int outputBit = Integer.decode("0x" + byteStr);
						feedBack.setOutput1(outputBit);
						break;
					}

					case 6:
					{
						if (feedBack instanceof Feedback12)
						{
							int outputBit = Integer.decode("0x" + byteStr);
							((Feedback12) feedBack).setOutput2(outputBit);
						}
						break;
					}

					case 8:
					{
						short timeout = Integer.decode("0x" + byteStr).shortValue();
						feedBack.setTimeout(timeout);
						// Setting pos to the end stops the loop, so nothing after the timeout is
						// read.
						pos = dataStr.length();
						break;
					}

					default:
					{
						System.out.println("Feedback Loops: TOO MUCH DATA");
						break;
					}
					}
				}
				if (feedBack instanceof Feedback11)
				{
					ufsConfig.addFeedback11((Feedback11) feedBack);
				}
				else
				{
					ufsConfig.addFeedback12((Feedback12) feedBack);
				}
			}
			else
			{
				DiscrepancyControlData disCtrlData = null;
				// Parsing Discrepancy Control Data
				for (int pos = 0; pos < dataStr.length(); pos += 2)
				{
					String byteStr = "";
					if (pos == 8)
					{
						byteStr = dataStr.substring(pos);
					}
					else
					{
						byteStr = dataStr.substring(pos, pos + 2);
					}
					switch (pos)
					{
					case 0:
					{
						disCtrlData = new DiscrepancyControlData();
						break;
					}

					case 2:
					{
						int inputBit = Integer.decode("0x" + byteStr);
						disCtrlData.setFirstInputBit(inputBit);
						break;
					}

					case 4:
					{
						int inputBit = Integer.decode("0x" + byteStr);
						disCtrlData.setSecondInputBit(inputBit);
						break;
					}

					case 6:
					{
						// Bits are read LSB first: bit 0 is behaviour, bit 4 sensor type, bit 5
						// reintegration; a config byte of 0x31 sets all three to 1.
						String binaryString = getStringValAsBinary("0x" + byteStr);
						disCtrlData.setDiscrepancyBehaviour(Integer.parseInt(String.valueOf(binaryString.charAt(0))));
						disCtrlData.setSensorType(Integer.parseInt(String.valueOf(binaryString.charAt(4))));
						disCtrlData.setReintegrationAfterError(Integer.parseInt(String.valueOf(binaryString.charAt(5))));
						break;
					}

					case 8:
					{
						short timeout = Integer.decode("0x" + byteStr).shortValue();
						disCtrlData.setTimeout(timeout);
						pos = dataStr.length();
						break;
					}

					default:
					{
						System.out.println("Discrepancy Control Data: TOO MUCH DATA");
						break;
					}
					}
				}
				// Entries are keyed by first input bit, so a later entry with the same bit
				// replaces an earlier one.
				discrepCtrlData.put(new Integer(disCtrlData.getFirstInputBit()), disCtrlData);
			}
		}

		if (ufsConfig == null)
		{
			ufsConfig = new UnitFSConfig();
		}
		appProgData.put(UNIT_FS_CONFIG_MAP_ID, ufsConfig);
		appProgData.put(DISCREP_CTRL_DATA_MAP_ID, discrepCtrlData);
		return appProgData;
	}

	/**
	 * Expects {0x0000, T0 items..., 0x0001, T1 items...}: T0 words follow the leading 0x0000 up to
	 * a 0x0001 word or the end, and the remaining words are T1. Each word becomes 16 flags, LSB
	 * first, and a single word is padded with a zero word. For {0x0000, 0x0005, 0x0001, 0x0002},
	 * t0Set marks inputs 0 and 2 and t1Set marks input 1, each array 32 long.
	 */
	private static Object[] getIsTestPulseSet(Vector<String> data)
	{
		if (data == null)
		{
			return null;
		}

		boolean[] t0Set = null;
		boolean[] t1Set = null;
		boolean containsT0 = data.get(0).equals("0x0000");
		boolean containsT1 = false;
		int count = 1;

		if (containsT0)
		{
			Vector<String> testPulsesData = new Vector<String>();
			while (count < data.size())
			{
				testPulsesData.add(data.get(count));
				count++;
				if (count == data.size())
				{
					break;
				}
				else if (data.get(count).equals("0x0001"))
				{
					containsT1 = true;
					count++;
					break;
				}
			}

			if (testPulsesData.size() == 1)
			{
				testPulsesData.add("0x0000");
			}

			String dataAsBinary = getValueAsBinaryString(testPulsesData);

			t0Set = new boolean[dataAsBinary.length()];
			for (int i = 0; i < t0Set.length; i++)
			{
				t0Set[i] = (dataAsBinary.charAt(i) == '1') ? true : false;
			}
		}

		if (containsT1 || !containsT0)
		{
			Vector<String> testPulsesData = new Vector<String>();

			while (count < data.size())
			{
				testPulsesData.add(data.get(count));
				count++;
				if (count == data.size())
				{
					break;
				}
			}
			if (testPulsesData.size() == 1)
			{
				testPulsesData.add("0x0000");
			}

			String dataAsBinary = getValueAsBinaryString(testPulsesData);

			t1Set = new boolean[dataAsBinary.length()];
			for (int i = 0; i < t1Set.length; i++)
			{
				t1Set[i] = (dataAsBinary.charAt(i) == '1') ? true : false;
			}
		}

		return new Object[]
		{ t0Set, t1Set };
	}

	/**
	 * Each word becomes 16 flags, LSB first, so flag i is bit i % 16 of word i / 16; null data
	 * gives null and the caller skips the flags.
	 */
	private static boolean[] getIsSuppressWarningsOnMissingSupplySet(Vector<String> data)
	{
		if (data == null)
		{
			return null;
		}

		String dataAsBinary = getValueAsBinaryString(data);

		boolean[] isSuppressWarningsOnMissingSupplySet = new boolean[dataAsBinary.length()];
		for (int i = 0; i < isSuppressWarningsOnMissingSupplySet.length; i++)
		{
			isSuppressWarningsOnMissingSupplySet[i] = (dataAsBinary.charAt(i) == '1') ? true : false;
		}

		return isSuppressWarningsOnMissingSupplySet;
	}

	/**
	 * Same conversion as the missing-supply flags, for the diagnostic-to-fieldbus section.
	 */
	private static boolean[] getIsSuppressDiagnosticInfoToSTFieldbusSet(Vector<String> data)
	{
		if (data == null)
		{
			return null;
		}

		String dataAsBinary = getValueAsBinaryString(data);

		boolean[] isSuppressDiagnosticInformationToSTFieldbusSet = new boolean[dataAsBinary.length()];
		for (int i = 0; i < isSuppressDiagnosticInformationToSTFieldbusSet.length; i++)
		{
			isSuppressDiagnosticInformationToSTFieldbusSet[i] = (dataAsBinary.charAt(i) == '1') ? true : false;
		}

		return isSuppressDiagnosticInformationToSTFieldbusSet;
	}

	/**
	 * Flag i is the ANDing bit of output channel i in getUnitOutputs order.
	 */
	private static boolean[] getIsOutputANDingSet(Vector<String> data)
	{
		if (data == null)
		{
			return null;
		}

		String dataAsBinary = getValueAsBinaryString(data);

		boolean[] isOutputANDingSet = new boolean[dataAsBinary.length()];
		for (int i = 0; i < isOutputANDingSet.length; i++)
		{
			isOutputANDingSet[i] = (dataAsBinary.charAt(i) == '1') ? true : false;
		}

		return isOutputANDingSet;
	}

	/**
	 * Used for both output test sections: each set bit marks one output channel.
	 */
	private static boolean[] getIsOutputTestSet(Vector<String> data)
	{
		if (data == null)
		{
			return null;
		}

		String dataAsBinary = getValueAsBinaryString(data);

		boolean[] isOutputTestSet = new boolean[dataAsBinary.length()];
		for (int i = 0; i < isOutputTestSet.length; i++)
		{
			isOutputTestSet[i] = (dataAsBinary.charAt(i) == '1') ? true : false;
		}
		return isOutputTestSet;
	}

	/**
	 * Concatenates the 16-character LSB-first strings of each word, so {0x0001, 0x8000} gives a
	 * '1' at positions 0 and 31.
	 */
	public static String getValueAsBinaryString(Vector<String> data)
	{
		String binaryData = "";
		for (int t = 0; t < data.size(); t++)
		{
			String val = data.get(t);
			String valAsBinary = getStringValAsBinary(val);
			binaryData += valAsBinary;
		}
		return binaryData;
	}

	/**
	 * Decodes a "0x" word, pads its binary form to 16 digits and reverses it: 0x0005 becomes
	 * "1010000000000000".
	 */
	private static String getStringValAsBinary(String val)
	{
		String valAsBinary = Integer.toBinaryString(Integer.decode(val));
		while (valAsBinary.length() != 16)
		{
			valAsBinary = "0" + valAsBinary;
		}
		// Reverse the order to have LSB on left side
		String reversedStr = "";
		for (int i = valAsBinary.length() - 1; i >= 0; i--)
		{
			reversedStr += valAsBinary.charAt(i);
		}

		return reversedStr;
	}

	/**
	 * Formats an ID as "0x" followed by at least four hex digits, for example 0x12 as "0x0012",
	 * the text searched for in the word strings.
	 */
	public static String getIDAsString(short id)
	{
		String hexVal = Integer.toHexString(id);
		// adding leading zeros
		while (hexVal.length() < 4)
		{
			hexVal = 0 + hexVal;
		}
		hexVal = "0x" + hexVal;
		return hexVal;
	}

	/**
	 * Adds the ST values from the online unit to the off-line unit
	 *
	 * @param offLineUnit
	 * @param onlineUnit
	 */
	public static void addSTParamsToUnit(Unit offLineUnit, Unit onlineUnit)
	{

		// Pairs modules by index, so the offline unit must have at least as many modules as the
		// online one, in the same order.
		for (int i = 0; i < onlineUnit.getModuleCount(); i++)
		{
			Module onlineMod = onlineUnit.getModule(i);
			Module curModule = offLineUnit.getModule(i);
			if (onlineMod.getType().equalsIgnoreCase("ST"))
			{
				curModule.setSTModuleOperatingMode(onlineMod.getSTModuleOperatingMode());
			}
			// Analog modules take the online input and output ST parameter arrays as a whole.
			if (curModule.getIsAnalog())
			{
				if (onlineMod.getModuleChoice() != null && onlineMod.getModuleChoice().getIo() != null)
				{
					Input in = onlineMod.getModuleChoice().getIo().getInput();
					Output out = onlineMod.getModuleChoice().getIo().getOutput();
					if (in != null)
					{
						InputSTParams[] params = in.getInputSTParams();
						if (curModule.getModuleChoice() != null && curModule.getModuleChoice().getIo() != null)
						{
							Input in1 = curModule.getModuleChoice().getIo().getInput();
							for (int j = 0; j < params.length; j++)
							{
								in1.setInputSTParams(params);
							}
						}
					}
					if (out != null)
					{
						OutputSTParams[] params = out.getOutputSTParams();
						if (curModule.getModuleChoice() != null && curModule.getModuleChoice().getIo() != null)
						{
							Output out1 = curModule.getModuleChoice().getIo().getOutput();
							for (int j = 0; j < params.length; j++)
							{
								out1.setOutputSTParams(params);
							}
						}
					}
				}
			}
			else
			{
				// For device ID 0xE00 only the open-circuit flag is copied.
				if (curModule.getDeviceId() == 0xE00)
				{
					if (onlineMod.getModuleChoice() != null && onlineMod.getModuleChoice().getIo() != null)
					{
						boolean openCircuit = onlineMod.getModuleChoice().getIo().getModuleSTConfig().getOpenCircuit();
						curModule.getModuleChoice().getIo().getModuleSTConfig().setOpenCircuit(openCircuit);
					}
				}
				else if (curModule.getDeviceId() == 0x410 || curModule.getDeviceId() == 0x411
						|| curModule.getDeviceId() == 0x0A)
				{
					// For the three listed IDs a new ModuleSTConfig replaces the offline one even
					// when the online module has none, which leaves defaults; diagnostics outputs
					// 2 and 3 are copied for all of them except 0x410.
					ModuleSTConfig config = new ModuleSTConfig();
					curModule.getModuleChoice().getIo().setModuleSTConfig(config);
					if (onlineMod.getModuleChoice().getIo().getModuleSTConfig() != null)
					{
						boolean enabled = onlineMod.getModuleChoice().getIo().getModuleSTConfig()
								.getTemperatureMonitoring();
						config.setTemperatureMonitoring(enabled);
						enabled = onlineMod.getModuleChoice().getIo().getModuleSTConfig().getEnabledDiagnosticsOutput0();
						config.setEnabledDiagnosticsOutput0(enabled);
						enabled = onlineMod.getModuleChoice().getIo().getModuleSTConfig().getEnabledDiagnosticsOutput1();
						config.setEnabledDiagnosticsOutput1(enabled);
						if (curModule.getDeviceId() != 0x410)
						{
							enabled = onlineMod.getModuleChoice().getIo().getModuleSTConfig().getEnabledDiagnosticsOutput2();
							config.setEnabledDiagnosticsOutput2(enabled);
							enabled = onlineMod.getModuleChoice().getIo().getModuleSTConfig()
									.getEnabledDiagnosticsOutput3();
							config.setEnabledDiagnosticsOutput3(enabled);
						}
					}
				}
			}
		}

	}

	/**
	 * Parses the fsConfiguration byte[] and updates the selected unit
	 *
	 * @param selectedUnit
	 * @param fsConfiguration
	 */
	public static void parseFSConfiguration(Unit selectedUnit, byte[] fsConfiguration)
	{
		// Builds the same unspaced word string as readFSConfiguration; an odd-length array throws
		// in displayBytesAsHex.
		String deviceObjStr = EthernetParser.displayBytesAsHex(fsConfiguration, true, false);
		parseFSConfiguration(selectedUnit, deviceObjStr);
	}

	/**************************************************************************
	 * PRIVATE HELPER METHODS
	 **************************************************************************/
	private static boolean isAnyBitSet(short[] shortArray)
	{
		// Stops at the first non-zero word; an empty array gives false.
		boolean isSet = false;
		for (short wordValue : shortArray)
		{
			if (wordValue != 0)
			{
				isSet = true;
				break;
			}
		}

		return isSet;
	}

	private static boolean isAnyBitSet(boolean[] booleanArray)
	{
		// Stops at the first true value; an empty array gives false.
		boolean isSet = false;
		for (boolean boolValue : booleanArray)
		{
			if (boolValue)
			{
				isSet = true;
				break;
			}
		}

		return isSet;
	}

	private static boolean isAnyBitSet(byte[] byteArray)
	{
		// Stops at the first non-zero byte; an empty array, such as an ANDing result with no bits
		// set beyond padding, gives false only when every byte is zero.
		boolean isSet = false;
		for (byte byteValue : byteArray)
		{
			if (byteValue != 0)
			{
				isSet = true;
				break;
			}
		}

		return isSet;
	}
}
