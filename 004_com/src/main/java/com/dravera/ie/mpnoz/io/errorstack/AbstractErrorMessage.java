/*
 * Turns error-stack message templates into readable text by replacing tokens with values taken
 * from the line's parameter bytes and from lookup tables of module, I/O, data and unit entries.
 * The tables are static and shared by every instance. The static initializer fills
 * DEFAULT_ENTRY_TABLE once from XML item files. buildHardwareTable must run before buildIoTable or
 * the table 0 and 1 defaults, because those read HARDWARE_TABLE entry 0, and the setters supply
 * the tables used while CUSTOM_TABLES_ENABLED is true. parse applies nested-table, integer and
 * symbol substitutions in that order and then the %1T and %0P tokens, while the getters find the
 * line's message by getErrorMessageNumber and resolve its location text with parseLocation.
 */
package com.dravera.ie.mpnoz.io.errorstack;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.fileformat2.VersionLimits;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.errorstack.IErrorStackOutputController;
import com.dravera.ie.mpnoz.io.EncodingDetectingReader;
import com.dravera.ie.mpnoz.io.action.ActionInfo;
import com.dravera.ie.mpnoz.io.action.ActionRecord;
import com.dravera.ie.mpnoz.io.action.ActionRecordInfo;
import com.dravera.ie.mpnoz.io.action.ErrorInfo;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntryView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTable;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTables;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZDevice;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItem;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItems;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsDeviceText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsLocationDescriptionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsLocationText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZLocation;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZLocationDescription;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZText;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PNOZUnmarshaller;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.graphics.Point;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public abstract class AbstractErrorMessage implements ErrorStackLine {
	/**
	 * Matches one letter followed by an integer format spec, for example "i%3.1u". replaceIntegers
	 * uses it to capture an I/O reference together with its leading letter.
	 */
	private static final String FORMAT_SPEC_PATTERN = "[a-zA-Z]%[0-9]+\\.[0-9]+[ubx]";
	/**
	 * Matches a table-1 symbol such as "%4Y1" or "_12Y1". replaceIntegers only tests whether one
	 * is present.
	 */
	private static final String SYMBOL_Y1_PATTERN = "[_]?[%]?[0-9]+Y1";
	private static final String IO_PREFIX = "IO";
	private static final String UNIT_PREFIX = "UNIT";
	/**
	 * Replaced in parse by every parameter byte as two-digit hex, joined by ", ".
	 */
	private static final String PARAMS_TOKEN = "%0P";
	/**
	 * Replaced in parse by all parameter bytes read as one unsigned big-endian integer.
	 */
	private static final String INT_PARAM_TOKEN = "%1T";

	private final static String PERCENT_SIGN = "%";
	/**
	 * Matches a table reference made of a position, 'Y' and a table number, with an optional '_'
	 * and '%' in front. For example, "%7Y5" means parameter 7 and table 5.
	 */
	private static final String SYMBOL_Y_PATTERN = "[_]?[%]?[0-9]+Y[0-9]+";
	private static final String FORMAT_CHARS_PATTERN = "[ubx]";
	/**
	 * Matches "%<start>.<count><format>", for example "%2.3x" for three bytes from parameter 2
	 * shown as hex.
	 */
	private static final String FORMAT_SPEC_NO_PREFIX_PATTERN = PERCENT_SIGN + "[0-9]+\\.[0-9]+[ubx]";
	/**
	 * Same as SYMBOL_Y_PATTERN without the leading underscore; parseLocation uses it.
	 */
	private static final String SYMBOL_YN_ALT_PATTERN = "[%]?[0-9]+Y[0-9]+";
	/**
	 * Matches a nested-table token such as "%4.3Y11": a three-byte structure starting at parameter
	 * 4.
	 */
	private static final String Y11_PATTERN = PERCENT_SIGN + "[0-9]+\\.[0-9]+Y11";
	/**
	 * Matches a Y13 token such as "%6.2Y13": two bytes starting at parameter 6.
	 */
	private static final String Y13_PATTERN = PERCENT_SIGN + "[0-9]+\\.[0-9]+Y13";
	public static final byte INT_FORMAT_PATTERN = 0;
	public static final byte CODE_BASE_MODULE = (byte) 0xaf;
	public static final byte CODE_PNOZ_FIRST = (byte) 0xb0;

	public static final byte CODE_NONE = (byte) 0xff;
	public static final byte MODE_NONE = (byte) 0x00;		
	public static final byte MODE_FIRST = (byte) 0x01;
	public static final byte MODE_SECOND = (byte) 0x02;
	public static final byte POS_NONE = (byte) 0x00;	
	public static final byte POS_ONE = (byte) 0x01;
	public static final byte POS_TWO = (byte) 0x02;
	public static final byte LIMIT_EIGHT = (byte) 8;
	public static final byte MARKER_86 = (byte) 0xaa;
	
	public static final byte ZERO_FLAG = 0;

	/**
	 * Read once when the class loads; it is the label prefix followed by a module number in the
	 * generated tables.
	 */
	static final String EXP_LABEL = MPNOZResourceManager.instance().getResourceString("Exp");
	/**
	 * Used to pull successive numbers out of a token. After each number is read it is replaced by
	 * DASH, so the next find returns the next number.
	 */
	final static  String DIGITS_PATTERN = "[0-9]+";
	final static String DASH = "-";
	/**
	 * These values serve as table numbers in the lookup switches and as byte offsets in the Y11
	 * and Y13 readers.
	 */
	final static int CODE_ZERO = 0;
	final static int CODE_ONE = 1;
	final static int CODE_TWO = 2;
	final static int CODE_FIVE = 5;
	final static int CODE_TEN = 10;
	final static int CODE_ELEVEN = 11;
	final static int CODE_THIRTEEN = 13;
	final static int CODE_THREE = 3;
	final static int CODE_FOUR = 4;
	final static int SLOT_ONE = 1;
	final static int INDEX_ONE = 1;

	final static String CHANNEL_A = "A"; //$NON-NLS-1$
	final static String CHANNEL_B = "B"; //$NON-NLS-1$
	final static String CHANNEL_C = "C"; //$NON-NLS-1$
	/**
	 * These processor-error texts are resolved from resources once, at class initialization.
	 */
	final static String DUAL_PROCESSOR_ERROR_TEXT = MPNOZResourceManager.instance().getResourceString("Msg_Dual_Processor_Error");
	final static String ABC_PROCESSOR_ERROR_TEXT = MPNOZResourceManager.instance().getResourceString("GRP_ERROR-STACK_CHANNELS_ABC_PROCESSOR_ERROR");
	final static String AC_PROCESSOR_ERROR_TEXT = MPNOZResourceManager.instance().getResourceString("GRP_ERROR-STACK_CHANNELS_AC_PROCESSOR_ERROR");

	final static String BC_PROCESSOR_ERROR_TEXT = MPNOZResourceManager.instance().getResourceString("GRP_ERROR-STACK_CHANNELS_BC_PROCESSOR_ERROR");

	protected static final Logger LOG = LoggerFactory.getLogger(TimedErrorStackLine.class);
	/** A protected reference to the message in byte form. */
	protected byte[] _errorStackLine;
	/**
	 * A field to reference the raw data containing the definition of the error
	 * messages.
	 */
	protected ErrorStackStore _errorStack;
	static boolean FLAG_ACTIVE = false;
	/**
	 * A StringBuilder instance that may be used for quick and dirty string building
	 * operations.
	 */
	static StringBuilder SCRATCH_BUILDER = new StringBuilder();

	/**
	 * The default table of entries, loaded from the PNOZmulti item files.
	 */
	static final ErrorStackTableView DEFAULT_ENTRY_TABLE = new ErrorStackTable();

	/**
	 * The input table.
	 */
	static ErrorStackTableView INPUT_TABLE = null;

	/**
	 * The io(Inputs and Outputs) table.
	 */
	static ErrorStackTableView IO_TABLE = null;

	/**
	 * The Outputs table.
	 */
	static ErrorStackTableView OUTPUT_TABLE = null;

	/**
	 * The data table.
	 */
	static ErrorStackTableView DATA_TABLE = null;

	/**
	 * The Y10-unit table.
	 */
	static ErrorStackTableView UNIT_Y10_TABLE = null;

	/**
	 * The nested tables, keyed by the equipment ID of their module.
	 */
	static Map<String, ErrorStackTableView> nestedTables = null;
	
	/**
	 * Rebuilt by buildHardwareTable and returned by getInputTable when custom tables are off.
	 * Entry 0 holds the base module name that buildIoTable and getDefaultTableValue read, so it is
	 * null until buildHardwareTable has run.
	 */
	static ErrorStackTableView HARDWARE_TABLE = null;
	
	/**
	 * The Y13-unit table
	 */
	static ErrorStackTableView UNIT_Y13_TABLE = null;

	/**
	 * The equipment IDs collected for the inputs of an input error.
	 */
	String _equipmentIdForInputError = "";

	/**
	 * A flag that indicates whether to use custom tables.
	 */
	static boolean CUSTOM_TABLES_ENABLED;
	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();


	static {
		// The language code is upper-cased, so "en" becomes "EN", and it selects the text variant
		// from each text file.
		String languageCode = Locale.getDefault().getLanguage().toUpperCase();
		String entryDescription;
		EncodingDetectingReader inputDeviceNameItems;
		EncodingDetectingReader inputEquipIDItems;
		EncodingDetectingReader inputEquipDescItems;
		PNOZItems items = null;
		PNOZItemsDeviceText itemsDeviceNameText = null;
		PNOZItemsLocationText itemsLocationText = null;
		PNOZItemsLocationDescriptionText itemsLocationDescriptionText = null;
		PNOZItem[] sortedItems = null;
		PNOZText[] deviceNameText = null;
		PNOZText[] equipIDText = null;
		PNOZText[] equipDescText = null;
		String deviceName;
		String equipmentID;

		// Each of the four files is optional, and a missing one only leaves its texts empty. An
		// exception logs and ends the initializer before the loop that adds entries, so
		// DEFAULT_ENTRY_TABLE stays empty.
		try {
			File sourceFile = new File("PNOZmultiItems.xml");
			FileInputStream inputItems = null;
			EncodingDetectingReader inputItemsData;

			FileInputStream inputDeviceNameDataStream = null;
			FileInputStream inputEquipIDDataStream = null;
			FileInputStream inputEquipDescDataStream = null;

			if (sourceFile.exists()) {
				inputItems = new FileInputStream("PNOZmultiItems.xml");
				inputItemsData = new EncodingDetectingReader(inputItems, "UTF-8");

				// The finally block closes both the reader and the stream even when unmarshalling
				// throws.
				try {
					items = PNOZUnmarshaller.unmarshalItems(inputItemsData.getBufferedReaderWithFileEncoding()); 
				} finally {
					inputItemsData.close();
					inputItems.close();
				}
			}

			File deviceName_sourceFile = new File("PNOZmultiItemsDeviceNameText.xml");
			if (deviceName_sourceFile.exists()) {
				inputDeviceNameDataStream = new FileInputStream("PNOZmultiItemsDeviceNameText.xml");
				inputDeviceNameItems = new EncodingDetectingReader(inputDeviceNameDataStream, "UTF-8");

				try {
					itemsDeviceNameText = PNOZUnmarshaller.unmarshalDeviceText(inputDeviceNameItems.getBufferedReaderWithFileEncoding());
				} finally {
					inputDeviceNameItems.close();
					inputDeviceNameDataStream.close();
				}
			}

			File equipID_sourceFile = new File("PNOZmultiItemsEquipIDText.xml");
			if (equipID_sourceFile.exists()) {
				inputEquipIDDataStream = new FileInputStream("PNOZmultiItemsEquipIDText.xml");
				inputEquipIDItems = new EncodingDetectingReader(inputEquipIDDataStream, "UTF-8");

				try {
					itemsLocationText = PNOZUnmarshaller.unmarshalItemsLocationText(inputEquipIDItems.getBufferedReaderWithFileEncoding());
				} finally {
					inputEquipIDItems.close();
					inputEquipIDDataStream.close();
				}
			}

			File equipDescription_sourceFile = new File("PNOZmultiItemsEquipDescText.xml");
			if (equipDescription_sourceFile.exists()) {
				inputEquipDescDataStream = new FileInputStream("PNOZmultiItemsEquipDescText.xml");
				inputEquipDescItems = new EncodingDetectingReader(inputEquipDescDataStream, "UTF-8");

				try {
					itemsLocationDescriptionText = PNOZUnmarshaller.unmarshalItemsLocationDescriptionText(inputEquipDescItems.getBufferedReaderWithFileEncoding());
				} finally {
					inputEquipDescItems.close();
					inputEquipDescDataStream.close();
				}
			}

			if (items != null) {
				sortedItems = items.getITEM();
			}
			if (itemsDeviceNameText != null) {
				deviceNameText = itemsDeviceNameText.getTEXT();
			}
			if (itemsLocationText != null) {
				equipIDText = itemsLocationText.getTEXT();
			}
			if (itemsLocationDescriptionText != null) {
				equipDescText = itemsLocationDescriptionText.getTEXT();
			}

			// Each item becomes one entry. Its device name, equipment ID and description are found
			// by matching the item's idrefs against the text ids, and each stays "" when its text
			// file or reference is absent.
			if (sortedItems != null) {
				//	Iterate over all items in PNOZmultiItems.xml
				for (PNOZItem item : sortedItems) {
					// Variables for the ErrorStackEntry

					String itemSymbol = item.getId();
					deviceName = "";
					equipmentID = "";
					entryDescription = "";

					// Find corresponding Device Name, Location and Description
					if(deviceNameText != null) {
						PNOZDevice device = item.getDEVICE();
						if (device != null) {
							String deviceId = device.getIdref();
							// The scan does not stop at a match, so when several texts share an id
							// the last one wins.
							for (PNOZText text : deviceNameText) {
								if (deviceId.equals(text.getId())) {
									deviceName = text.getTEXT(languageCode);

								}
							}
						}
					}


					if(equipIDText != null) {
						PNOZLocation location = item.getLOCATION();
						if (location != null) {
								String locationrefId = location.getIdref();
							for (PNOZText text : equipIDText) {
								if (locationrefId.equals(text.getId())) {
									equipmentID = text.getTEXT(languageCode);
								}
							}
						}
					}

					if (equipDescText != null) {
						PNOZLocationDescription equipDescItem = item.getLOCATIONDESCRIPTION();
						if (equipDescItem != null) {
							String descriptionId = equipDescItem.getIdref();
							for (PNOZText text : equipDescText) {
								if (descriptionId.equals(text.getId())) {
									entryDescription = text.getTEXT(languageCode);
								}
							}
						}
					}
					// Add relevant information to the ErrorStackEntry
					final ErrorStackEntry entry = new ErrorStackEntry();
					entry.setErrorStackSymbol(itemSymbol);
					entry.setHardwarePosition(INDEX_ONE);
					entry.setDeviceName(deviceName);
					entry.setEquipmentID(equipmentID);
					entry.setLocationDescription(entryDescription);
					entry.setParameter("");
					DEFAULT_ENTRY_TABLE.addErrorStackTableEntry(entry);
				}
			}

		} catch (MarshalException e) {
			// Every failure is logged with the same stack-trace marker and then swallowed, so
			// class loading continues.
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),  //$NON-NLS-1$	
					e.getMessage(), e);
		} catch (FileNotFoundException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),  //$NON-NLS-1$	
					e.getMessage(), e);
		} catch (ValidationException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),  //$NON-NLS-1$	
					e.getMessage(), e);
		} catch (IOException | ResolverException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),  //$NON-NLS-1$	
					e.getMessage(), e);
		}
	}

	/**
	 * Builds the hardware table for the connected base module.
	 * 
	 * @param baseProjectVariant the variant of the base module
	 * @return always null; the table is kept in the hardware table field
	 */
	public static ErrorStackTableView buildHardwareTable(final byte baseProjectVariant) {
		// Together with Y0_SUFFIX this forms "0Y0", the base unit's symbol.
		final String SHORT_DASH = "0";
		final String Y0_SUFFIX = "Y0";
		// Replaces any earlier table; the static field is the only place the result is kept.
		HARDWARE_TABLE = ErrorStackTables.createErrorStackTable();

		final Middleware middleware = MiddlewareHolder.getMiddleware();
		final BaseModuleInfo unit = middleware.getConnectedBaseModuleInfo();
		assert unit != null;

		final  int softwareVersion = unit
				.getSoftwareVersionA();

		final float unitVersion= unit.getBaseModuleVersion();

		// The float version is formatted with a "v" prefix, so 1.5f gives "v1.5". VersionLimits
		// uses it with the type name to give the number of expansion entries.
		final String baseVersionNumber = "v" + unitVersion;//$NON-NLS-1$
		final String baseTypeCode = HardwareIOTable.getModuleTypeName(baseProjectVariant);

		// Base Unit
		ErrorStackEntry entry = new ErrorStackEntry();
		entry.setErrorStackSymbol(SHORT_DASH + Y0_SUFFIX);
		entry.setHardwarePosition(CODE_ZERO);
		entry.setDeviceName(baseTypeCode);
		entry.setEquipmentID(baseTypeCode);
		entry.setLocationDescription("");
		entry.setParameter("");
		HARDWARE_TABLE.addErrorStackTableEntry(entry);

		int fieldIdx = 1;
		final HardwareConfigManager instance = middleware.getProject()
				.getMainProgram().getTableManager()
				.getHardwareModuleManager();
		String digitsPatternAsString;

		final int entryCount;
		entryCount = VersionLimits.getMaxRhsExpansions(baseTypeCode,
				baseVersionNumber);

		// Adds expansion entries "1Y0" through "<n>Y0", labelled EXP_LABEL plus 1 through n. For
		// example, with n = 2 the table is 0Y0 base, 1Y0, 2Y0, then 3Y0 for the fieldbus.
		for (int i = 1; i <= entryCount; i++) {
			entry = new ErrorStackEntry();
			digitsPatternAsString = Integer.toString(i);
			entry.setErrorStackSymbol(digitsPatternAsString + Y0_SUFFIX);
			entry.setHardwarePosition(CODE_ZERO);
			final String lhsString = EXP_LABEL + i;
			entry.setDeviceName(lhsString);
			entry.setEquipmentID(lhsString);
			entry.setLocationDescription("");
			entry.setParameter("");
			HARDWARE_TABLE.addErrorStackTableEntry(entry);
		}

		// Counts down so the later entries are labelled EXP_LABEL with -1, -2 and so on.
		int tableReference = -1;
		fieldIdx = entryCount + 1;
		// Fieldbus module
		entry = new ErrorStackEntry();
		
		// The post-increment gives the fieldbus entry number entryCount + 1 and moves fieldIdx on
		// to the first entry added after it.
		digitsPatternAsString = Integer.toString(fieldIdx++);
		entry.setErrorStackSymbol(digitsPatternAsString + Y0_SUFFIX);
		entry.setHardwarePosition(CODE_ZERO);
		final String _fieldbus_module_name = instance.getFieldbusModuleName(ModulePosition.FIELDBUS_COMMS_0
				.getPosition());
		entry.setDeviceName(_fieldbus_module_name);
		entry.setEquipmentID("");
		entry.setLocationDescription("");
		entry.setParameter("");
		HARDWARE_TABLE.addErrorStackTableEntry(entry);

		// Negative-labelled entries are added only when software version A is at least 1283.
		// Otherwise the table ends with the fieldbus entry.
		if (softwareVersion >= 1283) {

			// Further expansion modules, labelled with negative numbers
			for (int i = 0; i < instance.getTableManager()
					.getMaxNumberOfLHSModulesAllowed(); i++) {
				entry = new ErrorStackEntry();
				digitsPatternAsString = Integer.toString(fieldIdx++);
				entry.setErrorStackSymbol(digitsPatternAsString + Y0_SUFFIX);
				entry.setHardwarePosition(CODE_ZERO);
				// With two allowed left modules and n = 2, this adds 4Y0 and 5Y0, labelled with -1
				// and -2.
				final String rhsString = EXP_LABEL
						+ (tableReference--);
				entry.setDeviceName(rhsString);
				entry.setEquipmentID(rhsString);
				entry.setLocationDescription("");
				entry.setParameter("");
				HARDWARE_TABLE.addErrorStackTableEntry(entry);
			}
		}

		return null;
	}

	/**
	 * Sets the data table.
	 * 
	 * @param table the data table
	 */
	public static void setDataTable(ErrorStackTableView table) {
		DATA_TABLE = table;
	}

	/**
	 * Returns the data table.
	 * 
	 * @return the data table
	 */
	public static ErrorStackTableView getDataTable() {
		// With custom tables on, this returns the stored table, which is null if setDataTable was
		// never called. Otherwise it builds a new table on each call.
		ErrorStackTableView dataTable = CUSTOM_TABLES_ENABLED ? DATA_TABLE
				: buildDataTable();
		return dataTable;

	}

	/**
	 * Sets the input table.
	 * 
	 * @param table the new input table
	 */
	public static void setInputTable(ErrorStackTableView table) {
		INPUT_TABLE = table;
	}

	/**
	 * Returns the input table.
	 * 
	 * @return the table of inputs
	 */
	public static ErrorStackTableView getInputTable() {
		// With custom tables off, this returns HARDWARE_TABLE, which is null before
		// buildHardwareTable has run.
		ErrorStackTableView inputTable = CUSTOM_TABLES_ENABLED ? INPUT_TABLE
				: HARDWARE_TABLE;
		return inputTable;

	}
	

	/**
	 * Returns the IO table.
	 * 
	 * @return the table of inputs and outputs
	 */
	public static ErrorStackTableView getIoTable() {
		ErrorStackTableView ioTable = CUSTOM_TABLES_ENABLED ? IO_TABLE
				: buildIoTable();
		return ioTable;

	}

	/**
	 * Builds the data table from the number of allowed left hand side modules.
	 * 
	 * @return the data table
	 */
	public static ErrorStackTableView buildDataTable() {

		ErrorStackTableView errorStackTable = ErrorStackTables
				.createErrorStackTable();
		ErrorStackEntry entry;

		final HardwareConfigManager instance = MiddlewareHolder.getMiddleware().getProject()
				.getMainProgram().getTableManager()
				.getHardwareModuleManager();
		// Adds four entries per allowed left module, so the table holds 4 times that count.
		// Symbols join the module and slot numbers, so module 1 slot 3 gives "13Y5" and module 12
		// slot 0 gives "120Y5".
		for (int module = 0; module < instance.getTableManager()
				.getMaxNumberOfLHSModulesAllowed(); module++) {
			// The label restarts at 0 for each module and drops once per slot, so every module
			// gets EXP_LABEL with 0, -1, -2 and -3.
			int label = 0;
			// Four entries per module
			for (int slot = 0; slot < 4; slot++) {
				entry = new ErrorStackEntry();
				entry.setErrorStackSymbol(SCRATCH_BUILDER.delete(0, SCRATCH_BUILDER.length())
						.append(module).append(slot).append("Y5").toString());
				entry.setHardwarePosition(CODE_ZERO);
				entry.setDeviceName(SCRATCH_BUILDER.delete(0, SCRATCH_BUILDER.length())
						.append(EXP_LABEL).append(label--).toString());
				entry.setEquipmentID("");
				entry.setLocationDescription("");
				entry.setParameter("");
				errorStackTable.addErrorStackTableEntry(entry);
			}
		}
		return errorStackTable;
	}

	/**
	 * Creates the IO table for the project.
	 * 
	 * @return the new IO table
	 */
	public static ErrorStackTableView buildIoTable() {
		// Symbols are "IO<position>Y1". Every name starts with HARDWARE_TABLE entry 0's name,
		// escaped because names end up as regex replacement text. buildHardwareTable must
		// therefore have run first.
		ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
		ErrorStackEntry entry;
		int position;

		// Configure the ErrorStackTable for inputs
		position = 0;
		// One input counter runs across the three input ranges 0-7, 16-23 and 32-35, giving i0 to
		// i19. This matches the nibble decoding for table 1 in getDefaultTableValue, where
		// position 0x13 is input 11.
		int inputTableEntry = 0;

		for (int inputTable = position; inputTable < 8; inputTable++) {
			entry = new ErrorStackEntry();
			entry.setErrorStackSymbol(IO_PREFIX + inputTable + "Y1");
			entry.setHardwarePosition(inputTable);
			entry.setDeviceName(ByteStreamUtils.escapeRegex(HARDWARE_TABLE
					.getEntryAt(CODE_ZERO)
					.getDeviceName())
					+ ".i" //$NON-NLS-1$
					+ inputTableEntry++);
			entry.setEquipmentID("");
			entry.setLocationDescription("");
			entry.setParameter("");
			errorStackTable.addErrorStackTableEntry(entry);
		}

		position = 16;
		for (int inputTable = position; inputTable < 24; inputTable++) {
			entry = new ErrorStackEntry();
			entry.setErrorStackSymbol(IO_PREFIX + inputTable + "Y1");
			entry.setHardwarePosition(inputTable);
			entry.setDeviceName(ByteStreamUtils.escapeRegex(HARDWARE_TABLE
					.getEntryAt(CODE_ZERO)
					.getDeviceName())
					+ ".i" //$NON-NLS-1$
					+ inputTableEntry++);
			entry.setEquipmentID("");
			entry.setLocationDescription("");
			entry.setParameter("");
			errorStackTable.addErrorStackTableEntry(entry);
		}

		position = 32;
		for (int inputTable = position; inputTable < 36; inputTable++) {
			entry = new ErrorStackEntry();
			entry.setErrorStackSymbol(IO_PREFIX + inputTable + "Y1");
			entry.setHardwarePosition(inputTable);
			entry.setDeviceName(ByteStreamUtils.escapeRegex(HARDWARE_TABLE
					.getEntryAt(CODE_ZERO)
					.getDeviceName())
					+ ".i" //$NON-NLS-1$
					+ inputTableEntry++);
			entry.setEquipmentID("");
			entry.setLocationDescription("");
			entry.setParameter("");
			errorStackTable.addErrorStackTableEntry(entry);
		}

		// Configure the ErrorStackTable for outputs
		int outputs = 0;
		position = 48;
		for (int outputTable = position; outputTable < 52; outputTable++) {
			entry = new ErrorStackEntry();
			entry.setErrorStackSymbol(IO_PREFIX + outputTable + "Y1");
			entry.setHardwarePosition(outputTable);
			entry.setDeviceName(ByteStreamUtils.escapeRegex(HARDWARE_TABLE
					.getEntryAt(CODE_ZERO)
					.getDeviceName())
					+ ".o" //$NON-NLS-1$
					+ outputs++);
			entry.setEquipmentID("");
			entry.setLocationDescription("");
			entry.setParameter("");
			errorStackTable.addErrorStackTableEntry(entry);
		}

		position = 64;
		for (int outputTable = position; outputTable < 66; outputTable++) {
			entry = new ErrorStackEntry();
			entry.setErrorStackSymbol(IO_PREFIX + outputTable + "Y1");
			entry.setHardwarePosition(outputTable);
			entry.setDeviceName(ByteStreamUtils.escapeRegex(HARDWARE_TABLE
					.getEntryAt(CODE_ZERO)
					.getDeviceName())
					+ ".o" //$NON-NLS-1$
					+ outputs++);
			entry.setEquipmentID("");
			entry.setLocationDescription("");
			entry.setParameter("");
			errorStackTable.addErrorStackTableEntry(entry);
		}

		// Configure the ErrorStackTable for Expansion Module I/O
		final int startingPosition = 80;
		final int eachExpModuleHasPosition = 16;
		final int numberOfExpModules = 8;
		// Covers positions 80 to 207, 16 per module for 8 modules, computed as 80 + module * 16 +
		// input. For example, module 2 input 5 gives position 117.
		for (int expansionModuleIndex = 0; expansionModuleIndex < numberOfExpModules; expansionModuleIndex++) {
			for (int inputNumber = 0; inputNumber < eachExpModuleHasPosition; inputNumber++) {
				position = startingPosition + expansionModuleIndex * eachExpModuleHasPosition + inputNumber;
				entry = new ErrorStackEntry();
				entry.setErrorStackSymbol(IO_PREFIX + position + "Y1");
				entry.setHardwarePosition(position);
				entry.setDeviceName(ByteStreamUtils.escapeRegex(HARDWARE_TABLE
						.getEntryAt(CODE_ZERO)
						.getDeviceName())
						+ ".i" //$NON-NLS-1$
						+ outputs++);
				entry.setEquipmentID("");
				entry.setLocationDescription("");
				entry.setParameter("");
				errorStackTable.addErrorStackTableEntry(entry);
			}
		}

		return errorStackTable;
	}

	
	/**
	 * Empties the scratch builder.
	 * 
	 * @return the scratch builder
	 */
	static StringBuilder clearScratchBuilder() {
		// Returns the same shared builder, now empty, so callers can chain appends.
		return SCRATCH_BUILDER.replace(0, SCRATCH_BUILDER.length(), "");
	}
	
	/**
	 * Y11 tokens become the entry's equipment ID, and Y13 tokens become "ID( name)". Without
	 * custom tables every token gets the default block text. A message without tokens comes back
	 * unchanged as a new buffer.
	 */
	private StringBuffer replaceNestedTableReferences(final String errorMessage) {
		StringBuffer newErrorMessage = new StringBuffer(errorMessage);

		Pattern y11Pattern = Pattern.compile(Y11_PATTERN);
		Matcher y11PatternMatcher = y11Pattern.matcher(errorMessage);
		boolean y11PatternFound = y11PatternMatcher.find();

		Pattern y13Pattern = Pattern.compile(Y13_PATTERN);
		Matcher y13PatternMatcher = y13Pattern.matcher(errorMessage);
		boolean y13PatternFound = y13PatternMatcher.find();

		String defaultEntryText = MPNOZResourceManager.instance().getResourceString("Default_Block_Text");
		// Each pass rebuilds the matcher on the edited text, so the next find starts at the
		// leftmost remaining token. A token whose lookup returns null receives the default block
		// text.
		while (y11PatternFound) {
			String entryText = defaultEntryText;
			ErrorStackEntryView inputErrorEntry = getErrorStackEntryForY11Table(y11PatternMatcher);
			if (inputErrorEntry != null) {
				entryText = ByteStreamUtils.escapeRegex(inputErrorEntry.getEquipmentID());
			}
			newErrorMessage = new StringBuffer(y11PatternMatcher.replaceFirst(entryText));
			y11PatternMatcher = y11Pattern.matcher(newErrorMessage);
			y11PatternFound = y11PatternMatcher.find();
		}
		while (y13PatternFound) {
			String entryText = defaultEntryText;
			ErrorStackEntryView inputErrorEntry = getErrorStackEntryForY13Table(y13PatternMatcher);
			if (inputErrorEntry != null) {
				entryText = ByteStreamUtils.escapeRegex(inputErrorEntry.getEquipmentID()) + "( " + ByteStreamUtils.escapeRegex(inputErrorEntry.getDeviceName()) + ")" ;
			}			
			newErrorMessage = new StringBuffer(y13PatternMatcher.replaceFirst(entryText));
			y13PatternMatcher = y13Pattern.matcher(newErrorMessage);
			y13PatternFound = y13PatternMatcher.find();
		}

		return newErrorMessage;
	}
	
	/**
	 * For "%4.3Y11" it reads start 4, then size 3, then takes params[4] as the module-side flag
	 * and params[5..6] as the two-byte reference. Fewer parameters throw
	 * ArrayIndexOutOfBoundsException. With custom tables off it returns null.
	 */
	private ErrorStackEntryView getErrorStackEntryForY11Table(final Matcher y11PatternMatcher) {
		String parmToReplace = y11PatternMatcher.group();
		ErrorStackEntryView errorStackEntry = null;
		Pattern pattern = Pattern.compile(DIGITS_PATTERN);
		Matcher paramPositionMatcher = pattern.matcher(parmToReplace);
		paramPositionMatcher.find();
		int firstParamPosition = Integer.parseInt(paramPositionMatcher.group());
		parmToReplace = paramPositionMatcher.replaceFirst(DASH);
		paramPositionMatcher = pattern.matcher(parmToReplace);
		paramPositionMatcher.find();
		int dataStructureSize = Integer.parseInt(paramPositionMatcher.group());
		assert dataStructureSize == 3;
		parmToReplace = paramPositionMatcher.replaceFirst(DASH);
		byte[] params = getValidParams();
		byte[] errorStackTableEntry = new byte[2];
		byte rhsFlag;
		rhsFlag = params[firstParamPosition];
		errorStackTableEntry[0] = params[firstParamPosition + CODE_ONE];
		errorStackTableEntry[CODE_ONE] = params[firstParamPosition + CODE_TWO];
		if (CUSTOM_TABLES_ENABLED) {
			errorStackEntry = getErrorStackTableEntryFromNestedY11Table(errorStackTableEntry, rhsFlag);
		}
		return errorStackEntry;
	}
	
	/**
	 * For "%6.2Y13" it reads params[6] as the top-level reference and params[7] as the nested
	 * position. With custom tables off it returns null.
	 */
	private ErrorStackEntryView getErrorStackEntryForY13Table(final Matcher y13PatternMatcher) {
		String parmToReplace = y13PatternMatcher.group();
		ErrorStackEntryView errorStackEntry = null;
		Pattern pattern = Pattern.compile(DIGITS_PATTERN);
		Matcher paramPositionMatcher = pattern.matcher(parmToReplace);
		paramPositionMatcher.find();
		int startingPosition = Integer.parseInt(paramPositionMatcher.group());
		parmToReplace = paramPositionMatcher.replaceFirst(DASH);
		paramPositionMatcher = pattern.matcher(parmToReplace);
		paramPositionMatcher.find();
		int dataStructureSize = Integer.parseInt(paramPositionMatcher.group());
		assert dataStructureSize == CODE_TWO; // Error code (2 bytes)
		parmToReplace = paramPositionMatcher.replaceFirst(DASH);
		byte[] params = getValidParams();
		byte errorStackTableEntry;
		byte nestedTableEntryPosition;
		errorStackTableEntry = params[startingPosition];
		nestedTableEntryPosition= params[startingPosition + CODE_ONE];
		if (CUSTOM_TABLES_ENABLED) {
			errorStackEntry = getErrorStackTableEntryFromNestedY13Table(errorStackTableEntry, nestedTableEntryPosition);
		}
		return errorStackEntry;
	}
	
	/**
	 * Each format token is replaced by its bytes, each with a leading space. For example, params
	 * {0x0A, 0xFF} with "%0.2u" give " 10 255". With "x" each byte is two-digit hex, and with "b"
	 * eight binary digits. ioSymbol is an output parameter for replaceSymbolTableRefs.
	 */
	private StringBuffer replaceIntegers(StringBuffer newErrorMessage, final String[] ioSymbol) {
		StringBuffer errorMessage = new StringBuffer();
		StringBuffer ioLHS = null;

		Pattern integerPattern = Pattern.compile(FORMAT_SPEC_NO_PREFIX_PATTERN);
		Matcher integerPatternMatcher = integerPattern.matcher(newErrorMessage);
		boolean integerPatternFound = integerPatternMatcher.find();

		Pattern ioPattern = Pattern.compile(SYMBOL_Y1_PATTERN);
		Matcher ioPatternMatcher = ioPattern.matcher(newErrorMessage);
		boolean ioPatternFound = ioPatternMatcher.find();

		// Remember the formatted IO reference, if the message refers to the IO table
		if (ioPatternFound) {
			Pattern ioDataStructurePattern = Pattern.compile(FORMAT_SPEC_PATTERN);
			Matcher ioDataStructurePatternMatcher = ioDataStructurePattern.matcher(newErrorMessage);
			if (ioDataStructurePatternMatcher.find()) {
				// The captured reference is lower-cased, so "I%3.1u" is kept as "i%3.1u".
				ioLHS = new StringBuffer(ioDataStructurePatternMatcher.group().toLowerCase());
			}
		}

		while (integerPatternFound) {
			String parmToReplace = integerPatternMatcher.group();

			Pattern pattern = Pattern.compile(DIGITS_PATTERN);
			Matcher paramPositionMatcher = pattern.matcher(parmToReplace);
			paramPositionMatcher.find();
			int firstParamPosition = Integer.parseInt(paramPositionMatcher.group());
			parmToReplace = paramPositionMatcher.replaceFirst(DASH);

			paramPositionMatcher = pattern.matcher(parmToReplace);
			paramPositionMatcher.find();
			final int dataStructureSize = Integer.parseInt(paramPositionMatcher.group());
			parmToReplace = paramPositionMatcher.replaceFirst(DASH);

			paramPositionMatcher = Pattern.compile(FORMAT_CHARS_PATTERN).matcher(parmToReplace);
			paramPositionMatcher.find();
			String formatCharacter = paramPositionMatcher.group();
			parmToReplace = paramPositionMatcher.replaceFirst(DASH);

			String hexErrorEntry = "";
			byte[] params = getValidParams();
			byte errorStackTableEntry = 0x00;
			for (int paramIndex = firstParamPosition; paramIndex < firstParamPosition
					+ dataStructureSize; paramIndex++) {
				// Positions past the end of params read as 0, so a short parameter array still
				// yields count values.
				errorStackTableEntry = params.length > paramIndex ? params[paramIndex]
						: (byte) 0x00;

				switch (formatCharacter.charAt(0)) {
				case 'x':
					hexErrorEntry = new StringBuilder(hexErrorEntry)
							.append(" ")
							.append(ByteStreamUtils.toPaddedHex(
									errorStackTableEntry, 2))
									.toString();
					break;
				case 'u': {
					// Bytes are signed in Java. Adding 256 maps -1 (0xFF) to 255, so the range is
					// 0 to 255.
					int unsignedEntry = errorStackTableEntry;
					if (unsignedEntry < 0) {
						unsignedEntry += 256;
					}
					hexErrorEntry = new StringBuilder(hexErrorEntry)
							.append(" ").append(unsignedEntry)
							.toString();
					break;
				}
				case 'b':
					hexErrorEntry = new StringBuilder(hexErrorEntry)
							.append(" ")
							.append(ByteStreamUtils.toPaddedBinary(
									errorStackTableEntry, 8))
									.toString();
					break;
				default: // Not formatted and default case
					System.exit(0);
					break;
				}
			}
			integerPatternMatcher.appendReplacement(errorMessage,
					hexErrorEntry);
			// Handle a LHS IO reference.
			if (ioLHS != null) {
				// The spec inside the captured reference is replaced by the trimmed value. For
				// example, "i%3.1u" with value " 12" gives "i12". The assignment runs for every
				// token, so the last token's value is the one left.
				ioSymbol[0] = ioLHS.toString().replaceAll(
						FORMAT_SPEC_NO_PREFIX_PATTERN,
						hexErrorEntry.trim().toLowerCase());
			}

			integerPatternFound = integerPatternMatcher.find();
		}
		// appendTail copies the text after the last token. Without tokens the result equals the
		// input.
		integerPatternMatcher.appendTail(errorMessage);
		return errorMessage;
	}

	/**
	 * Each table token is replaced by a looked-up name. The position is the first number and the
	 * table the second, so "%2Y1" is parameter 2 in table 1. It must run after replaceIntegers,
	 * because table-1 lookups on mBX base modules read the I/O reference that replaceIntegers
	 * stored in ioSymbol.
	 */
	StringBuffer replaceSymbolTableRefs(StringBuffer newErrorMessage, final String[] ioSymbol) {
		String newMessageSegment = newErrorMessage.toString();
		String ioRHS = null;

		final Middleware middleware = MiddlewareHolder.getMiddleware();
		final ProgramTableManager tableManager = middleware.getProject()
				.getMainProgram().getTableManager();
		final HardwareConfigManager instance = tableManager
				.getHardwareModuleManager();

		Pattern symbolPattern = Pattern.compile(SYMBOL_Y_PATTERN);
		Matcher symbolPatternMatcher = symbolPattern.matcher(newMessageSegment);
		boolean symbolPatternFound = symbolPatternMatcher.find();

		StringBuffer errorMessage = new StringBuffer();
		while (symbolPatternFound) {
			String parmToReplace = symbolPatternMatcher.group();

			Pattern pattern = Pattern.compile(DIGITS_PATTERN);
			Matcher paramPositionMatcher = pattern.matcher(parmToReplace);
			paramPositionMatcher.find();
			int parmPosition = Integer
					.parseInt(paramPositionMatcher.group());
			parmToReplace = paramPositionMatcher.replaceFirst(DASH);

			paramPositionMatcher = pattern.matcher(parmToReplace);
			paramPositionMatcher.find();
			int table = Integer.parseInt(paramPositionMatcher
					.group());
			parmToReplace = paramPositionMatcher.replaceFirst(DASH);

			if (parmPosition < 0) {
				parmPosition += 256;
			}
			if (table < 0) {
				table += 256;
			}

			// Without '%', the number in the token is the table position itself, so "3Y0" looks up
			// position 3.
			int tableReference = parmPosition;
			// A '%' means the table position is taken from the message parameters
			if (parmToReplace.contains(PERCENT_SIGN)) {
				byte[] params = getValidParams();
				// The parameter is read as unsigned. For example, params[2] = 0x13 makes the
				// position 19, and a missing parameter gives 0.
				byte param = params.length > parmPosition ? params[parmPosition]
						: (byte) 0x00;
				// Check if we have an special IO-reference
				if (instance.getTableManager().is_mBXBaseModuleFamily()
						&& table == CODE_ONE) {
					// Once set, ioRHS keeps its value for the later tokens of the same message.
					ioRHS = ioSymbol[0];
				}
				tableReference = param;
				if (tableReference < 0) {
					tableReference += 256;
				}
			}

			// && binds tighter than ||, and the first alternative covers the tables up to 10 that
			// have no size check. So with custom tables enabled, tables 0, 1, 2 and 5 take the
			// custom lookup only when their size checks pass. Tables above 10, tables 0, 1, 2 and
			// 5 out of range, and all tables while custom tables are disabled, go to
			// getDefaultTableValue.
			if (CUSTOM_TABLES_ENABLED && (table <= CODE_TEN && table != CODE_ZERO && table != CODE_ONE
					&& table != CODE_TWO && table != CODE_FIVE
					|| table == CODE_ZERO && INPUT_TABLE.getNumEntries() > tableReference
					|| table == CODE_ONE && IO_TABLE.containsPosition(tableReference)
					|| table == CODE_TWO && OUTPUT_TABLE.getNumEntries() > tableReference
					|| table == CODE_FIVE && DATA_TABLE.getNumEntries() > tableReference
					|| table == CODE_TEN)) {

				// This invalid-table text is used when the custom lookup finds no entry.
				String deviceName = MPNOZResourceManager
						.instance()
						.getResourceString(
								"GRP_TECH-INFO_INVALID_ERROR_TABLE");
				ErrorStackEntryView inputErrorEntry = getErrorStackTableEntry(
						table, tableReference, ioRHS, instance);
				if (inputErrorEntry != null) {
					deviceName = ByteStreamUtils.escapeRegex(inputErrorEntry
							.getEquipmentID());
				}

				symbolPatternMatcher.appendReplacement(errorMessage,
						deviceName);
			} else {
				String equipID = getDefaultTableValue(table, tableReference);
				symbolPatternMatcher.appendReplacement(errorMessage,
						equipID);
			}

			symbolPatternFound = symbolPatternMatcher.find();

		}

		symbolPatternMatcher.appendTail(errorMessage);
		return errorMessage;
	}
	
	/**
	 * Returns "" for a null template. The three replace steps run in a fixed order because
	 * replaceSymbolTableRefs depends on the I/O reference that replaceIntegers records. Any
	 * ArrayIndexOutOfBoundsException from too few parameters yields the could-not-parse text and
	 * marks the output result as failed.
	 */
	public String parse(String messageIntro) {
		String parsedErrorMessage = "";

		try {
			if (messageIntro == null) {
				return "";
			}
			String version;
			final String[] ioSymbol = new String[1];

			StringBuffer newErrorMessage = replaceNestedTableReferences(messageIntro);
			newErrorMessage = replaceIntegers(newErrorMessage, ioSymbol);
			newErrorMessage = replaceSymbolTableRefs(newErrorMessage, ioSymbol);

			parsedErrorMessage = newErrorMessage.toString();

			// Replace the integer token with the big-endian value of all parameters
			Matcher paramsMatcher = Pattern.compile(INT_PARAM_TOKEN).matcher(parsedErrorMessage);
			// Every occurrence gets the same value; the matcher is reset on the edited text after
			// each replacement. For example, params {0x01, 0x02} give 1 * 256 + 2 = 258, and empty
			// params give 0.
			while (paramsMatcher.find()) {
				long intReplacement = 0;
				byte[] params = getValidParams();
				for (int index = params.length - 1; index >= 0; index--) {
					int currentByte = params.length > index ? params[index] : (byte) 0x00;
					if (currentByte < 0) {
						currentByte = currentByte + 256;
					}
					// The compound assignment narrows the double sum back to long.
					intReplacement += currentByte * Math.pow(256, params.length - index - 1);
				}
				version = Long.toString(intReplacement);
				parsedErrorMessage = paramsMatcher.replaceFirst(version);
				paramsMatcher.reset(parsedErrorMessage);
			}

			paramsMatcher = Pattern.compile(PARAMS_TOKEN).matcher(parsedErrorMessage);

			// For example, params {0x0A, 0xFF} give the two hex values joined by ", ". Empty
			// params turn the token into "".
			while (paramsMatcher.find()) {
				String replacement = "";
				byte[] params = getValidParams();
				int currentByte;
				for (int index = 0; index < params.length; index++) {
					currentByte = params.length > index ? params[index]
							: (byte) 0x00;
					if (currentByte < 0) {
						currentByte = currentByte + 256;
					}
					if (replacement.length() > 0) {
						replacement = clearScratchBuilder().append(
								replacement).append(", ").append(//$NON-NLS-1$
										ByteStreamUtils.toPaddedHex(
												params[index], 2))
												.toString();
					} else {
						replacement = clearScratchBuilder().append(
								replacement).append(
										ByteStreamUtils.toPaddedHex(
												params[index], 2))
												.toString();
					}
				}
				parsedErrorMessage = paramsMatcher
						.replaceFirst(replacement);
				paramsMatcher.reset(parsedErrorMessage);
			}
		} catch (ArrayIndexOutOfBoundsException aioob) {
			parsedErrorMessage = _resMgr
					.getResourceString("GRP_ERROR-STACK_COULD_NOT_PARSE_MESSAGE");
			LOG.error("Problem parsing the following Error Stack message: " + messageIntro, aioob);
			IErrorStackOutputController.SingleTon.getInstance().setErrorStackResult(false);
		}

		return parsedErrorMessage;
	}

	/**
	 * Sets the IO table.
	 * 
	 * @param table the new IO table
	 */
	public static void setIoTable(ErrorStackTableView table) {
		IO_TABLE = table;
	}

	/**
	 * Combines two bytes as an unsigned big-endian 16-bit value from 0 to 65535. For example, 0x01
	 * and 0xF4 give 1 * 256 + 244 = 500.
	 */
	protected int generateTimeFromBytes(byte highByte, byte lowByte) {
		{
			int highInt = highByte;

			if (highInt < 0) {
				highInt += 256;
			}
			int lowInt = lowByte;
			if (lowInt < 0) {
				lowInt += 256;
			}

			return highInt * 256 + lowInt;

		}
	}

	/**
	 * Used when custom tables are off or a custom size check fails. Tables without a case,
	 * anything other than 0, 1, 2, 5, 10, 11 and 13, return null.
	 */
	private String getDefaultTableValue(final int table,
			final int tableReference) {
		String deviceName = null;
		switch (table) {
		case CODE_ZERO:
			//
			// use the HARDWARE_TABLE
			//
			int moduleEntryPosition = tableReference;
			// A position at or past the end of HARDWARE_TABLE yields the invalid-hardware-entry
			// text instead of throwing.
			if (HARDWARE_TABLE.getNumEntries() <= moduleEntryPosition) {
				deviceName = MPNOZResourceManager.instance()
						.getResourceString(
						"InvalidEntryIntoHardwareTable");
			} else {
				ErrorStackEntryView inputEntry = HARDWARE_TABLE
						.getEntryAt(tableReference);
				deviceName = ByteStreamUtils.escapeRegex(inputEntry
						.getDeviceName());
			}
			break;
		case CODE_ONE:
			int moduleIndex;
			byte[] moduleType;
			String ioValue = "";

			moduleIndex = tableReference;
			// moduleType[0] is the high nibble (the group) and moduleType[1] the low nibble (the
			// pin within the group).
			moduleType = ByteStreamUtils.splitNibbles(
					(byte) 0xf0, (byte) moduleIndex);

			// References above 223 (0xDF) are rejected, so the group never exceeds 13.
			if (223 < moduleIndex) {
				ioValue = MPNOZResourceManager.instance()
						.getResourceString(
								"Invalid_Expansion_Module_Position");
			} else if (0 <= moduleType[0]
					&& moduleType[0] < 5) {

				// Groups 0 and 1 hold 8 inputs, group 2 holds 4 inputs, group 3 holds 4 outputs
				// and group 4 holds 2 outputs. A larger low nibble yields the invalid-address
				// text.
				if ((moduleType[0] == 0 || moduleType[0] == 1)
						&& moduleType[1] > 7) {
					ioValue = MPNOZResourceManager
							.instance()
							.getResourceString(
							"Invalid_Base_Module_Input_Address");
				} else if (moduleType[0] == 2 && moduleType[1] > 3) {
					ioValue = MPNOZResourceManager
							.instance()
							.getResourceString(
							"Invalid_Base_Module_Input_Address");
				} else if (moduleType[0] == 3 && moduleType[1] > 3) {
					ioValue = MPNOZResourceManager
							.instance()
							.getResourceString(
							"Invalid_Base_Module_Output_Address");
				} else if (moduleType[0] == 4 && moduleType[1] > 1) {
					ioValue = MPNOZResourceManager
							.instance()
							.getResourceString(
							"Invalid_Base_Module_Output_Address");
				} else {

					String moduleDescription = ByteStreamUtils.escapeRegex(HARDWARE_TABLE
							.getEntryAt(0)
							.getDeviceName())
							+ "."; //$NON-NLS-1$

					int port = 0;

					if (moduleType[0] == 3
							|| moduleType[0] == 4) {
						port = 1;
					}
					moduleDescription = moduleDescription
							+ (port != 0 ? "o" : "i"); //$NON-NLS-1$ //$NON-NLS-2$

					// The pin continues across groups. For example, 0x13 gives pin 3 + 8 = 11, so
					// "<base>.i11", and 0x41 gives "<base>.o5".
					int pin = -1;
					if (moduleType[0] == 0) {
						pin = moduleType[1];
					} else if (moduleType[0] == 1) {
						pin = moduleType[1] + 8;
					} else if (moduleType[0] == 2) {
						pin = moduleType[1] + 16;
					} else if (moduleType[0] == 3) {
						pin = moduleType[1];
					} else if (moduleType[0] == 4) {
						pin = moduleType[1] + 4;
					}

					ioValue = moduleDescription + Integer.toString(pin);
				}

			} else {
				// Groups 5 to 13 name HARDWARE_TABLE entry group - 4 with the low nibble as pin
				// and no i/o letter. For example, 0x52 gives entry 1's name followed by ".2".
				String moduleDescription = ByteStreamUtils.escapeRegex(HARDWARE_TABLE.getEntryAt(
						moduleType[0] - 4).getDeviceName())
						+ "."; //$NON-NLS-1$

				int pin = moduleType[1];
				ioValue = moduleDescription + Integer.toString(pin);

			}
			deviceName = ioValue;
			break;
		case CODE_TWO:
			deviceName = MPNOZResourceManager.instance()
					.getResourceString("Default_Block_Text");
			break;

		case CODE_FIVE:
			// The data table is rebuilt here for both the check and the read. Positions above 0x33
			// (51) are rejected even when the table is larger.
			if (buildDataTable().getNumEntries() <= tableReference
					|| tableReference > 0x33) {
				deviceName = MPNOZResourceManager.instance()
						.getResourceString(
						"GRP_TECH-INFO_INVALID_ERROR_TABLE");
			} else {
				ErrorStackEntryView errorStackEntry = buildDataTable()
						.getEntryAt(tableReference);
				deviceName = ByteStreamUtils.escapeRegex(errorStackEntry
						.getDeviceName());
			}
			break;
		case CODE_TEN:
			// The symbol uses the decimal position, so reference 32 looks up "UNIT32Y10".
			ErrorStackEntryView sysError = buildUnitY10Table()
			.getErrorStackEntry(
					UNIT_PREFIX + tableReference + "Y10");
			if (sysError == null) {
				deviceName = MPNOZResourceManager.instance()
						.getResourceString(
						"GRP_TECH-INFO_INVALID_ERROR_TABLE");
			} else {
				deviceName = ByteStreamUtils.escapeRegex(sysError
						.getEquipmentID());
			}
			break;
		case CODE_ELEVEN:
			deviceName = MPNOZResourceManager.instance()
					.getResourceString("Default_Block_Text");
			break;
		case CODE_THIRTEEN:
			// The built Y13 table holds only UNIT0Y13, so only reference 0 finds an entry.
			ErrorStackEntryView diagnosticUnitEntry = buildUnitY13Table().getErrorStackEntry(
					UNIT_PREFIX + tableReference + "Y13");
			if (diagnosticUnitEntry == null) {
				deviceName = MPNOZResourceManager.instance()
						.getResourceString(
						"GRP_TECH-INFO_INVALID_ERROR_TABLE");
			} else {
				deviceName = ByteStreamUtils.escapeRegex(diagnosticUnitEntry
						.getEquipmentID());
			}
			break;
		}
		return deviceName;
	}

	/**
	 * Builds the Y10 table for unit errors from the allowed number of
	 * expansion modules.
	 * 
	 * @return the Y10 table
	 */
	
	public static ErrorStackTableView buildUnitY10Table() {
		// Positions and symbols are decimal. UNIT0Y10 is unknown, UNIT1Y10 up to UNIT<n>Y10 are
		// left modules 1..n, right modules start at 32, and 224 (0xe0), 240 (0xf0) and 241 (0xf1)
		// follow as fixed entries.
		IPilzResourceManager resMgr = MPNOZResourceManager.instance();
		ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
		ErrorStackEntry entry;
		int position = 0;

		entry = new ErrorStackEntry();
		entry.setErrorStackSymbol(UNIT_PREFIX + position + "Y10");
		entry.setHardwarePosition(position++);
		entry.setDeviceName(resMgr.getResourceString("GRP_MBX-ERROR-STACK_UNKNOWN"));
		entry.setEquipmentID(resMgr.getResourceString("GRP_MBX-ERROR-STACK_UNKNOWN"));
		entry.setLocationDescription("");
		entry.setParameter("");
		errorStackTable.addErrorStackTableEntry(entry);

		final Middleware middleware = MiddlewareHolder.getMiddleware();
		final ProgramTableManager tableManager = middleware.getProject().getMainProgram().getTableManager();
		final HardwareConfigManager instance = tableManager.getHardwareModuleManager();

		int leftExpansion;
		for (leftExpansion = 1; leftExpansion <= instance.getTableManager().getMaxNumberOfLHSModulesAllowed(); leftExpansion++) {
			entry = new ErrorStackEntry();
			entry.setErrorStackSymbol(UNIT_PREFIX + position + "Y10");
			entry.setHardwarePosition(position++);
			entry.setDeviceName(resMgr.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE") + " "
					+ leftExpansion + resMgr.getResourceString("GRP_MBX-ERROR-STACK_LEFT"));
			entry.setEquipmentID(resMgr.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE") + " "
					+ leftExpansion + resMgr.getResourceString("GRP_MBX-ERROR-STACK_LEFT"));
			entry.setLocationDescription("");
			entry.setParameter("");
			errorStackTable.addErrorStackTableEntry(entry);
		}

		position = 32;
		int rightExpansion;
		// The right-module count comes from the hardware manager itself, while the left count
		// comes from its table manager.
		for (rightExpansion = 1; rightExpansion <= instance.getMaxNumberOfRHSModulesAllowed(); rightExpansion++) {
			entry = new ErrorStackEntry();
			entry.setErrorStackSymbol(UNIT_PREFIX + position + "Y10");
			entry.setHardwarePosition(position++);
			entry.setDeviceName(resMgr.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE") + " "
					+ rightExpansion + resMgr.getResourceString("GRP_MBX-ERROR-STACK_RIGHT"));
			entry.setEquipmentID(resMgr.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE") + " "
					+ rightExpansion + resMgr.getResourceString("GRP_MBX-ERROR-STACK_RIGHT"));
			entry.setLocationDescription("");
			entry.setParameter("");
			errorStackTable.addErrorStackTableEntry(entry);
		}

		position = 0xe0;
		entry = new ErrorStackEntry();
		entry.setErrorStackSymbol(UNIT_PREFIX + position + "Y10");
		entry.setHardwarePosition(position);
		entry.setDeviceName(resMgr.getResourceString("GRP_MBX-ERROR-STACK_MODULE_WITH_VIRTUAL_IO"));
		entry.setEquipmentID(resMgr.getResourceString("GRP_MBX-ERROR-STACK_MODULE_WITH_VIRTUAL_IO"));
		entry.setLocationDescription("");
		entry.setParameter("");
		errorStackTable.addErrorStackTableEntry(entry);

		position = 0xf0;
		entry = new ErrorStackEntry();
		entry.setErrorStackSymbol(UNIT_PREFIX + position + "Y10");
		entry.setHardwarePosition(position);
		// This entry alone has an empty equipment ID, so custom lookups for position 240 give "".
		entry.setDeviceName(resMgr.getResourceString("BASE_MODULE_TYPE"));
		entry.setEquipmentID("");
		entry.setLocationDescription("");
		entry.setParameter("");
		errorStackTable.addErrorStackTableEntry(entry);

		position = 0xf1;
		entry = new ErrorStackEntry();
		entry.setErrorStackSymbol(UNIT_PREFIX + position + "Y10");
		entry.setHardwarePosition(position);
		entry.setDeviceName(resMgr.getResourceString("GRP_MBX-ERROR-STACK_INTEGRATED_LINK_INTERFACE"));
		entry.setEquipmentID(resMgr.getResourceString("GRP_MBX-ERROR-STACK_INTEGRATED_LINK_INTERFACE"));
		entry.setLocationDescription("");
		entry.setParameter("");
		errorStackTable.addErrorStackTableEntry(entry);

		return errorStackTable;
	}
	
	/*
	 * Build the Y13 Top-Level table
	 */
	
	public static ErrorStackTableView buildUnitY13Table() {
		// Builds a table with a single entry, UNIT0Y13 for the unknown unit.
		IPilzResourceManager resMgr = MPNOZResourceManager.instance();
		ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
		ErrorStackEntry entry;
		int position = 0;

		entry = new ErrorStackEntry();
		entry.setErrorStackSymbol(UNIT_PREFIX + position + "Y13");
		entry.setHardwarePosition(position++);
		entry.setDeviceName(resMgr.getResourceString("GRP_MBX-ERROR-STACK_UNKNOWN"));
		entry.setEquipmentID(resMgr.getResourceString("GRP_MBX-ERROR-STACK_UNKNOWN"));
		entry.setLocationDescription("");
		entry.setParameter("");
		errorStackTable.addErrorStackTableEntry(entry);
		return errorStackTable;
	}
	
	/**
	 * Build an empty  table
	 */
	public static ErrorStackTableView emptyTable() {
		// Returns a new table on every call.
		return ErrorStackTables.createErrorStackTable();
	}
	
	/**
	 * Sets the output table.
	 * 
	 * @param table the new table
	 */
	public static void setOutputTable(ErrorStackTableView table) {
		OUTPUT_TABLE = table;
	}

	/**
	 * Sets the Y-10 Table
	 * 
	 * @param table
	 */
	public static void setUnitY10Table(ErrorStackTableView table) {
		UNIT_Y10_TABLE = table;
	}
	
	/**
	 * Sets the Y-13 Table
	 * 
	 * @param table
	 */
	public static void setUnitY13Table(ErrorStackTableView table) {
		UNIT_Y13_TABLE = table;
	}

	/**
	 * Sets the nested tables.
	 * 
	 * @param table the nested tables, keyed by module equipment ID
	 */
	public static void setNestedTables(final Map<String, ErrorStackTableView> table) {
		nestedTables = table;
	}

	/**
	 * Returns the Y10 table.
	 * <p>
	 * If {@linkplain #isCustomTablesEnabled()} == false, 
	 * {@linkplain #buildUnitY10Table()} is called to compute the table and return
	 * the new value.
	 * 
	 * @return the Y10 table
	 */
	public static ErrorStackTableView getUnitY10Table() {
		ErrorStackTableView table = CUSTOM_TABLES_ENABLED ? UNIT_Y10_TABLE
				: buildUnitY10Table();
		return table;
	}
	
	/**
	 * Returns the Y13 table.
	 * <p>
	 * 
	 * @return the Y13 top-level table
	 */
	public static ErrorStackTableView getUnitY13Table() {
		ErrorStackTableView table = CUSTOM_TABLES_ENABLED ? UNIT_Y13_TABLE
				: buildUnitY13Table();
		return table;
	}

	/**
	 * Returns an ErrorStackTable entry from the appropriate table specified by
	 * the parameters passed in.
	 * 
	 * @param table           the table number
	 * @param tableReference the position
	 * @param option          an optional parameter used for handling Internal
	 *                        DataStructures Ios
	 * @param instance        a reference to an instance of HardwareConfigManager
	 * @return the table entry
	 */
	ErrorStackEntryView getErrorStackTableEntry(final int table,
			final int tableReference, final String option,
			final HardwareConfigManager instance) {
		// Reads the stored custom tables directly, except table 0, which goes through
		// getInputTable. A table number without a case returns null, and a stored table that was
		// never set fails on access.
		ErrorStackEntryView entry = null;

		switch (table) {
		case CODE_ZERO:
			entry = getInputTable()
					.getEntryAt(tableReference);
			break;
		case CODE_ONE:
			// For example, position 19 gives "IO19Y1". On an mBX base module, for a
			// DatedErrorStackLine with an option such as "i12", the key becomes "IO19Y1i12".
			String ioReference = IO_PREFIX + tableReference
					+ "Y1";
			// Check if we have an special IO-reference
			if (instance != null
					&& instance.is_mBXBaseModuleFamily()
					&& this instanceof DatedErrorStackLine
					&& option != null) {
				ioReference += option;
			}
			entry = IO_TABLE.getErrorStackEntry(ioReference);
			break;
		case CODE_TWO:
			entry = OUTPUT_TABLE.getEntryAt(tableReference);
			break;
		case CODE_FIVE:
			// The position is written as two-digit hex between UNIT and Y5, so position 10 becomes
			// "UNIT" + the two hex digits for 10 + "Y5".
			String errorReference = ByteStreamUtils.toPaddedHex(
					tableReference, 2);
			errorReference = UNIT_PREFIX + errorReference + "Y5";
			entry = DATA_TABLE.getErrorStackEntry(errorReference);
			break;
		case CODE_TEN:
			errorReference = UNIT_PREFIX + tableReference + "Y10";
			entry = UNIT_Y10_TABLE.getErrorStackEntry(errorReference);
			break;
		case CODE_THIRTEEN:
			System.out.println("Requesting an IErrorStackTableEntry for Y13 but that table doesn't exist yet!");
			errorReference = UNIT_PREFIX + tableReference + "Y13";
			entry = UNIT_Y13_TABLE.getErrorStackEntry(errorReference);
			break;	
		}
		return entry;
	}

	/**
	 * nestedTables must have been set before this runs. The module is the base module when the
	 * flag equals the empty-I/O marker, otherwise the right-side module at the converted index.
	 * Its escaped equipment ID selects the nested table, and a missing module uses the key "".
	 */
	ErrorStackEntryView getErrorStackTableEntryFromNestedY11Table(final byte[] dataStructureReference,
			final byte LHSRHSFlag) {
		final Middleware middleware = MiddlewareHolder.getMiddleware();
		final ProgramTableManager tableManager = middleware.getProject()
				.getMainProgram().getTableManager();

		HardwareModule2 hardwareModule = null;

		if (LHSRHSFlag == ProgramTableManager.ioEmptyMarker) {
			// We have a Base Module reference
			hardwareModule = tableManager
					.getBaseModule();
		} else {			
			byte  localPosition = MBXHardwareConfiguration.fromRHSModuleIndex(LHSRHSFlag);
					
			hardwareModule = tableManager
						.getHardwareModuleFromPosition(new ModulePosition(localPosition, ModuleCategory.RIGHT_HAND_SIDE));
		}
		//LHS or RHS modules
		String moduleEquipmentId = "";
		if (hardwareModule != null) {
			moduleEquipmentId = ByteStreamUtils.escapeRegex(hardwareModule.getEquipmentId());
		}

		if (nestedTables.get(moduleEquipmentId) == null) {
			return null;
		}
		// The key uses signed decimal bytes, so 0x01 and 0x82 form "1_-126".
		return nestedTables.get(moduleEquipmentId).getErrorStackEntry(
				dataStructureReference[0] + "_" + dataStructureReference[1]);
	}
	
	/**
	 * Returns the stored Y13 table's entry at the nested position byte.
	 */
	private ErrorStackEntryView getErrorStackTableEntryFromNestedY13Table(byte topLevelTableReference, byte nestedTableReference) {
		return UNIT_Y13_TABLE.getEntryAt(nestedTableReference);
	}

	@Override
	public String getExtendedMessage() {
		String extendedMessage = "";

		// A message number with no stored message leaves the result "".
		ErrorInfo errorStackMessage = _errorStack.findErrorStackMessage(getErrorMessageNumber());

		if (errorStackMessage != null) {
			extendedMessage = parse(errorStackMessage.getExtendedErrorText());
		}

		return extendedMessage;
	}

	@Override
	public String getDeviceName() {
		String deviceName = "";

		ErrorInfo errorStackMessage = _errorStack.findErrorStackMessage(getErrorMessageNumber());

		if (errorStackMessage != null) {

			ErrorStackEntryView entry = parseLocation(errorStackMessage.getLocationText());
			if (entry != null) {
				deviceName = ByteStreamUtils.escapeRegex(entry.getDeviceName());
			}
		}

		return deviceName;
	}

	/**
	 * Resolves in three steps. A Y11 token goes to the nested lookup. Otherwise a standard token
	 * such as "%7Y1" gives a position and a table. Otherwise the whole location text must equal a
	 * default entry's symbol exactly, and the first such entry wins.
	 */
	protected ErrorStackEntryView parseLocation(String coordinates) {
		ErrorStackEntryView entry = null;

		Pattern nestedTableSymbolPattern = Pattern.compile(Y11_PATTERN);
		Matcher symbolMatcher = nestedTableSymbolPattern.matcher(coordinates);
		if (symbolMatcher.find()) {
			return getErrorStackEntryForY11Table(symbolMatcher);
		}
		Pattern standardSymbolPattern = Pattern.compile(SYMBOL_YN_ALT_PATTERN);
		symbolMatcher = standardSymbolPattern.matcher(coordinates);
		if (symbolMatcher.find()) {
			String locationSymbol = symbolMatcher.group();
			Pattern pattern = Pattern.compile(DIGITS_PATTERN);
			Matcher pinReferenceMatcher = pattern.matcher(locationSymbol);
			pinReferenceMatcher.find();

			// With '%', this number is the parameter index, and its unsigned byte becomes the
			// table position. Without '%', or with too few parameters, the position stays 0.
			int pinReference = Integer.parseInt(pinReferenceMatcher.group());
			byte[] params;
			int errorParam = 0;
			// A '%' means the table position is taken from the message parameters
			if (locationSymbol.contains(PERCENT_SIGN)) {
				params = getValidParams();
				if (params.length != 0 && pinReference < params.length) {
					if(params[pinReference] < 0) {
						errorParam = params[pinReference] + 256;
					} else {
						errorParam = params[pinReference];
					}
				}
			}

			String tableReferenceString = pinReferenceMatcher
					.replaceFirst(DASH);
			pinReferenceMatcher = pattern
					.matcher(tableReferenceString);
			pinReferenceMatcher.find();

			int table = Integer.parseInt(pinReferenceMatcher.group());

			// Passing a null manager means the mBX I/O-option suffix never applies to locations.
			entry = getErrorStackTableEntry(table, errorParam, null, null);

		} else {
			for (int i = 0; i < DEFAULT_ENTRY_TABLE.getNumEntries(); i++) {
				ErrorStackEntryView entryAt = DEFAULT_ENTRY_TABLE
						.getEntryAt(i);

				if (entryAt.getErrorStackSymbol().equals(coordinates)) {
					entry = entryAt;
					break;
				}
			}
		}

		return entry;
	}

	@Override
	public int getXCoOrd() {
		// Stays -1 when the message or its location entry is missing; getInputs treats -1 as no
		// location.
		int xcoord = -1;

		ErrorInfo errorStackMessage = _errorStack.findErrorStackMessage(getErrorMessageNumber());

		if (errorStackMessage != null) {
			ErrorStackEntryView entry = parseLocation(errorStackMessage.getLocationText());

			if (entry != null) {
				xcoord = entry.getXCoOrd();
			}
		}

		return xcoord;
	}

	@Override
	public int getYCoOrd() {
		int ycoord = -1;

		ErrorInfo errorStackMessage = _errorStack.findErrorStackMessage(getErrorMessageNumber());

		if (errorStackMessage != null) {
			ErrorStackEntryView entry = parseLocation(errorStackMessage.getLocationText());
			if (entry != null) {
				ycoord = entry.getYCoOrd();
			}
		}
		return ycoord;
	}

	@Override
	public String getMainMessage() {
		String message = "";
		// The text is chosen by the active project language tag before parsing.
		String lang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		ErrorInfo errorStackMessage = _errorStack.findErrorStackMessage(getErrorMessageNumber());
		if (errorStackMessage != null) {
			message = parse(errorStackMessage.getErrorText(lang));
		}
		return message;
	}

	@Override
	public String getInputs() {
			
		// Needs both coordinates, a workspace and an I/O block at those coordinates; otherwise it
		// returns "". The input names are joined with ", ".
		String msg = "";
		Point parsedCoords = new Point(getXCoOrd(), getYCoOrd());
		if (parsedCoords != null && parsedCoords.x != -1 && parsedCoords.y != -1) {
			if (MPNOZFrame.getWorkspaceManager()
					.getPNOZmultiWorkspace() != null) {
				Middleware middleware = MiddlewareHolder.getMiddleware();
				ProgramTableManager tableManager = middleware.getProject()
						.getMainProgram().getTableManager();
				TableBlock2 block = tableManager
						.findBlock(getXCoOrd(),
								getYCoOrd());
				if (block instanceof AbstractIOBlock2) {
					List inputNames = ((AbstractIOBlock2) block).getInputs();
					int count = inputNames.size();
					StringBuilder sb = new StringBuilder("");
					StringBuilder equipId = new StringBuilder("");
					Vector<String> equipIds = new Vector<String>();
					String inputName;
					String deviceId;
					for (int i = 0; i < count; i++) {
						inputName = (String) inputNames.get(i);
						sb.append(inputName);
						// The device ID is the text before the last '.', so "I1.i3" gives "I1". A
						// name without '.' makes substring throw.
						deviceId = inputName.substring(0, inputName
								.lastIndexOf("."));
						// Device IDs are kept once each, in first-seen order, and stored joined by
						// ", " for getEquipmentIDMessage.
						if(!equipIds.contains(deviceId)) {
							equipIds.add(deviceId);
						}
						
						if (i + 1 < count) {
							sb.append(", ");
						}
					}
					if (equipIds != null) {
						int size = equipIds.size();
						if (size > 0) {
							equipId.append(equipIds.get(0));
							for (int i = 1; i < size; i++) {
								if (i < size) {
									equipId.append(", ");
								}
								equipId.append(equipIds.get(i));
							}
						}
					}
					_equipmentIdForInputError = equipId.toString();
					msg = String.valueOf(sb);
				}
			}
		}
		return msg;
	}

	@Override
	public List<ActionRecordInfo> getRemedyMessages() {

		List remedyMessages = new ArrayList();
		ActionRecordInfo displayAction = null;
		String lang = DiagnosticsManager.getInstance()
				.getActiveProjectLanguageTag();
		ErrorInfo errorStackMessage = _errorStack.findErrorStackMessage(getErrorMessageNumber());
		/*
		 * Return null action and description if can't parse correctly.
		 */
		if (errorStackMessage == null
				|| (errorStackMessage != null && errorStackMessage
				.getErrorText(lang).equals(""))) {
			remedyMessages = null;
		} else {

			List actionRecords = errorStackMessage.getActions();

			int numActionRecords = actionRecords.size();

			// Each action becomes one display record, in the stored order.
			for (int i = 0; i < numActionRecords; i++) {
				displayAction = convertOriginalToGUI((ActionInfo) actionRecords
						.get(i), lang);
				remedyMessages.add(displayAction);
			}
		}

		return remedyMessages;
	}

	private ActionRecordInfo convertOriginalToGUI(ActionInfo ActionInfoIn, String lang) {
		ActionRecord displayActionRecord;
		
		// The action's own location text may resolve to a different entry than the line's
		// location.
		ErrorStackEntryView parsedLocation = parseLocation(ActionInfoIn.getActionLocationText());

		byte originalResponsibility = ActionInfoIn.getActionResponsibilityText();
		byte originalScope = ActionInfoIn.getActionScopeText();
		
		
		String displayErrorText = ActionInfoIn.getActionText(lang);

		
		ResponsibilityFactory.instance().getGlobalsForDisplay();
		ScopeFactory.instance().getGlobalsForDisplay();
		// This record takes its location fields from the line-level getters. Responsibility and
		// scope texts use the default locale's language, while the action text uses the project
		// language.
		displayActionRecord = new ActionRecord(parse(displayErrorText),
				ResponsibilityFactory.instance().getPNOZGlobalFromValue(originalResponsibility).getText(
								Locale.getDefault().getLanguage().toUpperCase()),
				ScopeFactory.instance().getPNOZGlobalFromValue(originalScope).getText(
								Locale.getDefault().getLanguage().toUpperCase()),
				getDeviceName(), getLocationDescription(), getEquipmentIDMessage(), "", getErrorClass(), getErrorNumber());

		// When the action location resolves, the record is rebuilt with that entry's name,
		// description, equipment ID and parameter instead.
		if (parsedLocation != null) {

			displayActionRecord = new ActionRecord(
					parse(displayErrorText),
					ResponsibilityFactory.instance().getPNOZGlobalFromValue(originalResponsibility).getText(
									Locale.getDefault().getLanguage().toUpperCase()),
									ScopeFactory.instance().getPNOZGlobalFromValue(originalScope).getText(
													Locale.getDefault().getLanguage().toUpperCase()),
					ByteStreamUtils.escapeRegex(parsedLocation.getDeviceName()),
					parsedLocation.getLocationDescription(),
					ByteStreamUtils.escapeRegex(parsedLocation.getEquipmentID()),
					parsedLocation.getParameter(), 
					getErrorClass(), 
					getErrorNumber());
		}

		ResponsibilityFactory.instance().setGlobals(ResponsibilityFactory.instance().getGlobals());
		ScopeFactory.instance().setGlobals(ScopeFactory.instance().getGlobals());
		

		return displayActionRecord;
	}

	@Override
	public String getPriority() {
		// Priority, scope and responsibility are looked up in the store by the same message
		// number.
		final String priority = _errorStack.getPriority(getErrorMessageNumber());
		return priority;
	}

	@Override
	public String getScope() {
		final String scope = _errorStack.getScope(getErrorMessageNumber());
		return scope;
	}

	@Override
	public String getResponsibility() {
		final String responsibility = _errorStack.getResponsibility(getErrorMessageNumber());
		return responsibility;
	}

	public byte getErrorType() {
		byte errorType;
		// A user error is checked first and gives 0. The second check gives 1, and a line matching
		// neither gets 2.
		if (isUserError()) {
			errorType = 0;
		} else if (isPNOZError()) {
			errorType = 1;
		} else {
			errorType = 2;
		}
		return errorType;
	}

	/**
	 * Specifies whether to use custom tables.
	 * 
	 * @param enable true to enable custom tables, false to disable
	 */
	public static void setCustomTablesEnabled(boolean enable) {
		CUSTOM_TABLES_ENABLED = enable;
	}

	/**
	 * The type of the connected base module whose error stack the lines are read from.
	 */
	static byte BASE_MODULE_TYPE;

	public static void setBaseModuleType(byte baseModuleType) {
		BASE_MODULE_TYPE = baseModuleType;
	}

	/**
	 * Returns whether to use custom tables.
	 * 
	 * @return true if custom tables are enabled, false otherwise
	 */
	public static boolean isCustomTablesEnabled() {
		return CUSTOM_TABLES_ENABLED;
	}

	@Override
	public byte[] getBytes() {
		// Returns the field itself, so callers share the array with this line.
		return _errorStackLine;
	}

	@Override
	public String getLocationDescription() {
		String description = "";
		ErrorInfo errorStackMessage = _errorStack.findErrorStackMessage(getErrorMessageNumber());
		if (errorStackMessage != null) {

			ErrorStackEntryView entry = parseLocation(errorStackMessage.getLocationText());
			if (entry != null) {
				description = entry.getLocationDescription();
			}
		}
		return description;
	}

	@Override
	public String getErrorParameter() {

		String parameter = "";
		ErrorInfo errorStackMessage = _errorStack.findErrorStackMessage(getErrorMessageNumber());
		if (errorStackMessage != null) {

			ErrorStackEntryView entry = parseLocation(errorStackMessage.getLocationText());
			if (entry != null) {
				parameter = entry.getParameter();
			}
		}
		return parameter;
	}

	@Override
	public String getEquipmentIDMessage() {
		String equipmentID = "";
		ErrorInfo errorStackMessage = _errorStack.findErrorStackMessage(getErrorMessageNumber());
		if (errorStackMessage != null) {

			ErrorStackEntryView entry = parseLocation(errorStackMessage
					.getLocationText());
			if (entry != null) {
				// An entry whose equipment ID is empty falls back to the IDs collected by
				// getInputs. Without an entry the result stays "".
				equipmentID = ByteStreamUtils.escapeRegex(entry.getEquipmentID());
				if (equipmentID == null || equipmentID.equals("")) {
					equipmentID = _equipmentIdForInputError;
				}
			}
		}
		return equipmentID;
	}

	public static ErrorStackTableView getLeftHandSideTable() {
		final Middleware middleware = MiddlewareHolder.getMiddleware();
		ErrorStackTableView lhsTable;
		// Takes the project's left-side peripheral data only when some left module has child
		// modules; otherwise it takes the data of an empty table manager.
		if (ModuleFilters.anyMatch3(
				middleware.getProject().getMainProgram().getTableManager().getLeftHandSideModules(),
				ModuleFilters.hasChildModules)) {
			lhsTable = middleware.getProject().getMainProgram().getTableManager()
					.getErrorStackLHSPeripheralData(false);
		} else {
			lhsTable = ProgramTableManager.createEmpty().getErrorStackLHSPeripheralData(false);
		}		
		
		return lhsTable;
	}

}
