/*
 * Gathers the configuration of a unit and of its modules from the project model and writes it as
 * label and value lines onto a printable page that a subclass supplies through getPage.
 * addUnitInfo and addModuleInfo are the entry points. Each first fills instance fields through
 * getUnitInfo or getModuleInfo, which in turn calls getAnalogModuleProperties and the analog input
 * and output helpers, and then emits lines with the addData variants. The per-channel string
 * arrays are shared by the input and output helpers and are overwritten on each call, so printing
 * a channel list must follow the helper call that filled it. Free text is wrapped by character
 * count (40 for comments, 35 for long unit names) or, for unit comments, by measured pixel width,
 * and decimal points are rewritten with the default locale's separator.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StringUtils;
import com.dravera.ie.common.util.TextUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.catalog.processImage.ProcessImage;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.KompaktModuleConnector;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.NarrowConnector;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.UnitFSConfig;
import com.dravera.ie.pssup.model.project.WideConnector;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.partList.PartListManager;
import com.dravera.ie.pssup.st.StConstants;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Subclasses provide the target page and the project comment. All gathered values are kept in
 * instance fields rather than returned, so a unit or module has to be gathered and printed within
 * one call before the next one is handled.
 */
public abstract class GenericAdapter implements IPrintAdapter {
	/**
	 * Set by getUnitInfo from the unit. A name longer than DEFAULT_MAX_CHAR_LENGTH is printed
	 * through handleLargeString instead of a single addData line.
	 */
	private String _unitName;

	/**
	 * Head module part number plus the rugged offset, or a fixed order number when the head has
	 * device id 550 and the unit uses a half-byte process image.
	 */
	private String _headOrderNum;

	/**
	 * The empty initial value is overwritten by getUnitInfo with whatever the unit returns, which
	 * may be null; addUnitInfo chooses its comment output by testing for null.
	 */
	private String _unitComment = "";

	/**
	 * Localized text for the base module type: the clamp resource when the unit's type is 0, the
	 * screw resource for any other value.
	 */
	private String _unitBaseModuleType;

	/**
	 * Localized yes or no text derived from the unit's C-rail flag.
	 */
	private String _unitWithCrail;

	/**
	 * Process image counts as text. They are set to empty strings when the process image cannot be
	 * read, so the printed lines still appear but with no value.
	 */
	private String _unitFsInputs;

	private String _unitFsOutputs;

	/**
	 * Standard input and output counts from the same process image read as the safe counts above.
	 */
	private String _unitStInputs;
	private String _unitStOutputs;

	/**
	 * Head module name with " -T" appended for rugged units.
	 */
	private String _unitHeadName;

	/**
	 * Module name as printed. The rugged tag is added only when the module is available as rugged
	 * and the unit head is rugged.
	 */
	private String _moduleName;

	/**
	 * Current consumption text with a localized decimal separator, or null when the module offers
	 * no value; null suppresses the output line in addModuleInfo.
	 */
	private String _moduleOutput;

	/**
	 * Base module name for the current module. It is null for wireless and link remote modules,
	 * and addModuleInfo then prints no base module line.
	 */
	private String _moduleBaseName;

	/**
	 * Base module part number as text, including the rugged offset where getModuleInfo applies it.
	 */
	private String _moduleBasePartNo;

	/**
	 * Module part number as text, offset by 2000 for rugged-capable modules in a rugged unit.
	 */
	private String _modulePartNo;

	// modOpMode string table
	private Hashtable<OperatingModeType, String> _modeStringTable = null;

	// filter constant string table
	private Hashtable<String, String> _filterStringTable = null;

	/**
	 * Cabinet width, height and depth for units without wireless modules, as text with the
	 * localized decimal separator.
	 */
	private String _unitWidth;

	private String _unitHeight;

	private String _unitDepth;

	/**
	 * True when the unit contains a wireless base or any wireless remote module. It selects
	 * between the single dimension block and the per-system wireless blocks.
	 */
	private boolean _wirelessInUnit = false;

	/**
	 * Number of wireless remote modules (both remote types) in the unit. addUnitInfo prints one
	 * remote dimension block for each count from 1 to 4.
	 */
	private int _wirelessCount = 0;
	
	/**
	 * Unit currently being printed. getUnitInfo sets it before calling calcDimensionsForWireless,
	 * which reads only this field.
	 */
	private Unit _unit;
	
	/**
	 * Rugged flag of the unit's head module, recomputed by both getUnitInfo and getModuleInfo.
	 */
	private boolean _ruggedUnit;

	/**
	 * Dimension texts for the main system and remotes 1 to 4. They stay "0" until
	 * calcDimensionsForWireless fills them, which happens only when the unit has wireless modules.
	 */
	private String _height = "0", _szWidth = "0", _depth = "0", _heightR1 = "0",
			_szWidthR1 = "0", _heightR2 = "0", _szWidthR2 = "0",
			_heightR3 = "0", _szWidthR3 = "0", _heightR4 = "0",
			_szWidthR4 = "0";

	/**
	 * Localized operating mode name, looked up in _modeStringTable by the input or output helper;
	 * it is null when the table has no entry for the mode.
	 */
	private String _modOpMode;

	/**
	 * Per-channel scaling texts, indexed by channel number. Both getAnalogModuleInputs and
	 * getAnalogModuleOutputs reallocate these arrays, so they hold whichever helper ran last.
	 */
	private String[] _manufacturerScaling;

	private String[] _manufacturerScalingOffset;

	private String[] _manufacturerScalingGain;

	private String[] _userScaling;

	private String[] _userScalingOffset;

	private String[] _userScalingGain;

	/**
	 * Range and limit texts for analog inputs, one entry per input channel, filled only by the
	 * generic analog branch of getAnalogModuleInputs.
	 */
	private String[] _overrangeProtection;

	private String[] _overrangeLimit;

	private String[] _underrangeLimit;

	private String[] _limitVal1Button;

	private String[] _limitVal1;

	private String[] _limitVal2Button;

	private String[] _limitVal2;

	/**
	 * ADC, filter and sign texts. _filter and _filterConstant stay null for device 769, matching
	 * the print step, which skips both for that device.
	 */
	private String[] _adcHardwarePreset;

	private String[] _filter;

	private String[] _filterConstant;

	private String[] _sign;

	private String[] _adcRawValue;

	private String[] _limitDiagnostic;

	/**
	 * Switch-on and DAC texts for analog outputs, filled by getAnalogModuleOutputs.
	 */
	private String[] _switchOn;

	private String[] _manuSwitchOn;

	private String[] _userSwitchOn;

	private String[] _absoluteValue;

	private String[] _dacRawValue;

	/**
	 * Counters advanced once per call of the analog helpers in their generic branches, not once
	 * per channel; addModuleInfo numbers its printed channels with its own locals.
	 */
	private int _inputIndex;

	private int _outputIndex;

	// counter-encoder module properties
	private String _counterMode;

	/**
	 * Counter-encoder texts for devices 801 and 802, all taken from the module's first input
	 * parameter set.
	 */
	private String _countBlkLow;

	private String _periodMeasuring;

	private String _quadEval;

	private String _statusInput;

	// serial interface module properties
	private String _baudRate;

	/**
	 * Serial interface texts for device 800, taken from the first input parameter set; the baud
	 * rate is looked up by index in a table.
	 */
	private String _grayBinaryNum;

	private String _dataFrame;

	private String _dataLen;

	// temperature properties
	private String[] _rtdSignPresentation;

	/**
	 * Per-input texts for RTD modules (device 771), sized to the module's input count.
	 */
	private String[] _rtdMeteringRange;

	private String[] _rtdConnectionType;

	private String[] _rtdADCRawValue;

	private String[] _rtdFilterCharacteristic;

	private String[] _rtdOffsetRegister;

	private String[] _rtdMonitoringRange;

	/**
	 * Per-input texts for thermocouple modules (device 772), sized to the module's input count.
	 */
	private String[] _tcSignPresentation;

	private String[] _tcMonitoringRange;

	private String[] _tcFilterCharacteristic;

	private String[] _tcMeteringRange;

	private String[] _tcWireBreakDetection;

	private String[] _tcReferenceTemp;

	// Error stack diagnostic suppression info
	private boolean _lowVoltageDiagnosticSuppression;

	/**
	 * Power supply suppression flags. They are written only in getModuleInfo for power supplies
	 * other than device 0xc02, so for other modules they keep the last written value.
	 */
	private boolean _suppressWarningsOnMissingSupply;

	private boolean _suppressDiagnosticInformationToSTFieldbus;

	/**
	 * Longest unit name, in characters, that addUnitInfo prints on one line without wrapping.
	 */
	public static final int DEFAULT_MAX_CHAR_LENGTH = 40;

	/**
	 * @returns page being created
	 */
	public abstract PrintablePage getPage();

	/**
	 * Empty implementation
	 */
	@Override
	public void buildPages() {
	}

	/**
	 * No project name is available at this level; an empty string is returned.
	 */
	@Override
	public String getProjectName() {
		return "";
	}

	/**
	 * Builds the application version line from the dialog title and the localized version and
	 * build labels and numbers.
	 */
	@Override
	public String getPSSuVersion() {
		String version = "";
		// Pieces are joined with single spaces, except for two spaces before the build label. The
		// false argument is passed only for the version and build number lookups.
		version = MainController.getDialogTitle()
				+ " "
				+ PilzResourceManager.instance().getResourceString(
						"ABOUT_LINE_VERSION")
				+ " "
				+ PilzResourceManager.instance().getResourceString(
						"VERSION_NUMBER", false)
				+ "  "
				+ PilzResourceManager.instance().getResourceString(
						"ABOUT_LINE_BUILD")
				+ " "
				+ PilzResourceManager.instance().getResourceString(
						"BUILD_NUMBER", false);
		return version;
	}

	/**
	 * Declared again as abstract so every concrete adapter must supply the project comment text
	 * itself.
	 */
	@Override
	public abstract String getProjectComment();

	/**
	 * This method is used to get the required module information.
	 * 
	 * @param mod
	 * @param unit
	 * @param isPreviousModuleXR
	 */

