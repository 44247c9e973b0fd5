package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.EquipmentModule;
import com.dravera.ie.mpnoz.core.project.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;
import com.dravera.ie.mpnoz.hardware.module.ModuleCount;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.core.project.hardware.module.MotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.fileformat2.MpnozFeature;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hardware IO table for a program table. Many of the link, SEC and macro queries answer with fixed
 * values here: null, false, 0, -1 or empty.
 */
public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager {

	private static final Logger logger = LoggerFactory.getLogger(HardwareIOTable.class);
	protected static final ModuleRegistry hardwareModuleRegistry = ModuleRegistry.getInstance();
	protected final HardwareModuleRegistry _listSupport;
	private static byte[] EMPTY_BYTES = new byte[0];


	@Override
	public int getVersionForLinkStatusBlock(StatusBlockLink sb) {
		return -1;
	}

	@Override
	public List<String> getAvailableLinkModulesSupporting1000mCableForStatus() {
		return null;
	}

	@Override
	public String getIOPartFromIOName(String ioName) {
		String iopart;
		String hwModName = getNameFromSpeedMonitorIO(ioName);
		if(hwModName != null) {
			// The module name and the one separator character after it are cut off. Otherwise the
			// text after the last dot is returned, and a name without a dot comes back whole.
			iopart = ioName.substring(hwModName.length() + 1, ioName.length());
		} else {
			iopart = ioName.substring(ioName.lastIndexOf(".") + 1);
		}
		return iopart;
	}

	@Override
	public boolean isFieldbusOutputTempOnSetup(String output) {
		return false;
	}

	@Override
	public boolean isHardwareAndModuleVersionSupported(String hardwareName, String moduleVersion) {
		// A matching base module name is accepted at any version. Other modules need the hardware
		// set up and must match both name and version.
		List<ExpandableModule> baseModuleList = hardwareModuleRegistry.getListOfBaseModules();
		for(ExpandableModule baseMod: baseModuleList) {
			if(baseMod.getPhysicalHardwareName().equals(hardwareName)) {
				return true;
			}
		}
		if(!isHWSetUp()) {
			return false;
		}
		ExpandableModule baseModRegister = getTableManager().getBaseModuleForThisTableVersion();

		ModuleCount[] childModules = baseModRegister.getModuleExpansionList();
		for(ModuleCount module: childModules) {
			// Entries in the expansion list are cast to HardwareModule2 and dummy entries to
			// EquipmentModule. Any other type throws ClassCastException.
			HardwareModule2 child = (HardwareModule2)module.getHardwareModule();
			if(child.getPhysicalHardwareName().equals(hardwareName) && child.getVersionString().equals(moduleVersion)) {
				return true; 
			}
		}
		// Legacy (version < 3) and newer motion monitoring modules must not be mixed
		int legacyMotionModuleAdded = 0;
		int singleMotionModuleAdded = 0;
		for(MotionMonitoringModule monitoringModule: getMBXRHSMotionMonitoringModules()) {
			if(monitoringModule.getVersion() < 3) {
				legacyMotionModuleAdded = 1;
			}
			if(monitoringModule.getVersion() >= 3) {
				singleMotionModuleAdded = 1;
			}
			// This check is reached only when no expansion module matched. Mixing then rejects the
			// request before the dummy modules are tried.
			if(legacyMotionModuleAdded == 1 && singleMotionModuleAdded == 1) {
				logger.debug("List of Motion Monitoring Modules contains both legacy and DeviceProgram Motion Monitoring Modules");
				return false;
			}
		}
		childModules = baseModRegister.getDummyModuleCountList();
		for(ModuleCount module: childModules) {
			EquipmentModule child = (EquipmentModule)module.getHardwareModule();
			if(child.getPhysicalHardwareName().equals(hardwareName) && child.getVersionString().equals(moduleVersion)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public ProgramTableManager addBaseModule(ExpandableModule baseModule, String equipmentId, String locDesc) {
		// The equipment id and location description are set before the module is added to the
		// list.
		baseModule.setEquipmentId(equipmentId, false);
		
		if(getTableManager().isFeatureSupported(MpnozFeature.HARDWARE_MODULE_LOCATION_DESCRIPTION_FEATURE)) {
			//Set location description
			baseModule.setLocationDescription(locDesc, false);
			String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
			baseModule.setLocDescTransKey(LanguageDataManager.getInstance().updateTranslationTable(	currentLanguageTag, 
																									locDesc, 
																									"-1", 
																									"D"));
		}

		_listSupport.addHardwareModule(baseModule);
		
		// A version mismatch converts the table to the base module's version
		ProgramTableManager convertedPm = getTableManager();
		// The table manager returned by the conversion can differ from getTableManager(). Callers
		// must continue with the returned manager.
		if(baseModule.getVersion() != baseModule.getVersionInformationManager().getVersion()) {
			convertedPm = getTableManager().convertToVersion(baseModule.getEquipmentId(), baseModule.getVersionInformationManager().getVersion());
		}
		// Default configuration data is created only after any conversion, so it belongs to the
		// converted table.
		if(getBaseModuleConfigurationDataManager() != null) {
			getBaseModuleConfigurationDataManager().createDefaultConfigurationData();
		}
		return convertedPm;
	}
	
	@Override
	public ProgramTableManager addBaseModule(ExpandableModule baseModule, String equipmentId, String locDesc, String integratedLinkId) {

		ProgramTableManager convertedPm = addBaseModule(baseModule, equipmentId, locDesc);
		
		// Nothing is done with the integrated link id when it is null. The base module is looked
		// up in the converted manager, because the one passed in may no longer be the table's base
		// module.
		if(convertedPm != null && integratedLinkId != null) {
			ExpandableModule baseMod = (ExpandableModule) convertedPm.getHardwareModuleFromPosition(new ModulePosition(ModulePosition.BASE_MODULE_0.getPosition(), ModuleCategory.BASE_MODULE));
			IntegratedLinkChildModule iLinkModule = baseMod.getIntegratedLinkDummyModule();
			// An existing integrated link dummy module is renamed rather than duplicated.
			if(iLinkModule != null) {
				iLinkModule.setEquipmentId(integratedLinkId);
			} else {
				baseMod.addChildModule((byte) 28, integratedLinkId, "");
			}
		}
		
		return convertedPm;
		
	}

	@Override
	public String getDefaultAutoGeneratedHWEquipmentId(String baseName) {
		List <String> equipmentIdList = new ArrayList<String>();
		List<HardwareModule2> listHardwareModules = getHardwareInfo();
		// Ids of child modules are collected as well, so a generated id never equals a child's id.
		for(HardwareModule2 hardwareModule: listHardwareModules) {
			for(HardwareModuleBase moduleBase: hardwareModule.getChildModules()) {
				equipmentIdList.add(moduleBase.getEquipmentId());
			}
			equipmentIdList.add(hardwareModule.getEquipmentId());
		}

		if(baseName == null)
			baseName = "a";
		else
			baseName += "_";

		int i=1;
		// Numbering starts at 1 and takes the first free suffix. With "io_1" and "io_2" in use,
		// "io" gives "io_3", and a null base gives "a1", "a2", and so on.
		String equipmentId = baseName + String.valueOf(i);
		while(equipmentIdList.contains(equipmentId)) {
			i++;
			equipmentId = baseName + String.valueOf(i);
		}
		return equipmentId;
	}

	@Override
	public String getDefaultAutoGeneratedDeviceProgramName() {
		List <String> equipmentIdList = new ArrayList<String>();
		for(ProgramInterface program: getTableManager().getDeviceProgramManager().getAllDevicePrograms()) {
			equipmentIdList.add(program.getProgramInfoInterface().getProgramName());
		}
		String baseName = DeviceProgramModule.DEFAULT_DEVICE_PROGRAM_NAME + "_";
		int i=1;
		// The name follows the equipment id scheme: DEFAULT_DEVICE_PROGRAM_NAME, "_", then the
		// lowest unused number from 1 up.
		String deviceProgramName = baseName + String.valueOf(i);
		while(equipmentIdList.contains(deviceProgramName)) {
			i++;
			deviceProgramName = baseName + String.valueOf(i);
		}
		
		return deviceProgramName;
	}
	
	@Override
	public boolean isDeviceProgramNameUnique(String name) {
		List <String> equipmentIdList = new ArrayList<String>();
		for(ProgramInterface program: getTableManager().getDeviceProgramManager().getAllDevicePrograms()) {
			equipmentIdList.add(program.getProgramInfoInterface().getProgramName());
		}
		return equipmentIdList.contains(name);
	}
	
	@Override
	public boolean containsVirtualIOsFeature() {
	    // Virtual IOs are available when any fieldbus/comms module is an Ethernet, hardware bus or
	    // motor module.
	    return (ModuleFilters.anyMatch(this.getFieldbusCommsModules(), ModuleFilters.isEthernetModule) || ModuleFilters.anyMatch(getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule) || ModuleFilters.anyMatch(getFieldbusCommsModules(), ModuleFilters.isMotorModule));
	}
	
	@Override
	public List<String> getIntegratedLinkIOList() {
		return ByteStreamUtils.stringList;
	}
	
	@Override
	public boolean removeIntegratedLinkData() {
		return true;
	}

	@Override
	public byte getPositionOfNextLinkV1ModuleWithoutStatus() {
		return -1;
	}

	@Override
	public boolean containsBothLinkModuleVersionsWithoutStatus() {
		return false;
	}

	@Override
	public boolean isIntegratedLinkModuleName(String name) {
		return false;
	}

	@Override
	public boolean isIntegratedLinkModuleIOUsed() {
		return false;
	}

	@Override
	public List<String> getUsedDecentralisedModuleOutputs(ModulePosition position, byte linkNumber, boolean includeAll) {
		return null;
	}

	@Override
	public int getMacroTableSizeMaxLimit() {
		return 0;
	}

	@Override
	public int getMacroTableSize() {
		return 0;
	}

	@Override
	public boolean hasExceededMacroTableLimit() {
		return false;
	}

	@Override
	public HardwareModule2 getModuleAtCommsOrFieldbusSlot() {
		// The first fieldbus/comms entry is returned, or null when there is none.
		if (_listSupport.getFieldbusCommsModules().isEmpty())
			return null;
		else
			return _listSupport.getFieldbusCommsModules().get(0);
	}

	@Override
	public boolean isMiniOr_mB0WithCommsAndFieldbus() {
		return false;
	}
	
	@Override
	public String getHWModuleNameFromIOString(String ioString) {
		String moduleName = getNameFromSpeedMonitorIO(ioString);
		if(moduleName == null) {
			// Fall back to the symbolic address of the IO
			moduleName = getSymbolicAddressFromIO(ioString);
		}
		// Never returns null. An unresolved IO gives an empty string.
		if(moduleName == null) 
			moduleName = "";
		return moduleName;
	}

	@Override
	public HardwareModuleInfo getModuleFromHighByte(byte hwByte, byte extPosHigh) {
		HardwareModuleInfo moduleReturn = null;
	
		// -16 (0xF0) selects the module by the extended position high byte
		if(hwByte != -16) {
			List<HardwareModule2> hardwareList = getCompleteModulesList();
	
			// Parent modules are checked before their children, and the first high byte match in
			// list order wins.
			for(HardwareModule2 module: hardwareList) {
				if(module.getAssociatedHighByte() == hwByte) {
					return module;
				}
				List<HardwareModuleBase> childModuleList = module.getChildModules();
				for(HardwareModuleBase child: childModuleList) {
					if(child.getAssociatedHighByte() == hwByte) {
						return child;
					}
				}
			}
		} else {

			byte helperExtPosHighByte = extPosHigh;
			
			// With a bus coupler present, extended high bytes 0x40 and 0x41 become 0x50 and 0x51.
			// That turns them from a base module address into right hand side position 0.
			if(ModuleFilters.anyMatch(getCompleteModulesList(), ModuleFilters.isBusCouplerModule) 
					&& (helperExtPosHighByte >= 0x40 && helperExtPosHighByte <= 0x41)) {
				helperExtPosHighByte += 16;
			}
			
			ModuleCategory category = ModuleCategory.RIGHT_HAND_SIDE;
			// The shift keeps the sign of the byte, so the upper nibble is masked out afterwards.
			// For example, 0xD0 is negative as a byte, shifts to 0xFD, and masks to 13.
			byte position = (byte) (helperExtPosHighByte >> 4);
			position &= (byte)0x0F;

			// Masking leaves 0 to 15, so only values above 4 take this branch. Nibbles 0 to 4 all
			// select the base module, and 5 and up become a right hand side index starting at 0
			// (0x52 gives position 0).
			if(position < 0 || position > 4)  {
				position -= 5;		//remove the base module's offset
			}
			else {
				category = ModuleCategory.BASE_MODULE;
				position = 0;
			}
			
			// After the offset, right hand side indexes run from 0 to 10. Nibbles 13 to 15 (index
			// 8 and up) map to the single fieldbus/comms slot.
			if(position >= 0x08) {
				position = 0;
				category = ModuleCategory.FIELDBUS_COMMS;
			}
			
			moduleReturn = (getModuleAtPosition(position, category));
			// A manager found at the slot is swapped for its fieldbus dummy module, so the caller
			// gets the module that owns the IOs.
			if(moduleReturn instanceof AbstractHardwareModuleManager)
				moduleReturn = ((AbstractHardwareModuleManager)moduleReturn).getFieldbusDummyModule();
			
		}
		return moduleReturn;
	}
	
	@Override
	public HardwareModuleInfo getModuleFromEquipmentId(String equipmentId) {
			List<HardwareModule2> hardwareList = getCompleteModulesList();
			
			for(HardwareModule2 module: hardwareList) {
				// Each module may return itself or one of its children. The first hit in complete
				// list order is returned, or null if none matches.
				HardwareModuleInfo returnModuleInfo = module.getModuleFromEquipmentId(equipmentId); 
				if(returnModuleInfo!= null) {
					return returnModuleInfo;
				}
			}
		return null;
	}
	
	@Override
	public HardwareModuleInfo getModuleFromIOString(String ioString) {
		String equId = getNameFromSpeedMonitorIO(ioString);
		if(equId == null) {
			equId = getSymbolicAddressFromIO(ioString);
			// For an interface module, the IO is attributed to the child named in the IO string
			// rather than to the interface module itself.
			if(isInterfaceModuleName(equId))
				equId = getChildNameFromIOString(ioString);
		}
		return getModuleFromEquipmentId(equId);
	}
	
	@Override
	public String getNameFromSpeedMonitorIO(String ioString) {
		return null;
	}
	
	@Override
	public void removeIOsFromModuleMap(List<String> ioList) {
	    for(String ios: ioList) {
	        HardwareModuleInfo moduleInfo = getModuleFromIOString(ios);
	        // IOs that resolve to no module are skipped.
	        if(moduleInfo != null) {
	            moduleInfo.removeIOFromIOTranslationKeyMap(getIOPartFromIOName(ios));
	        }
	    }
	}

	@Override
	public List<BlockXYPage> getBlocksAffectedByRemoveAll(){
	    List<BlockXYPage> affectedBlocks = new ArrayList<>();
	    for(HardwareModule2 module: getCompleteModulesList()){
	        // Modules with a hardware byte of 0 contribute no blocks.
	        if(module.getHardwareByte() != 0){
	            affectedBlocks.addAll(module.getUsedIOsToRemoveForHWModule(true));
	        }
	    }
	    return affectedBlocks;
	}

	@Override
	public int getLOOPOutputNumberFromIO(String ioName) {
		return -1;
	}

	@Override
	public boolean is_mBXBaseModuleFamily() {
		return false;
	}
	
	@Override
	public boolean is_mB0BaseModuleFamily() {
		return false;
	}
	
	@Override
	public boolean isMiniMultiBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType(); 
		return(BaseModuleType.getMm0pAndMm01Types().contains(baseType));
	}
	
	@Override
	public boolean isEthernetBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType(); 
		return(BaseModuleType.getEthernetBaseTypes().contains(baseType));
	}
	
	@Override
	public boolean ismXpBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType();
		return(BaseModuleType.getPlainAndEthernetTypes().contains(baseType));
	}

	@Override
	public boolean doesBaseModuleSupportReconfigurableIOs() {

		return false;
	}
	
	@Override
	public boolean isMM0PBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType(); 
		return(BaseModuleType.getMm0pBaseTypes().contains(baseType));
	}
	
	@Override
	public boolean isMBXBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType(); 
		return(BaseModuleType.getMbBaseTypes().contains(baseType));
	}
	
	@Override
	public boolean is_mBX_RHSExpModuleIO(byte rhsPosition, byte ioNumber) {
		return false;
	}
	
	@Override
	public boolean isHardwareModuleListEmpty() {
		return getHardwareInfo().size() == 1;
	}
	
	@Override
	public boolean containsRHSExpansionModules() {
		return !_listSupport.getRightHandSideModules().isEmpty();
	}
	
	@Override
	public List<String> getReconfigurableIOsForBaseModule() {
		List<String> reconfigurableIOList = new ArrayList<String>();

		return reconfigurableIOList;
	}
	
	@Override
	public String getConfigurableTestPulseDisplayName(byte ioNumber) {
		String ioName = "";
		
		return ioName;
	}
	
	@Override
	public List<String> getUsedInterfaceModuleOutputs(boolean returnUnusedIOs) {
		List<String> interfaceOutputs = new ArrayList<String>();
		List<HardwareModule2> interfaceModules = _listSupport.getLeftHandSideModules();
		for (HardwareModule2 interfaceModule : interfaceModules) {

			if (interfaceModule instanceof InterfaceModule) {
				InterfaceModule intModule = (InterfaceModule) interfaceModule;
				interfaceOutputs.addAll(intModule.getUsedInterfaceModuleOutputs(returnUnusedIOs));
			}
		}
		return interfaceOutputs;
	}

	@Override
	public StatusBlockLink getStatusBlockAssociatedWithLinkModule(String moduleEquId) {
		
		return null;
	}

	@Override
	public InterfaceStatusBlock getStatusBlockAssociatedWithInterfaceModule(String moduleEquId) {
		
		return null;
	}
	
	@Override
	public StatusBlockSec getStatusBlockAssociatedWithSECModule(String moduleEquId) {
		
		return null;
	}

	@Override
	public byte[] getSECModulesLocationDescByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public boolean isSECModuleIO(String ioName) {
		return false;
	}

	@Override
	public boolean isSECModuleInput(String inputName) {
		return false;
	}

	@Override
	public boolean isSECModuleOutput(String outputName) {
		return false;
	}

	@Override
	public boolean canAddSECModule() {
		return (false);
	}

	@Override
	public List<SecChildModule> getSECDummyModules() {
		return new ArrayList<SecChildModule>();
	}

	@Override
	public byte[] getSECModulesIOsUserTextByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public boolean isSECModuleEquipmentId(String eqIpmentId) {
		return false;
	}

	@Override
	public List<TableBlock2> getBlocksUsingDecentralisedInputs(HardwareModuleBase module) {
		return new ArrayList<TableBlock2>();
	}

	@Override
	public List<CopyOutputBlock> getBlocksUsingDecentralisedOutputs(HardwareModuleBase module) {
		return new ArrayList<CopyOutputBlock>();
	}

	@Override
	public List<CopyOutputBlock> getDecentralisedPowerSupplyBlocks(HardwareModuleBase module) {
		return new ArrayList<CopyOutputBlock>();
	}
	
	@Override
	public List<SecChildModule> getSECModulesWithoutStatus() {
		return new ArrayList<SecChildModule>();
	}

	@Override
	public List<String> getAllInputsInProject() {
		List<String> inList = new ArrayList<String>();
		HardwareModule2[] reorderedHWList = getReorderHardwareModulesForGUI();
		// Inputs are gathered in the GUI module order, and mutable IOs are removed only after all
		// modules are collected.
		for(HardwareModule2 module: reorderedHWList) {
			inList.addAll(module.getInputsForHardware(true));
		}
		return removeMutableIosFromList(inList);
	}

	@Override
	public List<String> getAllOutputsInProject() {
		List<String> outList = new ArrayList<String>();
		HardwareModule2[] reorderedHWList = getReorderHardwareModulesForGUI();
		// Outputs follow the same GUI order, with mutable IOs removed at the end.
		for(HardwareModule2 module: reorderedHWList) {
			outList.addAll(module.getOutputsForHardware(true));
		}
		return removeMutableIosFromList(outList);
	}

	@Override
	public int getNumSECModules() {
		return 0;
	}

	/**
	 * Returns a reordered set of modules for use by the hardware list GUI:
	 * left hand side modules (highest position first), fieldbus, comms,
	 * PIT mode connected devices, base module, then right hand side modules.
	 */
	@Override
	public HardwareModule2[] getReorderHardwareModulesForGUI() {
		List<HardwareModule2> list = new ArrayList<HardwareModule2>();
		
		if (!getLeftHandSideModules().isEmpty()) {
			// Left hand side modules are listed from the highest position down. Positions that
			// hold no module are skipped.
			for (int i = getLeftHandSideModules().size() - 1; i >= 0; i--) {
				HardwareModule2 hWModule = getLeftHandSideModuleAtPosition((byte) i);
				if (hWModule != null)
					list.add(hWModule);
			}
		}

		if (!getFieldbusCommsModules().isEmpty()) {
			HardwareModule2 fieldBus = null;
			HardwareModule2 commsModule = null;
			// Only one fieldbus and one comms module are listed. The loop runs downwards, so at
			// the lowest position wins, and a VirtualFieldbusModule counts as the comms module.
			for (int i = getFieldbusCommsModules().size() - 1; i >= 0; i--) {
				HardwareModule2 module = this.getModuleAtPosition((byte) i, ModuleCategory.FIELDBUS_COMMS);
				if (module instanceof VirtualFieldbusModule) {
					commsModule = module;
				} else {
					fieldBus = module;
				}
			}
			if (fieldBus != null)
				list.add(fieldBus);
			if (commsModule != null)
				list.add(commsModule);
		}

		if (!_listSupport.getPitModeConnectedDevices().isEmpty()) {
			list.addAll(_listSupport.getPitModeConnectedDevices());
		}

		if (getBaseModule() != null) {
			list.add(getBaseModule());
		}

		// Right hand side modules follow the base module in ascending position order.
		for (int i = 0; i < getRightHandSideModules().size(); i++) {
			HardwareModule2 hWModule = getRightHandSideModuleAtPosition((byte) i);
			if (hWModule != null) {
				list.add(hWModule);
			}
		}

		return list.toArray(new HardwareModule2[list.size()]);
	}

	@Override
	public int getNumberOfTempCopyModuleLinkOutputBlocks() {
		return 0;
	}

	@Override
	public int getNumberOfTempCopyModuleInterfaceOutputBlocks() {
		return 0;
	}

	@Override
	public int getNumberOfTempCopyModuleSECOutputBlocks() {
		return 0;
	}

	@Override
	public int getMaxNumberOfSECModulesSupported() {
		return 0;
	}

	@Override
	public int getNumMBXRHSMotionMonitoringExpModules() {
		return 0;
	}

	@Override
	public boolean verifyHWModuleConsistency(boolean dataConsistent) throws FatalErrorException {
		String languageTag = null;
		// The diagnostics language tag is used when that manager is initialised, otherwise the
		// table manager's tag.
		if(DiagnosticsManager.isInstanceInitialised()) {
			languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		} else {
			languageTag = getTableManager().getActiveProjectLanguageTag();
		}
		// Checking stops at the first failing module. The macro data consistency check runs only
		// after every module has passed.
		for(HardwareModule2 module: getCompleteModulesList()) {
			if(!module.verifyHWModuleConsistency()) {
				return false;
			}
			//hardware location description verification
			if(!module.verifyTranslationKeyHardwareLocationDesc(dataConsistent, languageTag)) {
				return false;
			}
		}
		if(!verifyMacroSafeDataConsistency())
			return false;
		
		return true;
	}
}
