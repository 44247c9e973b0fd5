/*
 * Static helpers that translate I/O strings of the form equipment-ID, dot, I/O part, with an
 * optional trailing asterisk, into the pieces that equipment-ID and I/O combo lists show, and back
 * again. Nearly every method reads the current project's hardware configuration from the global
 * MiddlewareHolder on each call, so results follow whatever project is loaded at that moment.
 * Interface-module I/Os are resolved through the hardware configuration to a child or parent name,
 * while other I/Os are split at their last dot. Further helpers sort equipment IDs into categories
 * for the helper objects and build test-pulse data and option lists.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.CategorizedIOHelper;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.CategorizedIOHelperSemiconductor;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Combo;

public class IOConfigurationUtils {
	
	public static final int CENTRALISED_INDEX = 0;
	public static final int DECENTRALISED_INDEX = 1;
	public static final String ASTERISK = "*";
	public static final String TEMP = "TEMP";
	public static final int MAX_INPUTS_NEEDED_FOR_ALL_SWITCH_TYPES = 8;
	public static final String DOT = ".";
	public static final char DOT_CHAR = '.';
	public static final String EMPTY_STRING = "";
	public static final int STANDARD_OUTPUT = 0;
	public static final int POWER_SUPPLY = 1;
	public static final int TEST_PULSE = 0;
	
	private static final int MIN_IO_STRING_LENGTH_WITH_TEXT = 3;
	
	/**
	 * Categorisation only happens when the project has an interface module or a device program;
	 * otherwise every ID is passed through as one list, with null for the other two categories.
	 */
	public static CategorizedIOHelper initCentralisedDecentralisedBMKArrays(
			String[] bmks) {
		HardwareConfiguration hwConfig = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();
		if (hwConfig.containsInterfaceModule()
				|| MiddlewareHolder.getMiddleware().getProject()
						.containsDeviceProgram()) {
			return initCentralisedDecentralisedBMKLists(bmks);
		}
		return new CategorizedIOHelper(bmks, null, null);
	}

	public static CategorizedIOHelperSemiconductor initSafeStandardBipolarBMKArrays(
			String[][] bmks) {
		return initSafeStandardBipolarBMKLists(bmks);
	}

	/**
	 * When the hardware configuration knows a parent module for the ID, the result is parent, dot,
	 * ID; for example child "C2" under "IM1" gives "IM1.C2". An ID without a parent comes back
	 * unchanged and untrimmed.
	 */
	public static String getFullDecentralisedEquipID(String equipID) {
		StringBuilder fullDecentralBmk;
		String moduleName = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface().getParentNameForChildName(equipID);
		if (moduleName == null) {
			return equipID;
		}
		fullDecentralBmk = new StringBuilder(moduleName);
		fullDecentralBmk.append(DOT);
		fullDecentralBmk.append(equipID);
		return fullDecentralBmk.toString().trim();

	}

	/**
	 * Strips the asterisk, splits at the last dot and expands only the equipment part, so "C2.i3*"
	 * with parent "IM1" becomes "IM1.C2.i3". A string without a dot is returned with only the
	 * asterisk removed.
	 */
	public static String getFullDecentralisedIO(String io) {
		String fullDecentralIO = io;
		if (fullDecentralIO.contains(ASTERISK)) {
			fullDecentralIO = MPNOZUtil.removeAsterixIfPresent(fullDecentralIO);
		}
		int periodOccurrence = fullDecentralIO.lastIndexOf(DOT);
		String endString;
		String equipID;

		if (periodOccurrence != -1) {
			endString = fullDecentralIO.substring(periodOccurrence).trim();
			equipID = fullDecentralIO.substring(0, periodOccurrence);

			fullDecentralIO = getFullDecentralisedEquipID(equipID).concat(
					endString);
		}

		return fullDecentralIO;
	}

	/**
	 * This method returns the associated output for a given decentralised input
	 * or a given centralised IO
	 * 
	 * @param io
	 * @return associated output
	 */
	public static String getAssociatedOutputForIOString(String io) {
		// Null and empty input are passed straight back; any other input must contain a dot,
		// because lastIndexOf returns -1 and substring(0, -1) throws.
		if (io==null || io.length()==0) {
			return io;
		} else {
			// Only the part from the last dot onward is rewritten, so dots inside the equipment ID
			// are kept; for example "M1.i3" becomes "M1" plus ".o3".
			return io.substring(0, io.lastIndexOf(DOT)).concat(
					io.substring(io.lastIndexOf(DOT)).replaceAll(".i", ".o"));
		}
	}

	/**
	 * This method returns the associated input for a given decentralised output
	 * 
	 * @param io
	 * @return associated input
	 */
	public static String getAssociatedInputForIOString(String io) {
		// Same split as getAssociatedOutputForIOString with the substitution reversed; a non-empty
		// value without a dot throws.
		if (io == null || io.length() == 0) {
			return io;
		}

		return io
				.substring(0, io.lastIndexOf(DOT))
				.concat(io.substring(io.lastIndexOf(DOT)).replaceAll(
						".o",
						".i"));
	}

	/**
	 * Builds the full I/O string for an equipment ID and an I/O combo entry. TEMP on either side
	 * short-circuits to the TEMP string.
	 */
	public static String getSelectedIO(String bmkName, String io) {
		if (io == null || bmkName == null) {
			return null;
		}
		
		String cleanedIO = MPNOZUtil.removeAsterixIfPresent(io);

		if (bmkName.equals(TableBlock2.TEMP_STRING) || cleanedIO.equals(TableBlock2.TEMP_STRING)) {
			return TableBlock2.TEMP_STRING;
		}

		if (cleanedIO.contains(DOT)) {
			// The threshold is 2 when the equipment ID is the localised LOOP text and 3 otherwise.
			// An entry longer than that which contains a dot has its user text cut off at the
			// first dot, so "i3.Door*" is first cleaned to "i3.Door" and then cut to "i3".
			final int lengthWithText = bmkName.equals(MPNOZResourceManager
					.instance().getResourceString("LOOP")) ? 2 : 3;

			if (cleanedIO.length() > lengthWithText) {
				cleanedIO = cleanedIO.substring(0,
						cleanedIO.indexOf(DOT));
			}

		}

		// The equipment ID is expanded with its parent module, so "C2" with "i3" under "IM1"
		// yields "IM1.C2.i3".
		return getFullDecentralisedEquipID(bmkName).concat(DOT)
				.concat(cleanedIO).trim();
	}

	public static void selectBmkInCombo(String currentIO, Combo comboBMK) {

		comboBMK.select(getEquipmentIdSelectionIndex(
				comboBMK.getItems(), currentIO));
		
	}

	/**
	 * Index 0 doubles as the fallback for TEMP I/Os and for IDs not found among the items, so the
	 * first combo item is selected in both cases. Matching is exact and case-sensitive against the
	 * item text.
	 */
	public static int getEquipmentIdSelectionIndex(String[] items, String io) {
		
		if (io.equals(TableBlock2.TEMP_STRING) || 
			io.equals(TableBlock2.TEMP_STRING+ASTERISK)) {
			return 0;
		}
		
		String equipID = null;

		equipID = getEquipmentIDListItemFromIO(io);

		int i = 0;

		for (String item : items) {
			if (equipID.equals(item)) {
				return i;
			}
			i++;
		}

		return 0;
	}

	/**
	 * This method returns the String used in the BMKCombo lists for a given IO
	 * 
	 * @param currentIO
	 * @return
	 */
	public static String getEquipmentIDListItemFromIO(String currentIO) {
		String rtn = currentIO;
		// TEMP is matched here ignoring case, but the canonical TEMP string is always returned.
		if (currentIO.equalsIgnoreCase(TableBlock2.TEMP_STRING)) {
			return TableBlock2.TEMP_STRING;
		}
		final HardwareConfiguration hw = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();
		rtn = MPNOZUtil.removeAsterixIfPresent(rtn);
		// Interface-module I/Os are mapped by the hardware configuration to the child module name;
		// any other I/O keeps everything before its last dot and so needs at least one dot.
		boolean inputOutput = hw.isInterfaceModuleInput(rtn)
				|| hw.isInterfaceModuleOutput(rtn);

		if (inputOutput) {
			rtn = hw.getChildNameFromIOString(rtn);
		} else {
			rtn = rtn.substring(0, rtn.lastIndexOf(DOT_CHAR));
		}

		return rtn;
	}

	public static String getIOListItemFromIO(String currentIO,
			boolean omitUserText) {

		final HardwareConfiguration hw = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();
		// The user text is fetched before the split and is only used when omitUserText is false.
		String shortUserTextForIO = hw
				.getShortIOUserTextForIO(currentIO);
		// A missing dot gives lastIndexOf -1, so the whole string is kept.
		String rtn = currentIO.substring(currentIO.lastIndexOf(DOT) + 1);
		// Unless user text is omitted, the entry always ends with an asterisk, for example "M1.i3"
		// with text "Door" gives "i3.Door*" and without text "i3*". Comparisons elsewhere strip
		// this asterisk.
		if (!omitUserText) {
			if (shortUserTextForIO.equals(EMPTY_STRING)) {
				rtn += ASTERISK;
			} else {
				rtn += DOT + shortUserTextForIO + ASTERISK;
			}
		}
		return rtn;

	}

	/**
	 * This method extracts EquipmentIDs from IOs (with taking into
	 * considerations the IOs of the interface module) Esp.in case of External
	 * IO, only the External BMK name is displayed
	 * 
	 * @param io
	 * @return
	 */
	public static String extractEquipmentIDfromIO(String io) {

		HardwareConfiguration hardwareConfig = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();

		if (null == io || io.length() == 0) {
			return io;
		}

		// The asterisk is removed before every test below, so marked and unmarked forms give the
		// same ID.
		io = MPNOZUtil.removeAsterixIfPresent(io);

		if (io.equals(TableBlock2.TEMP_STRING)) {
			return io;
		}

		boolean isInOrOutput = hardwareConfig.isInterfaceModuleInput(io)
				|| hardwareConfig.isInterfaceModuleOutput(io);

		// is it a cascading IO
		if (isCascadingIOFormat(io)) {
			return io.substring(0, io.lastIndexOf(DOT));
		}

		// is this an I/O from the interface module?
		if (hardwareConfig.containsInterfaceModule() && isInOrOutput) {
			io = hardwareConfig.getChildNameFromIOString(io);
		} else {
			io = io.substring(0, io.lastIndexOf(DOT));
		}

		return io;

	}

	/**
	 * This method returns the position of the current IO in the Combo List
	 */
	public static int findIndexPositionOfIoForBmk(String io, String extension,
			String[] equipIDs, Map<String, List<String>> map) {
		HardwareConfiguration hw = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();
		int rtn = 0;

		int bmkCount = equipIDs.length;

		// The I/O must contain a dot. Its equipment part is compared with the parent-expanded form
		// of each listed ID, so "IM1.C2.i3" matches the listed "C2".
		String equipID = io.substring(0, io.lastIndexOf(DOT));

		boolean foundInList = false;
		for (int i = 0; i < bmkCount; i++) {
			if (equipID.equals(getFullDecentralisedEquipID(equipIDs[i]))) {
				foundInList = true;
				break;
			}
		}

		if (foundInList) {
			// The I/O part is everything after the matched equipment prefix, with the optional
			// extension appended after a dot, so "i3" plus extension "Door" gives "i3.Door".
			String currentIO = io.substring(equipID.length() + 1, io.length());

			if (null != extension && extension.length() > 0) {
				currentIO = currentIO.concat(DOT).concat(extension);
			}

			// For interface I/Os the list is looked up under the child name instead of the full
			// equipment prefix. The map must hold a list under the chosen key, since its size is
			// read without a null check.
			List<String> currentList = map.get(equipID);

			if (hw.isInterfaceModuleInput(io)
					|| hw.isInterfaceModuleOutput(io)) {
				currentList = map.get(hw.getChildNameFromIOString(io));
			}

			int ioCount = currentList.size();
			for (int i = 0; i < ioCount; i++) {
				// Stored entries are compared with their asterisk removed. A missing match, like
				// an unknown equipment ID, falls through to index 0.
				if (MPNOZUtil.removeAsterixIfPresent(currentList.get(i)).equals(
						currentIO)) {
					return i;
				}
			}
		}
		return rtn;

	}

	public static int getIOSelectionIndex(String bmk, String io,
			String[] equipIDs, Map<String, List<String>> map) {
		// TEMP always selects index 0. Otherwise the equipment ID is passed as the I/O argument
		// and the I/O as the extension.
		int index = 0;
		if (bmk.equals(TableBlock2.TEMP_STRING)) {
			index = 0;
		} else {
			index = findIndexPositionOfIoForBmk(bmk, io, equipIDs, map);
		}
		return index;
	}

	/**
	 * This method creates the test pulse list for the TestPulseManager, for a
	 * given IO and switch type
	 * 
	 * @param currentIO
	 * @param currentOutputOption
	 * @param centralised
	 * @return testPulseList
	 */
	public static List<TestPulseData> createTestPulseList(String currentIO,
			String currentOutputOption, boolean centralised) {
		List<TestPulseData> rtn = new ArrayList<TestPulseData>();
		final boolean enable = true;
		final boolean supplyVoltage;
		final byte type;
		HardwareConfiguration hardwareConfiguration = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();
		boolean interfaceOutput = false;
		final boolean interfaceInput = hardwareConfiguration
				.isInterfaceModuleInput(currentIO);

		// Interface inputs get type 0 when centralised. When decentralised they take the output
		// type of their associated output, with 1 and 3 kept and every other value becoming 2; for
		// example type 0 gives 2.
		if (interfaceInput) {
			if (centralised) {
				type = 0;
			} else {
				int typ = hardwareConfiguration
						.getOutputTypeForChildModule(getAssociatedOutputForIOString(currentIO));
				// output types other than 1 and 3 are mapped to 2
				if (typ != 1 && typ != 3) {
					type = 2;
				} else {
					type = (byte) typ;
				}
			}
		} else {
			interfaceOutput = hardwareConfiguration
					.isInterfaceModuleOutput(currentIO);
			// Interface outputs get type 3 when the option equals the localised Standard_Output
			// text and 1 otherwise, and are always stored as decentralised whatever the caller
			// passed.
			if (interfaceOutput) {
				boolean isStandardOutput = currentOutputOption
						.equals(MPNOZResourceManager.instance().getResourceString(
								"Standard_Output"));
				if (isStandardOutput) {
					type = 3;
				} else {
					type = 1;
				}
				centralised = false;
			} else {
				// Any other I/O takes its type from the byte that MPNOZUtil extracts from the
				// option text.
				type = MPNOZUtil.extractByteFromString(currentOutputOption);
			}
		}

		// Supply voltage is set only for interface-module inputs and outputs.
		supplyVoltage = interfaceInput || interfaceOutput;

		// The result always holds exactly one enabled entry for the given I/O.
		rtn.add(new TestPulseData(enable, currentIO, type, centralised,
				supplyVoltage));

		return rtn;
	}

	/**
	 * This method returns the IO list for a given bmk
	 * 
	 * @param bmk
	 * @param list
	 * @return
	 */
	public static List<String> updateIOCombo(String bmk,
			Map<String, List<String>> list) {
		List<String> rtn = Lists.newArrayList();

		// When the key is present, the list stored in the map itself is returned, so changes to it
		// affect the map; an unknown key gives a new empty list.
		if (list.containsKey(bmk)) {
			rtn = list.get(bmk);
		}

		return rtn;

	}

	public static boolean isCascadingIOFormat(String io) {
		/* Element is a cascading IO */
		if (!ByteStreamUtils.isNullOrEmpty(io)) {

			io = io.trim();

			boolean endsWithInput = io
					.endsWith("I");
			boolean endsWithOutput = io
					.endsWith("O");

			boolean endsWithNoRefInput = io
					.endsWith("I".concat("+"));
			boolean endsWithNoRefOutput = io
					.endsWith("O".concat("+"));
			
			boolean endsWithRefInput = io
					.endsWith("I".concat("-"));
			boolean endsWithRefOutput = io
					.endsWith("O".concat("-"));

			if (endsWithInput || endsWithOutput || endsWithNoRefInput
					|| endsWithNoRefOutput || endsWithRefInput
					|| endsWithRefOutput) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * method to get the parent of an interface IO.
	 * 
	 * @param io
	 * @return
	 */
	public static String getParentFromIO(String io) {
		HardwareConfiguration hwInterface = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();

		// Only interface-module inputs and outputs have a parent here; all other I/Os give null.
		if ((hwInterface.isInterfaceModuleInput(io))
				|| (hwInterface.isInterfaceModuleOutput(io))) {
			return hwInterface.getHardwareEquipmentIDFromIO(io);
		} else {
			return null;
		}
	}

	/**
	 * This method extracts the decentralised IO from a given child IO
	 * 
	 * @param currentInput
	 * @return
	 */
	public static String getPeripheralIOWithoutParent(String currentInput) {
		String rtn = currentInput;

		// Non-interface I/Os, including cascading ones, are returned unchanged.
		if (isInterfaceIO(rtn)) {
			rtn = extractPeripheralAndIo(rtn);
		}

		return rtn;
	}

	/**
	 * This method extracts the Peripheral and the i/o from a given a interface
	 * IO
	 * 
	 * @param childIO
	 * @return
	 */
	public static String extractPeripheralAndIo(String childIO) {
		HardwareConfiguration hardwareInterface = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();

		if (ByteStreamUtils.isNullOrEmpty(childIO)) {
			return null;
		}

		// The I/O part keeps its leading dot, so child "C2" plus ".i3" gives "C2.i3"; null is
		// returned when the hardware configuration finds no child name. A non-empty value without
		// a dot throws here.
		String ioPart = childIO.substring(childIO.lastIndexOf(DOT));

		String equipmentID = hardwareInterface
				.getChildNameFromIOString(childIO);

		if (equipmentID == null) {
			return null;
		} else {
			return equipmentID.concat(ioPart);
		}

	}

	public static boolean isInterfaceIO(String io) {
		HardwareConfiguration hardwareInterface = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();

		// Empty and cascading values are rejected before the hardware lookup, and the asterisk is
		// removed before it.
		if (ByteStreamUtils.isNullOrEmpty(io))
			return false;

		if (isCascadingIOFormat(io)) {
			return false;
		}

		io = MPNOZUtil.removeAsterixIfPresent(io);

		return hardwareInterface.isInterfaceModuleInput(io)
				|| hardwareInterface.isInterfaceModuleOutput(io);

	}

	public static boolean isInterfaceModuleName(String moduleName) {
		HardwareConfiguration hardwareInterface = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();

		if (ByteStreamUtils.isNullOrEmpty(moduleName))
			return false;

		// Cascading-format names are never treated as interface module names.
		if (isCascadingIOFormat(moduleName)) {
			return false;
		}

		return hardwareInterface.isInterfaceModuleName(MPNOZUtil
				.removeAsterixIfPresent(moduleName));
	}

	public static boolean isTempIO(String io) {
		// The asterisk is removed before comparing, so "TEMP" and its asterisk form both count as
		// TEMP I/Os.
		io = MPNOZUtil.removeAsterixIfPresent(io);
		if (io.equals(TableBlock2.TEMP_STRING)
				|| io.equals(TableBlock2.TEMP_STRING + ASTERISK)) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * helpers
	 */
	public static CategorizedIOHelper initCentralisedDecentralisedBMKLists(
			String[] bmks) {
		Middleware middleware = MiddlewareHolder
				.getMiddleware();
		HardwareConfiguration hw = middleware.getProject().getHardwareInterface();
		List<String> centralised = new ArrayList<>();
		List<String> decentralised = new ArrayList<>();
		List<String> deviceProgramBmks = new ArrayList<>();
		String hwBMK = null;

		// Each ID goes into exactly one list, checked in order: child module names count as
		// centralised, then device programs, and the rest are decentralised. Input order is kept
		// in each list.
		for (String bmk : bmks) {

			if (hw.isChildModuleName(bmk)) {
				centralised.add(bmk);
			} else {
				if (middleware.getProject().isDeviceProgram(bmk)) {
					deviceProgramBmks.add(bmk);
				} else {
					decentralised.add(bmk);
				}
			}

		}

		String[] centralisedArray = centralised.toArray(new String[centralised
				.size()]);
		String[] decentralisedArray = decentralised
				.toArray(new String[decentralised.size()]);
		String[] deviceProgramArray = deviceProgramBmks
				.toArray(new String[deviceProgramBmks.size()]);
		
		boolean allowInputsOnSmartModules = middleware.getProject().getCurrentProgram().getTableManager().isFeatureSupported(FeatureId.CASCADING_FOR_SMART_MODULES_FEATURE);
		
		// When the current program supports cascading for smart modules, a fourth single-element
		// category holds the equipment ID of the program's associated hardware module.
		if (allowInputsOnSmartModules) {
			hwBMK = middleware.getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
			String[] hardwareArray = new String[]{hwBMK};
			// The decentralised array is passed before the centralised one.
			return new CategorizedIOHelper(decentralisedArray, centralisedArray, deviceProgramArray, hardwareArray);
		}
		
		return new CategorizedIOHelper(decentralisedArray, centralisedArray, deviceProgramArray);
	}

	public static CategorizedIOHelperSemiconductor initSafeStandardBipolarBMKLists(
			String[][] bmks) {
		HardwareConfiguration hw =  MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();

		List<String> safeOutputs = new ArrayList<>();
		List<String> standardOutputs = new ArrayList<>();
		List<String> bipolarOutputs = new ArrayList<>();
		String currentBMK = null;

		// Rows 0, 1 and 2 of bmks are copied in order into the safe, standard and bipolar lists,
		// so bmks must have at least three rows; any further rows are ignored.
		for (int i = 0; i < 3; i++) {

			/*
			 * bmks[0] contains safe outputs, bmks[1] contains standard
			 * outputs, bmks[2] contains bipolar outputs
			 */

			List<String> standardBMK = new ArrayList<>();
			List<String> bipolarBMK = new ArrayList<>();
			List<String> decentralised = new ArrayList<>();

			int bmkCount = bmks[0].length;

			for (int j = 0; j < bmks[i].length; j++) {

				currentBMK = bmks[i][j];

				if (i == 0) {
					safeOutputs.add(currentBMK);
				} else if (i == 1) {
					standardOutputs.add(currentBMK);
				} else if (i == 2) {
					bipolarOutputs.add(currentBMK);
				}

			}
		}

		String[] safe = safeOutputs.toArray(new String[safeOutputs.size()]);

		String[] standard = standardOutputs.toArray(new String[standardOutputs
		                                                       .size()]);
		String[] bipolar = bipolarOutputs.toArray(new String[bipolarOutputs
		                                                    .size()]);

		return new CategorizedIOHelperSemiconductor(safe, standard, bipolar);

	}

	public static boolean checkVirtualIOExtended(String currentIO) {

		final int extendedRange = 24;

		// All digits after the last dot are joined and parsed, for example ".i25" gives 25, which
		// is at least 24 and so extended. A suffix without digits makes parseInt throw
		// NumberFormatException.
		String endPart = currentIO.substring(currentIO.lastIndexOf(DOT));
		StringBuilder sb = new StringBuilder();
		char[] chars = endPart.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (Character.isDigit(chars[i])) {
				sb.append(chars[i]);
			}
		}
		return Integer.parseInt(sb.toString().trim()) >= extendedRange;
	}

	/**
	 * Defines if test pulse function is allowed or not for a given I/O type.
	 * 
	 * @param hw
	 * @param selectedIO
	 * @param isCentralised
	 * @return
	 */
	public static boolean isTestPulseAllowedForIOType(HardwareConfiguration hw,
			String selectedIO, boolean isCentralised) {
		// Each exclusion is checked in turn and the first match returns false: standard,
		// link-module, safety-net and TEMP inputs.
		if (hw.isStandardInput(selectedIO, true)) {
			// not applicable for standard inputs
			return false;
		}

		if (hw.isLinkModuleInput(selectedIO)) {
			// not applicable for link module
			return false;
		}

		if (hw.isSafetyNetInput(selectedIO)) {
			// not applicable for safety net inputs
			return false;
		}

		if (IOConfigurationUtils.isTempIO(selectedIO)) {
			// not applicable for temp input
			return false;
		}

		// Interface-module inputs are allowed only when centralised and when their associated
		// output has type 0 or 2; any other I/O that passes the earlier checks is allowed.
		if (hw.isInterfaceModuleInput(selectedIO)) {
			if (!isCentralised) {
				// only for centralised inputs
				return false;
			}

			int outputType = hw.getOutputTypeForChildModule(
					getAssociatedOutputForIOString(selectedIO));

			if (outputType != 2
					&& outputType != 0) {
				return false;
			}

		}

		return true;
	}

	public static String[] loadDecentralisedTestPulseList() {
		// The decentralised list always has the single localised Clock entry.
		String[] testPulseList = { MPNOZResourceManager.instance()
				.getResourceString("Clock") };
		return testPulseList;
	}

	public static String[] loadCentralisedTestPulseList() {
		// A new TestPulseManager is created on each call, and the descriptions keep the order of
		// its centralised options.
		TestPulseManager tpm = new TestPulseManager();
		List<OutputOption> outputOptions = tpm
				.getAvailableCentralisedTestPulseList();
		String[] testPulseList = new String[outputOptions.size()];

		for (int i = 0; i < testPulseList.length; i++) {
			testPulseList[i] = outputOptions.get(i).getDescription();
		}

		return testPulseList;
	}

	public static String getUserTextForInput(String selectedIO) {
		HardwareConfiguration hardwareInterface = MiddlewareHolder
				.getMiddleware().getProject().getHardwareInterface();

		// TEMP I/Os have no user text and give the empty string instead of a hardware lookup.
		if (!isTempIO(selectedIO)) {
			return hardwareInterface.getShortIOUserTextForIO(selectedIO);
		} else {
			return EMPTY_STRING;
		}
	}

}