	private void getModuleInfo(Module mod, Unit unit,
			boolean isPreviousModuleXR) {
		// If the unit is rugged then the tag is appended to module name
		_ruggedUnit = unit.getHeadModule().getModule().getRugged();
		// Suffix for names in rugged units. It is applied only to modules that are available as
		// rugged and to most base module names below.
		String ruggedExt = _ruggedUnit ? " -T" : "";
		// If the unit is rugged then the part no. is offset by 2000.
		int ruggedPNDiff = _ruggedUnit ? 2000 : 0;
		// A module that is not available as rugged keeps its plain name even in a rugged unit.
		_moduleName = mod.getAvailableAsRugged() ? mod.getName()
				+ ruggedExt : mod.getName();
		// The offset is added to the number before it becomes text, so part number 1000 becomes
		// "3000" in a rugged unit.
		_modulePartNo = mod.getAvailableAsRugged() ? ((mod
				.getPartNumber()+ruggedPNDiff) + "") : (mod.getPartNumber() + "");
		// Cleared so a value from the previous module cannot leak into this one when none of the
		// branches below sets it.
		_moduleOutput = null;
		// The default locale's decimal separator, used later to rewrite '.' in the output current.
		// The cast assumes the locale's number format is a DecimalFormat.
		NumberFormat nf = NumberFormat.getNumberInstance();
		DecimalFormat df = (DecimalFormat) nf;
		char localisedDecimalPoint = df.getDecimalFormatSymbols()
				.getDecimalSeparator();
		/*
		 * If the type of the current module is WIRELESS_BASE then the
		 * moduleBaseName and moduleBasePartNo are taken from the clamp or
		 * screw base module, with or without C-rail.
		 */
		if (mod.getType().equals(IPSSUP.WIRELESS_BASE)) {
			// Wireless base modules take their base module from the clamp set when the unit base
			// type is 0 and from the screw set otherwise, each with or without C-rail.
			_moduleOutput = null;
			// Base module type 0 means clamp, matching the mapping in getUnitInfo.
			if (unit.getBaseModuleType() == 0) {
				if (mod.getCRail()) {
					_moduleBaseName = mod.getBModuleClamp().getWithCRail()
							.getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleClamp().getWithCRail()
							.getPartNumber()+ruggedPNDiff)
							+ "";
				} else {
					_moduleBaseName = mod.getBModuleClamp().getWithoutCRail()
							.getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleClamp()
							.getWithoutCRail().getPartNumber()+ruggedPNDiff)
							+ "";
				}
			} else { // screw base modules
				if (mod.getCRail()) {
					_moduleBaseName = mod.getBModuleScrew().getWithCRail()
							.getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleScrew().getWithCRail()
							.getPartNumber()+ruggedPNDiff)
							+ "";
				} else {
					_moduleBaseName = mod.getBModuleScrew().getWithoutCRail()
							.getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleScrew()
							.getWithoutCRail().getPartNumber()+ruggedPNDiff)
							+ "";
				}
			}
			// Returning here skips the current calculation, the suppression flags and
			// getAnalogModuleProperties for wireless base modules.
			return;
		}

		/*
		 * Wireless remote modules have no base module and no module output.
		 */
		if ((mod.getType().equals(IPSSUP.WIRELESS_REMOTE) | mod.getType()
				.equals(IPSSUP.WIRELESS_REMOTE_IP67))) {
			// Clearing all three makes addModuleInfo print only the name line for these modules.
			_moduleOutput = null;
			_moduleBaseName = null;
			_moduleBasePartNo = null;
			return;
		}

		/*
		 * If the type of the current module is LINK_BASE then the moduleBaseName
		 * and moduleBasePartNo are taken from the clamp or screw base module,
		 * with or without C-rail.
		 */
		if (mod.getType().equals(IPSSUP.LINK_BASE)) {
			// Same clamp or screw and C-rail selection as for the wireless base, again returning
			// before current and analog properties are gathered.
			_moduleOutput = null;
			if (unit.getBaseModuleType() == 0) {
				if (mod.getCRail()) {
					_moduleBaseName = mod.getBModuleClamp().getWithCRail()
							.getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleClamp().getWithCRail()
							.getPartNumber()+ruggedPNDiff)
							+ "";
				} else {
					_moduleBaseName = mod.getBModuleClamp().getWithoutCRail()
							.getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleClamp()
							.getWithoutCRail().getPartNumber()+ruggedPNDiff)
							+ "";
				}
			} else { // screw base modules
				if (mod.getCRail()) {
					_moduleBaseName = mod.getBModuleScrew().getWithCRail()
							.getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleScrew().getWithCRail()
							.getPartNumber()+ruggedPNDiff)
							+ "";
				} else {
					_moduleBaseName = mod.getBModuleScrew().getWithoutCRail()
							.getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleScrew()
							.getWithoutCRail().getPartNumber()+ruggedPNDiff)
							+ "";
				}
			}
			// Early return: no output current and no analog properties for link base modules.
			return;
		}

		/*
		 * Link remote modules have no base module and no module output.
		 */
		if ((mod.getType().equals(IPSSUP.LINK_REMOTE))) {
			// Link remote modules print no base module line because both base fields are null.
			_moduleOutput = null;
			_moduleBaseName = null;
			_moduleBasePartNo = null;
			return;
		}
		// Calculate moduleOutput
		if (mod.getModuleChoice().getBlockSwitching() != null) {
			// Block-switching modules report output current only when an output section exists;
			// otherwise _moduleOutput stays null.
			if (mod.getModuleChoice().getBlockSwitching().getIo().getOutput() != null) {

				// BlockSwitching also has getCurrentUsed ...
				if (mod.getModuleChoice().getBlockSwitching().getIo()
						.getOutput().getCurrentUsed() != null) {
					// A stored current-used text wins. Otherwise the switch's maximum amps is
					// multiplied by the number of outputs, for example "0.5" and 4 outputs give
					// "2.0".
					_moduleOutput = mod.getModuleChoice().getBlockSwitching()
							.getIo().getOutput().getCurrentUsed();
				} else {
					// getMaxAmps of switch * Number of outputs.
					_moduleOutput = ""
							+ (Double
									.parseDouble(mod.getModuleChoice()
											.getBlockSwitching().getMaxAmps()
											.toString()) * mod
									.getModuleChoice().getBlockSwitching()
									.getIo().getOutput().getNumOutputs());
				}
			}
		} // else module is not blockswitching
		else if (mod.getModuleChoice().getIo() != null) {
			// Plain I/O modules fall back in order: stored current used, then amps per output
			// times number of outputs, then the minimum amps used.
			if (mod.getModuleChoice().getIo().getOutput() != null) {
				if (mod.getModuleChoice().getIo().getOutput().getCurrentUsed() != null)
					_moduleOutput = mod.getModuleChoice().getIo().getOutput()
							.getCurrentUsed();
				else if (mod.getModuleChoice().getIo().getOutput().getAmps() != null) {
					// Example: amps "0.25" with 8 outputs gives 0.25 * 8, printed by
					// Double.toString as "2.0".
					_moduleOutput = ""
							+ (Double.parseDouble(mod.getModuleChoice()
									.getIo().getOutput().getAmps()) * mod
									.getModuleChoice().getIo().getOutput()
									.getNumOutputs());
				} else
					_moduleOutput = mod.getModuleChoice().getIo().getOutput()
							.getMinimumAmpsUsed();
			}
		} else if (mod.getModuleChoice().getOther() != null) {
			// Modules of the other kind report only their stored current-used text, which may be
			// null.
			_moduleOutput = mod.getModuleChoice().getOther().getCurrentUsed();
		}

		// Every '.' is replaced, so in a locale with a comma separator "2.0" is printed as "2,0".
		if (_moduleOutput != null) {
			_moduleOutput = _moduleOutput.replace('.', localisedDecimalPoint);
		}

		/*
		 * Modules with device id 2048 or 2049 at slot 0 get their base module
		 * name and part no. from PartListManager.getPSType_BS_BaseModuleInfo().
		 * Power supplies use the PS base module, all other modules the base
		 * module matching their connector, C-rail and base module type.
		 */
		if ((mod.getDeviceId() != 2049 && mod.getDeviceId() != 2048)
				|| mod.getSlot() != 0) {
			// Ordinary modules choose their base module below; power supplies and device 0xc02
			// take the power supply base in the final else branch.
			if (!(mod.getType().equals(IPSSUP.POWER_SUPPLY)) && (mod.getDeviceId() != 0xc02)) {
				// Compact modules use a narrow or wide connector instead of a clamp or screw base
				// module.
				if ((mod.getDeviceId() == 0x230) | (mod.getDeviceId() == 0x430)
						| (mod.getDeviceId() == 0x630)) {
					// compact modules use a narrow or wide connector
					KompaktModuleConnector connector = mod.getKompaktModuleConnector();
					// Without a stored connector, a temporary one is built from the unit's compact
					// connector type (0 selects narrow). It is not stored on the module.
					if (connector == null) {
						boolean isNarrowConnectorSelected = unit.getCompactConnectorType() == 0;
						connector = new KompaktModuleConnector();
						connector.setIsNarrowConnectorSelected(isNarrowConnectorSelected);
						if (isNarrowConnectorSelected) {
							connector.setNarrowConnector(new NarrowConnector());
						} else {
							connector.setWideConnector(new WideConnector());
						}
					}
					// Connector names and part numbers are printed without rugged tag or offset.
					if (connector.getIsNarrowConnectorSelected()) {
						_moduleBaseName = connector.getNarrowConnector().getName();
						_moduleBasePartNo = "" + connector.getNarrowConnector().getPartNumber();
					} else {
						_moduleBaseName = connector.getWideConnector().getName();
						_moduleBasePartNo = "" + connector.getWideConnector().getPartNumber();
					}
				} else if (mod.getDeviceId() == 772) {
					// Device 772 names omit the " -T" suffix, but the part numbers still carry the
					// rugged offset.
					if (unit.getBaseModuleType() == 0 && mod.getCRail()) {
						_moduleBaseName = mod.getBModuleClamp().getWithCRail()
								.getName();
						_moduleBasePartNo = (mod.getBModuleClamp().getWithCRail()
								.getPartNumber()+ruggedPNDiff)
								+ "";
					} else if (unit.getBaseModuleType() == 0 && !mod.getCRail()) {
						_moduleBaseName = mod.getBModuleClamp().getWithoutCRail()
								.getName();
						_moduleBasePartNo = (mod.getBModuleClamp()
								.getWithoutCRail().getPartNumber()+ruggedPNDiff)
								+ "";
					} else if (mod.getCRail()) {
						_moduleBaseName = mod.getBModuleScrew().getWithCRail()
								.getName();
						_moduleBasePartNo = (mod.getBModuleScrew()
								.getWithCRail().getPartNumber()+ruggedPNDiff)
								+ "";
					} else {
						_moduleBaseName = mod.getBModuleScrew()
								.getWithoutCRail().getName();
						_moduleBasePartNo = (mod.getBModuleScrew()
								.getWithoutCRail().getPartNumber()+ruggedPNDiff)
								+ "";
					}
					// rugged units replace the "-J" tag of the base module name
					if (!ruggedExt.isEmpty()) {
						// In a rugged unit, "-J" in the base name becomes "-TJ", so a name ending
						// in "-J" ends in "-TJ".
						ruggedExt = "-TJ";
						_moduleBaseName = _moduleBaseName.replace("-J", ruggedExt);
					}
				} else if ((mod.getBModuleClamp().getWithCRail2() == null)
						&& (mod.getName().equals("PSSu E PD1")
								|| mod.getDeviceId() == 3075 || mod
								.getDeviceId() == 801
						|| mod.getDeviceId() == 802)) {

					// Reached for the named module and devices 3075, 801 and 802 when the clamp
					// set has no second C-rail base. These use the single base module variants
					// only.
					if (unit.getBaseModuleType() == 0
							&& mod.getCRail()) {
						_moduleBaseName = mod.getBModuleClamp().getWithCRail()
								.getName()+ruggedExt;
						_moduleBasePartNo = (mod.getBModuleClamp().getWithCRail()
								.getPartNumber()+ruggedPNDiff)
								+ "";

					} else if (unit.getBaseModuleType() == 0
							&& !mod.getCRail()) {
						_moduleBaseName = mod.getBModuleClamp().getWithoutCRail()
								.getName()+ruggedExt;
						_moduleBasePartNo = (mod.getBModuleClamp()
								.getWithoutCRail().getPartNumber()+ruggedPNDiff)
								+ "";
					} else {
						if (mod.getCRail()) {
							_moduleBaseName = mod.getBModuleScrew().getWithCRail()
									.getName()+ruggedExt;
							_moduleBasePartNo = (mod.getBModuleScrew()
									.getWithCRail().getPartNumber()+ruggedPNDiff)
									+ "";
						} else {
							_moduleBaseName = mod.getBModuleScrew()
									.getWithoutCRail().getName()+ruggedExt;
							_moduleBasePartNo = (mod.getBModuleScrew()
									.getWithoutCRail().getPartNumber()+ruggedPNDiff)
									+ "";
						}
					}
				} else {
					// Remaining modules may need a second base module. With a C-rail that is
					// either the C1 variant or the double C-rail variant, chosen by the C1 flag.
					if (unit.getBaseModuleType() == 0
							&& mod.getCRail()) {
						// module needs a second base module
						if (mod.getBaseModule2()) {
							// The C1 flag is read only when the module needs a second base module.
							if (mod.getC1Selected()) {
								// C1 C-rail
								_moduleBaseName = mod.getBModuleClamp()
										.getWithC1CRail().getName()+ruggedExt;
								_moduleBasePartNo = (mod.getBModuleClamp()
										.getWithC1CRail().getPartNumber()+ruggedPNDiff)
										+ "";
							} else {
								// 2xC-Rail
								_moduleBaseName = mod.getBModuleClamp()
										.getWithCRail2().getName()+ruggedExt;
								_moduleBasePartNo = (mod.getBModuleClamp()
										.getWithCRail2().getPartNumber()+ruggedPNDiff)
										+ "";
							}
						} else {
							_moduleBaseName = mod.getBModuleClamp().getWithCRail()
									.getName()+ruggedExt;
							_moduleBasePartNo = (mod.getBModuleClamp()
									.getWithCRail().getPartNumber()+ruggedPNDiff)
									+ "";
						}

					} else if (unit.getBaseModuleType() == 0
							&& !mod.getCRail()) {
						// Clamp without C-rail: a module needing a second base takes the double
						// variant without C-rail, and no C1 choice is made.
						if (mod.getBaseModule2()) {
							// 2xNo C-Rail
							_moduleBaseName = mod.getBModuleClamp()
									.getWithoutCRail2().getName()+ruggedExt;
							_moduleBasePartNo = (mod.getBModuleClamp()
									.getWithoutCRail2().getPartNumber()+ruggedPNDiff)
									+ "";
						} else {
							_moduleBaseName = mod.getBModuleClamp()
									.getWithoutCRail().getName()+ruggedExt;
							_moduleBasePartNo = (mod.getBModuleClamp()
									.getWithoutCRail().getPartNumber()+ruggedPNDiff)
									+ "";
						}
					} else {
						// Screw base modules follow the same pattern as the clamp set, including
						// the C1 choice.
						if (mod.getCRail()) {
							// module needs a second base module
							if (mod.getBaseModule2()) {
								if (mod.getC1Selected()) {
									_moduleBaseName = mod.getBModuleScrew()
											.getWithC1CRail().getName()+ruggedExt;
									_moduleBasePartNo = (mod.getBModuleScrew()
											.getWithC1CRail().getPartNumber()+ruggedPNDiff)
											+ "";
								} else {
									_moduleBaseName = mod.getBModuleScrew()
											.getWithCRail2().getName()+ruggedExt;
									_moduleBasePartNo = (mod.getBModuleScrew()
											.getWithCRail2().getPartNumber()+ruggedPNDiff)
											+ "";
								}
							} else {
								_moduleBaseName = mod.getBModuleScrew()
										.getWithCRail().getName()+ruggedExt;
								_moduleBasePartNo = (mod.getBModuleScrew()
										.getWithCRail().getPartNumber()+ruggedPNDiff)
										+ "";
							}
						} else {
							// module needs a second base module
							if (mod.getBaseModule2()) {
								// Unlike the clamp set, a screw module without C-rail can still
								// resolve to the C1 variant when C1 is selected.
								if (mod.getC1Selected()) {
									_moduleBaseName = mod.getBModuleScrew()
											.getWithC1CRail().getName()+ruggedExt;
									_moduleBasePartNo = (mod.getBModuleScrew()
											.getWithC1CRail().getPartNumber()+ruggedPNDiff)
											+ "";
								} else {
									_moduleBaseName = mod.getBModuleScrew()
											.getWithoutCRail2().getName()+ruggedExt;
									_moduleBasePartNo = (mod.getBModuleScrew()
											.getWithoutCRail2().getPartNumber()+ruggedPNDiff)
											+ "";
								}
							} else {
								_moduleBaseName = mod.getBModuleScrew()
										.getWithoutCRail().getName()+ruggedExt;
								_moduleBasePartNo = (mod.getBModuleScrew()
										.getWithoutCRail().getPartNumber()+ruggedPNDiff)
										+ "";
							}
						}
					}
				}
			} else {
				// Power supplies use the power supply base module of the clamp or screw set.
				if (unit.getBaseModuleType() == 0) {
					_moduleBaseName = mod.getBModuleClamp().getPSBase().getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleClamp().getPSBase()
							.getPartNumber()+ruggedPNDiff)
							+ "";
				} else {
					_moduleBaseName = mod.getBModuleScrew().getPSBase().getName()+ruggedExt;
					_moduleBasePartNo = (mod.getBModuleScrew().getPSBase()
							.getPartNumber()+ruggedPNDiff)
							+ "";
				}
			}
		} else {
			// Devices 2048 and 2049 in slot 0 take base name and part number from the part list
			// manager, whose result holds the name at index 0 and the number at index 1.
			String[] information = PartListManager
					.getPSType_BS_BaseModuleInfo(mod,
							unit.getBaseModuleType(),_ruggedUnit);
			_moduleBaseName = information[0];
			_moduleBasePartNo = information[1];
		}

		// Suppression settings are copied only for power supplies other than device 0xc02.
		if ((mod.getType().equals(IPSSUP.POWER_SUPPLY) && mod.getDeviceId() != 0xc02)) {
			_suppressWarningsOnMissingSupply = mod.getSuppressWarningsOnMissingSupply();
			_suppressDiagnosticInformationToSTFieldbus = mod.getSuppressDiagnosticInformationToSTFieldbus();
		}

		// Analog properties are gathered here for every module that did not return earlier;
		// addModuleInfo later refreshes the input and output arrays again before printing each
		// list.
		getAnalogModuleProperties(mod);
	}

	/**
	 * This method is used to get the required unit information.
	 * 
	 * @param unit
	 */

	private void getUnitInfo(final Unit unit) {
		
		// Stored first because calcDimensionsForWireless reads the unit from this field, not from
		// a parameter.
		_unit=unit;
		_ruggedUnit= unit.getHeadModule().getModule().getRugged();
		/*
		 * Calculates if wireless is in the unit and the number of wireless
		 * remote modules.
		 */
		
		_wirelessInUnit = false;
		// Counters are reset on every call, so printing several units does not add up their
		// wireless modules.
		_wirelessCount = 0;

		Module[] mods = _unit.getModule();
		final String ruggedExt = _ruggedUnit?" -T":"";
		final int ruggedPNDiff = _ruggedUnit? 2000:0;
		// Example: a unit with one wireless base and two wireless remotes ends with
		// _wirelessInUnit true and _wirelessCount 2.
		for (int i = 0; i < mods.length; i++) {
			if (mods[i].getType().equals(IPSSUP.WIRELESS_BASE)
					| mods[i].getType().equals(IPSSUP.WIRELESS_REMOTE)
					| mods[i].getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
				if ((mods[i].getType().equals(IPSSUP.WIRELESS_REMOTE) | mods[i]
						.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)))
					_wirelessCount++;
				_wirelessInUnit = true;
			}
		}

		// Set unit name and comment.
		_unitName = unit.getUnitName();

		// May be null; addUnitInfo then prints only the unit comment label.
		_unitComment = unit.getUnitComment();

		/*
		 * Set unit base module type as clamp or screw based on the value of the
		 * unit basemodule type.
		 */
		int type = unit.getBaseModuleType();
		// Type 0 maps to the clamp label, any other value to the screw label.
		if (type == 0) {
			_unitBaseModuleType = PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP");
		} else {
			_unitBaseModuleType = PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_SCREW");
		}

		// Set c rail of the unit based on the unit cRail property.
		if (unit.getCRail()) {
			// Only the localized text is kept; the printed value does not show the raw flag.
			_unitWithCrail = PilzResourceManager.instance().getResourceString("PRINTING_TRUE_ASSIST");
		} else {
			_unitWithCrail = PilzResourceManager.instance().getResourceString("PRINTING_FALSE_ASSIST");
		}

		/*
		 * If wireless exists in unit then the required calculations regarding
		 * height and width based on wireless configuration is done.
		 */

		if (_wirelessInUnit)
			calcDimensionsForWireless();

		// The head module is read without a null check, so the unit must have a head module.
		Module head = unit.getHeadModule().getModule();
		// For device 550 the order number depends on the process image layout: half-byte images
		// print a fixed number, all others the part number with rugged offset.
		if (head.getDeviceId() == 550) {
			if (unit != null) {
				if (unit.getIsHalfByteProcessImage()) {
					_headOrderNum = "312043";
				} else {
					_headOrderNum = (head.getPartNumber()+ruggedPNDiff) + "";

				}
			}
		} else {
			_headOrderNum = (head.getPartNumber()+ruggedPNDiff) + "";
		}

		// Same locale separator lookup as in getModuleInfo, applied to the three dimension texts.
		NumberFormat nf = NumberFormat.getNumberInstance();
		DecimalFormat df = (DecimalFormat) nf;
		char localisedDecimalPoint = df.getDecimalFormatSymbols()
				.getDecimalSeparator();

		// Cabinet size is turned into text with its default formatting and then localized below.
		_unitWidth = _unit.getMainCabinetMachineWidth() + "";

		_unitHeight = _unit.getMainCabinetMachineHeight() + "";

		// The depth is a fixed value here, not read from the unit.
		_unitDepth = "72.7";

		_unitWidth = _unitWidth.replace('.', localisedDecimalPoint);
		_unitHeight = _unitHeight.replace('.', localisedDecimalPoint);
		_unitDepth = _unitDepth.replace('.', localisedDecimalPoint);
		// setting the no.of.input and outputs fields.
		ProcessImage im;
		// If the process image cannot be read, the stack trace is printed. The I/O counts are then
		// printed empty.
		try {
			// Reading the process image can fail with a checked exception. The counts are then set
			// to empty strings, and the head name is still set in both paths.
			im = PSSU.getInstance().getProcessImage(unit);
			_unitFsInputs = im.getFSin() + "";
			_unitFsOutputs = im.getFSout() + "";
			_unitStInputs = im.getSTin() + "";
			_unitStOutputs = im.getSTout() + "";
			_unitHeadName = unit.getHeadModule().getModule().getName()+ruggedExt;
		} catch (PSSUException e) {
			// The failure is only printed to standard error; printing continues with empty I/O
			// counts.
			e.printStackTrace();
			_unitFsInputs = _unitFsOutputs = _unitStInputs = _unitStOutputs = "";
			_unitHeadName = unit.getHeadModule().getModule().getName()+ruggedExt;
		}

	}

	/**
	 * This method is used to calculate the height and width dimensions of
	 * wireless modules depending on their configurations.
	 * 
	 * 
	 */
	private void calcDimensionsForWireless() {
		// Main cabinet and remote 1 to 4 cabinet sizes are all read from _unit, regardless of how
		// many remotes the unit has.
		_szWidth = _unit.getMainCabinetMachineWidth() + "";
		_height = _unit.getMainCabinetMachineHeight() + "";

		_szWidthR1 = _unit.getRemote1CabinetMachineWidth() + "";
		_heightR1 = _unit.getRemote1CabinetMachineHeight() + "";

		_szWidthR2 = _unit.getRemote2CabinetMachineWidth()
				+ "";
		_heightR2 = _unit.getRemote2CabinetMachineHeight() + "";

		_szWidthR3 = _unit.getRemote3CabinetMachineWidth()
				+ "";
		_heightR3 = _unit.getRemote3CabinetMachineHeight() + "";

		_szWidthR4 = _unit.getRemote4CabinetMachineWidth()
				+ "";
		_heightR4 = _unit.getRemote4CabinetMachineHeight() + "";

		// Same fixed depth as getUnitInfo uses; it is printed for the main system and every remote
		// block.
		_depth = "72.7";

		NumberFormat nf = NumberFormat.getNumberInstance();
		DecimalFormat df = (DecimalFormat) nf;
		char localisedDecimalPoint = df.getDecimalFormatSymbols()
				.getDecimalSeparator();

		// Each dimension gets its '.' replaced by the locale separator, for example "123.5"
		// becomes "123,5" with a comma separator.
		_height = _height.replace('.', localisedDecimalPoint);

		_szWidth = _szWidth.replace('.', localisedDecimalPoint);

		_heightR1 = _heightR1.replace('.', localisedDecimalPoint);

		_szWidthR1 = _szWidthR1.replace('.', localisedDecimalPoint);

		_heightR2 = _heightR2.replace('.', localisedDecimalPoint);

		_szWidthR2 = _szWidthR2.replace('.', localisedDecimalPoint);

		_heightR3 = _heightR3.replace('.', localisedDecimalPoint);

		_szWidthR3 = _szWidthR3.replace('.', localisedDecimalPoint);

		_heightR4 = _heightR4.replace('.', localisedDecimalPoint);

		_szWidthR4 = _szWidthR4.replace('.', localisedDecimalPoint);

		_depth = _depth.replace('.', localisedDecimalPoint);

	}

	/**
	 * This method is used to print the unit details like unit name, comment,
	 * basemodule type, width, height, depth and unit details in case of PROFINET
	 * unit.
	 * 
	 * @param unit
	 */
	public void addUnitInfo(final Unit unit) {
		// The work runs on the SWT display thread and the caller blocks until it ends; the DPI
		// query and the GC created below need that display.
		MainFrame.getInstance().getShell().getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				// Must run before anything else in this block, because every value printed below
				// comes from the fields it sets.
				getUnitInfo(unit);
				// Names up to 40 characters fit on one line; longer names are broken at spaces by
				// handleLargeString.
				if (_unitName.length() > DEFAULT_MAX_CHAR_LENGTH) {// If the full string will not fit on the
													// 1st line
					handleLargeString(PilzResourceManager.instance()
							.getResourceString("UNIT_NAME_ASSIST"), _unitName);
				} else {
					addData(
							PilzResourceManager.instance().getResourceString(
									"UNIT_NAME_ASSIST"), _unitName);
				}

				// A present comment gets a label line with an empty value, followed by the comment
				// text as full-width lines.
				if (!(_unitComment == null)) {
					// The horizontal DPI is used as the left margin, that is, one inch in screen
					// pixels.
					Point dpi = MainFrame.getInstance().getShell().getDisplay().getDPI();
					addData(PilzResourceManager.instance().getResourceString("PROJECT_COMMENT_ASSIST"),"");
					// replace literal "\n" sequences by real line breaks
					String _comment = _unitComment;
					// Turns literal backslash-n sequences typed into the comment into real line
					// breaks; the loop ends once no such sequence remains.
					while (_comment.indexOf("\\n") >= 0) {
						_comment = _comment.replace("\\n", "\n");	
					}
					// StringTokenizer returns no empty tokens, so blank lines in the comment are
					// not printed.
					StringTokenizer tokens = new StringTokenizer(_comment, "\n");
					// This GC is only used to measure text in the print font. It is disposed after
					// the loop, so it must not escape this block.
					GC forExtent = new GC(MainFrame.getInstance().getShell().getDisplay());
					forExtent.setFont(PrintManager.getPrintFont());

					// The right margin is mirrored from the same one-inch width, giving equal
					// margins on both sides.
					int leftMargin = dpi.x;
					int rightMargin;
					double actualWidth = 0;
					// Orientation 1 uses the on-screen page width and orientation 2 the page
					// height. Paper codes 9, 8 and 1 select A4, A3 and Letter; other codes leave
					// actualWidth at 0.
					if (PrintManager.getInstance().getOrientation() == 1) {
						if (PrintManager.getInstance().getPaper() == 9) {
							actualWidth = PrintManager.getInstance()
									.getA4PixelWidthOnScreen();
						} else if (PrintManager.getInstance().getPaper() == 8) {
							actualWidth = PrintManager.getInstance()
									.getA3PixelWidthOnScreen();
						} else if (PrintManager.getInstance().getPaper() == 1) {
							actualWidth = PrintManager.getInstance()
									.getLetterPixelWidthOnScreen();
						}						
					} else if (PrintManager.getInstance().getOrientation() == 2) {
						if (PrintManager.getInstance().getPaper() == 9) {
							actualWidth = PrintManager.getInstance()
									.getA4PixelHeightOnScreen();
						} else if (PrintManager.getInstance().getPaper() == 8) {
							actualWidth = PrintManager.getInstance()
									.getA3PixelHeightOnScreen();
						} else if(PrintManager.getInstance().getPaper() == 1) {
							actualWidth = PrintManager.getInstance()
									.getLetterPixelHeightOnScreen();
						}
					}

					// Example: a page 800 pixels wide at 96 DPI gives a right margin of 704 and a
					// maximum line width of 704 - 96 - 20 = 588 pixels.
					rightMargin = (int) (actualWidth - leftMargin);
					int maximumLineWidth = rightMargin - leftMargin - 2 * 10;

					// Each comment line is wrapped separately, so explicit line breaks are kept in
					// the printout.
					while (tokens.hasMoreTokens()) {
						String token = tokens.nextToken();
						// TextUtil.wrap measures with the GC's print font and returns the pieces
						// of the line that fit within the width.
						String[] text = TextUtil.wrap(forExtent, token,
								maximumLineWidth);
						// When wrap returns nothing, the line is printed unwrapped so no text is
						// lost.
						if (text.length == 0) {
							addDataAcrossPage(token);
						} else {
							for (int i = 0; i < text.length; i++) {
								addDataAcrossPage(text[i]);
							}
						}
					}
					// Releases the native graphics resource created for measuring.
					forExtent.dispose();

				} else {
					// With no comment, a different label key is used, and its value is empty.
					addData(PilzResourceManager.instance().getResourceString("UNIT_COMMENT_ASSIST"),"");
				}
				// These lines print in a fixed order: base type, C-rail, then safe inputs, safe
				// outputs, standard inputs and standard outputs.
				addData(PilzResourceManager.instance().getResourceString("UNIT_BASE_TYPE_ASSIST"),_unitBaseModuleType);
				addData(PilzResourceManager.instance().getResourceString("UNIT_CRAIL_ASSIST"),_unitWithCrail);
				addData(PilzResourceManager.instance().getResourceString("UNIT_NOFSIN_ASSIST"),_unitFsInputs);
				addData(PilzResourceManager.instance().getResourceString("UNIT_NOFSOUT_ASSIST"),_unitFsOutputs);
				addData(PilzResourceManager.instance().getResourceString("UNIT_NOSTIN_ASSIST"),_unitStInputs);
				addData(PilzResourceManager.instance().getResourceString("UNIT_NOSTOUT_ASSIST"),_unitStOutputs);

				// Units without wireless modules print one set of width, height and depth.
				if (!_wirelessInUnit) {
					addData(PilzResourceManager.instance().getResourceString("UNIT_WIDTH_ASSIST"),_unitWidth);
					addData(PilzResourceManager.instance().getResourceString("UNIT_HEIGHT_ASSIST"),_unitHeight);
					addData(PilzResourceManager.instance().getResourceString("UNIT_DEPTH_ASSIST"),_unitDepth);

				} else {
					// The main system block is printed whenever the unit has wireless modules,
					// before any remote block.
					if (_wirelessCount >= 0) {
						addData(
								PilzResourceManager.instance().getResourceString(
										"UNIT_PROPERTIES_WIRELESS_MAIN_SYSTEM"),
								"");
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_WIDTH_ASSIST"), _szWidth);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_HEIGHT_ASSIST"), _height);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_DEPTH_ASSIST"), _depth);
					}
					// One block per remote up to the counted number: with _wirelessCount 2,
					// remotes 1 and 2 are printed and 3 and 4 are not. Every block reuses the same
					// depth.
					if (_wirelessCount >= 1) {
						addData(
								PilzResourceManager
										.instance()
										.getResourceString(
												"UNIT_PROPERTIES_WIRELESS_REMOTE_SUB_SYSTEM_1"),
								"");
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_WIDTH_ASSIST"),
								_szWidthR1);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_HEIGHT_ASSIST"),
								_heightR1);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_DEPTH_ASSIST"), _depth);
					}
					if (_wirelessCount >= 2) {
						addData(
								PilzResourceManager
										.instance()
										.getResourceString(
												"UNIT_PROPERTIES_WIRELESS_REMOTE_SUB_SYSTEM_2"),
								"");
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_WIDTH_ASSIST"),
								_szWidthR2);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_HEIGHT_ASSIST"),
								_heightR2);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_DEPTH_ASSIST"), _depth);
					}
					if (_wirelessCount >= 3) {
						addData(
								PilzResourceManager
										.instance()
										.getResourceString(
												"UNIT_PROPERTIES_WIRELESS_REMOTE_SUB_SYSTEM_3"),
								"");
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_WIDTH_ASSIST"),
								_szWidthR3);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_HEIGHT_ASSIST"),
								_heightR3);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_DEPTH_ASSIST"), _depth);
					}
					if (_wirelessCount >= 4) {
						addData(
								PilzResourceManager
										.instance()
										.getResourceString(
												"UNIT_PROPERTIES_WIRELESS_REMOTE_SUB_SYSTEM_4"),
								"");
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_WIDTH_ASSIST"),
								_szWidthR4);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_HEIGHT_ASSIST"),
								_heightR4);
						addData(PilzResourceManager.instance()
								.getResourceString("UNIT_DEPTH_ASSIST"), _depth);
					}
				}
				// Head name and order number follow the dimensions in every case.
				addData(PilzResourceManager.instance().getResourceString("UNIT_HEADNAME_ASSIST"),_unitHeadName);
				addData(PilzResourceManager.instance().getResourceString("ORDER_NUMBER_ASSIST"),_headOrderNum);
				// Connection details, feedback loops and input error reaction are printed only
				// when the PROFINET_SAFE state is on.
				if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
				
				// The connection is matched by unit name; only the first match is printed, and no
				// line is printed when none matches.
				Vector<Connection> connections= ConnectionManager.getInstance().getConnections();
				Connection con;
				for(int c=0;c<connections.size();c++) {
					con=connections.get(c);
					if(con.getName().equals(unit.getUnitName())) {
						addData(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_IP_ADDRESS"),con.getIpAddress());
						addData(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_PORT_NUM"),con.getPort()+"");
						break;
					}
				}
				// Blank spacer line separating the connection data from the safety configuration.
				addData("","");
				
				// A unit without a safety configuration is handled with a new default one, so the
				// loops below run over its default counts.
				UnitFSConfig unitFSConfig = null;
				if (unit.getUnitFSConfig() != null)
					unitFSConfig = unit.getUnitFSConfig();
				else
					unitFSConfig = new UnitFSConfig();
				
				// One entry per single-output feedback loop, printed with input number, output
				// number, timeout and a blank line.
				for(int i=0; i< unitFSConfig.getFeedback11Count() ; i++) {
					if(i==0) {
						// The heading is printed only before the first entry, so an empty list
						// prints no heading. The '&' characters, which SWT uses as mnemonic
						// markers in labels, are removed.
						addData(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB2_CONFIG").replace("&",""),true);
					}
					// Input and output numbers are appended to the localized input and output
					// prefixes to form the printed value.
					int input = unitFSConfig.getFeedback11(i).getInput();
					int output = unitFSConfig.getFeedback11(i).getOutput1();
					short timeout = unitFSConfig.getFeedback11(i).getTimeout();						
					addData(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_INPUT_CONFIG"),PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+input);
					addData(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_OUTPUT_CONFIG"),PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+output);
					addData(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_TIMEOUT_CONFIG"),(timeout+""));
					addData("","");
				}
				// Two-output feedback loops are printed the same way, with a second output line.
				for(int i=0; i< unitFSConfig.getFeedback12Count() ; i++) {
					if(i==0) {
						addData(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB3_CONFIG").replace("&",""),true);
					}
					int input = unitFSConfig.getFeedback12(i).getInput();
					int output1 = unitFSConfig.getFeedback12(i).getOutput1();
					int output2 = unitFSConfig.getFeedback12(i).getOutput2();
					short timeout = unitFSConfig.getFeedback12(i).getTimeout();						
					addData(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_INPUT_CONFIG"),PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+input);
					addData(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_OUTPUT1_CONFIG"),PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+output1);
					addData(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_OUTPUT2_CONFIG"),PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+output2);
					addData(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_TIMEOUT_CONFIG"),(timeout+""));		
					addData("","");
				}
				
				// Scans the modules for any input section, skipping types "PS" and "ST". Block
				// switching is checked before the plain I/O choice, and the scan stops at the
				// first module found.
				boolean hasInputs = false;
				Module[] mods = unit.getModule();
				for(int m=0; m< mods.length; m++ ) {
					if (!mods[m].getType().equals("PS") && !mods[m].getType().equals("ST")) {
						if (mods[m].getModuleChoice().getBlockSwitching() != null) {
							if (mods[m]
									.getModuleChoice().getBlockSwitching()
									.getIo().getInput() != null) {
								hasInputs = true;
								break;
							}
						} else if (mods[m].getModuleChoice().getIo() != null) {
							if (mods[m].getModuleChoice().getIo()
									.getInput() != null) {
								hasInputs = true;
								break;
							}
						}
					}
				}
				// The input error reaction section appears only when some module has inputs.
				if (hasInputs) {
					addData(PilzResourceManager.instance().getResourceString("UNIT_FS_INPUT_ERROR_CONFIG").replace("&",""),true);

					// Only the chosen reaction is printed, reset or stop group, with the localized
					// true text as its value.
					if (unitFSConfig.getReactionInputError()) {
						addData(PilzResourceManager
								.instance().getResourceString(
										"UNIT_FS_RESET_CONFIG").replace("&",""), getStringValue(true));
					} else {
						addData(	PilzResourceManager.instance().getResourceString(
										"UNIT_FS_STOPGROUP_CONFIG").replace("&",""), getStringValue(true));
					}
				}
				
				
				
			}
			}
				});
	}

	/** 
	 * This method is used to print the details of a module. This method lists
	 * different attributes of a module and their values based on the type of
	 * module(Safe,IP20,Active IP20, Power supply,Wireless base,etc)
	 * 
	 * @param mod
	 * @param unit
	 * @param isPreviousModuleXR
	 *            (true if the previous module in the unit is XR,false otherwise)
	 */
	public void addModuleInfo(Module mod, Unit unit, boolean isPreviousModuleXR) {
		
		// Localized true and false texts, passed to the suppression helpers and used for the
		// boolean lines below.
		String trueStr=PilzResourceManager.instance().getResourceString("TRUE_STRING");
		String falseStr=PilzResourceManager.instance().getResourceString("FALSE_STRING");
		// Channel numbers printed in headings start at 0 for each module; these locals are
		// separate from the _inputIndex and _outputIndex fields.
		int outputIndex=0;
		int inputIndex=0;
		// Fills the module name, part number, base module, output current and analog arrays that
		// the rest of this method prints.
		getModuleInfo(mod, unit, isPreviousModuleXR);
		
		String moduleNameLabel = new String(PilzResourceManager.instance()
				.getResourceString("MODULE_NAME_ASSIST"));
		// Name and part number share one value, separated by four spaces.
		String nameNumber = _moduleName + "    " + _modulePartNo;

		addData(moduleNameLabel, nameNumber);

		// Skipped for wireless and link remote modules, whose base fields are null.
		if (_moduleBaseName != null) {
				
			String moduleBaseLable = new String(PilzResourceManager
					.instance()
					.getResourceString("MODULE_BASE_NAME_ASSIST"));
			addData(moduleBaseLable, _moduleBaseName + "     "
					+ _moduleBasePartNo);
		}
		
		//If PROFINET Unit then print the Error stack config for Power supply
		if(!Unit.isPROFINETUnit(unit))
		{
			// Without PROFINET, devices 2048, 2049 and 2050 print the low-voltage setting unless
			// the head module is device 544.
			if (!(unit.getHeadModule().getModule().getDeviceId() == 544)
					&& ((mod.getDeviceId() == 2049
							|| mod.getDeviceId() == 2048 || mod
							.getDeviceId() == 2050))) {
				addLowVoltageDiagnosticSuppressionInfo(trueStr,falseStr);
			}
		}else if (((unit.getHeadModule().getModule().getDeviceId() != 550)||
				unit.getIsHalfByteProcessImage()) &&
				(mod.getType().equals(IPSSUP.POWER_SUPPLY)) && (mod.getDeviceId()!=0xc02)) {
			// With PROFINET, power supplies other than 0xc02 print the missing-supply setting, but
			// under a device 550 head only when the half-byte process image is used.
			addErrorStackDiagnosticSuppressionInfo(trueStr,falseStr);
		}
		
		// Compact modules (0x230, 0x430, 0x630) never print an output current line, even when one
		// was computed.
		if (_moduleOutput != null
				&& !((mod.getDeviceId() == 0x230) | (mod.getDeviceId() == 0x430)|(mod.getDeviceId() == 0x630))) {
			String moduleOutputLabel= new String(PilzResourceManager
					.instance().getResourceString("MODULE_OUTPUT_ASSIST"));
			addData(moduleOutputLabel, _moduleOutput);
		}
		
		if (!(mod.getType().equals(IPSSUP.FAILSAFE))
				&& !(mod.getType().equals(IPSSUP.WIRELESS_BASE))
				&& !(mod.getType().equals(IPSSUP.WIRELESS_REMOTE))
				&& !(mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
				&& !(mod.getType().equals(IPSSUP.LINK_BASE))
				&& !(mod.getType().equals(IPSSUP.LINK_REMOTE))
				&& !(mod.getType().equals(IPSSUP.POWER_SUPPLY))
				&& !(mod.getType().equals(IPSSUP.OTHER))) {
			// for IP20 module
			if (mod.getModuleChoice().getIo().getType().getType() == 0) {
				// if input exists ...
				if (mod.getModuleChoice().getIo().getInput() != null) {
					// Reached for standard modules whose I/O type is 0, the same condition under
					// which getAnalogModuleProperties gathered their properties.
					Input in = mod.getModuleChoice().getIo().getInput();
					// Refills the shared arrays with input values, because getModuleInfo last ran
					// getAnalogModuleOutputs and may have left output values in them.
					getAnalogModuleInputs(mod, mod.getModuleChoice().getIo());
					String modOpMode= new String(PilzResourceManager
							.instance().getResourceString(
									"ANALOG_PRINT_OP_MODE_LABEL"));
					// The operating mode line is printed before the input channels and again
					// before the output channels.
					addData(modOpMode, _modOpMode);
					// Counter-encoder modules print their settings as a single input block
					// numbered by inputIndex.
					if (mod.getDeviceId() == 801
							|| mod.getDeviceId() == 802) {
						addData("", "");
						// A channel heading is built from the localized input prefix plus the
						// current channel number and printed underlined.
						addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+inputIndex,true);
						String counterMode= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PROPS_COUNTER_MODE_BUTTON"));
						addData(counterMode, _counterMode);
						String countBlkLow= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PROPS_COUNTER_BLOCK_BUTTON"));
						addData(countBlkLow, _countBlkLow);
						String periodMeasuring= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PROPS_PERIOD_MEASURING_BUTTON"));
						addData(periodMeasuring, _periodMeasuring);
						String quadEval= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PROPS_QUAD_EVAL_BUTTON"));
						addData(quadEval, _quadEval);
						String statusImput= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PROPS_STATUS_IMPORT_BUTTON"));
						// The index is advanced once for the whole block, not per physical input.
						addData(statusImput, _statusInput);					inputIndex++;
					} else if (mod.getDeviceId() == 800) {
						// Serial interface modules print baud rate, number format, data frame
						// fault detection and data length as one input block.
						addData("", "");
						addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+inputIndex,true);
						String baudRate= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PROPS_BAUD_RATE_BUTTON"));
						addData(baudRate, _baudRate);
						String grayBinaryNum= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PROPS_GRAY_BIN_NUMBERS_BUTTON"));
						addData(grayBinaryNum, _grayBinaryNum);
						String dataFrame= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PROPS_DATA_FAULT_DETECTION_BUTTON"));
						addData(dataFrame, _dataFrame);
						String dataLen= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PROPS_DATA_LEN_LABEL"));
						addData(dataLen, _dataLen);
						inputIndex++;
					}
					else if (mod.getDeviceId() == 1825 || mod.getDeviceId() == 1824) {
						// Devices 1824 and 1825 print their serial settings straight from the
						// first parameter set instead of from the gathered fields.
						addData("", "");
						addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+inputIndex,true);
						// A temporary default parameter set is used when none exists; unlike the
						// helpers, it is not added to the module.
						InputSTParams param = null;
						if (mod.getModuleChoice().getIo().getInput()
								.getInputSTParamsCount() == 0) {
							param = new InputSTParams();
						} else {
							param = mod.getModuleChoice().getIo().getInput()
									.getInputSTParams(0);
						}
						addData(
								PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_CHANNEL_OPERATING_MODE"),
								"");
						// The value's resource key is composed from the parameter, so a
						// transmission rate of 3 reads the key ending in "_3".
						addData(
								PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_TRANSMISSION_RATE"),
								PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_TRANSMISSION_RATE_COMBO_"
														+ param.getTransmissionRate())); 
						// Kept so the stop bits decision below can compare the localized data
						// frame text.
						String dataFrameStr = PilzResourceManager
								.instance()
								.getResourceString(
										"ANALOG_PROPS_DATA_FRAME_COMBO_"
												+ param.getDataFrame());
						addData(
								PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_DATA_FRAME"),
								PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_DATA_FRAME_COMBO_"
														+ param.getDataFrame()));
						// Stop bits are shown only for the data frame option whose text equals the
						// "_2" combo entry; any other frame prints the stop bits entry for 0.
						int stopBits = param.getStopBits();
						if (!dataFrameStr
								.equals(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_DATA_FRAME_COMBO_2"))) {
							stopBits = 0;
						}
						addData(
								PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_STOP_BITS"),
								PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_STOP_BITS_COMBO_"
														+ stopBits));
						
						addData(PilzResourceManager
										.instance()
										.getResourceString(
											"ANALOG_PROPS_CONTINUOUS_SENDING"),
										param.getContinuousSending() ? trueStr : falseStr);
						addData(
								PilzResourceManager.instance()
								.getResourceString(
										"ANALOG_PROPS_TX_XON_XOFF"),
								param.getTxXonXoff() ? trueStr : falseStr);
						addData(
								PilzResourceManager.instance()
								.getResourceString(
										"ANALOG_PROPS_RX_XON_XOFF"),
								param.getRxXonXoff() ? trueStr : falseStr);
						// Only device 1824 prints the RTS/CTS setting.
						if (mod.getDeviceId() == 1824) { 
							addData(
									PilzResourceManager.instance()
											.getResourceString(
													"ANALOG_PROPS_RTS_AND_CTS_ENABLED"),
									param.getRTSCTSenabled() ? trueStr : falseStr);
						}
						// Only device 1825 prints the duplex setting, again through a composed
						// resource key.
						if (mod.getDeviceId() == 1825) { 
							addData(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DUPLEX"), PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DUPLEX_COMBO_"+param.getDuplex()));
						}
						// The threshold is printed as a plain number.
						addData(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_RX_BUFFER_THRESHOLD"), ""+param.getRxBufferThreshold());																	
						inputIndex++;
					} else {
						// RTD inputs print the scaling values followed by the RTD-specific
						// settings for each channel.
						if (mod.getDeviceId() == 771) {
							// RTD module
							int numInputs = in.getNumInputs();
							// The loop bound comes from the same input count that sized the arrays
							// in getAnalogModuleInputs, so every index is in range.
							for (int i = 0; i < numInputs; i++) {

								addData("", "");
								addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+inputIndex,true);
								String manufacturerScaling= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_MANU_SCALING_BUTTON"));
								// Reads the values gathered for channel i by the
								// getAnalogModuleInputs call above.
								String manuScale = _manufacturerScaling[i];
								addData(manufacturerScaling, manuScale);
								String manufacturerScalingOffset= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_MANU_OFFSET_LABEL"));
								String manuScaleOff = _manufacturerScalingOffset[i];
								addData(manufacturerScalingOffset, manuScaleOff);

								String manufacturerScalingGain= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_MANU_GAIN_LABEL"));
								String manuScaleGain = _manufacturerScalingGain[i];
								addData(manufacturerScalingGain, manuScaleGain);

								String userScaling= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_USER_SCALING_BUTTON"));
								String userScale = _userScaling[i];
								addData(userScaling, userScale);

								String userScalingOffset= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_USER_OFFSET_LABEL"));
								String userScaleOff = _userScalingOffset[i];
								addData(userScalingOffset, userScaleOff);

								String userScalingGain= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_USER_GAIN_LABEL"));
								String userScaleGain = _userScalingGain[i];
								addData(userScalingGain, userScaleGain);

								// rtd start
								String rtdSignPresentation= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_SIGN_PRESENTATION"));
								String signPre = _rtdSignPresentation[i];
								addData(rtdSignPresentation, signPre);

								String rtdMeteringRange= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_METERING_RANGE"));
								String meter = _rtdMeteringRange[i];
								addData(rtdMeteringRange, meter);

								String rtdConnectionType= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_CONNECTION_TYPE"));
								String conn = _rtdConnectionType[i];
								addData(rtdConnectionType, conn);

								String rtdADCRawValue= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_ADC_RAW_VALUE"));
								String adc = _rtdADCRawValue[i];
								addData(rtdADCRawValue, adc);

								String rtdFilterCharacteristic= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC"));
								String filChar = _rtdFilterCharacteristic[i];
								addData(rtdFilterCharacteristic, filChar);

								String rtdOffsetRegister= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_OFFSET_REGISTER_LABEL"));
								String offset = _rtdOffsetRegister[i];
								addData(rtdOffsetRegister, offset);

								String rtdMonitoringRange= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_RANGE_MONITORING"));
								String range = _rtdMonitoringRange[i];
								addData(rtdMonitoringRange, range);
								// rtd end
								
								inputIndex++;
							}
						} else if (mod.getDeviceId() == 772) {
							// thermocouple starts
							int numInputs = in.getNumInputs();
							// Thermocouple inputs print the scaling values followed by the
							// thermocouple settings for each channel.
							for (int i = 0; i < numInputs; i++) {

								addData("", "");
								addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+inputIndex,true);
								String manufacturerScaling= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_MANU_SCALING_BUTTON"));
								String manuScale = _manufacturerScaling[i];
								addData(manufacturerScaling, manuScale);
								String manufacturerScalingOffset= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_MANU_OFFSET_LABEL"));
								String manuScaleOff = _manufacturerScalingOffset[i];
								addData(manufacturerScalingOffset, manuScaleOff);

								String manufacturerScalingGain= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_MANU_GAIN_LABEL"));
								String manuScaleGain = _manufacturerScalingGain[i];
								addData(manufacturerScalingGain, manuScaleGain);

								String userScaling= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_USER_SCALING_BUTTON"));
								String userScale = _userScaling[i];
								addData(userScaling, userScale);

								String userScalingOffset= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_USER_OFFSET_LABEL"));
								String userScaleOff = _userScalingOffset[i];
								addData(userScalingOffset, userScaleOff);

								String userScalingGain= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_USER_GAIN_LABEL"));
								String userScaleGain = _userScalingGain[i];
								addData(userScalingGain, userScaleGain);

								// tc starts
								String tcSignPresentation= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_SIGN_PRESENTATION"));
								String signP = _tcSignPresentation[i];
								addData(tcSignPresentation, signP);

								String tcMonitoringRange= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_RANGE_MONITORING"));
								String mont = _tcMonitoringRange[i];
								addData(tcMonitoringRange, mont);

								String tcFilterCharacteristic= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC"));
								String filChar = _tcFilterCharacteristic[i];
								addData(tcFilterCharacteristic, filChar);

								String tcMeteringRange= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_METERING_RANGE"));
								String meter = _tcMeteringRange[i];
								addData(tcMeteringRange, meter);

								String tcWireBreakDetection= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_WIRE_BREAK_BUTTON"));
								String wireBreak = _tcWireBreakDetection[i];
								addData(tcWireBreakDetection, wireBreak);

								String tcReferenceTemp= new String(
										PilzResourceManager
												.instance()
												.getResourceString(
														"ANALOG_PROPS_TEMP_REFERENCE_TEMP_BUTTON"));
								String refTemp = _tcReferenceTemp[i];
								addData(tcReferenceTemp, refTemp);
								// tc end
								inputIndex++;
							}
						} 
						else {
							// All other standard inputs are treated as analog inputs, with range,
							// limit, ADC, sign and filter settings.
							int numInputs = in.getNumInputs();
							for (int i = 0; i < numInputs; i++) {

								addData("", "");
								addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+inputIndex,true);
								String manufacturerScaling= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_MANU_SCALING_BUTTON"));
								String manuScale = _manufacturerScaling[i];
								addData(manufacturerScaling, manuScale);
								String manufacturerScalingOffset= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_MANU_OFFSET_LABEL"));
								String manuScaleOff = _manufacturerScalingOffset[i];
								addData(manufacturerScalingOffset, manuScaleOff);

								String manufacturerScalingGain= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_MANU_GAIN_LABEL"));
								String manuScaleGain = _manufacturerScalingGain[i];
								addData(manufacturerScalingGain, manuScaleGain);

								String userScaling= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_USER_SCALING_BUTTON"));
								String userScale = _userScaling[i];
								addData(userScaling, userScale);

								String userScalingOffset= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_USER_OFFSET_LABEL"));
								String userScaleOff = _userScalingOffset[i];
								addData(userScalingOffset, userScaleOff);

								String userScalingGain= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_USER_GAIN_LABEL"));
								String userScaleGain = _userScalingGain[i];
								addData(userScalingGain, userScaleGain);

								String overrangeProtection= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_OVERRANGE_BUTTON"));
								String overP = _overrangeProtection[i];
								addData(overrangeProtection, overP);

								String overrangeLimit= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_OVERRANGE_LABEL"));
								String overLimit = _overrangeLimit[i];
								addData(overrangeLimit, overLimit);

								String underrangeLimit= new String(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PRINT_UNDERRANGE_LABEL"));
								String underLimit = _underrangeLimit[i];
								addData(underrangeLimit, underLimit);

								String limitVal1Button= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_LIMIT1_BUTTON"));
								String limitBtn1 = _limitVal1Button[i];
								addData(limitVal1Button, limitBtn1);

								String limitVal1= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_LIMIT1_LABEL"));
								String limit1 = _limitVal1[i];
								addData(limitVal1, limit1);

								String limitVal2Button= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_LIMIT2_BUTTON"));
								String limitBtn2 = _limitVal2Button[i];
								addData(limitVal2Button, limitBtn2);

								String limitVal2= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_LIMIT2_LABEL"));
								String limit2 = _limitVal2[i];
								addData(limitVal2, limit2);

								String adcHardwarePreset= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_ADC_BUTTON"));
								String adcPreset = _adcHardwarePreset[i];
								addData(adcHardwarePreset, adcPreset);

								String sign= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_SIGN_BUTTON"));
								String s = _sign[i];
								addData(sign, s);

								String adcRawValue= new String(PilzResourceManager
										.instance().getResourceString(
												"ANALOG_PRINT_ADCRAW_BUTTON"));
								String adcRaw = _adcRawValue[i];
								addData(adcRawValue, adcRaw);
								// no filter settings are shown for device 769
								if (mod.getDeviceId() != 769) {
									// The filter lines are left out for device 769, whose filter
									// array slots were never filled.
									String filter= new String(PilzResourceManager
											.instance().getResourceString(
													"ANALOG_PRINT_FILTER_BUTTON"));
									String fil = _filter[i];
									addData(filter, fil);

									String filterConstant= new String(PilzResourceManager
											.instance()
											.getResourceString(
													"ANALOG_PRINT_FILTERCONST_LABEL"));
									String filCon = _filterConstant[i];
									addData(filterConstant, filCon);
								}
								// Each analog input advances the channel number, so a module with
								// four inputs prints headings 0 to 3.
								inputIndex++;
							}
						}

					}
				}
				
				// Output selected?
				if (mod.getModuleChoice().getIo().getOutput() != null) {
					// Outputs are printed after the inputs, with their own numbering starting at
					// 0.
					int numOutputs = mod.getModuleChoice().getIo().getOutput()
							.getNumOutputs();

					String modOpMode= new String(PilzResourceManager
							.instance().getResourceString(
									"ANALOG_PRINT_OP_MODE_LABEL"));
					addData(modOpMode, _modOpMode);
					// Must run before the loop: it reallocates the shared arrays and fills them
					// with output values, replacing the input values printed above.
					getAnalogModuleOutputs(mod, mod.getModuleChoice().getIo());
					// The loop bound and the arrays both come from the output count, so every
					// index is in range.
					for (int i = 0; i < numOutputs; i++) {

						addData("", "");
						addData(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+outputIndex,true);
						
						String manufacturerScaling= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_MANU_SCALING_BUTTON"));
						String manuScale = _manufacturerScaling[i];
						addData(manufacturerScaling, manuScale);

						String manufacturerScalingOffset= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_MANU_OFFSET_LABEL"));
						String manuScaleOff = _manufacturerScalingOffset[i];
						addData(manufacturerScalingOffset, manuScaleOff);

						String manufacturerScalingGain= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_MANU_GAIN_LABEL"));
						String manuScaleGain = _manufacturerScalingGain[i];
						addData(manufacturerScalingGain, manuScaleGain);
						String userScaling= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_USER_SCALING_BUTTON"));
						String userScale = _userScaling[i];
						addData(userScaling, userScale);

						String userScalingOffset= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_USER_OFFSET_LABEL"));
						String userScaleOff = _userScalingOffset[i];
						addData(userScalingOffset, userScaleOff);

						String userScalingGain= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_USER_GAIN_LABEL"));
						String userScaleGain = _userScalingGain[i];
						addData(userScalingGain, userScaleGain);

						String switchOn= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_SWITCHON_LABEL"));
						// Already turned into a localized switch-on choice by
						// getAnalogModuleOutputs.
						String sOn = _switchOn[i];
						addData(switchOn, sOn);

						String manuSwitchOn= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_MANU_SWITCHON_LABEL"));
						String mSwitchOn = _manuSwitchOn[i];
						addData(manuSwitchOn, mSwitchOn);

						String userSwitchOn= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_USER_SWITCHON_LABEL"));
						String uSwitchOn = _userSwitchOn[i];
						addData(userSwitchOn, uSwitchOn);

						String sign= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_SIGN_BUTTON"));
						String s = _sign[i];
						addData(sign, s);

						String dacRawValue= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_DACRAW_BUTTON"));
						String dacRaw = _dacRawValue[i];
						addData(dacRawValue, dacRaw);

						String absoluteValue= new String(PilzResourceManager
								.instance().getResourceString(
										"ANALOG_PRINT_ABSOLUTE_BUTTON"));
						String absolute = _absoluteValue[i];
						addData(absoluteValue, absolute);

						// One heading number per output, for example outputs 0 to 3 for a
						// four-output module.
						outputIndex++;
					}
				}
				
			}
			else if (mod.getDeviceId() == 1040 || mod.getDeviceId() == 1041 || mod.getDeviceId() == 10) {
				// output diagnostics and temperature monitoring
				if (mod.getModuleChoice().getIo().getModuleSTConfig() == null) {
					// Without a stored configuration, all output diagnostics and temperature
					// monitoring are printed as enabled.
					addData(PilzResourceManager.instance()
							.getResourceString(
									"DIAGNOSTIC_OUTPUT0_ENABLED_DIAGNOSTICS_PARAM_STRING"), trueStr);
					addData(PilzResourceManager.instance()
							.getResourceString(
									"DIAGNOSTIC_OUTPUT1_ENABLED_DIAGNOSTICS_PARAM_STRING"), trueStr);
					// Device 1040 prints diagnostics for outputs 0 and 1 only; devices 1041 and 10
					// also print outputs 2 and 3.
					if (mod.getDeviceId() != 1040) {
						addData(PilzResourceManager.instance()
								.getResourceString(
										"DIAGNOSTIC_OUTPUT2_ENABLED_DIAGNOSTICS_PARAM_STRING"),
								trueStr);
						addData(PilzResourceManager.instance()
								.getResourceString(
										"DIAGNOSTIC_OUTPUT3_ENABLED_DIAGNOSTICS_PARAM_STRING"),
								trueStr);
					}
					addData(
							PilzResourceManager
									.instance()
									.getResourceString(
											"DIAGNOSTIC_MODULE_TEMPERATURE_MONITORING_PARAM_STRING"),
							trueStr);
				} else {
					// With a stored configuration, each flag is printed as the localized true or
					// false text.
					boolean isEnabled = mod.getModuleChoice().getIo()
							.getModuleSTConfig()
							.getEnabledDiagnosticsOutput0();
					addData(PilzResourceManager.instance()
							.getResourceString(
									"DIAGNOSTIC_OUTPUT0_ENABLED_DIAGNOSTICS_PARAM_STRING"),
							(isEnabled ? trueStr : falseStr));
					isEnabled = mod.getModuleChoice().getIo()
							.getModuleSTConfig()
							.getEnabledDiagnosticsOutput1();
					addData(PilzResourceManager.instance()
							.getResourceString(
									"DIAGNOSTIC_OUTPUT1_ENABLED_DIAGNOSTICS_PARAM_STRING"),
							(isEnabled ? trueStr : falseStr));
					if (mod.getDeviceId() != 1040) {
						isEnabled = mod.getModuleChoice().getIo()
								.getModuleSTConfig()
								.getEnabledDiagnosticsOutput2();
						addData(PilzResourceManager.instance()
								.getResourceString(
										"DIAGNOSTIC_OUTPUT2_ENABLED_DIAGNOSTICS_PARAM_STRING"),
								(isEnabled ? trueStr : falseStr));
						isEnabled = mod.getModuleChoice().getIo()
								.getModuleSTConfig()
								.getEnabledDiagnosticsOutput3();
						addData(PilzResourceManager.instance()
								.getResourceString(
										"DIAGNOSTIC_OUTPUT3_ENABLED_DIAGNOSTICS_PARAM_STRING"),
								(isEnabled ? trueStr : falseStr));
					}
					// Temperature monitoring is printed last for all three devices.
					isEnabled = mod.getModuleChoice().getIo()
							.getModuleSTConfig().getTemperatureMonitoring();
					addData(
							PilzResourceManager
									.instance()
									.getResourceString(
											"DIAGNOSTIC_MODULE_TEMPERATURE_MONITORING_PARAM_STRING"),
							(isEnabled ? trueStr : falseStr));
				}
				
			}
		} 

		// built in Failsafe modules
		else if (mod.getType().equals(IPSSUP.FAILSAFE)
				&& PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			
			// Built-in failsafe modules are printed only in PROFINET_SAFE mode. Device 2560 prints
			// two channel groups from input configurations 0 and 1.
			if(mod.getDeviceId()==2560)
			{
				// Failsafe DI
				Input input = mod.getModuleChoice().getIo().getInput();
				// The first group's settings come from configuration 0; the test pulse values may
				// also read configuration 2.
				InputFSConfig mainConfig = input
					.getInputFSConfig(0);
				// Each group ends with two test pulse lines, filled by whichever branch below
				// applies.
				String testpulse1 = null, testpulse2 = null;
				// For "1oo1" evaluation, channels 0 and 2 are listed and each takes its own
				// configured test pulse.
				if (mainConfig.getSensorEvaluation().equals("1oo1")) {
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL")+" 0, 2 (11,14)","");
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL"),mainConfig.getSensorEvaluation());
					testpulse1 = input
							.getInputFSConfig(0).getTestPulse();
					testpulse2 = input
							.getInputFSConfig(2).getTestPulse();
				} else {
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP")+" 0 (11,14)","");
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL"),mainConfig.getSensorEvaluation());
					// With short detection, the first channel uses the T0 label; the second uses
					// T1 with cross-short detection and T0 without it.
					if (mainConfig.getShortDetection()) {
						addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SHORT_DETECTION"),getStringValue(mainConfig.getShortDetection()));
						testpulse1 = PilzResourceManager
								.instance().getResourceString(
										"UNIT_FS_T0_CONFIG");
						if(mainConfig.getCrossShortDetection()) {
							testpulse2 = PilzResourceManager
								.instance().getResourceString(
										"UNIT_FS_T1_CONFIG");
							addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CROSS_SHORT_DETECTION"),getStringValue(mainConfig.getCrossShortDetection()));
						} else {
							testpulse2 = PilzResourceManager
							.instance().getResourceString(
									"UNIT_FS_T0_CONFIG");
						}
						
						
					} else  {
						// Without short detection, both channels print the 24V label as their test
						// pulse.
						testpulse1 = PilzResourceManager
								.instance().getResourceString(
										"UNIT_FS_24V_CONFIG");
						testpulse2 = PilzResourceManager
								.instance().getResourceString(
										"UNIT_FS_24V_CONFIG");
					}
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE"),PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE_COMBO_"+mainConfig.getSensorType()));
					// Cuts the label at its first "(", so "Text (unit)" is printed as "Text ".
					String value = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR");
					if(value.indexOf("(")>=0) {
						value = value.substring(0, value.indexOf("("));
					}
					addData(value,PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR_COMBO_"+mainConfig.getDiscrepancyBehaviour()));
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_TIME"), String.valueOf(mainConfig.getDiscrepancyTime()));
					value = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR");
					if(value.indexOf("(")>=0) {
						value = value.substring(0, value.indexOf("("));
					}
					addData(value,PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR_COMBO_"+mainConfig.getReintegrationAfterDiscrepError()));

				}
				// Test pulse lines are labeled with fixed channel numbers and terminal names, then
				// a blank line separates the groups.
				addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+"0 (11) - "+ PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"),testpulse1);
				addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+"2 (14) - "+ PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"),testpulse2);
				addData("","");
				// The second group repeats the same logic with configuration 1, and with
				// configuration 3 for the second channel's test pulse in "1oo1" mode.
				mainConfig = input
					.getInputFSConfig(1);
				if (mainConfig.getSensorEvaluation().equals("1oo1")) {
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL")+" 1, 3 (21,24)","");
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL"),mainConfig.getSensorEvaluation());
					testpulse1 = input
							.getInputFSConfig(1).getTestPulse();
					testpulse2 = input
							.getInputFSConfig(3).getTestPulse();
				} else {
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP")+" 1 (21,24)","");
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL"),mainConfig.getSensorEvaluation());
					if (mainConfig.getShortDetection()) {
						addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SHORT_DETECTION"),getStringValue(mainConfig.getShortDetection()));
						testpulse1 = PilzResourceManager
								.instance().getResourceString(
										"UNIT_FS_T0_CONFIG");
						if(mainConfig.getCrossShortDetection()) {
							testpulse2 = PilzResourceManager
								.instance().getResourceString(
										"UNIT_FS_T1_CONFIG");
							addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CROSS_SHORT_DETECTION"),getStringValue(mainConfig.getCrossShortDetection()));
						} else {
							testpulse2 = PilzResourceManager
							.instance().getResourceString(
									"UNIT_FS_T0_CONFIG");
						}
						
						
					} else {
						testpulse1 = PilzResourceManager
								.instance().getResourceString(
										"UNIT_FS_24V_CONFIG");
						testpulse2 = PilzResourceManager
								.instance().getResourceString(
										"UNIT_FS_24V_CONFIG");
					}
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE"),PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE_COMBO_"+mainConfig.getSensorType()));
					String value = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR");
					if(value.indexOf("(")>=0) {
						value = value.substring(0, value.indexOf("("));
					}
					addData(value,PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR_COMBO_"+mainConfig.getDiscrepancyBehaviour()));
					addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_TIME"), String.valueOf(mainConfig.getDiscrepancyTime()));
					value = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR");
					if(value.indexOf("(")>=0) {
						value = value.substring(0, value.indexOf("("));
					}
					addData(value,PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR_COMBO_"+mainConfig.getReintegrationAfterDiscrepError()));

				}
				// Test pulse lines for channels 1 and 3 close the second group.
				addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+"1 (21) - "+ PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"),testpulse1);
				addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+"3 (24) - "+ PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"),testpulse2);
			

			}
			else if (mod.getDeviceId() == 3075) { 
					// Device 3075 prints two outputs, both with the on and off test shown as
					// false, without reading any configuration.
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+outputIndex++,true);
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_ONTEST_CONFIG"),getStringValue(false));
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_OFFTEST_CONFIG"),getStringValue(false));
					
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+outputIndex++,true);
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_ONTEST_CONFIG"),getStringValue(false));
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_OFFTEST_CONFIG"),getStringValue(false));
			}else if (mod.getDeviceId() == 3584) { 
						// Device 3584 prints one input with the test pulse of configuration 0 and
						// one output whose tests are shown as false.
						addData(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+inputIndex++,true);
						Input input = mod.getModuleChoice().getIo().getInput();
						InputFSConfig mainConfig = input
							.getInputFSConfig(0);
					   addData(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"),mainConfig.getTestPulse());
					
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+outputIndex++,true);
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_ONTEST_CONFIG"),getStringValue(false));
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_OFFTEST_CONFIG"),getStringValue(false));
			}else if( mod.getModuleChoice()==null ) ;
			else if( mod.getModuleChoice().getIo()==null ) ;
			else if( mod.getModuleChoice().getIo().getOutput()==null ) ;
			else { // standard handling for all other Failsafe modules
				
				// Other failsafe modules print on and off test values from each output's safety
				// configuration. Modules without module choice, I/O or output print nothing here.
				int numOutputs = mod.getModuleChoice().getIo().getOutput()
					.getNumOutputs();
				for (int o = 0; o < numOutputs; o++) {	
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+outputIndex++,true);							
					OutputFSConfig config = mod.getModuleChoice().getIo()
						.getOutput().getOutputFSConfig(o);
					// Configuration o is read for every output index from 0 to the output count,
					// so each output needs its own configuration entry.
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_ONTEST_CONFIG"),getStringValue(config.getActivation()));
					addData(PilzResourceManager.instance().getResourceString("MODULE_FS_OFFTEST_CONFIG"),getStringValue(config.getDeactivation()));					
					
				}
			}
		}

	}
	
	/**
	 * Prints the missing-supply suppression setting of the last power supply seen by
	 * getModuleInfo.
	 */
	private void addErrorStackDiagnosticSuppressionInfo(String trueStr,String falseStr) {
		String label = PilzResourceManager.instance().getResourceString(
				"UNIT_FS_SUPPRESS_WARNINGS_ON_MISSING_SUPPLY");
		// The label is left-justified to 42 with StringUtils and then split at any line breaks it
		// contains, each part becoming its own row.
		label=StringUtils.justifyLeft(42,label);
		StringTokenizer tokens = new StringTokenizer(label,"\n");
		while(tokens.hasMoreTokens())
		{
			String labelToken=tokens.nextToken();
			String value="";
			// Only the last label row gets the value; earlier rows print with an empty value.
			if(!tokens.hasMoreTokens())
			{
				value=_suppressWarningsOnMissingSupply ? trueStr : falseStr;
			}
			addData(labelToken,value);
		}
	}

	/**
	 * Same row layout for the ST fieldbus diagnostic setting, using the matching suppression flag.
	 */
	private void  addSTFieldbusDiagnosticSuppressionInfo(String trueStr,String falseStr) {
		String label = PilzResourceManager
				.instance()
				.getResourceString(
						"UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS");
		label=StringUtils.justifyLeft(42,label);
		StringTokenizer tokens = new StringTokenizer(label,"\n");
		while(tokens.hasMoreTokens())
		{
			String labelToken=tokens.nextToken();
			String value="";
			if(!tokens.hasMoreTokens())
			{
				value=_suppressDiagnosticInformationToSTFieldbus ? trueStr : falseStr;
			}
			addData(labelToken,value);
		}
	}
	
	/**
	 * Prints the low-voltage setting gathered by getAnalogModuleProperties, in the same row
	 * layout.
	 */
	private void addLowVoltageDiagnosticSuppressionInfo(String trueStr,String falseStr) {
		String label = PilzResourceManager.instance().getResourceString(
				"UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS");
		label=StringUtils.justifyLeft(42,label);
		StringTokenizer tokens = new StringTokenizer(label,"\n");
		while(tokens.hasMoreTokens())
		{
			String labelToken=tokens.nextToken();
			String value="";
			if(!tokens.hasMoreTokens())
			{
				value=_lowVoltageDiagnosticSuppression ? trueStr : falseStr;
			}
			addData(labelToken,value);
		}
	}

	
	
	/**
	 * The first data piece shares a line with the label; every further piece from WrappableData
	 * goes on its own line without a label.
	 */
	public void addData(String label, String data) {
		PrintableLabelString printableLabel=new PrintableLabelString(label);
		java.util.Vector<PrintableDataString> datas=WrappableData.getPrintableDataStrings(data);
		// Assumes WrappableData returns at least one piece, even for empty data.
		PrintableDataString printableData=datas.get(0);
		PrintableLine line=new PrintableLine();
		line.addPrintableObject(printableLabel);
		line.addPrintableObject(printableData);
		getPage().getContent().addPrintableObject(line);
		// Example: data wrapped into three pieces prints the label line and two continuation
		// lines.
		int size=datas.size();
		for(int i=1;i<size;i++)
		{
			PrintableDataString printableData1=datas.get(i);
			PrintableLine newLine=new PrintableLine();
			newLine.addPrintableObject(printableData1);
			getPage().getContent().addPrintableObject(newLine);
		}	
	}

	/**
	 * Prints text as a single label object across the page width, with no value column; both label
	 * flags are false.
	 */
	public void addDataAcrossPage(String data) {
		PrintableLabelString printableLabel=new PrintableLabelString(data,false,false);
		PrintableLine line=new PrintableLine();
		line.addPrintableObject(printableLabel);	
		getPage().getContent().addPrintableObject(line);
	}
	
	/**
	 * Adds a label/data line unless isComment is true, in which case nothing
	 * is printed.
	 * 
	 * @param label
	 * @param data
	 * @param isComment
	 */
	public void addData(String label, String data, boolean isComment) {
		if (!isComment) {
			addData(label, data);
		}
	}

	/**
	 * Add a heading line. This is simply a table heading row.
	 * 
	 * @param label
	 */
	public void addData(String label, boolean underline) {
		// Prints a label-only line, underlined as requested and with the final flag set to true.
		PrintableLabelString printableLabel=new PrintableLabelString(label,underline,true);
		PrintableLine line=new PrintableLine();
		line.addPrintableObject(printableLabel);	
		getPage().getContent().addPrintableObject(line);
	}

	/**
	 * get the module properties of digital input,digital output and 1/0 module.
	 * 
	 * @param mod
	 */

	private void getAnalogModuleProperties(Module mod) {
		// start to get hashtable of operating mode modOpMode = String
		_modeStringTable = StConstants.setUpOperatingModeStringTable();
		// Both lookup tables are rebuilt on every call, so each module reads fresh tables.
		_filterStringTable = StConstants.setUpFilterConstantStringTable();
		// Same module type and I/O type test as the printing branch in addModuleInfo, so arrays
		// are filled for exactly the modules whose channels get printed.
		if ((!(mod.getType().equals(IPSSUP.FAILSAFE))
				&& !(mod.getType().equals(IPSSUP.WIRELESS_BASE))
				&& !(mod.getType().equals(IPSSUP.WIRELESS_REMOTE))
				&& !(mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
				&& !(mod.getType().equals(IPSSUP.LINK_BASE))
				&& !(mod.getType().equals(IPSSUP.LINK_REMOTE))
				&& !(mod.getType().equals(IPSSUP.POWER_SUPPLY)) && !(mod
				.getType().equals(IPSSUP.OTHER)))
				&& mod.getModuleChoice().getIo().getType().getType() == 0) {
			Io io = null;
			io = mod.getModuleChoice().getIo();
			if (io != null) {
				// A missing standard configuration is created and stored on the I/O object, so
				// gathering print data also changes the project model.
				if (io.getModuleSTConfig() == null) {
					ModuleSTConfig moduleConfig = new ModuleSTConfig();
					io.setModuleSTConfig(moduleConfig);
				}
				// Inputs are gathered before outputs, so after this pair the shared arrays hold
				// output values whenever the module has outputs.
				getAnalogModuleInputs(mod, io);
				getAnalogModuleOutputs(mod, io);
			}
		}
		// The low-voltage flag is read only for devices 2048, 2049 and 2050.
		if (((mod.getDeviceId() == 2049)
				| (mod.getDeviceId() == 2048) | (mod
				.getDeviceId() == 2050))) {
			_lowVoltageDiagnosticSuppression = mod
			.getSuppressLowVoltageDiagnostics();
		}
	}

	/**
	 * get the properties of analog input modules
	 * 
	 * @param mod
	 * @param io
	 */
	private void getAnalogModuleInputs(Module mod, Io io) {
		// Modules without an input section are left untouched, including the operating mode.
		Input inp = io.getInput();
		InputSTParams iParams;
		if (inp != null) {

			// set operating mode
        if(mod.getSTModuleOperatingMode() ==null){
        	 // Without a module-specific mode, the default mode is converted to its enum value and
        	 // looked up; a missing table entry yields null.
        	 _modOpMode =_modeStringTable.get(OperatingModeType.valueOf(mod.getDefaultSTModuleOperatingMode()));
        }else{
        	 _modOpMode =_modeStringTable.get(mod.getSTModuleOperatingMode());	
        }

			// counter-encoder modules
			if (mod.getDeviceId() == 801
					|| mod.getDeviceId() == 802) {
				// A missing parameter set is created and inserted into the module's input at index
				// 0, so later reads find it.
				if (io.getInput().getInputSTParamsCount() >= 1)
					iParams = io.getInput().getInputSTParams(0);
				else {
					iParams = new InputSTParams();
					mod.getModuleChoice().getIo().getInput().addInputSTParams(
							0, iParams);
				}
				
				// set counter mode, counter block, period measuring, status
				// import, quad eval
				_counterMode = getStringValue(iParams.getCounterMode());				
				_countBlkLow = getStringValue(iParams.getCounterBlockLow());
				// Period measuring, status input and quadruple evaluation values are used as
				// indexes into StConstants tables and must lie within those tables' bounds.
				_periodMeasuring = StConstants.PERIOD_MEASURING_VALUES[new Integer(
						iParams.getPeriodMeasuring()).intValue()];
				_statusInput = StConstants.STATUS_INPUT_VALUES[new Integer(
						iParams.getStatusImport()).intValue()];
				_quadEval = StConstants.QUAD_EVAL_VALUES[new Integer(
						iParams.getQuadrupleEvaluation()).intValue()];

			} else if (mod.getDeviceId() == 800) {
				if (io.getInput().getInputSTParamsCount() >= 1)
					iParams = io.getInput().getInputSTParams(0);
				else {
					iParams = new InputSTParams();
					mod.getModuleChoice().getIo().getInput().addInputSTParams(
							0, iParams);
				}

				// set serial interface params
				_baudRate = StConstants.BAUD_RATE_VALUES[iParams
						.getBaudRateInt()];
				// Boolean settings are turned into the localized true or false text.
				_grayBinaryNum = getStringValue(iParams.getGrayBinaryNumbers());				
				_dataFrame = getStringValue(iParams.getDataFrameFaultDetection());				
				// The data length is printed as a plain integer.
				_dataLen = new Integer(iParams.getDataLength()).toString();

				
			} else {

				// if RTD module
				if (mod.getDeviceId() == 771) {

					// RTD arrays are sized to the input count, and one parameter set is read or
					// created per input.
					int numInps = inp.getNumInputs();

					_manufacturerScaling = new String[numInps];
					_manufacturerScalingOffset = new String[numInps];
					_manufacturerScalingGain = new String[numInps];
					_userScaling = new String[numInps];
					_userScalingOffset = new String[numInps];
					_userScalingGain = new String[numInps];
					_rtdSignPresentation = new String[numInps];
					_rtdMeteringRange = new String[numInps];
					_rtdConnectionType = new String[numInps];
					_rtdADCRawValue = new String[numInps];
					_rtdFilterCharacteristic = new String[numInps];
					_rtdOffsetRegister = new String[numInps];
					_rtdMonitoringRange = new String[numInps];

					// Inputs beyond the stored parameter count get new default parameter sets
					// added to the model at their index.
					for (int j = 0; j < numInps; j++) {

						// has j-th input params
						if (io.getInput().getInputSTParamsCount() >= j + 1)
							iParams = io.getInput().getInputSTParams(j);

						// else, generate default input params for j-th input
						else {
							iParams = new InputSTParams();
							mod.getModuleChoice().getIo().getInput()
									.addInputSTParams(j, iParams);
						}
						_manufacturerScaling[j]=getStringValue(iParams.getManufacturerScaling());						
						_manufacturerScalingOffset[j]=iParams.getManufacturerScalingOffset()+"";						
						// RTD inputs use the RTD-specific manufacturer gain.
						_manufacturerScalingGain[j]=iParams.getManufacturerScalingGainRTD() + "";						
						_userScaling[j]=getStringValue(iParams.getUserScaling());						
						_userScalingOffset[j]=iParams.getUserScalingOffset() + "";						
						_userScalingGain[j]=iParams.getUserScalingGain()+ "";						
						
						_rtdSignPresentation[j] = getStringValue(iParams
								.getSignPresentation());
						// Metering range, connection type, ADC raw value and filter constant are
						// indexes into StConstants tables and must be in range.
						_rtdMeteringRange[j] = StConstants.METER_RANGE_RTD[iParams
								.getMeteringRange()];
						_rtdConnectionType[j] = StConstants.CONNECTION_TYPE_VALUES[iParams
								.getConnectionType()];
						_rtdADCRawValue[j] = StConstants.ADC_RAW_VALUES[iParams
								.getADCRawValue()];
						_rtdFilterCharacteristic[j] = StConstants.TEMP_FILTER_VALUES[iParams
								.getFilterConstantInt()];
						// The two-wire offset register is printed as a plain integer.
						_rtdOffsetRegister[j] = (new Integer(iParams
								.getOffsetRegister2Wire())).toString();
						_rtdMonitoringRange[j] = getStringValue(iParams.getRangeMonitoring());						

					}//end for loop
				}// end rtd module

				else if (mod.getDeviceId() == 772) {

					// Thermocouple arrays are sized and filled the same way as the RTD arrays,
					// using the thermocouple-specific tables.
					int numInps = inp.getNumInputs();

					_manufacturerScaling = new String[numInps];
					_manufacturerScalingOffset = new String[numInps];
					_manufacturerScalingGain = new String[numInps];
					_userScaling = new String[numInps];
					_userScalingOffset = new String[numInps];
					_userScalingGain = new String[numInps];
					_tcSignPresentation = new String[numInps];
					_tcMonitoringRange = new String[numInps];
					_tcFilterCharacteristic = new String[numInps];
					_tcMeteringRange = new String[numInps];
					_tcWireBreakDetection = new String[numInps];
					_tcReferenceTemp = new String[numInps];

					for (int j = 0; j < numInps; j++) {

						// has j-th input params
						if (io.getInput().getInputSTParamsCount() >= j + 1)
							iParams = io.getInput().getInputSTParams(j);

						// else, generate default input params for j-th input
						else {
							iParams = new InputSTParams();
							mod.getModuleChoice().getIo().getInput()
									.addInputSTParams(j, iParams);
						}
						_manufacturerScaling[j]=getStringValue(iParams.getManufacturerScaling());						
						_manufacturerScalingOffset[j]=iParams.getManufacturerScalingOffset()+ "";						
						// The manufacturer gain is read from the RTD getter here as well.
						_manufacturerScalingGain[j]=iParams.getManufacturerScalingGainRTD()+ "";						
						_userScaling[j]=getStringValue(iParams.getUserScaling());						
						_userScalingOffset[j]=iParams.getUserScalingOffset()+ "";						
						_userScalingGain[j]=iParams.getUserScalingGain()+ "";						
						
						_tcSignPresentation[j] = getStringValue(iParams.getSignPresentation());
						
						_tcMonitoringRange[j] = getStringValue(iParams.getRangeMonitoring());						
						
						_tcFilterCharacteristic[j] = StConstants.TEMP_FILTER_VALUES[iParams.getFilterConstantInt()];
						// The thermocouple metering range comes from its own getter and table,
						// separate from the RTD range.
						_tcMeteringRange[j] = StConstants.METER_RANGE_TC[iParams.getMeteringRangeTC()];
						_tcWireBreakDetection[j] = getStringValue(iParams.getWireBreakDetection());						
						_tcReferenceTemp[j] = getStringValue(iParams.getReferenceTempMeasuring());
					}

				} // end tc module
				// otherwise, we assume an analog module
				else {

					// Generic analog inputs fill the scaling, range, limit, ADC, sign, filter and
					// limit diagnostic arrays for each input.
					int numInps = inp.getNumInputs();							
					_manufacturerScaling = new String[numInps];
					_manufacturerScalingOffset = new String[numInps];
					_manufacturerScalingGain = new String[numInps];
					_userScaling = new String[numInps];
					_userScalingOffset = new String[numInps];
					_userScalingGain = new String[numInps];
					_overrangeProtection = new String[numInps];
					_overrangeLimit = new String[numInps];
					_underrangeLimit = new String[numInps];
					_limitVal1Button = new String[numInps];
					_limitVal1 = new String[numInps];
					_limitVal2Button = new String[numInps];
					_limitVal2 = new String[numInps];
					_adcHardwarePreset = new String[numInps];
					_sign = new String[numInps];
					_adcRawValue = new String[numInps];
					_filter = new String[numInps];
					_filterConstant = new String[numInps];
					_limitDiagnostic = new String[numInps];

					// Each missing parameter set is created with defaults and added to the model
					// at index j before its values are read.
					for (int j = 0; j < numInps; j++) {

						// has j-th input params
						if (io.getInput().getInputSTParamsCount() >= j + 1)
							iParams = io.getInput().getInputSTParams(j);

						// else, generate default input params for j-th input
						else {
							iParams = new InputSTParams();
							mod.getModuleChoice().getIo().getInput()
									.addInputSTParams(j, iParams);
						}
						_manufacturerScaling[j]=getStringValue(iParams.getManufacturerScaling());						
						_manufacturerScalingOffset[j]=iParams.getManufacturerScalingOffset()+"";						
						// Analog inputs use the plain manufacturer gain getter, not the RTD one.
						_manufacturerScalingGain[j]=iParams.getManufacturerScalingGain()+"";						
						_userScaling[j]=getStringValue(iParams.getUserScaling());						
						_userScalingOffset[j]=iParams.getUserScalingOffset()+"";						
						_userScalingGain[j]=iParams.getUserScalingGain()+"";						
						_overrangeProtection[j]=getStringValue(iParams.getOverrangeProtection());						
						_overrangeLimit[j]=iParams.getOverrangeLimit()+"";						
						_underrangeLimit[j]=iParams.getUnderrangeLimit() + "";		
						
						_limitVal1Button[j] = getStringValue(iParams.getLimitValue1Enabled());						

						_limitVal1[j] = iParams.getLimitValue1()+"";						

						_limitVal2Button[j] = getStringValue(iParams.getLimitValue2Enabled());						

						_limitVal2[j] = iParams.getLimitValue2() + "";						
																		

						// The preset is printed as its raw value, while most other boolean
						// settings become localized true or false.
						_adcHardwarePreset[j] = iParams.getADCHardwarePreset()+"";						

						// no filter settings for device 769
						if (!(mod.getDeviceId() == 769)) {
							// Device 769 skips the filter values, leaving those array slots null.
							_filter[j] =getStringValue(iParams.getFilter());							
							_filterConstant[j] = _filterStringTable
									.get(iParams.getFilterConstant());							
						}

						_sign[j] = getStringValue( iParams.getSign());						
						
						_adcRawValue[j] = getStringValue(iParams.getADCRawValueOnly());						
						_limitDiagnostic[j] = getStringValue(iParams.getLimitDiagnostic());						

					}
					// Advanced once per call in the analog branch, regardless of the number of
					// inputs.
					_inputIndex++;
				} // end else

			}
		}

		}
	/**
	 * get the properties of analog output modules
	 * 
	 * @param mod
	 * @param io
	 */
	private void getAnalogModuleOutputs(Module mod, Io io) {

		// Modules without an output section leave every array, including input values filled just
		// before, unchanged.
		Output o = io.getOutput();
		OutputSTParams oParams;
		if (o != null) {
			// set operating mode
	        if(mod.getSTModuleOperatingMode() ==null){
	        	 // The operating mode is looked up again, with the same fallback as for inputs.
	        	 _modOpMode =_modeStringTable.get(OperatingModeType.valueOf(mod.getDefaultSTModuleOperatingMode()));
	        }else{
	        	 _modOpMode =_modeStringTable.get(mod.getSTModuleOperatingMode());	
	        }

			// All shared arrays are reallocated to the output count, discarding input values, so
			// an output list needs this call right before it is printed.
			int numOuts = o.getNumOutputs();
			_manufacturerScaling = new String[numOuts];
			_manufacturerScalingOffset =new String[numOuts];
			_manufacturerScalingGain =new String[numOuts];
			_manufacturerScalingOffset =new String[numOuts];
			_userScaling =new String[numOuts];
			_userScalingOffset =new String[numOuts];
			_userScalingGain =new String[numOuts];
			_switchOn =new String[numOuts];
			_manuSwitchOn =new String[numOuts];
			_userSwitchOn =new String[numOuts];
			_sign =new String[numOuts];
			_adcRawValue =new String[numOuts];
			_absoluteValue=new String[numOuts];
			_dacRawValue =new String[numOuts];
			// A missing output parameter set is created and inserted into the model at index j.
			for (int j = 0; j < numOuts; j++) {

				// has j-th output params
				if (io.getOutput().getOutputSTParamsCount() >= j + 1)
					oParams = io.getOutput().getOutputSTParams(j);

				// else, generate default output params for j-th output
				else {
					oParams = new OutputSTParams();
					mod.getModuleChoice().getIo().getOutput()
							.addOutputSTParams(j, oParams);
				}

				_manufacturerScaling[j]=getStringValue(oParams.getManufacturerScaling());                                  		
				_manufacturerScalingOffset[j]=oParams.getManufacturerScalingOffset()+"";                                  
				_manufacturerScalingGain[j]=oParams.getManufacturerScalingGain()+"";  		
				_userScaling[j]=getStringValue(oParams.getUserScaling());				
				_userScalingOffset[j]=oParams.getUserScalingOffset()+"";				
				_userScalingGain[j]=oParams.getUserScalingGain()+"";				

				// The manufacturer switch-on setting maps to the first combo text; any other
				// setting maps to the second.
				_switchOn[j] = oParams.getSwitchOn().equals(
						StConstants.SWITCH_ON_MANU) ? PilzResourceManager
						.instance().getResourceString("ANALOG_SWITCHON_COMBO1")
						: PilzResourceManager.instance().getResourceString(
								"ANALOG_SWITCHON_COMBO2");
				_manuSwitchOn[j] = oParams.getManufacturerSwitchOnValue()+"";				
				_userSwitchOn[j] = oParams.getUserSwitchOnValue()+"";				

				
				_sign[j] = getStringValue(oParams.getSign());				

				_absoluteValue[j] = getStringValue(oParams.getAbsoluteValue());				

				_dacRawValue[j] = getStringValue(oParams.getDACRawValueOnly());				

			}//end for
			// Advanced once per call, not per output.
			_outputIndex++;
		} //end if output is not null

	}
	
	/**
	 * Maps a flag to the localized true or false text, used for nearly every boolean setting
	 * printed here.
	 */
	private String getStringValue(boolean b)
	{
		return b?PilzResourceManager.instance().getResourceString("TRUE_STRING"):PilzResourceManager.instance().getResourceString("FALSE_STRING");
	}

	/**
	 * Prints a comment under a label, wrapping it to pieces of at most 40 characters; only the
	 * first piece carries the label.
	 */
	public void handleComment(String commentLabel,String comment) {
		// check comment exists
		if (comment == null) {
			// A null comment still prints the label with an empty value.
			addData(commentLabel, "");
			return;
		}
		// comments of up to 40 characters are printed on one line
		if (comment.length() <= 40) {
			// The limit of 40 here equals DEFAULT_MAX_CHAR_LENGTH, written as a literal.
			addData(commentLabel, comment);
			return;
		}

		// Longer comments are split at line breaks first. Lines that are
		// still longer than 40 characters are cut into 40 character pieces
		// if they contain no white space, otherwise they are wrapped at word
		// boundaries.
		StringTokenizer tokens = new StringTokenizer(comment.replace("\\n", "\n"),"\n");
		// Collects all pieces first so the label can be put on the first line only.
		Vector<String> commentToDisplay=new Vector<String>();
		// Zero tokens occur when the long comment consists only of line breaks; the whole comment
		// is then passed to the word wrapper.
		if(tokens.countTokens()>0)
		{			
			while(tokens.hasMoreTokens())
			{	
				String token=tokens.nextToken();
				// Lines of up to 40 characters are kept as they are.
				if(token.length()<=40) 
					commentToDisplay.add(token);
				else {
					//if there isn't any white space
					if(token.indexOf(' ')<0) {
						// A line without spaces is cut into fixed pieces: 95 characters become
						// pieces of 40, 40 and 15.
						while(token.length() > 40) {
							commentToDisplay.add(token.substring(0,40));
							token=token.substring(40);
						}
						// The rest is empty when the length is an exact multiple of 40, for
						// example 80 characters give two pieces and no third.
						if(token.length() > 0) { //can be zero, if text wrapped properly 
							commentToDisplay.add(token.substring(0,token.length()));
						}
					}
					//if the string token (without newlines) contains white space
					//use a word based wrapping method
					else
						getShortenedString(commentToDisplay, token);
				}
				
				}
			}
		
		else
		{
			// Wraps the untouched comment at spaces when no line could be split out.
			getShortenedString(commentToDisplay, comment);
		}
		// The first piece gets the label and the others an empty label, so continuation lines line
		// up in the value column.
		for(int i=0;i<commentToDisplay.size();i++) {
			if(i==0)
				addData(commentLabel,commentToDisplay.get(i));
			else
				addData("",commentToDisplay.get(i));
		}
	}
	
		/**
		 * Word-based wrapping into pieces of up to about 40 characters, appended to the given
		 * vector; a null string adds nothing.
		 */
		public static void getShortenedString(Vector<String> commentToDisplay, String string) {
			if(string==null)return;
		int spacePosition=0;
		for(int i=0;i<string.length();)
		{
			// Looks at the character 40 positions ahead; when the rest of the string is longer
			// than that, it walks back to the nearest space.
			spacePosition=i+40;
			//If the string has a ' ' within 40 characters
			// go backwards and print only upto there. 
			
				if(string.length()-spacePosition>0)
				{	
					// The walk stops at a space or at index 0; the break at 0 keeps a string
					// without spaces from looping below index 0.
					while(string.charAt(spacePosition)!=' ')
					{
						--spacePosition;
						//if all the characters in the string are non space
						if(spacePosition==0)
							break;
					}
					//Take the rest of the string from after that space!
					spacePosition=spacePosition+1;
					// A cut less than 10 characters past the start is too short, so the piece is
					// cut hard at 40 instead. Example: the only space at index 5 gives a cut of 6,
					// which becomes 40.
					if((spacePosition)<(i+10))
						spacePosition=i+40;
				}
			
					// Example: 50 characters with a space at index 30 give "0..30" including the
					// space, then the last 19 characters as a second piece.
					if(string.length()-spacePosition>0)
					{
						commentToDisplay.add(string.substring(i,spacePosition));
					}
					else
					{
						commentToDisplay.add(string.substring(i));	
					}
				// The next piece starts right after the cut, so the space stays at the end of the
				// earlier piece.
				i=spacePosition;
		}//End for.	
	}//End method.

	/**
	 * Prints a long value across several lines of about 35 characters, broken at spaces; only the
	 * first line carries the label.
	 */
	public void handleLargeString(String label,String value) {
		
		// The regular expression "\n" matches real line breaks, which are replaced by spaces so
		// the value is wrapped as one line.
		value=value.replaceAll("\\n"," ");
		int spacePosition=0;
		// The bound includes the length itself, and the loop ends once the start index moves past
		// the end of the value.
		for(int i=0;i<=value.length();)
		{
			// From the second line on, the label is blanked so continuation lines have no label.
			if(i!=0) label="";
			// Looks 35 characters ahead and, when more text follows, walks back to the nearest
			// space as getShortenedString does with 40.
			spacePosition=i+35;
			//If the string has a ' ' within 35 characters
			// go backwards and print only upto there. 
			
				if(value.length()-spacePosition>0)
				{	
					while(value.charAt(spacePosition)!=' ')
					{
						--spacePosition;
						//if all the characters in the string are non space
						if(spacePosition==0)
							break;
					}
					//Take the rest of the string from after that space!
					spacePosition=spacePosition+1;
					// Cuts less than 10 characters past the start fall back to a hard cut at 35
					// characters.
					if((spacePosition)<(i+10))
						spacePosition=i+35;
				}
			
					// Example: a 50-character value with a space at index 20 prints characters 0
					// to 20 with the label, then the remaining 29 characters with an empty label.
					if(value.length()-spacePosition>0)
					{
						addData(label,value.substring(i,spacePosition));
					}
					else
					{
						addData(label,value.substring(i));	
					}
				// Moving the start to the cut position also ends the loop after the final piece,
				// because the cut then lies beyond the end of the value.
				i=spacePosition;
		}//End for.
	}//end method
}
