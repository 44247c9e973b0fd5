/*
 * Describes one base module type in the hardware model: its expansion limits, default child
 * modules, I/O naming, save and translation handling, and the two-byte I/O encoding. A lazily
 * created shared instance is handed out, and most behaviour reads project state through the
 * inherited _hwMgr and its table manager. Many methods handle the base module's own I/O first and
 * then hand the same call to each child in getChildModules, passing this module's equipment ID
 * where the child call takes one. I/O names are built as the equipment ID, a dot and a marker such
 * as i3, o4, IM2 or T1M21. getBytesFromIOString and getIOStringFromBytes convert between these
 * names and a byte pair whose first byte is 0xF0 and whose second byte is a group nibble and an
 * index.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.Version0FeatureTable;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.fileformat.BaseFileFormat;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentTreeNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Base module that accepts expansion modules on the right-hand side only, since
 * getMaxNumOfLHSExpansionsAllowed returns 0; getModuleType reports the M1P base type, and the
 * other methods branch on whatever type the concrete instance reports.
 */
public class BaseModule extends AbstractHardwareModule implements
		ExpandableModule {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(BaseModule.class);

	public static final IPilzResourceManager RESOURCE_MANAGER = MPNOZResourceManager
			.instance();

	/** The unique instance of this module class. */
	private static BaseModule instance;

	private static final long serialVersionUID = -1210690713317770735L;

	/**
	 * Number of modules of these type allowed, for each non zero value add an
	 * entry to the expansionModulesList.
	 */

	protected static final int MAX_RHS_EXPANSIONS = 8;
	public static final int MAX_NUMBER_SAFE_OUTPUT_MODULES_ALLOWED = 6;

	protected static final int MAX_SAFE_RHS_EXPANSIONS = 8;
	protected static final int MAX_SPEED_MONITOR_MODULES = 0;

	protected static final int MAX_STBUS_MODULES = 0;
	protected static final int MAX_DIAGNOSTIC_MODULES = 0;

	public static final int MAX_NUM_MBX_RELAY_OUTPUT_MODULES = 6;

	/**
	 * Input numbers whose marker prefix becomes "IM" instead of "i" when the base module supports
	 * reconfigurable I/Os; see getInputNumPrefix.
	 */
	private static final List<Integer> CONFIGURABLE_INPUT_INDICES = Arrays
			.asList(0, 1, 2, 3, 16, 17, 18, 19);

	private static final String HARDWARE_NAME_PREFIX = "BASE_MODULE_";

	/**
	 * Per-type expansion limits: the input module and auxiliary output module may appear up to 8
	 * times, the M02p relay and semiconductor output modules up to 6 (8 minus 2).
	 */
	ModuleCount[] listOfExpansionModules = {
			new ModuleCount(MI1PInputModule.getInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(RelayOutputM02pModule.getInstance(),
					MAX_RHS_EXPANSIONS - 2),
			new ModuleCount(SemiConductorOutputModule.getInstance(),
					MAX_RHS_EXPANSIONS - 2),
			new ModuleCount(AuxiliaryOutputModule.getInstance(),
					MAX_RHS_EXPANSIONS) };

	/**
	 * Modules counted toward the safe output limit, MAX_NUMBER_SAFE_OUTPUT_MODULES_ALLOWED; each
	 * entry uses the single-argument ModuleCount constructor.
	 */
	ModuleCount[] listOfSafeOutputModules = {
			new ModuleCount(RelayOutputM04pModule.getInstance()),
			new ModuleCount(RelayOutputM02pModule.getInstance()),
			new ModuleCount(SemiConductorOutputModule.getInstance()),
			new ModuleCount(SemiConductorDualOutputModule.getInstance()),
			new ModuleCount(SingleRelayOutputModule.getInstance()),
			new ModuleCount(DoubleRelayOutputModule.getInstance()) };

	/**
	 * Gets the single instance of this class.
	 * 
	 * @return single instance of this class
	 */
	public static ExpandableModule getInstance() {
		// Creation is lazy: the object is built only when first requested.
		if (instance == null) {
			instance = new BaseModule();
		}
		return instance;
	}

	/**
	 * Protected so subclasses can build their own variant while outside code goes through
	 * getInstance.
	 */
	protected BaseModule() {
		super((byte) 0, 20, 0, 2, 4, 0, 0, 0, 0, 0, 0);

		// getModuleType is overridable, so this check uses the type reported by the concrete
		// class; when it is in the MM0P/MM01 or mB base type groups, the relay output amount is
		// cleared to 0.
		if (BaseModuleType.getMm0pAndMm01Types().contains(getModuleType())
				|| BaseModuleType.getMbBaseTypes().contains(getModuleType())) {
			this.setRelayOutputAmount(0);
		}

		// Keeps the shared base module value at the highest version of any base module built so
		// far; a lower version never lowers it.
		if (MiddleStub.getBaseModuleValue() < getVersion()) {
			MiddleStub.setBaseModuleValue(getVersion());
		}
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}

	@Override
	public boolean supportsEthernet() {
		// True when the reported type is in the Ethernet base type group or in the mB1 group.
		BaseModuleType moduleType = this.getModuleType();
		return BaseModuleType.getEthernetBaseTypes().contains(moduleType)
				|| BaseModuleType.getMb1BaseTypes().contains(moduleType);
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public String getVersionString() {
		return "v1.1";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return Version0FeatureTable.getInstance();
	}

	@Override
	public int getMaxNumOfRHSExpansionsAllowed() {
		return MAX_RHS_EXPANSIONS;
	}

	@Override
	public int getMaxNumOfSafeRHSExpansionsAllowed() {
		// The safe right-hand limit is the same as the general right-hand limit.
		return getMaxNumOfRHSExpansionsAllowed();
	}

	@Override
	public int getMaxNumOfSafeOutputsAllowed() {
		return MAX_NUMBER_SAFE_OUTPUT_MODULES_ALLOWED;
	}

	@Override
	public int getMaxNumOfSpeedMonitorsAllowed() {
		return MAX_SPEED_MONITOR_MODULES;
	}

	@Override
	public int getMaxNumOfMBXAnalogModulesAllowed() {
		// Looks for the first expansion entry whose module is an AnalogInputEF4AIModule and
		// returns that entry's limit, or 0 when no entry matches.
		for (ModuleCount moduleCount : this.getModuleExpansionList()) {
			if (moduleCount.getHardwareModule() instanceof AnalogInputEF4AIModule) {
				return moduleCount.getMaxNumOfModuleType();
			}
		}
		return 0;
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public ModuleCount[] getSafeOutputExpList() {
		return listOfSafeOutputModules;
	}

	@Override
	public int getMaxNumDiagnosticModules() {
		return MAX_DIAGNOSTIC_MODULES;
	}

	@Override
	public byte getUniqueType() {
		return 2;
	}

	@Override
	public boolean isPVISBaseModule() {
		return false;
	}

	@Override
	public int getMaxNumOfLHSExpansionsAllowed() {
		return 0;
	}

	/**
	 * The ID and security flag are not passed on: only the table manager and start flag reach
	 * BaseFileFormat.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(
			final ProgramTableManager tableManager,
			final byte[] startFlag, final byte[] id,
			final byte[] securityFlag) {
		return new BaseFileFormat(tableManager, startFlag);
	}

	@Override
	public FileFormatInfo createFileFormatManager(
			final ProgramTableManager tableManager) {
		return new BaseFileFormat(tableManager);
	}

	@Override
	public int getNumberOfChildModules() {
		return this.getChildModules().size();
	}

	@Override
	public void updateTextDataWithNewActiveLanguage(String newActiveLanguage) {
		// The base module's own texts are updated first, then each child is updated with this
		// module's equipment ID, so child I/O names are built from the parent's ID.
		super.updateTextDataWithNewActiveLanguage(newActiveLanguage);
		// update all child modules
		List<HardwareModuleBase> childModules = getChildModules();
		String equipmentId = getEquipmentId();
		for (HardwareModuleBase module : childModules) {
			module.updateTextDataWithNewActiveLanguage(newActiveLanguage,
					equipmentId);
		}
	}

	@Override
	public void updateLocationDesc(String languageTag, String newLo, String loc) {
		// Same parent-then-children pattern as the language update; each child also receives the
		// base module's equipment ID.
		super.updateLocationDesc(languageTag, newLo, loc);

		List<HardwareModuleBase> childModules = getChildModules();
		String equipmentId = getEquipmentId();

		for (HardwareModuleBase module : childModules) {
			module.updateLocationDesc(languageTag, newLo, loc, equipmentId);
		}

	}

	@Override
	public void updateIOEquipmentIds(String oldEQID, String newEQID,
			String extensionName) {
		// After the base module's own I/Os are renamed, each child gets the same old/new IDs
		// together with the base module's current equipment ID.
		super.updateIOEquipmentIds(oldEQID, newEQID, extensionName);

		List<HardwareModuleBase> childModules = getChildModules();
		String equipmentId = getEquipmentId();

		for (HardwareModuleBase module : childModules) {
			module.updateIOEquipmentIds(oldEQID, newEQID, extensionName,
					equipmentId);
		}

	}

	@Override
	public boolean verifyTranslationKeyHardwareLocationDesc(boolean enable,
			String currentProjectLanguageTag) {

		// The check is only performed when enabled
		if (enable == false) {
			return true;
		}

		/* Base module */
		boolean isValid = super.verifyTranslationKeyHardwareLocationDesc(
				enable, currentProjectLanguageTag);

		// Children are checked only when the base module passes its own check.
		if (isValid) {

			List<HardwareModuleBase> childModules = getChildModules();

			LanguageDataManager ldManager = LanguageDataManager.getInstance();

			String equipmentId = null;
			String locDesc = null;
			String translationText = null;

			for (HardwareModuleBase module : childModules) {
				equipmentId = module.getEquipmentId();

				// The stored description is trimmed, and the comparison is case-insensitive, so
				// "Door " and "door" count as equal.
				locDesc = module.getLocationDescription().trim();
				String locDescTransKey = module.getLocDescTransKey();

				translationText = ldManager.getTextStringForUniqueIdAndLanguage(
						locDescTransKey, currentProjectLanguageTag);

				// The first child whose translation differs stops the loop; later children are not
				// checked.
				if (!translationText.equalsIgnoreCase(locDesc)) {

					String errorStr = "Returning false#4.1 INTEGRATED LINK from "
							+ "HardwareModuleManager_v5_0_0.verifyTranslationKeyHardwareLocationDesc(), "
							+ "the translation map string ("
							+ translationText
							+ ") and bytestream string ("
							+ locDesc
							+ ") are not equal for integrated link "
							+ equipmentId;

					/* print errorStr in the console */
					System.out.println(errorStr);

					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),
							errorStr);

					// This assertion fails only when the JVM runs with assertions enabled;
					// otherwise execution continues to the return false below.
					assert (false);

					return false;
				}
			}

		}

		return true;
	}

	@Override
	public IOs createHarwareIODataEntryOnSave(IOs ios, Map<String, Byte> keyMap) {

		// The I/O list from the base module is threaded through each child in turn, and every
		// child adds its entries to the result of the previous call.
		IOs hwModuleIO = super.createHarwareIODataEntryOnSave(ios, keyMap);
		List<HardwareModuleBase> childModules = getChildModules();

		String equipmentId = getEquipmentId();

		for (HardwareModuleBase module : childModules) {
			hwModuleIO = module.createHarwareIODataEntryOnSave(hwModuleIO,
					keyMap, equipmentId);
		}

		return hwModuleIO;
	}

	@Override
	public void reduceTranslationKeyCountersOnRemove() {
		// Counters are reduced for the base module and then for each child, so removing the base
		// module releases the children's translation keys as well.
		super.reduceTranslationKeyCountersOnRemove();

		List<HardwareModuleBase> childModules = getChildModules();
		for (HardwareModuleBase hardwareModuleBase : childModules) {
			hardwareModuleBase.reduceTranslationKeyCountersOnRemove();
		}
	}

	@Override
	public List<String> getSafeInputsFromHardwareList(boolean includeChildren,
			boolean includeHidden, boolean includeEmpty) {
		// When reconfigurable I/Os are supported, normalizeIOMarker may rewrite a plain ".iN"
		// marker into its reconfigurable form.
		boolean useBlock19 = _hwMgr.doesBaseModuleSupportReconfigurableIOs();
		String id = getEquipmentId();
		List<String> ioStrings = Lists.newArrayList();
		int safeInputAmount = getSafeInputAmount();
		for (int i = 0; i < safeInputAmount; i++) {
			// sharedBuilder is an inherited, reused builder: it is cleared before each name is
			// built, so no text carries over from the previous iteration or another method.
			String name = HardwareIOTable.normalizeIOMarker(useBlock19, id,
					sharedBuilder.delete(0, sharedBuilder.length()).append(id)
							.append(".i").append(i)
							.toString());
			ioStrings.add(name);
		}
		// Children are added when either flag is set, so includeEmpty alone also pulls in child
		// inputs.
		if (includeChildren || includeEmpty) {
			List<HardwareModuleBase> children = getChildModules();
			for (HardwareModuleBase child : children) {
				ioStrings.addAll(child.getSafeInputsFromHardwareList(
						includeChildren, includeHidden, includeEmpty));
			}
		}
		return ioStrings;

	}

	@Override
	public List<String> getOutputsForHardware(boolean includeHiddenIO) {
		List<String> ios = super.getOutputsForHardware(includeHiddenIO);
		// Test pulse outputs are listed only when reconfigurable I/Os are supported; the list is
		// empty otherwise.
		ios.addAll(getReconfigurableTestPulseOutputs(getEquipmentId()));

		final ProgramTableManager tableManager = _hwMgr.getTableManager();
		// The cascading output marker is a hidden I/O and is added only when hidden I/Os are
		// requested and the project supports cascading.
		if (tableManager.isFeatureSupported(FeatureId.CASCADING_FEATURE)
				&& includeHiddenIO) {
			final String equipmentID = getEquipmentId();
			ios.add(equipmentID + CascadingIOBlock.DOT_CO);
		}
		return ios;
	}

	/**
	 * Builds one name per input from 0 to getTotalInputs() - 1; with 20 inputs the names run from
	 * ID.i0 to ID.i19, each passed through normalizeIOMarker.
	 */
	private List<String> getModuleInputs() {
		boolean useBlock19 = _hwMgr.doesBaseModuleSupportReconfigurableIOs();
		String id = getEquipmentId();
		List<String> ioStrings = Lists.newArrayList();
		int totalInputs = getTotalInputs();
		for (int i = 0; i < totalInputs; i++) {
			String name = HardwareIOTable.normalizeIOMarker(useBlock19, id,
					sharedBuilder.delete(0, sharedBuilder.length()).append(id)
							.append(".i").append(i)
							.toString());
			ioStrings.add(name);
		}
		return ioStrings;
	}

	@Override
	public List<String> getInputsForVisu() {
		// Visualisation lists the base module's own inputs only, with the cascading inputs
		// appended when the feature is on.
		List<String> inputs = getModuleInputs();
		final ProgramTableManager tableManager = _hwMgr.getTableManager();
		if (tableManager.isFeatureSupported(FeatureId.CASCADING_FEATURE)) {
			inputs.addAll(getCascadingInputs());
		}
		return inputs;
	}

	@Override
	public List<String> getOutputsForVisu() {
		// Safe outputs, test pulse outputs and cascading outputs, in that order; the last part is
		// empty without cascading support.
		List<String> outputs = getSafeOutputsForHardware();
		outputs.addAll(getReconfigurableTestPulseOutputs(getEquipmentId()));
		outputs.addAll(getCascadingOutputs());
		return outputs;
	}

	/**
	 * Returns ID plus each of the two cascading input suffixes, or an empty immutable list when
	 * the feature is off.
	 */
	private List<String> getCascadingInputs() {
		final ProgramTableManager tableManager = _hwMgr.getTableManager();
		if (!tableManager.isFeatureSupported(FeatureId.CASCADING_FEATURE)) {
			return ImmutableList.of();
		}
		return ImmutableList.of(CascadingIOBlock.DOT_CI_PLUS,
				CascadingIOBlock.DOT_CI_MINUS).stream()
				.map(s -> getEquipmentId() + s).collect(Collectors.toList());
	}

	/**
	 * Same as getCascadingInputs but with the two cascading output suffixes.
	 */
	private List<String> getCascadingOutputs() {
		final ProgramTableManager tableManager = _hwMgr.getTableManager();
		if (!tableManager.isFeatureSupported(FeatureId.CASCADING_FEATURE)) {
			return ImmutableList.of();
		}
		return ImmutableList.of(CascadingIOBlock.DOT_CO_PLUS,
				CascadingIOBlock.DOT_CO_MINUS).stream()
				.map(s -> getEquipmentId() + s).collect(Collectors.toList());
	}

	@Override
	public List<String> getInputsForHardware(boolean includeHiddenIO) {
		List<String> ios = Lists.newArrayList();
		ios.addAll(getModuleInputs());

		List<HardwareModuleBase> children = getChildModules();
		for (HardwareModuleBase child : children) {
			// Children are asked for their inputs without the hidden flag, so hidden child I/Os
			// never appear in this list.
			ios.addAll(child.getInputsForHardware());
		}
		// The cascading input marker and the RLO names are hidden I/Os and are added only when
		// includeHiddenIO is true and the matching feature is supported.
		if (includeHiddenIO) {
			final ProgramTableManager tableManager = _hwMgr.getTableManager();
			if (tableManager
					.isFeatureSupported(FeatureId.CASCADING_FEATURE)
					&& includeHiddenIO) {

				final String equipmentID = getEquipmentId();
				ios.add(equipmentID + CascadingIOBlock.DOT_CI);

			}

			if (_hwMgr.getTableManager()
					.isFeatureSupported(FeatureId.RLO_BLOCKS_FEATURE)) {
				ios.addAll(getRLOs());
			}
		}

		return ios;
	}

	@Override
	public List<String> getOutputsFromType(int numberOfOutputs,
			boolean recon) {

		List<String> ios = new ArrayList<>();

		// Reconfigured outputs are numbered from 4: with recon set and two outputs the names are
		// ID.o4 and ID.o5; otherwise they start at ID.o0.
		if (recon) {
			for (int i = 0; i < numberOfOutputs; i++) {
				String name = sharedBuilder.delete(0, sharedBuilder.length())
						.append(getEquipmentId())
						.append(".o").append(i + 4)
						.toString();
				ios.add(name);
			}
		} else {
			for (int i = 0; i < numberOfOutputs; i++) {
				String name = sharedBuilder.delete(0, sharedBuilder.length())
						.append(getEquipmentId())
						.append(".o").append(i).toString();
				ios.add(name);
			}
		}
		return ios;
	}

	@Override
	public List<String> getAllLinkModuleOutputs() {

		List<String> ios = new ArrayList<>();
		// Without a mini integrated link module the list stays empty; otherwise the first
		// integrated link child supplies its outputs, and removeMutableIosFromList filters the
		// result in both cases.
		if (_hwMgr.containsMiniIntegratedLinkModule()) {
			IntegratedLinkChildModule module = getIntegratedLinkDummyModule();
			if (module != null) {
				ios = module.getOutputsForHardware();
			}
		}
		return _hwMgr.removeMutableIosFromList(ios);
	}

	@Override
	public List<String> getUsedLinkModuleOutputs() {
		List<String> ios = new ArrayList<>();
		if (_hwMgr.containsMiniIntegratedLinkModule()) {
			List<String> allLinkIOS = getAllLinkModuleOutputs();
			for (String id : allLinkIOS) {
				// Only link outputs that the program table currently uses are kept.
				if (_hwMgr.getTableManager().usesIO(id)) {
					ios.add(id);
				}
			}
		}
		return ios;
	}

	@Override
	public List<BlockXYPage> getUsedIOsToRemoveForHWModule(boolean isExtension) {
		List<BlockXYPage> pages = new ArrayList<>();
		if (_hwMgr.containsMiniIntegratedLinkModule()) {
			IntegratedLinkChildModule al = getIntegratedLinkDummyModule();
			pages = al.getUsedIOsToRemoveForHardwareModule();
		}
		return pages;
	}

	@Override
	public IntegratedLinkChildModule getIntegratedLinkDummyModule() {

		List<HardwareModuleBase> childModules = getChildModules();
		for (HardwareModuleBase module : childModules) {
			if (module instanceof IntegratedLinkChildModule) {
				return (IntegratedLinkChildModule) module;
			}
		}
		return null;
	}

	/**
	 * Populates all the default child modules present on the given module.
	 * 
	 * @param configData
	 * @return List of default child modules
	 */
	@Override
	public List<HardwareModuleBase> getDefaultChildModules(
			HardwareConfigManager configData) {

		List<HardwareModuleBase> dummyModules = new ArrayList<>();

		// The MM0_2P type gets an integrated link child first; every type, this one included, gets
		// a SEC child, so the list has two entries or one.
		if (getModuleType() == BaseModuleType.MM0_2P_BASE_TYPE) {

			IntegratedLinkChildModule dModule = new IntegratedLinkChildModule(
					configData);

			dummyModules.add(dModule);
		}

		dummyModules.add(new SecChildModule(configData));

		return dummyModules;
	}

	@Override
	public List<SecChildModule> getSECDummyModules() {

		// Keeps only the SEC children, in their child-list order.
		return getChildModules().stream()
				.filter(e -> e instanceof SecChildModule)
				.map(e -> (SecChildModule) e).collect(Collectors.toList());
	}

	@Override
	public List<IntegratedLinkChildModule> getIntegratedLinkDummyModules() {

		List<HardwareModuleBase> childModules = getChildModules();
		List<IntegratedLinkChildModule> alDummyModules = new ArrayList<>();
		for (HardwareModuleBase module : childModules) {
			if (module instanceof IntegratedLinkChildModule) {
				alDummyModules.add((IntegratedLinkChildModule) module);
			}
		}
		return alDummyModules;
	}

	/**
	 * Add a child module of the given module code with the given configuration
	 * data
	 * 
	 * @param childPosition
	 *            module code of the child module
	 * @param alLinkName
	 * @param locDesc
	 */
	@Override
	public void addChildModule(byte childPosition, String alLinkName,
			String locDesc) {

		// No check is made here on the total number of child modules present
		switch (childPosition) {
		// Code 28 adds an integrated link child and code 40 a SEC child, both appended to the end
		// of _childModules; any other code adds nothing.
		case 28:

			IntegratedLinkChildModule alChildModule = new IntegratedLinkChildModule(
					_hwMgr, (byte) 1, alLinkName);

			_childModules.add(alChildModule);

			break;

		case 40:

			SecChildModule secModule = new SecChildModule(_hwMgr, (byte) 1,
					alLinkName, locDesc);
			_childModules.add(secModule);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean addChildModuleWithConfig(byte childPosition, int cascadPos,
			String equipmentID, String locDesc) {

		// add child module
		addChildModule(childPosition, equipmentID, locDesc);

		// The location description is entered into the translation table under the active project
		// language, and the returned key is stored on the new child.
		String projectLanguageTag = DiagnosticsManager.getInstance()
				.getActiveProjectLanguageTag();

		// Update the Translation Table
		LanguageDataManager tM = LanguageDataManager.getInstance();
		String uniqueID = tM.updateTranslationTable(projectLanguageTag,
				locDesc, "-1", "D");

		// Picks the last child, which is the one just appended by addChildModule when the code was
		// 28 or 40.
		HardwareModuleBase childModule = getChildModuleAtPos((byte) ((getChildModules()
				.size()) - 1));

		childModule.setLocDescTransKey(uniqueID);
		childModule.createDefaultConfigurationData();

		return true;
	}

	/**
	 * @param childPosition
	 *            module code of the child module
	 * @return true if the module dummy can be added
	 */
	@Override
	public boolean checkIfDummyModuleCanBeAdded(byte childPosition) {

		HardwareModuleInfo moduleCountObj = null;
		int dummyModuleCount = 0;

		// Maps the child code to its module info and counts how many children of that kind already
		// exist; codes other than 28 and 40 leave the info null and the count 0.
		switch (childPosition) {
		case 28:
			moduleCountObj = IntegratedLinkChildModule.getInstance();
			dummyModuleCount = getIntegratedLinkDummyModules().size();
			break;

		case 40:
			moduleCountObj = SecChildModule.getInstance();
			dummyModuleCount = getSECDummyModules().size();
			break;

		default:
			break;
		}

		// Now compare it with that of the list
		ModuleCount[] dummyModuleCountList = getDummyModuleCountList();

		// An entry matches only when it holds the same module info object. For example, with a
		// limit of 1 and one SEC child already present, 1 >= 1 gives false.
		for (int i = 0; i < dummyModuleCountList.length; i++) {
			ModuleCount list = dummyModuleCountList[i];
			if (list.getHardwareModule() == moduleCountObj) {
				if (dummyModuleCount >= list.getMaxNumOfModuleType()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 
	 * @param position
	 * @param relativePosition
	 * @return true
	 */
	@Override
	public boolean removeChildModule(ModulePosition position,
			byte relativePosition) {

		// Get the module
		HardwareModuleBase hardwaremodule = this
				.getChildModuleAtPos((byte) (relativePosition - 1));

		// remove all ios from the table
		List<TableBlock2> blocks = getBlocksUsingChildIOs(relativePosition);
		_hwMgr.getTableManager().removeBlocks(blocks, (byte) 0, false);

		// Remove the Translation Keys in the Map
		hardwaremodule.removeAllTranslationKeysInIOMap();

		// Remove the Default Configuration Data
		hardwaremodule.clearDefaultConfigData();

		// Now Delete the Module
		removeChildModule(relativePosition - 1);

		return true;
	}

	@Override
	public boolean supportsTestPulse() {
		return true;
	}

	@Override
	public IAssignmentTreeElement[] getAssignmentParentElements(
			IAssignmentTreeElement hardwareModuleTreeNode) {

		IAssignmentTreeElement[] refElements = super
				.getAssignmentParentElements(hardwareModuleTreeNode);
		// For the mB1 family, an empty parent array returns null before any base module I/Os are
		// added.
		if (is_mB1BaseModuleFamily()) {
			if (refElements.length == 0)
				return null;
		}

		// Cascading or reconfigurable test pulse assignments are added under the first parent
		// element.
		addAdditionalBaseModuleIOs(refElements[0]);

		return refElements;
	}

	@Override
	protected void addChildren(IAssignmentTreeElement parentNode) {
		// The MM0_2P type does not get the inherited child nodes here; for that type
		// addAdditionalBaseModuleIOs adds the children's assignments instead when reconfigurable
		// I/Os are supported.
		if (this.getModuleType() != BaseModuleType.MM0_2P_BASE_TYPE) {
			super.addChildren(parentNode);
		}
	}

	@Override
	protected String getInputNumPrefix(int inputNumber) {
		// With reconfigurable I/Os supported, inputs 0 to 3 and 16 to 19 use the "IM" prefix, so
		// input 2 shows as IM2; all other inputs, or every input without support, use "i".
		if (_hwMgr.doesBaseModuleSupportReconfigurableIOs()
				&& CONFIGURABLE_INPUT_INDICES.contains(inputNumber)) {
			return "IM";
		}
		return "i";
	}

	protected void addAdditionalBaseModuleIOs(
			IAssignmentTreeElement hardwareModuleTreeNode) {
		final ProgramTableManager tableManager = _hwMgr.getTableManager();
		// Cascading takes precedence: when it is supported, the reconfigurable test pulse
		// assignments below are not added at all.
		if (tableManager.isFeatureSupported(FeatureId.CASCADING_FEATURE)) {
			addCascadingIOs(hardwareModuleTreeNode);
		} else if (_hwMgr.doesBaseModuleSupportReconfigurableIOs()) {
			String LONG_NAME = "";
			String DESCRIPTION = "";
			String IO_DESC = "-";
			String dummy = "-";
			String BIT_TYPE = "";
			String EMPTY_HWI0_DESCRIPTION = null;
			int hardwareCounter = 0;
			ProgramTableManager mgr = _hwMgr.getTableManager();
			if (getModuleType() == BaseModuleType.MM0_2P_BASE_TYPE) {
				List<HardwareModuleBase> modules = getChildModules();
				for (HardwareModuleBase module : modules) {
					module.addAssignments(hardwareModuleTreeNode);
				}
			}
			List<String> reconOutputs = _hwMgr.getReconfigurableIOsForBaseModule();
			for (String id : reconOutputs) {
				// The marker is whatever follows the equipment ID and its dot; for "BASE.T1M21"
				// with ID "BASE" this gives "T1M21".
				String ioMarker = id.substring(getEquipmentId().length() + 1);
				String shortIOUserText = ByteStreamUtils
						.stripWhitespaceCopy(mgr.getShortIOUserTextForIO(id));
				String longIOUserText = ByteStreamUtils
						.stripWhitespaceCopy(mgr.getLongIOUserTextForIO(id));
				boolean isUsed = mgr.usesIO(id);
				String testPulseName = setupTestPulseText(id);

				BIT_TYPE = _hwMgr.getBitTypeForInput(id);
				IAssignment assignment = new Assignment(this, FS_USER_PGM, id, ioMarker, shortIOUserText, longIOUserText, testPulseName, BIT_TYPE,
						dummy, IO_DESC);
				assignment.setUsed(isUsed);
				assignment.setStandardIO(isStandardOutput(id));
				assignment.setReusable(false);
				assignment.setHardwareEquipmentID(getEquipmentId());
				assignment.setHardwareByteIndex(getRelativePosition());
				// Each of these assignments is marked as a non-reusable test pulse I/O tied to
				// this module's position.
				assignment.setTestPulseIO(true);
				IAssignmentTreeElement baseModuleDataTreeNode = new AssignmentTreeNode(hardwareModuleTreeNode, assignment);
				hardwareModuleTreeNode.addChild(baseModuleDataTreeNode);
			}
		}
	}

	protected void addCascadingIOs(
			IAssignmentTreeElement hardwareModuleTreeNode) {

		String equipmentID = getEquipmentId();
		String IO_MARKER = "CI";
		String id = equipmentID + "." + IO_MARKER;
		String shortIOUserText = _hwMgr.getShortIOUserTextForIO(id);
		String longIOUserText = _hwMgr.getLongIOUserTextForIO(id);
		String BIT_TYPE = "-";
		String IO_DESC = "-";
		String HW_IO_DESC = "";
		IAssignment assignment = new Assignment(this, FS_USER_PGM, id, IO_MARKER, shortIOUserText,
				longIOUserText, BIT_TYPE, HW_IO_DESC, IO_DESC, "-");
		ProgramTableManager manager = _hwMgr.getTableManager();
		// The cascading input is shown as used whenever the program has at least one input
		// cascading block.
		assignment.setUsed((manager.getNumInputCascadingBlocks() > 0));
		assignment.setReusable(false);
		assignment.setHardwareEquipmentID(equipmentID);
		assignment.setHardwareByteIndex(getRelativePosition());

		IAssignmentTreeElement node = new AssignmentTreeNode(
				hardwareModuleTreeNode, assignment);
		hardwareModuleTreeNode.addChild(node);
		IO_MARKER = "CO";
		id = equipmentID + "." + IO_MARKER;
		shortIOUserText = _hwMgr.getShortIOUserTextForIO(id);
		longIOUserText = _hwMgr.getLongIOUserTextForIO(id);
		IAssignment assignment1 = new Assignment(this, FS_USER_PGM, id, IO_MARKER, shortIOUserText,
				longIOUserText, BIT_TYPE, HW_IO_DESC, "", "-");
		assignment1.setUsed((manager.getNumOutputCascadingBlocks() > 0));
		assignment1.setReusable(false);
		// The cascading output counts as standard only when it is both used and reported as a
		// standard output.
		assignment1.setStandardIO(assignment1.isUsed()
				&& isStandardOutput(id));
		assignment1.setHardwareEquipmentID(equipmentID);
		assignment1.setHardwareByteIndex(getRelativePosition());
		node = new AssignmentTreeNode(hardwareModuleTreeNode, assignment1);
		hardwareModuleTreeNode.addChild(node);

	}

	@Override
	protected boolean isOutputOnInputSide(String output) {
		return true;
	}

	@Override
	public boolean isStandardInput(String id) {
		// mini multi and mBX families have standard inputs to be the same as
		// outputs
		if (isMiniMultiBaseModuleFamily() || is_mBXBaseModuleFamily()) {
			// For the mini multi and mBX families, an input's standard status comes from the
			// output check for the same ID.
			return _hwMgr.isStandardOutput(id);
		}
		return super.isStandardInput(id);
	}

	@Override
	public boolean isStandardOutput(String id) {
		return _hwMgr.isStandardOutput(id);
	}

	@Override
	public boolean isReusableOutput(String id, boolean checkLeft) {
		return true;
	}

	@Override
	public List<BlockXYPage> getUsedIOsToRemoveForChildModule(byte position) {

		List<BlockXYPage> pages = new ArrayList<>();
		// The position counts from 1, so the child at index position - 1 is used; if there is
		// none, an empty list is returned.
		HardwareModuleBase module = getChildModuleAtPos((byte) (position - 1));
		if (module != null) {
			pages = module.getUsedIOsToRemoveForHardwareModule();
		}

		return pages;
	}

	@Override
	public List<TableBlock2> getBlocksUsingChildIOs(byte position) {
		ArrayList<TableBlock2> blocks = new ArrayList<>();
		// Same 1-based lookup; if there is no child at that position, the empty list is returned.
		HardwareModuleBase module = getChildModuleAtPos((byte) (position - 1));
		if (module != null) {
			return module.getBlocksUsingChildIOs();
		}

		return blocks;
	}

	@Override
	public void restoreMultilanguageIODataAfterParsing(HwIoEntry ioToUpdate,
			boolean restoreShort, String languageTag) {
		/* Setting correct type for the reconfigurable inputs */
		String newType = HardwareIOTable.normalizeIOMarker(
				_hwMgr.doesBaseModuleSupportReconfigurableIOs(),
				_hwMgr.getBaseModuleName(), ioToUpdate.getType());
		ioToUpdate.setType(newType);
		super.restoreMultilanguageIODataAfterParsing(ioToUpdate, restoreShort,
				languageTag);
	}

	@Override
	public List<String> getExportUserTextIOList() {

		boolean useBlock19 = _hwMgr.doesBaseModuleSupportReconfigurableIOs();
		String id = getEquipmentId();
		List<String> ioStrings = Lists.newArrayList();

		// The export list holds inputs (normalised), plain outputs ID.o0 to ID.oN-1, then test
		// pulse names when supported, then every child's I/Os.
		int numInputs = getTotalInputs();
		for (int i = 0; i < numInputs; i++) {
			String name = HardwareIOTable.normalizeIOMarker(
					useBlock19,
					id,
					sharedBuilder.delete(0, sharedBuilder.length()).append(id)
							.append(".i").append(i)
							.toString());
			ioStrings.add(name);
		}

		int numOutputs = getTotalOutputs();

		for (int i = 0; i < numOutputs; i++) {
			String name = sharedBuilder.delete(0, sharedBuilder.length())
					.append(id).append(".o").append(i).toString();
			ioStrings.add(name);

		}
		if (_hwMgr.doesBaseModuleSupportReconfigurableIOs()) {
			StringBuilder sb = new StringBuilder(getEquipmentId())
					.append(".");
			for (byte testPulse : _hwMgr.getConfigurableTestPulses()) {
				// The prefix builder is copied for each pulse so each name is "ID." plus one
				// display name, rather than accumulating previous names.
				StringBuilder sb2 = new StringBuilder(sb);
				sb2.append(_hwMgr.getConfigurableTestPulseDisplayName(_hwMgr
						.getTableManager().convertAddressToTestPulseName(
								testPulse)));
				ioStrings.add(sb2.toString());
			}
		}
		for (HardwareModuleBase child : getChildModules()) {
			ioStrings.addAll(child.getIOsForHardwareModule(false));
		}

		return ioStrings;
	}

	@Override
	public List<String> getRLOs() {
		List<String> ios = new ArrayList<>();
		String equipmentID = getEquipmentId();
		// The two RLO names are the equipment ID, a dot and the RLO_0 or RLO_1 constant from
		// CopyModuleBlockModel.
		ios.add(equipmentID.concat(".").concat(
				CopyModuleBlockModel.RLO_0));
		ios.add(equipmentID.concat(".").concat(
				CopyModuleBlockModel.RLO_1));
		return ios;
	}

	@Override
	public List<String> getAvailableOutputsForOutputSide() {
		// The base module adds none of its own outputs here; the list is built only from the
		// children.
		List<String> ios = new ArrayList<>();
		List<HardwareModuleBase> children = getChildModules();
		for (HardwareModuleBase child : children) {
			ios.addAll(child.getAvailableOutputsForOutputSide());
		}
		return ios;
	}

	@Override
	public String getDefaultHardwareEquipmentId() {
		return getModuleType().getModuleTypeFullName();
	}

	@Override
	public boolean removeAllAssociatedBlocks(byte type) {
		boolean isOk = true;
		List<SecChildModule> smds = getSECDummyModules();
		List<TableBlock2> blocks = new ArrayList<>();
		// Blocks that use each SEC child's I/Os are removed before that child is removed by its
		// own position; isOk reflects the last removal that was attempted.
		for (SecChildModule smd : smds) {
			blocks.addAll(smd.getBlocksUsingChildIOs());
			if (blocks.size() > 0) {
				isOk = _hwMgr.getTableManager().removeBlocks(blocks, type,
						false);
			}
			removeChildModule(new ModulePosition(_relativePosition,
					getModulePositionCategory()), smd.getChildPosition());
		}
		return isOk;
	}

	@Override
	public String getHardwareNameForExport() {
		return HARDWARE_NAME_PREFIX;
	}

	@Override
	public boolean isBaseModule() {
		return true;
	}

	@Override
	public MigrationStatus canMigrateTo(BaseModuleType targetBaseType) {
		// The mini multi family migrates to the mB0 type automatically; every other combination is
		// decided by the inherited check.
		if (isMiniMultiBaseModuleFamily()
				&& targetBaseType.equals(BaseModuleType.M_B0_BASE_TYPE)) {
			return MigrationStatus.AUTOMIGRATED;
		}
		return super.canMigrateTo(targetBaseType);
	}

	@Override
	public HardwareModule2 migrateTo(BaseModuleType newType,
			HardwareConfigManager hwMgr, ProgramTableManager tableManager) {
		// For the mini multi to mB0 case, a new base module is built by the factory with ID 0 and
		// the current base module's version; any other target returns null.
		if (isMiniMultiBaseModuleFamily()
				&& newType.equals(BaseModuleType.M_B0_BASE_TYPE)) {
			HardwareModuleFactory factory = new HardwareModuleFactory();
			return factory.getHardwareModuleFromIDAndVersion(hwMgr,
					(byte) 0x0, hwMgr.getBaseModule().getVersion(),
					ModulePosition.BASE_MODULE_0);
		}
		return null;
	}

	@Override
	public ModuleMigrationInfo moduleMigrationData(BaseModuleType newType) {
		// A table manager is created for the target type only to read its base module version; the
		// result is always reported as auto-migrated.
		ProgramTableManager newTableMngr = ProgramTableManager
				.createForBaseType(newType);
		return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, newType,
				newTableMngr.getBaseModuleVersion());
	}

	@Override
	public ModuleCategory getModulePositionCategory() {
		return ModuleCategory.BASE_MODULE;
	}

	@Override
	public int getMaxNumberOfSTBusModulesAllowed() {
		return MAX_STBUS_MODULES;
	}

	@Override
	public int getMaxNumOfMBXMotionModulesAllowed() {
		return 0;
	}

	@Override
	public int getMaxNumOfMBXRelayOutputModulesAllowed() {
		return MAX_NUM_MBX_RELAY_OUTPUT_MODULES;
	}

	@Override
	public int getMaxNumberOfHighCurrentModulesAllowed() {
		return 0;
	}

	@Override
	public boolean containsSECModule() {
		// True when at least one SEC child is present.
		return !getSECDummyModules().isEmpty();
	}

	@Override
	public List<String> getHardwareModuleIOsForUserText() {
		// Inputs first, then test pulse outputs followed by the plain outputs.
		List<String> hwIO = new ArrayList<>();
		// Input
		hwIO.addAll(getModuleInputs());

		// Output
		hwIO.addAll(getOutputForUserText());
		return hwIO;
	}

	private List<String> getOutputForUserText() {
		List<String> userTextList = new ArrayList<>();
		String equipmentID = getEquipmentId();

		// Reconfigurable Test Pulse Output
		userTextList.addAll(getReconfigurableTestPulseOutputs(equipmentID));

		// Plain outputs are numbered from 0, e.g. ID.o0 to ID.o3 for four outputs.
		int total = this.getTotalOutputs();
		for (int i = 0; i < total; i++) {
			userTextList.add(sharedBuilder.delete(0, sharedBuilder.length())
					.append(equipmentID).append(".o")
					.append(i).toString());
		}
		return userTextList;
	}

	private List<String> getReconfigurableTestPulseOutputs(String equipmentID) {
		List<String> reconfigTestPulseOutputs = new ArrayList<>();
		// Yields one name per configurable test pulse, built from the display name of the pulse's
		// converted address; the list is empty when reconfigurable I/Os are not supported.
		if (_hwMgr.doesBaseModuleSupportReconfigurableIOs()) {

			StringBuilder sb = new StringBuilder(equipmentID).append(".");
			for (byte testPulse : _hwMgr.getConfigurableTestPulses()) {
				StringBuilder sb2 = new StringBuilder(sb);
				sb2.append(_hwMgr.getConfigurableTestPulseDisplayName(_hwMgr
						.getTableManager().convertAddressToTestPulseName(
								testPulse)));
				reconfigTestPulseOutputs.add(sb2.toString());
			}
		}
		return reconfigTestPulseOutputs;
	}

	@Override
	public byte[] getBytesFromIOString(String equipmentID,
			boolean preAllocIoForLink) {
		byte[] result = new byte[2];

		// RLO names are handled first; any result other than the unconnected bytes is returned as
		// is.
		byte[] rloResult = getBytesFromRLOString(equipmentID);
		if (!Arrays.equals(rloResult, TableBlock2.UNCONNECTED_BYTES)) {
			return rloResult;
		}

		boolean reconfigurableInput = false;
		String testPlusePattern = "T\\dM2\\d";
		if (_hwMgr.doesBaseModuleSupportReconfigurableIOs()) {
			try {
				String ioPart = _hwMgr.getIOPartFromIOName(equipmentID);
				// A test pulse name such as "T1M21" matches this pattern; its last character, here
				// 1, is parsed as the pulse number and converted to the address sent in the second
				// byte.
				if (ioPart.matches(testPlusePattern)) {
					rloResult[0] = (byte) 0xF0;
					byte testPulseNum = Byte.parseByte(Character
							.toString(equipmentID.charAt(equipmentID.length() - 1)));
					rloResult[1] = _hwMgr.getTableManager()
							.convertTestPulseNameToAddress(testPulseNum);
					return rloResult;
				}
			} catch (PatternSyntaxException e) {
				LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
						e.getMessage(), e);
			}
			// A reconfigurable input name such as "BASE.IM3" is rewritten to the plain form
			// "BASE.i3" so the numeric mapping below applies; the flag remembers it for the
			// assertion at the end.
			int index = equipmentID.lastIndexOf(".I");
			if (index != -1
					&& equipmentID.charAt(index + 2) == 'M') {
				reconfigurableInput = true;
				equipmentID = equipmentID.substring(0, index) + ".i"
						+ equipmentID.substring(index + 3, equipmentID.length());
			}
		}
		// Cascading I/Os all share the fixed pair 0xF0, 0xFF.
		if (_hwMgr.isCascadingIO(equipmentID)) {
			rloResult[0] = (byte) 0xF0;
			rloResult[1] = (byte) 0xFF;
			return rloResult;
		}

		int inputIONumber = 0x00;
		byte mult = 0x00;

		byte outputNumber = (byte) MPNOZUtil
				.extractIONumberFromString(equipmentID);
		// The character after the last dot decides the direction: "i" means input, anything else
		// is treated as an output.
		boolean isInput = equipmentID.charAt(equipmentID.lastIndexOf(".") + 1) == "i"
				.charAt(0);

		if (isInput) {
			/* Preparing the input IO for the base module (0x0n). */

			if ((outputNumber >= 8) && (outputNumber <= 0x0f)) {
				mult = 0x01;
				outputNumber -= 8;
			}

			if ((outputNumber >= 16) && (outputNumber <= 0x13)) {
				mult = 0x02;
				outputNumber -= 16;
			}

		} else {
			// Outputs 4 and 5 go to group 4 with index 0 or 1; every other output keeps its number
			// in group 3. So o4 gives 0x40 and o2 gives 0x32.
			if ((outputNumber >= 0x04) && (outputNumber < 0x06)) {
				mult = 0x04;
				outputNumber -= 0x04;
			} else {
				mult = 0x03;
			}
		}

		// The group goes into the high nibble and the index into the low nibble: group 1 and index
		// 2 give 0x12.
		inputIONumber = (byte) (((byte) (mult << 4)) + outputNumber);

		rloResult[0] = (byte) 0xF0;
		rloResult[1] = (byte) inputIONumber;
		// Checked only when assertions are enabled: a reconfigurable input must land in the
		// configurable input range.
		if (reconfigurableInput) {
			assert (rloResult[0] == (byte) 0xF0)
					&& (_hwMgr.getTableManager()
							.outputIsInConfigurableInputRange(rloResult[1]));
		}
		return rloResult;
	}

	@Override
	public String getIOStringFromBytes(byte outputID, byte logicalOutput) {
		StringBuilder id = new StringBuilder(getEquipmentId());
		boolean isInput = isInput(outputID, logicalOutput);
		// The first part is the group number that getBytesFromIOString puts in the high nibble and
		// the second part is the index within that group.
		byte[] splitValue = ByteStreamUtils.splitNibbles(outputID,
				logicalOutput);
		byte firstBits = splitValue[0];
		byte secondBits = splitValue[1];
		// input
		if (isInput) {
			// Reverses the input grouping: group 1 adds 8 and group 2 adds 16, so group 1 with
			// index 2 gives i10.
			if (firstBits == 1) {
				secondBits = (byte) (secondBits + (byte) 8);
			} else if (firstBits == 2) {
				secondBits = (byte) (secondBits + (byte) 16);
			}
		}
		// output
		else {
			// Reverses the output grouping: group 4 adds 4, so 0x41 gives o5, while group 3 keeps
			// the index as the output number.
			if (firstBits == 4) {
				secondBits = (byte) (secondBits + (byte) 4);
			}
		}

		String ID = id.append(isInput ? ".i"
				: ".o").append(secondBits).toString();

		// change the input to a configurable input if required
		if (_hwMgr.doesBaseModuleSupportReconfigurableIOs()) {
			// A logical value in the test pulse range is returned as the test pulse name, e.g.
			// pulse 1 gives "ID.T1M21", and the numeric name built above is not used.
			if (_hwMgr.getTableManager().outputIsInConfigurableTestPulseRange(
					logicalOutput)) {
				// Code to get Test Pulse Name from logicalOutput
				byte testPulseNumber = _hwMgr.getTableManager()
						.convertAddressToTestPulseName(logicalOutput);
				return new StringBuilder(getEquipmentId()).append(".T")
						.append(testPulseNumber).append("M2")
						.append(testPulseNumber).toString();
			} else if (isInput) {
				// Is input reconfigurable?
				if (_hwMgr.getTableManager()
						.outputIsInConfigurableInputRange(logicalOutput)) {
					// Inputs in the configurable range get their ".i" replaced by ".IM", so
					// "ID.i3" becomes "ID.IM3", matching the form getBytesFromIOString accepts.
					int index = ID.lastIndexOf(".i");
					String reconIndex = ID.substring(0, index) + ".I"
							+ 'M'
							+ ID.substring(index + 2, ID.length());
					return reconIndex;
				}
				return ID;
			}
		}
		return ID;
	}

	@Override
	public boolean isInput(byte outputID, byte logicalOutput) {
		// Only the logical value is checked: 0x40 to 0x41 and 0x30 to 0x34 are outputs, and every
		// other value counts as an input.
		if ((logicalOutput >= 0x40) && (logicalOutput <= 0x41)) {
			return false;
		} else if ((logicalOutput >= 0x30) && (logicalOutput <= 0x34)) {
			return false;
		}
		return true;
	}

	@Override
	public int getMaxNumOfPITmodeReadersAllowed() {
		return 1;
	}
}
