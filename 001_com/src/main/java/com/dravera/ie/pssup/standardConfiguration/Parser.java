package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.comparison.ComparisonManager;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.DeviceTableDataObject;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.InterbusProperties;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.CompressionPIType;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.model.project.types.ProcessImageType;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.util.Vector;

/**
 * @summary This class manages the process of creating a file for a standard configuration
 * 
 */
public class Parser {

	/**
	 * The number of bits already used in the byte that is currently shared. It is reset whenever a
	 * new byte starts.
	 */
	private int _countBits = 0; // used to control bits compressed within a byte
	private CompressionPIType _previousModuleType = CompressionPIType.NA; // using the CompressionPIType for uniqueness of datatype.
	private Vector<STConfiguredModule> _moduleList = null;

	private String _modelName; // model name
	private int _fileType;
	private int _byteCountInput = 0;
	private int _byteCountOutput = 0;
	private int _bitCountInput = 0;
	private int _bitCountOutput = 0;
	/**
	 * The bit position within the last closed byte. A following compressed module continues from
	 * here.
	 */
	private int _previousBitCountInput = 0; // used only for managing 'compressed' bytes
	private int _previousBitCountOutput = 0; // used only for managing 'compressed' bytes
	
	private Vector<ProcessImageEntry> _processImageList = new Vector<ProcessImageEntry>();

	// specific clamps for different type e.g. BSW
	// NOTE :THESE ARE ENGLISH CLAMPS AND SHOULD NOT BE LOCALIZED
	
	private String _counterClamp = "11";
	/**
	 * Indexed by point number, so modules that use it must have at most 4 points.
	 */
	private String[] _defaultClamps = {"11", "21", "14", "24"};
	private String[] _EF_DIOZ_IClamps = {"11-21", "14", PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG")};
	private String[] _EF_DIOZ_QClamps = {"11-21", "", ""};
	private String[] _ES_RTD_IClamps = {"11+12+21+22", "14+15+24+25"};
	private String[] _ES_TC_IClamps = {"11-21", "14-24"};
	private String _BSW_Clamp = "-";
	private String[] _EF_2DOR8_Clamps = {"11,12+22", "31,32+42"};
	private String[] _PS_Clamps = {"-", "-", "-", "-", "-", "-", "-", "-"};

	private ExportObject _exportObject;

	/**
	 * @summary Generates the standard configuration file for the unit
	 * @param fileName
	 * @param unit
	 * @param fileType
	 * @param compressBits
	 * @param modelName
	 * @param stFirmwareVersion
	 * @throws ParserException
	 */
	public void generateStandardFile(String fileName, Unit unit, int fileType, boolean compressBits, String modelName, int stFirmwareVersion) throws ParserException {
		_fileType = fileType;
		StandardFileGenerator fileGenerator = StandardFileFactory.getFactory(fileType);
		
		_modelName = modelName;
		fileGenerator.generateConfigurationFile(fileName, getExportObject(unit, compressBits, stFirmwareVersion));
	}

	/**
	 * @summary Builds and returns the process image list for the unit
	 * @param unit
	 * @param compressBits
	 * @param interbusHead
	 * @return
	 * @throws ParserException
	 */
	public Vector<ProcessImageEntry> getProcessImageList(Unit unit, boolean compressBits, boolean interbusHead) throws ParserException {

		// building the export object fills the process image list as a side effect
		if (interbusHead) {
			getInterbusExportObject(unit, compressBits, 0);
		}
		else {
			getExportObject(unit, compressBits, 0);
		}
		
		return _processImageList;
	}

	public Vector<STConfiguredModule> getModuleList() {
		return _moduleList;
	}

	//******** PRIVATE FUNCTIONS *********

	private ExportObject getInterbusExportObject(Unit unit, boolean compressBits, int firmwareVersion) throws ParserException {

		resetProcessImage(); // reset state of variables (byte counts, module lists etc)

		if (unit == null || unit.getModuleCount() <= 0) {
			throw new ParserException(getMessage("NULL_UNIT"));
		}
		try {
			if (!PSSU.getInstance().isValid(unit)) {
				throw new ParserException(getMessage("INVALID_UNIT"));
			}

			_moduleList = new Vector<STConfiguredModule>();
			Module[] modules = unit.getModule();
			int numMod = unit.getModuleCount();

			// Check for Interbus properties and set the parameters
			if (unit.getInterbusProperties() == null) {
				unit.setInterbusProperties(new InterbusProperties());
			}

			// A failsafe module's read-back for Interbus gets the suffix " R" only when that
			// direction is enabled in the properties.
			String analogPostFSInName = (unit.getInterbusProperties().getReadFSIn()) ? " R" : "";
			String analogPostFSOutName = (unit.getInterbusProperties().getReadFSOut()) ? " R" : "";
			String dataType = "";
			StringBuffer dataStr = new StringBuffer();

			// diagnosis enabled: add the diagnosis entries at the start of the process image
			if (unit.getInterbusProperties().getDiagnosis()) {
				dataType = getMessage("INTERBUS_PROPERTIES_DIAG");

				setItem(8, "-", 0, "-", "-", true, dataType, true);
				setItem(8, "-", 0, "-", "-", true, dataType, true);
				setItem(8, "-", 0, "-", "-", true, dataType, true);
				setItem(8, "-", 0, "-", "-", true, dataType, true);
				_byteCountInput += 4;
			}

			// Parse for analog
			for (int i = 1; i < numMod; i++) { // all modules but the power supply unit
				Module m = modules[i];
				Io io = m.getModuleChoice().getIo();
				if (io != null && io.getType().getType() == 0) {

					Input in = io.getInput();
					String modName = m.getName();
					int slot = m.getSlotNumber(modules, false);
					int numInOuts = (in != null) ? in.getNumInputs() : io.getOutput().getNumOutputs();
					boolean isInputModule = (in != null);

					if (in != null) {
						numInOuts = in.getNumInputs();
						int modId = m.getDeviceId();
						if (modId == 800) {
							// one status byte and four counter value bytes
							setItem(8, "", slot, "11-14", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_STATUS_INPUT") + " 0", true);

							for (int k = 0; k < 4; k++) {
								setItem(32, "", slot, "11-14", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_VALUE_INPUT") + " 0 " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_" + k), true);
							}

							_byteCountInput += 5;
						}
						else if (modId == 801) {
							// create 1 byte counter status input
							setItem(8, "", slot, "", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_STATUS_INPUT") + " 0", true);

							// create 4 counter value inputs
							for (int k = 0; k < 4; k++) {
								setItem(32, "", slot, "11-14,21-24", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_VALUE_INPUT") + " 0 " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_" + k), true);
							}

							// create 4 period value inputs
							for (int k = 0; k < 4; k++) {
								setItem(32, "", slot, "11-14,21-24", modName, true, PilzResourceManager.instance().getResourceString("PERIOD_VALUE_INPUT") + " " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_" + k), true);
							}

							// create 1 byte ouput
							setItem(8, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("ANALOG_CONTROL_OUTPUT") + " 0", true);

							// create 4 ouputs
							for (int k = 0; k < 4; k++) {
								setItem(32, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("COUNTER_VALUE_INPUT") + " 0 " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_" + k), true);
							}
							_byteCountInput += 9;
							_byteCountOutput += 5;
						}
						else if (modId == 802) {
							// create 1 byte counter status input
							setItem(8, "", slot, "", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_STATUS_INPUT") + " 0", true);

							// create 4 counter value inputs
							for (int k = 0; k < 4; k++) {
								setItem(32, "", slot, "11-14,21-24", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_VALUE_INPUT") + " 0 " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_" + k), true);
							}

							// create 4 latch memory inputs
							for (int k = 0; k < 4; k++) {
								setItem(32, "", slot, "11-14,21-24", modName, true, PilzResourceManager.instance().getResourceString("PSSU_ES_INC_24V_LATCH_MEMORY_PII_DESCRIPTION") + " " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_" + k), true);
							}

							// create 1 byte ouput
							setItem(8, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("PSSU_ES_INC_24V_CONTROL_BYTE_PIO_DESCRIPTION"), true);

							// create 4 default counter status ouputs
							for (int k = 0; k < 4; k++) {
								setItem(32, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("PSSU_ES_INC_24V_DEFAULT_COUNTER_STATUS_PIO_DESCRIPTION") + " 0 " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_" + k), true);
							}

							// create 4 limit value ouputs
							for (int k = 0; k < 4; k++) {
								setItem(32, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("PSSU_ES_INC_24V_LIMIT_VALUE_PIO_DESCRIPTION") + " 0 " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_" + k), true);
							}
							_byteCountInput += 9;
							_byteCountOutput += 9;
						}
						else if (modId == 1824 || modId == 1825) {

							String clampPIO = (modId == 1824) ? "11" : "11-14";
							String clampPII = (modId == 1824) ? "21" : "21-24";

							// process image
							setItem(8, "", slot, clampPII, modName, true, PilzResourceManager.instance().getResourceString("SERIAL_STATUS_INPUT") + " 0", true);
							setItem(8, "", slot, clampPII, modName, true, PilzResourceManager.instance().getResourceString("SERIAL_STATUS_INPUT") + " 0", true);
							for (int k = 0; k < 8; k++) {
								setItem(64, "", slot, clampPII, modName, true, PilzResourceManager.instance()
											.getResourceString("SERIAL_VALUE_INPUT") + " 0", true);
							}

							// process output
							setItem(8, "", slot, clampPIO, modName, false, PilzResourceManager.instance().getResourceString("SERIAL_STATUS_OUTPUT") + " 0", true);
							setItem(8, "", slot, clampPIO, modName, false, PilzResourceManager.instance().getResourceString("SERIAL_STATUS_OUTPUT") + " 0", true);
							for (int k = 0; k < 8; k++) {
								setItem(64, "", slot, clampPIO, modName, false, PilzResourceManager.instance().getResourceString("SERIAL_CONTROL_OUTPUT") + " 0", true);
							}
							// The 8 value bytes are also listed as eight separate 64-bit entries,
							// but the count adds only 2 + 8 bytes.
							_byteCountInput += 10; // 2 + 8
							_byteCountOutput += 10; // 2 + 8
						}
						else {
							dataStr = new StringBuffer();
							dataStr.append((isInputModule) ? PilzResourceManager.instance().getResourceString("ANALOG_VALUE_INPUT") : PilzResourceManager.instance().getResourceString("ANALOG_VALUE_OUTPUT"));
							dataStr.append(" ");

							String[] clamps = null;
							if (modId == 771) {
								clamps = _ES_RTD_IClamps;
							}
							else if (modId == 772) {
								clamps = _ES_TC_IClamps;
							}
							else {
								clamps = _defaultClamps;
							}

							// 2 bytes needed for each analog 
							for (int k = 0; k < numInOuts; k++) {
								// Every analog channel becomes two byte entries. The channel count
								// must not be more than the clamp table holds: 4 by default, 2 for
								// ids 771 and 772.
								setItem(8, "", slot, clamps[k], modName, true, dataStr.toString() + k + " " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_0"), true);
								setItem(8, "", slot, clamps[k], modName, true, dataStr.toString() + k + " " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_1"), true);

								_byteCountInput += 2;
							}
						}
					}
					else { // ANALOG OUTPUT
						dataStr = new StringBuffer();
						dataStr.append((isInputModule) ? PilzResourceManager.instance().getResourceString("ANALOG_VALUE_INPUT") : PilzResourceManager.instance().getResourceString("ANALOG_VALUE_OUTPUT"));
						dataStr.append(" ");
						for (int k = 0; k < numInOuts; k++) { // 2 bytes needed for each analog

							setItem(8, "", slot, _defaultClamps[k], modName, false, dataStr.toString() + k + " " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_0"), true);
							setItem(8, "", slot, _defaultClamps[k], modName, false, dataStr.toString() + k + " " + PilzResourceManager.instance().getResourceString("ANALOG_BYTE_1"), true);

							_byteCountOutput += 2;
						}
					}
				}
			}

			// go through any STANDARD DIGITAL modules and process them
			dataType = "";
			boolean bsw = false;
			boolean compactModule = false;

			// Go through all the modules 
			for (int i = 1; i < numMod; i++) { // all modules but the power supply unit
				bsw = false;
				compactModule = false;
				Module m = modules[i];
				bsw = (m.getModuleChoice().getBlockSwitching() != null);
				Io io = null;

				// used to determine format compressed or not
				if (bsw) {
					io = m.getModuleChoice().getBlockSwitching().getIo();
				}
				else if (m.getDeviceId() != 11) {
					io = m.getModuleChoice().getIo();
					if (io != null) { // supply modules have null io object
						if (io.getInput() != null) {
							// More than 4 points means bits are packed in order. With 4 or fewer,
							// the clamp tables and the readable or writeable flags decide the
							// bits.
							compactModule = (io.getInput().getNumInputs() > 4);
						}
						else {
							compactModule = (io.getOutput().getNumOutputs() > 4);
						}
					}
					else {
						compactModule = false;
					}
				}

				// Create bytes and bits for various modules
				if (m.getDeviceId() == 10) {
					if (m.getModuleChoice().getIo().getOutput().getProcessImageIndication() == ProcessImageType.DIAGSTATUS) {
						dataStr = new StringBuffer();
						dataStr.append(PilzResourceManager.instance().getResourceString("DIAG_STATUS_INPUT"));
						dataStr.append(" ");

						for (int k = 0; k < 8; k++) {
							setItem(_byteCountInput, k + "", m.getSlotNumber(modules, false), "", m.getName(), true, dataStr.toString(), false);
						}
						_byteCountInput++; // increment byte
					}
					_bitCountInput = 0;
				}
				else if (m.getDeviceId() == 11) {
					StringBuffer newName = new StringBuffer();
					newName.append(m.getName());
					String clamp = "I 0";
					int countPuts = 8;

					for (int j = 0; j < countPuts; j++) {
						// Zero padding stops at index 10, so "I 09" is followed by "I 10".
						if (j > 9) {
							clamp = "I ";
						}

						setItem(_byteCountInput, new Integer(_bitCountInput++).toString(), m.getSlotNumber(modules, false), clamp + j, m.getName(), true, dataType, false);

						// restart at byte start
						if (_bitCountInput > 7) {
							_byteCountInput++;
							_bitCountInput = 0;

						}
					}

					// same as input 
					clamp = "O 0";
					for (int j = 0; j < countPuts; j++) {
						if (j > 9) {
							clamp = "O ";
						}

						setItem(_byteCountOutput, new Integer(_bitCountOutput++).toString(), m.getSlotNumber(modules, false), clamp + j, m.getName(), false, dataType, false);


						// restart at byte start
						if (_bitCountOutput > 7) {
							_byteCountOutput++;
							_bitCountOutput = 0;
						}
					}
				}
				else { // digital modules and BSW

					if ((io != null) && io.getType().getType() == 1) {

						boolean EF_2DOR8 = (m.getDeviceId() == 3075);
						boolean EF_DIOZ = (m.getDeviceId() == 3584);

						// determine whether read, write or both
						if (bsw) {
							io = m.getModuleChoice().getBlockSwitching().getIo();
						}
						else {
							io = m.getModuleChoice().getIo();
						}

						boolean readable = false;
						boolean writeable = false;
						StringBuffer newName = new StringBuffer();

						if (m.getType().equals(IPSSUP.FAILSAFE)) {

							if (io.getInput() != null) {
								newName.append(m.getName()).append(analogPostFSInName); // FS modules are named differently to STANDARD modules
								readable = unit.getInterbusProperties().getReadFSIn();
							}
							// A failsafe module with both directions uses the output read-back
							// setting only when the input is not readable.
							if (io.getOutput() != null && !readable) {
								newName.append(m.getName()).append(analogPostFSOutName);
								readable = unit.getInterbusProperties().getReadFSOut();
							}
						}
						else {
							newName.append(m.getName());
							readable = (io.getInput() != null);
							writeable = (io.getOutput() != null);
						}

						String clamp = null;
						int countPuts = 0;
						if (compactModule) { // if more that 4 bits

							if (io.getInput() != null) {
								clamp = "I 0";
								countPuts = io.getInput().getNumInputs();
								for (int j = 0; j < countPuts; j++) {
									if (j > 9) {
										clamp = "I ";
									}

									setItem(_byteCountInput, new Integer(_bitCountInput++).toString(), m.getSlotNumber(modules, false), clamp + j, m.getName(), true, dataType, false);

									// restart at byte start
									if (_bitCountInput > 7) {
										_byteCountInput++;
										_bitCountInput = 0;
									}
								}
							}
							if (io.getOutput() != null) {
								clamp = "O 0";
								countPuts = io.getOutput().getNumOutputs();
								for (int j = 0; j < countPuts; j++) {
									if (j > 9) {
										clamp = "O ";
									}

									setItem(_byteCountOutput, new Integer(_bitCountOutput++).toString(), m.getSlotNumber(modules, false), clamp + j, m.getName(), false, dataType, false);

									// restart at byte start
									if (_bitCountOutput > 7) {
										_byteCountOutput++;
										_bitCountOutput = 0;
									}
								}
							}
						}
						else { // if four or less bits in a module: need to calculate which bits to process e.g. BSW fs module batch

							ProcessImageType pii = null;

							if (io.getInput() != null) {
								countPuts = io.getInput().getNumInputs();
								pii = io.getInput().getProcessImageIndication();
							}
							if (io.getOutput() != null) {
								countPuts += io.getOutput().getNumOutputs();
								pii = io.getOutput().getProcessImageIndication();
							}

							// Add diagnostic status byte (one only) at the module's byte start
							if (pii != null && (pii == ProcessImageType.DIAGSTATUS)) {
								dataStr = new StringBuffer();
								dataStr.append(PilzResourceManager.instance().getResourceString("DIAG_STATUS_INPUT"));
								dataStr.append(" ");
								for (int k = 0; k < 8; k++) {

									setItem(_byteCountInput, k + "", m.getSlotNumber(modules, false), "", m.getName(), true, dataStr.toString(), false);

								}

								_byteCountInput++;
							}

							// Every module with 4 or fewer points starts at bit 0. Without
							// packing, leftover bits in a byte are lost.
							_bitCountInput = 0;

							for (int j = 0; j < countPuts; j++) {
								if (readable) {

									if (bsw) { // the BSW does not automatically map to a clamp, but rather allows module application to define which input/output to use
										clamp = _BSW_Clamp;
									}
									else {
										clamp = (EF_2DOR8) ? _EF_2DOR8_Clamps[j] : (EF_DIOZ) ? _EF_DIOZ_IClamps[j] : _defaultClamps[j];
									}

									setItem(_byteCountInput, new Integer(_bitCountInput++).toString(), m.getSlotNumber(modules, false), clamp, m.getName(), readable, dataType, false);

									// restart at byte start
									if (_bitCountInput > 7) {
										_byteCountInput++;
										_bitCountInput = 0;
									}
								}
								if (writeable) {

									clamp = (EF_2DOR8) ? _EF_2DOR8_Clamps[j] : (EF_DIOZ) ? _EF_DIOZ_QClamps[j] : _defaultClamps[j];

									// The isInput flag here is whether the module has inputs, not
									// false as in other output entries.
									setItem(_byteCountOutput, new Integer(_bitCountOutput++).toString(), m.getSlotNumber(modules, false), clamp, m.getName(), (io.getInput() != null), dataType, false);

									// restart at byte start
									if (_bitCountOutput > 7) {
										_byteCountOutput++;
										_bitCountOutput = 0;
									}
								}
							}
						}
					}
				}
			} // end iteration through modules in slots

		}
		catch (PSSUException pe) {
			pe.printStackTrace();
			throw new ParserException(pe);
		}

		// Prepare the object to export
		if (_moduleList != null && _moduleList.size() > 0) { // there's something to export
			_exportObject = new ExportObject(_moduleList);
			_exportObject.setSTFirmwareVersion(firmwareVersion);
			if (_modelName != null) {
				_exportObject.setModelName(_modelName);
			}
		}
		return _exportObject;
	}

	private ExportObject getExportObject(Unit unit, boolean compressBits, int firmwareVersion) throws ParserException {

		resetProcessImage(); // reset state of variables (byte counts, module lists etc)

		if (unit == null || unit.getModuleCount() <= 0) {
			throw new ParserException(getMessage("NULL_UNIT"));
		}
		try {
			if (!PSSU.getInstance().isValid(unit)) {
				throw new ParserException(getMessage("INVALID_UNIT"));
			}

			_moduleList = new Vector<STConfiguredModule>();
			Module[] modules = unit.getModule();
			int numMod = unit.getModuleCount();

			// Handle the power supply as a special case (no addModule)
			Module firstPS = modules[0];
			String psSTName = firstPS.getName();

			if (firstPS.getModuleChoice().getPower().getShowStatus()) { // add R and 8 status bits
				psSTName = psSTName + " R";
				if (firstPS.getSuppressLowVoltageDiagnostics()) {
					psSTName += " -DiagSuppr"; // module should suppress diagnostics
				}

				// The power status byte always takes input byte 0. The counters were just reset,
				// and _byteCountInput is then moved past it.
				for (int i = 0; i < 8; i++) {
					setItem(0, new Integer(i).toString(), 0, _PS_Clamps[i], psSTName, true, PilzResourceManager.instance().getResourceString("POWER_STATUS_" + i), false);
				}
				_byteCountInput++;
				_bitCountInput = 0;

			}
			// if not process image, then still need to check for diag suppression
			else if (firstPS.getSuppressLowVoltageDiagnostics()) {
				psSTName += " -DiagSuppr"; // module should suppress diagnostics
			}

			// add the first module of type STConfig into the list
			STConfiguredModule stConfig = new STConfiguredModule(psSTName, firstPS.getDeviceId());
			stConfig.setSuppressLowVoltageDiagnostics(firstPS.getSuppressLowVoltageDiagnostics()); // define diagnostic suppression for this module
			_moduleList.add(stConfig);

			// process the other modules
			for (int i = 1; i < numMod; i++) { // all modules but the power supply unit

				Module m = modules[i];

				System.out.println("asmith - Parser: " + m);

				// Modules in the "other" group are skipped when they give amps, and so are ids 7,
				// 8 and 9.
				if (m.getModuleChoice().getOther() == null
						|| (m.getModuleChoice().getOther() != null && m.getModuleChoice().getOther().getAmps() == null && m.getDeviceId() != 7 && m.getDeviceId() != 8 && m.getDeviceId() != 9)) {

					addModule(m, compressBits, modules); // handle any other module
				}
			}
		}
		catch (PSSUException pe) {
			pe.printStackTrace();
			throw new ParserException(pe);
		}

		// Prepare the object to export
		if (_moduleList != null && _moduleList.size() > 0) { // there's something to export
			_exportObject = new ExportObject(_moduleList);
			_exportObject.setSTFirmwareVersion(firmwareVersion);
			if (_modelName != null) {
				_exportObject.setModelName(_modelName);
			}

			HeadModule head = unit.getHeadModule();
			Module headModule = unit.getHeadModule().getModule();

			int head_id = headModule.getDeviceId();

			// Head ids 516, 513 and 514 count as standard-only even when the flag is not set.
			if (headModule.getSTOnlyHead() || head_id == 516 || head_id == 513 || head_id == 514) {
				_exportObject.setStandardOnlyHead(true);
			}
			else {
				_exportObject.setStandardOnlyHead(false);
			}

			// set version info for export
			try {
				// get any comparators and if compare match check PSSU device table
				ComparisonManager compManager = new ComparisonManager();

				if (compManager.compareUnits(unit)) { // if comparison then check the head module
					DeviceList listOfModules = FirmwareManager.getInstance().getDeviceTableInformation();

					if (listOfModules == null) {
						_exportObject.setSWVer(null);
						_exportObject.setHWVer(null);
					}
					else {
						// Version information comes from device table entry 2. If that entry's
						// device type is -1, entry 0 is used instead.
						DeviceTableDataObject obj = listOfModules.getDeviceEntryAt(2);
						short moduleId = obj.getDeviceType();
						// no device at index 2: use the first entry
						if (moduleId == -1) {
							obj = listOfModules.getDeviceEntryAt(0);
						}
						_exportObject.setHWVer(new Short(obj.getHwVersion()).toString());
						_exportObject.setSWVer(new Short(obj.getSwVersion()).toString());
					}
				}
				else {
					_exportObject.setSWVer(null);
					_exportObject.setHWVer(null);
				}
			}
			catch (FirmwareException e) {
				_exportObject.setSWVer(null);
				_exportObject.setHWVer(null);
			}
			catch (InvalidEthernetConnectionException e) {
				_exportObject.setSWVer(null);
				_exportObject.setHWVer(null);
				e.printStackTrace();
			}

			// set output info for export
			if (head.getOutputFormat() != null) {
				_exportObject.setOutputFormat(head.getOutputFormat().getType());
			}
			if (head.getOutputSequence() != null) {
				_exportObject.setOutputSequence(head.getOutputSequence().getType());
			}
		}
		return _exportObject;
	}

	/*
	 * *************************************************************** ************ UTILITY PRIVATE FUNCTIONS **********
	 * ***************************************************************
	 */

	private static String getMessage(String code) {
		return PilzResourceManager.instance().getResourceString(code);
	}

	/**
	 * @summary Checks whether the current module may be compressed into the byte of the previous module of a different type
	 * @param currentSubType
	 * @return
	 */
	private boolean checkReadAfterWriteRule(CompressionPIType currentSubType) {
		boolean possibleForCompression = false;

		if (currentSubType.getType() == 2) {
			if (_previousModuleType.getType() == 5) {
				possibleForCompression = true;
			}
		}
		else if (currentSubType.getType() == 3) {
			if (_previousModuleType.getType() == 1) {
				possibleForCompression = true;
			}
		}
		return possibleForCompression;
	}

	/**
	 * @summary Adds the module to the configuration depending on its type
	 * @param module
	 * @param compressBits
	 * @param modules
	 */
	private void addModule(Module module, boolean compressBits, Module[] modules) {

		/////////////
		// FS module
		/////////////

		if (module.getType().equals(IPSSUP.FAILSAFE)) { // can assume correct module type

			manageFSModule(module, compressBits);

		}
		else if (module.getModuleChoice().getIo() != null && (
					(module.getModuleChoice().getIo().getInput() != null && module.getModuleChoice().getIo().getInput().getNumInputs() > 4)
							|| (module.getModuleChoice().getIo().getOutput() != null && module.getModuleChoice().getIo().getOutput().getNumOutputs() > 4))) { // modules with 5+ inputs/outputs

			manageCompactModule(module, compressBits, modules);

		}

		////////////////
		// ANALOG modules 
		////////////////
		else if (module.getType().equals(IPSSUP.STANDARD) && module.getModuleChoice().getIo() != null && module.getModuleChoice().getIo().getType().getType() == 0) {
			manageSTAnalogModule(module, modules);
		}

		//////////////////////////////////////////
		// Standard Digital modules and BSW
		//////////////////////////////////////////
		else if (module.getType().equals(IPSSUP.STANDARD)) {
			manageSTModule(module, compressBits, modules);
		}

		/////////////
		// Power Supply	
		////////////
		else if (module.getType().equals(IPSSUP.POWER_SUPPLY)) {
			managePSModule(module);
		}
		else if (module.getDeviceId() == 5 || module.getDeviceId() == 6 || module.getDeviceId() == 11) {
			manageWireless(module);
		}
	}

	/**
	 * @summary Adds a power supply module
	 * @param module
	 */
	private void managePSModule(Module module) {
		_previousModuleType = CompressionPIType.NA;

		String name = module.getName();
		if (module.getSuppressLowVoltageDiagnostics()) {
			name += " -DiagSuppr"; // module should suppress diagnostics
		}

		STConfiguredModule stConfig = new STConfiguredModule(name, module.getDeviceId());
		stConfig.setOperatingMode(-1); // no operating mode
		stConfig.setSuppressLowVoltageDiagnostics(module.getSuppressLowVoltageDiagnostics()); // define diagnostic suppression for this module
		_moduleList.add(stConfig);
	}

	/**
	 * @summary Adds a wireless module
	 * @param module
	 */
	private void manageWireless(Module module) {
		STConfiguredModule stConfig = new STConfiguredModule(module.getName(), module.getDeviceId());
		stConfig.setOperatingMode(-1); // no operating mode
		_moduleList.add(stConfig);
	}

	/**
	 * @summary Adds a standard digital module
	 * @param module
	 * @param compressBits
	 * @param modules
	 */
	private void manageSTModule(Module module, boolean compressBits, Module[] modules) {
		Io io = module.getModuleChoice().getIo();
		StringBuffer name = new StringBuffer(module.getName());
		boolean read = false;
		ProcessImageType pii = null;
		int id = module.getDeviceId();
		boolean writable = false;
		boolean diagModule = false;

		String modName = module.getName();
		String clamp = "";
		int numInOuts = 0;

		// determine if input or output and bit length
		if (io != null) {
			Input in = io.getInput();
			if (in != null) {
				read = true;
				numInOuts = in.getNumInputs();
				pii = in.getProcessImageIndication();

				if (pii == ProcessImageType.DIAGSTATUS) {
					diagModule = true;
					_previousModuleType = CompressionPIType.NA;

					name.append(" S");
					// Clearing compressBits and the type makes a diagnostic module always start
					// its own bytes, after its status byte.
					compressBits = false;
					// The status byte takes the next full input byte, ahead of the module's own
					// bits.
					addDiagnosticStatusByte(module);
				}

			}
			else {
				writable = true;
				numInOuts = io.getOutput().getNumOutputs();

				// output modules that may carry a diagnostic status byte
				if (id == 1040 || id == 1041 || id == 10) {
					diagModule = true;
					pii = io.getOutput().getProcessImageIndication();
					if (pii == ProcessImageType.DIAGSTATUS) {
						name.append(" S");
						addDiagnosticStatusByte(module);
					}
					if (id == 10) {
						_previousModuleType = CompressionPIType.NA;
						compressBits = false;
					}
				}
			}
		}

		// manage bits / byte consumption & determine whether bits should be compressed into the same byte
		boolean sameByte = false;
		if (compressBits) {
			name = compressBits(module, name, null, false, 0);
			sameByte = name.toString().endsWith("*");
		}

		// calc byte and bits
		System.out.println(module.getName() + " at slot " + module.getSlotNumber(modules, false) + " sameByte: " + sameByte);
		for (int i = 0; i < numInOuts; i++) {
			int byteNum = 0;
			int bitNum = 0;

			if (writable) {

				// A shared byte is the byte just before the current one. Its bits carry on from
				// _previousBitCountOutput, the bit position saved when that byte was closed.
				byteNum = sameByte ? _byteCountOutput - 1 : _byteCountOutput;
				bitNum = sameByte ? _previousBitCountOutput++ : _bitCountOutput++;
				clamp = _defaultClamps[i]; // clamp index = iteration number
				setItem(byteNum, new Integer(bitNum).toString(), module.getSlotNumber(modules, false), clamp, modName, false, "", false);
			}
			else {

				String dataType = "";
				// This mirrors the output case. Shared input bits go into _byteCountInput - 1,
				// starting at the saved _previousBitCountInput.
				byteNum = sameByte ? _byteCountInput - 1 : _byteCountInput;
				bitNum = sameByte ? _previousBitCountInput++ : _bitCountInput++;

				System.out.println("byteNum: " + byteNum);
				System.out.println("bitNum: " + bitNum);

				clamp = _defaultClamps[i]; // clamp index = iteration number
				setItem(byteNum, new Integer(bitNum).toString(), module.getSlotNumber(modules, false), clamp, modName, true, dataType, false);
			}
		}

		// set byte and bit counts
		if (!sameByte) {
			// input increment only for read modules, output increment only when outputs are available
			if (read) {
				_byteCountInput++;
				_previousBitCountInput = _bitCountInput;
				_bitCountInput = 0;
			}
			// Output modules with zero outputs do not use a byte.
			if (writable && numInOuts != 0) {
				_byteCountOutput++;
				_previousBitCountOutput = _bitCountOutput;
				_bitCountOutput = 0;
			}
		}
		// The bit position wraps back to 0 once it reaches 8, so it never points past the end of a
		// byte.
		if (read && _bitCountInput >= 8) { // check if too many bits consumed in the byte
			_bitCountInput = 0;
		}
		if (writable && _bitCountOutput >= 8) { // check if too many bits consumed in the byte
			_bitCountOutput = 0;
		}

		// add module to stconfig
		STConfiguredModule stConfig = new STConfiguredModule(name.toString(), id);
		stConfig.setSuppressLowVoltageDiagnostics(module.getSuppressLowVoltageDiagnostics()); // define diagnostic suppression for this module

		// setup input parameter in case not in file
		if (io != null && io.getInput() != null && (io.getInput().getInputSTParams() == null || io.getInput().getInputSTParams().length == 0)) {
			for (int i = 0; i < io.getInput().getNumInputs(); i++) {
				InputSTParams p = new InputSTParams();
				io.getInput().addInputSTParams(i, p);
			}
		}

		// This is repeated further down with the same value, so removing one of the two calls
		// changes nothing.
		if (diagModule) {
			stConfig.setStConfig(io.getModuleSTConfig());
		}

		if (io != null && io.getOutput() != null && (io.getOutput().getOutputSTParams() == null || io.getOutput().getOutputSTParams().length == 0)) {
			for (int i = 0; i < io.getOutput().getNumOutputs(); i++) {
				OutputSTParams p = new OutputSTParams();
				io.getOutput().addOutputSTParams(i, p);
			}
		}

		// module could have IO or diag
		if (diagModule) {
			stConfig.setStConfig(io.getModuleSTConfig());
		}

		if (io != null && io.getInput() != null) {
			stConfig.setAnalogInParam(io.getInput().getInputSTParams());
		}

		_moduleList.add(stConfig);
	}

	/**
	 * @summary manageSTAnalogModule
	 * @param module
	 * @param modules
	 */
	private void manageSTAnalogModule(Module module, Module[] modules) {
		Io io = module.getModuleChoice().getIo();
		int mode = -1;
		StringBuffer name = new StringBuffer(module.getName());
		boolean read = false;
		ProcessImageType pii = null;
		int id = module.getDeviceId();
		boolean writable = false;
		StringBuffer dataStr = new StringBuffer();
		String modName = module.getName();
		int slot = module.getSlotNumber(modules, false);
		int analogBytes = 0;
		int numInOuts = 0;

		// manage IO or diag
		if (io != null) {

			if (module.getSTModuleOperatingMode() != null) {
				mode = module.getSTModuleOperatingMode().getType();
			}
			else {
				String opMode = module.getDefaultSTModuleOperatingMode();
				// When no mode is set, the default name must match an OperatingModeType constant;
				// otherwise valueOf throws.
				mode = OperatingModeType.valueOf(opMode).getType();
			}

			// determine if input or output and bit length
			Input in = io.getInput();
			if (in != null) {
				read = true;

				// counters and intelligent modules
				if (id == 800) { // configure one byte PII as status byte
					setItem(8, "", slot, "11-14", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_STATUS_INPUT") + " 0", true);

					setItem(32, "", slot, "11-14", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_VALUE_INPUT") + " 0", true);
					// The counter uses one status byte plus a 32-bit value, 5 input bytes in all.
					// Byte counts are advanced by hand, because setItem does not track them.
					_byteCountInput += 5;
				}
				else if (id == 801) {
					// create 1 byte counter status input
					setItem(8, "", slot, "", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_STATUS_INPUT") + " 0", true);

					// create counter value input
					setItem(32, "", slot, "11-14,21-24", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_VALUE_INPUT") + " 0", true);

					// create period value input
					setItem(32, "", slot, "11-14,21-24", modName, true, PilzResourceManager.instance().getResourceString("PERIOD_VALUE_INPUT"), true);

					// create 1 byte ouput
					setItem(8, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("ANALOG_CONTROL_OUTPUT") + " 0", true);

					// create counter value ouput
					setItem(32, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("COUNTER_VALUE_INPUT") + " 0", true);
					_byteCountInput += 9;
					_byteCountOutput += 5;
				}
				else if (id == 802) {
					// create 1 byte counter status input
					setItem(8, "", slot, "", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_STATUS_INPUT") + " 0", true);

					// create counter value input
					setItem(32, "", slot, "11-14,21-24", modName, true, PilzResourceManager.instance().getResourceString("COUNTER_VALUE_INPUT") + " 0", true);

					// create latch memory input
					setItem(32, "", slot, "11-14,21-24", modName, true, PilzResourceManager.instance().getResourceString("PSSU_ES_INC_24V_LATCH_MEMORY_PII_DESCRIPTION"), true);

					// create 1 byte ouput
					setItem(8, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("PSSU_ES_INC_24V_CONTROL_BYTE_PIO_DESCRIPTION"), true);

					// create default counter status ouput
					setItem(32, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("PSSU_ES_INC_24V_DEFAULT_COUNTER_STATUS_PIO_DESCRIPTION") + " 0", true);

					// create limit value ouput
					setItem(32, "", slot, _counterClamp, modName, false, PilzResourceManager.instance().getResourceString("PSSU_ES_INC_24V_LIMIT_VALUE_PIO_DESCRIPTION") + " 0", true);
					_byteCountInput += 9;
					_byteCountOutput += 9;
				}
				else if (id == 1824 || id == 1825) {

					String clampPIO = (id == 1824) ? "11" : "11-14";
					String clampPII = (id == 1824) ? "21" : "21-24";

					// process image
					setItem(8, "", slot, clampPII, modName, true, PilzResourceManager.instance().getResourceString("SERIAL_STATUS_INPUT") + " 0", true);
					setItem(8, "", slot, clampPII, modName, true, PilzResourceManager.instance().getResourceString("SERIAL_STATUS_INPUT") + " 0", true);
					setItem(64, "", slot, clampPII, modName, true, PilzResourceManager.instance().getResourceString("SERIAL_VALUE_INPUT") + " 0", true);

					// process ouput
					setItem(8, "", slot, clampPIO, modName, false, PilzResourceManager.instance().getResourceString("SERIAL_STATUS_OUTPUT") + " 0", true);
					setItem(8, "", slot, clampPIO, modName, false, PilzResourceManager.instance().getResourceString("SERIAL_STATUS_OUTPUT") + " 0", true);
					setItem(64, "", slot, clampPIO, modName, false, PilzResourceManager.instance().getResourceString("SERIAL_CONTROL_OUTPUT") + " 0", true);
					// Two status bytes plus one 64-bit value gives 10 bytes in each direction.
					_byteCountInput += 10; // 2 + 8
					_byteCountOutput += 10; // 2 + 8
				}
				else { // analog STANDARD modules		

					String[] clamps = null;
					if (id == 771) {
						clamps = _ES_RTD_IClamps;
					}
					else if (id == 772) {
						clamps = _ES_TC_IClamps;
					}
					else {
						clamps = _defaultClamps; // default clamps
					}

					numInOuts = in.getNumInputs();
					// Bytes used per channel: 2 for the value only, 3 with value and status, 1
					// with status only. Outputs never set this, so it stays 0 on that path.
					analogBytes = 2; // default is 2 byte analog (+status for X modules)
					dataStr.append(PilzResourceManager.instance().getResourceString("ANALOG_VALUE_INPUT"));
					dataStr.append(" ");
					pii = in.getProcessImageIndication();
					_previousModuleType = module.getSTPIType();

					if (pii == ProcessImageType.VALUESTATUS) {
						name.append(" X");
						analogBytes = 3;

						// create status byte
						dataStr = new StringBuffer();
						dataStr.append(PilzResourceManager.instance().getResourceString("ANALOG_STATUS_INPUT"));
						dataStr.append(" ");
						// All status bytes come first, then all value words. For example, 2
						// channels with VALUESTATUS use 2 status bytes followed by 4 value bytes,
						// 6 bytes in all.
						for (int k = 0; k < numInOuts; k++) { // 1 byte for each status

							setItem(8, "", slot, clamps[k], modName, true, dataStr.toString() + k, true);
							_byteCountInput++;

						}

						// create 2 bytes for each value
						dataStr = new StringBuffer();
						dataStr.append(PilzResourceManager.instance().getResourceString("ANALOG_VALUE_INPUT"));
						dataStr.append(" ");
						for (int k = 0; k < numInOuts; k++) {
							setItem(16, "", slot, clamps[k], modName, true, dataStr.toString() + k, true);
							_byteCountInput += 2;
						}
					}
					else if (pii == ProcessImageType.STATUS) {
						name.append(" S");
						analogBytes = 1;

						// create status byte
						dataStr = new StringBuffer();
						dataStr.append(PilzResourceManager.instance().getResourceString("ANALOG_STATUS_INPUT"));
						dataStr.append(" ");
						for (int k = 0; k < numInOuts; k++) { // 1 byte for each status

							setItem(8, "", slot, clamps[k], modName, true, dataStr.toString() + k, true);
							_byteCountInput++;

						}
					}
					else { // no status
						dataStr = new StringBuffer();
						dataStr.append(PilzResourceManager.instance().getResourceString("ANALOG_VALUE_INPUT"));
						dataStr.append(" ");
						for (int k = 0; k < numInOuts; k++) {
							setItem(16, "", slot, clamps[k], modName, true, dataStr.toString() + k, true);
							_byteCountInput += 2;
						}
					}
				}
			}
			else { // Analog output
				writable = true;
				dataStr.append(PilzResourceManager.instance().getResourceString("ANALOG_VALUE_OUTPUT"));
				dataStr.append(" ");
				int numOutputs = module.getModuleChoice().getIo().getOutput().getNumOutputs();

				for (int k = 0; k < numOutputs; k++) {

					setItem(16, "", module.getSlotNumber(modules, false), _defaultClamps[k], modName, false, dataStr.toString() + k, true);
					// each analog output value uses 2 bytes
					_byteCountOutput += 2;
				}
			}
		}
		else { // analog output

			for (int k = 0; k < numInOuts; k++) {
				setItem(16, "", slot, _defaultClamps[k], modName, false, dataStr.toString() + k, true);
				_byteCountOutput += analogBytes;
			}
		}

		// add module to stconfig
		STConfiguredModule stConfig = new STConfiguredModule(name.toString(), id);
		stConfig.setOperatingMode(mode);
		stConfig.setSuppressLowVoltageDiagnostics(module.getSuppressLowVoltageDiagnostics()); // define diagnostic suppression for this module

		// setup input parameter in case not in file
		if (io != null && io.getInput() != null && (io.getInput().getInputSTParams() == null || io.getInput().getInputSTParams().length == 0)) {
			for (int i = 0; i < io.getInput().getNumInputs(); i++) {
				InputSTParams p = new InputSTParams();
				io.getInput().addInputSTParams(i, p);
			}
		}

		if (io != null && io.getOutput() != null && (io.getOutput().getOutputSTParams() == null || io.getOutput().getOutputSTParams().length == 0)) {
			for (int i = 0; i < io.getOutput().getNumOutputs(); i++) {
				OutputSTParams p = new OutputSTParams();
				io.getOutput().addOutputSTParams(i, p);
			}
		}

		if (io != null && io.getInput() != null) {
			stConfig.setAnalogInParam(io.getInput().getInputSTParams());
		}

		_moduleList.add(stConfig);
	}

	/**
	 * @summary Adds a module with 8 inputs and 8 outputs
	 * @param module
	 * @param modules
	 */
	public void manageIP67WRModule(Module module, Module[] modules) {

		_previousModuleType = CompressionPIType.NA;

		int slot = module.getSlotNumber(modules, false);
		int countPuts = 8;

		String clamp = "I 0";
		for (int j = 0; j < countPuts; j++) {

			setItem(_byteCountInput, new Integer(_bitCountInput++).toString(), slot, clamp + j, module.getName(), true, "", false);

			// restart at byte start
			if (_bitCountInput > 7) {
				_byteCountInput++;
				_bitCountInput = 0;
			}
		}

		// same as input 
		clamp = "O 0";
		for (int j = 0; j < countPuts; j++) {

			setItem(_byteCountOutput, new Integer(_bitCountOutput++).toString(), slot, clamp + j, module.getName(), false, "", false);

			// restart at byte start
			if (_bitCountOutput > 7) {
				_byteCountOutput++;
				_bitCountOutput = 0;
			}
		}

		STConfiguredModule stConfig = new STConfiguredModule(module.getName(), module.getDeviceId());

		stConfig.setOperatingMode(-1); // no operating mode
		stConfig.setSuppressLowVoltageDiagnostics(module.getSuppressLowVoltageDiagnostics()); // define diagnostic suppression for this module
		_moduleList.add(stConfig);
	}

	/**
	 * @summary method applies to modules with 5+ inputs/ouputs
	 * @param module
	 * @param compressBits
	 * @param modules
	 */
	private void manageCompactModule(Module module, boolean compressBits, Module[] modules) {

		// determine I/O
		Io io = null;

		// reset
		_previousModuleType = module.getSTPIType();

		io = module.getModuleChoice().getIo();

		int slot = module.getSlotNumber(modules, false);
		// An embedded module appears under its embedded name, both in the entries and in the
		// module list.
		String moduleName = (module.getIsEmbeddedModule()) ? module.getEmbeddedModuleName() : module.getName();
		String dataType = "";
		int countPuts = 0;

		if (io.getInput() != null) {
			String clamp = "I 0";
			countPuts = io.getInput().getNumInputs();
			for (int j = 0; j < countPuts; j++) {
				// Clamp labels are zero-padded below 10. For example, j=3 gives "I 03" and j=12
				// gives "I 12".
				if (j > 9) {
					clamp = "I ";
				}

				setItem(_byteCountInput, new Integer(_bitCountInput++).toString(), slot, clamp + j, moduleName, true, dataType, false);

				// restart at byte start
				if (_bitCountInput > 7) {
					_byteCountInput++;
					_bitCountInput = 0;
				}
			}
		}
		if (io.getOutput() != null) {
			String clamp = "O 0";
			countPuts = io.getOutput().getNumOutputs();
			for (int j = 0; j < countPuts; j++) {
				if (j > 9) {
					clamp = "O ";
				}

				setItem(_byteCountOutput, new Integer(_bitCountOutput++).toString(), slot, clamp + j, moduleName, false, dataType, false);

				// restart at byte start
				if (_bitCountOutput > 7) {
					_byteCountOutput++;
					_bitCountOutput = 0;
				}
			}
		}

		STConfiguredModule stConfig = new STConfiguredModule(moduleName, module.getDeviceId());

		stConfig.setOperatingMode(-1); // no operating mode
		stConfig.setSuppressLowVoltageDiagnostics(module.getSuppressLowVoltageDiagnostics()); // define diagnostic suppression for this module
		stConfig.setEmbeddedModule(module.getIsEmbeddedModule());

		_moduleList.add(stConfig);
	}

	/**
	 * @summary Adds a failsafe module
	 * @param module
	 * @param compressBits
	 */
	private void manageFSModule(Module module, boolean compressBits) {

		String readWriteExt = "";
		StringBuffer name = new StringBuffer(module.getName());
		boolean needsParam = false;
		Io io = null;
		ModuleSTConfig config = null;
		boolean bsw = false;
		int stWrite = 0;
		boolean read = false;
		boolean writable = false;
		boolean createProcessImage = false;
		boolean notConfigured = false;
		int numInOuts = 0;
		boolean EF_2DOR8 = false;
		boolean EF_DIOZ = false;
		int id = module.getDeviceId();

		String clamp = "";
		int slot = module.getSlot();
		String modName = module.getName();

		if (module.getModuleChoice().getBlockSwitching() != null) {
			io = module.getModuleChoice().getBlockSwitching().getIo();
			bsw = true;
			// Block switching always adds one bit, whatever the io shape. Its io inputs and
			// outputs are not added below.
			numInOuts++; // BSW uses a single bit

		}
		else {
			io = module.getModuleChoice().getIo();
		}
		config = io.getModuleSTConfig();
		if (config != null) {
			read = config.getSTRead();
			// The output's STWrite flag is given priority. A writable output gets the suffix " &"
			// and stWrite 1. A readable-only module gets " R". If neither applies, the module is
			// not configured and gets no process image.
			if (io.getOutput() != null && !bsw) {
				needsParam = true;
				if (io.getOutput().getSTWrite()) {
					stWrite = 1;
					writable = true;
					readWriteExt = " &";
					createProcessImage = true;
				}
				else if (io.getModuleSTConfig().getSTRead()) { // only readable
					readWriteExt = " R";
					createProcessImage = true;
				}
			}
			else if (io.getModuleSTConfig().getSTRead()) {
				readWriteExt = " R";
				createProcessImage = true;
			}
		}

		if (readWriteExt.equals("")) {
			notConfigured = true;
		}
		else {
			name.append(readWriteExt);
		}

		System.out.println("Module name: " + name);

		if (createProcessImage) {

			// calc byte and bits
			boolean sameByte = false;
			if (compressBits) {

				name = compressBits(module, name, config, notConfigured, stWrite);

				sameByte = name.toString().endsWith("*");
			}
			System.out.println("Compress name: " + name + "(" + module.getSlot() + ") with sameByte: " + sameByte);

			if (!bsw) {
				// Reads the module's own io again, not the block-switching io. Inputs and outputs
				// are both added to numInOuts.
				io = module.getModuleChoice().getIo(); // need to reset this in case it was used for compression
				EF_2DOR8 = (id == 3075);
				EF_DIOZ = (id == 3584);

				if (io.getInput() != null && io.getInput().getNumInputs() > 0) {
					numInOuts += io.getInput().getNumInputs();
				}
				if (io.getOutput() != null && io.getOutput().getNumOutputs() > 0) {
					numInOuts += io.getOutput().getNumOutputs();
				}
			}

			// A writable module gets both an input and an output entry for every bit, so its state
			// can be read back.
			if (writable) {
				read = true;
			} // cannot write without reading!

			// calc byte and bits
			for (int i = 0; i < numInOuts; i++) {
				int byteNum = 0;
				int bitNum = 0;
				String dataType = "";

				if (writable) {
					byteNum = sameByte ? _byteCountOutput - 1 : _byteCountOutput;
					bitNum = sameByte ? _previousBitCountOutput++ : _bitCountOutput++;

					// set clamps
					if (EF_2DOR8) {
						// The special clamp tables have only 2 or 3 entries. They depend on these
						// modules having no more points than that, otherwise the index goes out of
						// range.
						clamp = _EF_2DOR8_Clamps[i];
					}
					else {
						if (EF_DIOZ) {
							clamp = _EF_DIOZ_QClamps[i];
						}
						else {
							clamp = _defaultClamps[i]; // clamp index = iteration number
						}
					}
					setItem(byteNum, new Integer(bitNum).toString(), slot, clamp, modName, false, "", false);
				}
				if (read) {
					byteNum = sameByte ? _byteCountInput - 1 : _byteCountInput;
					bitNum = sameByte ? _previousBitCountInput++ : _bitCountInput++;

					if (bsw) { // the BSW does not automatically map to a clamp, but rather allows module application to define which input/output to use
						clamp = _BSW_Clamp;
					}
					else {
						clamp = (EF_2DOR8) ? _EF_2DOR8_Clamps[i] : (EF_DIOZ) ? _EF_DIOZ_IClamps[i] : _defaultClamps[i];
					}

					setItem(byteNum, new Integer(bitNum).toString(), slot, clamp, modName, true, dataType, false);
				}
			}

			// set byte and bit counts
			if (!sameByte) {
				// input increment only for read modules, output increment only when outputs are available
				if (read) {
					_byteCountInput++;
					_previousBitCountInput = _bitCountInput;
					_bitCountInput = 0;
				}
				// The output byte moves on only when the module is writable and has points. A
				// read-only module does not change the output counters.
				if (writable && numInOuts != 0) { // cannot be updated if no output fields
					_byteCountOutput++;
					_previousBitCountOutput = _bitCountOutput;
					_bitCountOutput = 0;
				}
			}
			if (read && _bitCountInput >= 8) { // check if too many bits consumed in the byte
				_bitCountInput = 0;
			}
			if (writable && _bitCountOutput >= 8) { // check if too many bits consumed in the byte
				_bitCountOutput = 0;
			}

			// add read / write module to stconfig
			STConfiguredModule stConfig = new STConfiguredModule(name.toString(), module.getDeviceId());
			stConfig.setSuppressLowVoltageDiagnostics(module.getSuppressLowVoltageDiagnostics()); // define diagnostic suppression for this module

			stConfig.setStWrite(stWrite);
			if (config != null && config.hasOpenCircuit()) {
				stConfig.setOpenCircuit(config.getOpenCircuit());
			}
			stConfig.setParam(needsParam);
			stConfig.setOperatingMode(-1); // no operating mode

			// setup input parameter in case not in file
			if (io != null && io.getInput() != null && (io.getInput().getInputSTParams() == null || io.getInput().getInputSTParams().length == 0)) {
				for (int i = 0; i < io.getInput().getNumInputs(); i++) {
					InputSTParams p = new InputSTParams();
					io.getInput().addInputSTParams(i, p);
				}
			}
			else if (io != null && io.getOutput() != null && (io.getOutput().getOutputSTParams() == null || io.getOutput().getOutputSTParams().length == 0)) {
				for (int i = 0; i < io.getOutput().getNumOutputs(); i++) {
					OutputSTParams p = new OutputSTParams();
					io.getOutput().addOutputSTParams(i, p);
				}
			}

			_moduleList.add(stConfig);

		}
		// not configured for standard read / write => added without process image entries
		else {
			// A module that is not configured also ends compression, so the next module starts a
			// fresh byte.
			_previousModuleType = CompressionPIType.NA;
			STConfiguredModule stConfig = new STConfiguredModule(name.toString(), module.getDeviceId());
			stConfig.setOperatingMode(-1); // no operating mode
			stConfig.setSuppressLowVoltageDiagnostics(module.getSuppressLowVoltageDiagnostics()); // define diagnostic suppression for this module
			_moduleList.add(stConfig);
		}
	}

	/**
	 * Appends "*" to name when the module shares the previous byte. The returned buffer is the
	 * same object that was passed in.
	 */
	private StringBuffer compressBits(Module module, StringBuffer name, ModuleSTConfig config, boolean notConfigured, int stWrite) {
		CompressionPIType subType = module.getSTPIType();

		System.out.println("module: " + module.getName());

		// standard module
		int numInOuts = 0;
		if (module.getType().equals(IPSSUP.STANDARD)) {

			if (module.getModuleChoice().getIo().getInput() != null) {
				numInOuts = module.getModuleChoice().getIo().getInput().getNumInputs();

				// ensure correct field length used for status byte [diagnostics]
				if (module.getModuleChoice().getIo().getInput().getProcessImageIndication() == ProcessImageType.DIAGSTATUS) {
					// A diagnostic status byte uses 8 extra bits. These bits mean the module can
					// never share a byte: with 4 inputs the count is already 12, which is more
					// than 8.
					numInOuts = numInOuts + 8;
				}
			}
			else {
				numInOuts = module.getModuleChoice().getIo().getOutput().getNumOutputs(); // no combo modules
			}
			name.append(setVariablesForSubsequence(subType, numInOuts));
		}
		else if (module.getType().equals(IPSSUP.FAILSAFE)) {

			if (stWrite != 0) { // ie writable
				subType = module.getSTPIType();

				// special case for FS writable modules - need to calculate 3 bits into the compression mechanism
				if (subType.getType() == 3) {
					subType = CompressionPIType.FS_DOZ_O;
					numInOuts = 3;
				}
				else if (subType.getType() == 2) {
					subType = CompressionPIType.FS_PII_ENABLED;
					numInOuts = 3;
				}

			}
			else if (config != null && config.getSTRead()) {
				subType = module.getSTPIType();
				if (module.getModuleChoice().getBlockSwitching() != null) {
					numInOuts = 1; // BSW uses a single bit
				}
				else if (module.getModuleChoice().getIo().getInput() != null) {
					numInOuts = module.getModuleChoice().getIo().getInput().getNumInputs();
				}

				if (module.getModuleChoice().getBlockSwitching() == null && module.getModuleChoice().getIo().getOutput() != null) { // in case no inputs
					numInOuts += module.getModuleChoice().getIo().getOutput().getNumOutputs();
				}
			}
			name.append(setVariablesForSubsequence(subType, numInOuts));
		}

		return name;
	}

	/**
	 * @summary Tracks the bits used in the current byte and decides whether a module shares the byte of the previous module.
	 *          Returns "*" if the module is compressed into the previous byte, otherwise an empty string.
	 */
	private String setVariablesForSubsequence(CompressionPIType subType, int numModuleBits) {
		String result = "";
		boolean setPreviousType = false;
		boolean reset = false;

		System.out.println("setVariablesForSubsequence _previousModuleType: " + _previousModuleType.toString());

		// A module starts a new byte when its compression type differs from the previous one,
		// unless the read-after-write rule lets it share that byte; the bit count then restarts at
		// zero.
		if (subType.getType() != _previousModuleType.getType() && !checkReadAfterWriteRule(subType)) {
			_countBits = 0; // reset count
			setPreviousType = true; // ensure new type set
		}
		else if (_countBits != 0) { // already something in the byte

			// If the module fits into the bits left in the current byte, it is marked with "*" and
			// its bits are added to the running count. For example, 3 bits used plus a 4-bit
			// module gives 7, which is under 8, so the module shares the byte.
			if ((_countBits + numModuleBits) < 8) {
				setPreviousType = true;
				result = "*"; // append *
			}
			else if ((_countBits + numModuleBits) == 8) {
				result = "*"; // append *
				reset = true;// process next module as a new byte
				_countBits = 0; // force reset as special case

			}
			else if ((_countBits + numModuleBits) > 8) { // so this module will not fit in to byte

				_countBits = numModuleBits;
				setPreviousType = true;
				_countBits = 0;
			}
		}
		else { // there is room in the byte => append this module type and count all bits
			setPreviousType = true;
		}

		// After an exact fill the count stays at 0, so the filled byte is not counted a second
		// time.
		if (!reset) { // if not immediately resetting count
			_countBits = _countBits + numModuleBits; // total bits used so far on THIS byte
		}
		// The type is cleared only after an exact fill. Every other branch keeps the current type,
		// so the next module of the same type can share the byte.
		_previousModuleType = (setPreviousType) ? subType : CompressionPIType.NA;
		System.out.println("END _previousModuleType: " + _previousModuleType);

		return result;
	}

	/**
	 * @summary Add diagnostic status byte (one only) at the module's byte start
	 * @param module
	 */
	private void addDiagnosticStatusByte(Module module) {
		int byteNum = 0;
		int slot = module.getSlot();
		String modName = module.getName();
		StringBuffer dataStr = new StringBuffer();
		dataStr.append(PilzResourceManager.instance().getResourceString("DIAG_STATUS_INPUT"));
		dataStr.append(" ");

		// Bit entries 0 to 7 all share one byte, and then the byte counter moves on.
		for (int k = 0; k < 8; k++) {
			setItem(_byteCountInput, k + "", slot, "", modName, true, dataStr.toString(), false);
		}
		_byteCountInput++; // increment byte
	}

	/**
	 * @summary Resets the byte and bit counters and the process image list
	 */
	private void resetProcessImage() {

		_byteCountInput = 0;
		_byteCountOutput = 0;
		_bitCountInput = 0;
		_bitCountOutput = 0;
		_previousBitCountInput = 0; // used only for managing 'compressed' bytes
		_previousBitCountOutput = 0; // used only for managing 'compressed' bytes
		_processImageList = new Vector<ProcessImageEntry>();
	}

	/**
	 * @summary Adds an entry to the process image list
	 * @param byteNumber
	 * @param bitNumber
	 * @param slotNumber
	 * @param clamp
	 * @param moduleName
	 * @param isInput
	 * @param dataType
	 * @param isAnalog
	 */
	private void setItem(int byteNumber, String bitNumber, int slotNumber, String clamp, String moduleName, boolean isInput, String dataType, boolean isAnalog) {
		ProcessImageEntry processImageEntry = new ProcessImageEntry();
		processImageEntry.setByteNumber(byteNumber);
		processImageEntry.setBitNumber(bitNumber);
		processImageEntry.setSlotNumber(slotNumber);
		processImageEntry.setClamp(clamp);
		processImageEntry.setModuleName(moduleName);
		processImageEntry.setIsInput(isInput);
		processImageEntry.setDataType(dataType);
		processImageEntry.setIsAnalog(isAnalog);
		_processImageList.add(processImageEntry);
	}
}
