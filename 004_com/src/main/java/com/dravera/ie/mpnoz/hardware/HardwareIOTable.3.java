package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTables;
import com.dravera.ie.mpnoz.model.fileformat.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.model.project.BlockSource;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionType2;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.ConnectionInfo2;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule;
import com.dravera.ie.mpnoz.model.project.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.hardware.module.RelayOutput4di4dorModule;
import com.dravera.ie.mpnoz.hardware.module.RelayOutput4di4dordModule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Builds error stack tables for the hardware layout and lists of outputs not yet used by any
 * program block.
 */
public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager {
    private final static Logger logger = LoggerFactory.getLogger(HardwareIOTable.class);
    private static byte[] EMPTY_BYTES = new byte[0];

    protected final HardwareModuleRegistry _listSupport;

    @Override
    public ErrorStackTableView getErrorStackMBXSymbolicDataTable(boolean errorStackUpdateFinished) {
        final IPilzResourceManager rm = MPNOZResourceManager.instance();
    	ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
        ErrorStackEntry serStackEntry = new ErrorStackEntry();
        // A hardware bus module or a digital module among the fieldbus comms modules each move the
        // left-hand start one step lower. With both present, the first left entry gets position
        // -3, the next -4, and so on, while the fieldbus entry keeps -1.
        int hardwarePosition = -1;//start from -1 for fieldbus
        
        if (ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule))
        	hardwarePosition--;
        if (ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isDigitalModule))
        	hardwarePosition--; 
        	
        // LHS Entries
        int unitPosition = 1;
        StringBuilder message = new StringBuilder();
		// The bound is inclusive, so this yields max + 1 entries, for positions 0 through the
		// maximum. Symbols run UNIT1Y10, UNIT2Y10 and so on in step.
		for (int i = 0; i <= getTableManager().getMaxNumberOfLHSModulesAllowed(); i++) {
        	serStackEntry = new ErrorStackEntry();
        	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition++)+"Y10");
        	serStackEntry.setHardwarePosition(hardwarePosition--);
        	
        	// The shared builder is cleared on each pass; its text is the name, ID and location
        	// used for an empty slot.
        	message = message.delete(0, message.length()).append(rm.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE")).append(" ")
        	.append(i).append(" ").append(rm.getResourceString("GRP_MBX-ERROR-STACK_LEFT")); 
        	// The index is cast to byte, so indices above 127 wrap to negative positions.
        	HardwareModule2 module = _listSupport.getLeftHandSideModuleAtPosition((byte) i);
        	serStackEntry.setDeviceName(module==null ? message.toString() :  module.getPhysicalHardwareName());
        	serStackEntry.setEquipmentID((module==null ? message.toString() : module.getEquipmentId()) );
        	serStackEntry.setLocationDescription((module==null ? message.toString() : module.getLocationDescription()));
        	serStackEntry.setParameter("");
        	errorStackTable.addErrorStackTableEntry(serStackEntry);
        }
        
        // RHS Entries
        unitPosition = 32;
        hardwarePosition=1;
        // This bound is also inclusive, giving max + 1 right-hand entries. Symbols start at
        // UNIT32Y10 and hardware positions start at 1. Right is positive, the base module is 0 and
        // left is negative.
        for (int i = 0; i <= getMaxNumberOfRHSModulesAllowed(); i++) {
        	serStackEntry = new ErrorStackEntry();
        	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition++)+"Y10");
        	serStackEntry.setHardwarePosition(hardwarePosition++);
        	message = message.delete(0, message.length()).append(rm.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE")).append(" ")
        	.append(i).append(" ").append(rm.getResourceString("GRP_MBX-ERROR-STACK_RIGHT")); 
        	HardwareModule2 module=null;
        	module = _listSupport.getRightHandSideModuleAtPosition((byte) i);
        	serStackEntry.setDeviceName((module==null ? message.toString() :  module.getPhysicalHardwareName()));
        	serStackEntry.setEquipmentID((module==null ? message.toString() :  module.getEquipmentId()));
        	serStackEntry.setLocationDescription((module==null ? message.toString() : module.getLocationDescription()));
        	serStackEntry.setParameter("");
        	errorStackTable.addErrorStackTableEntry(serStackEntry);
        }

        //Fieldbus data
        unitPosition = 224;
        // The fieldbus entry is fixed at position -1. Its values default to the base module's, or
        // to empty strings when there is no base module.
        serStackEntry = new ErrorStackEntry();
    	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition)+"Y10");
    	serStackEntry.setHardwarePosition(-1);
    	HardwareModule2 baseModule = getBaseModule();
    	String equipId = baseModule == null ? "" : baseModule.getEquipmentId();
    	String deviceName = baseModule == null ? "" : baseModule.getPhysicalHardwareName();
    	String locationDesc = baseModule == null ? "" : baseModule.getLocationDescription();
    	if (isMiniOr_mB0WithCommsAndFieldbus()){
    		deviceName = FieldbusModule.DIAGNOSTIC;
    		// Only the first fieldbus comms module is consulted. get(0) throws on an empty list,
    		// so this branch needs at least one such module.
    		HardwareModule2 fieldbusmodule = (HardwareModule2) _listSupport.getFieldbusCommsModules().get(0);
    		if(fieldbusmodule != null && fieldbusmodule instanceof AbstractHardwareModuleManager) {
    			HardwareModuleBase fieldbusDummyModule = ((AbstractHardwareModuleManager)fieldbusmodule).getFieldbusDummyModule();
    			equipId = fieldbusDummyModule.getEquipmentId(); 
    			locationDesc = fieldbusDummyModule.getLocationDescription();
    		}
    	}
    	else if (ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isEthernetModule)) {
    		// The same first-element rule applies here; the Ethernet case is checked only when the
    		// mini case above does not hold.
    		HardwareModule2 fieldbusmodule = (HardwareModule2) _listSupport.getFieldbusCommsModules().get(0);
    		equipId = fieldbusmodule.getEquipmentId();
    		deviceName = fieldbusmodule.getPhysicalHardwareName();
    		locationDesc = fieldbusmodule.getLocationDescription();
    	}
    	serStackEntry.setDeviceName(deviceName);
    	serStackEntry.setEquipmentID(equipId);
    	serStackEntry.setLocationDescription(locationDesc);
    	serStackEntry.setParameter("");
    	errorStackTable.addErrorStackTableEntry(serStackEntry);
    	
    	//mBX data - followed by base module
    	unitPosition = 240;
    	serStackEntry = new ErrorStackEntry();
    	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition)+"Y10");
    	serStackEntry.setHardwarePosition(0);
    	serStackEntry.setDeviceName(baseModule == null ? "" : baseModule.getPhysicalHardwareName());
    	serStackEntry.setEquipmentID((baseModule == null ? "" : baseModule.getEquipmentId()) );
    	serStackEntry.setLocationDescription((baseModule == null ? "" : baseModule.getLocationDescription()));
    	serStackEntry.setParameter("");
    	errorStackTable.addErrorStackTableEntry(serStackEntry);
    	
    	
    	final String integratedLinkInterfaceText = rm.getResourceString("GRP_MBX-ERROR-STACK_INTEGRATED_LINK_INTERFACE");

    	String integratedLinkEquipmentId = integratedLinkInterfaceText;
		String integratedLinkDeviceLocationDesc = rm.getResourceString("GRP_MBX-ERROR-STACK_INTEGRATED_LINK_INTERFACE");

    	if ((baseModule != null) && (containsMiniIntegratedLinkModule())) {
    		// When an integrated link module is present, the base module must be an
    		// ExpandableModule or this cast throws. Without a dummy module, the entry keeps the
    		// resource text for equipment ID and location.
    		IntegratedLinkChildModule integratedDummyModule = ((ExpandableModule) baseModule).getIntegratedLinkDummyModule();
    		if (integratedDummyModule != null) {
    			integratedLinkEquipmentId = integratedDummyModule.getEquipmentId();
    			integratedLinkDeviceLocationDesc = integratedDummyModule.getLocationDescription();
    		}
    	}
    	//mBX data - followed by integrated link interface
    	unitPosition = 241;
    	serStackEntry = new ErrorStackEntry();
    	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition)+"Y10");
    	serStackEntry.setHardwarePosition(0);
    	// The device name is always the resource text; only the equipment ID and location can come
    	// from the dummy module.
    	serStackEntry.setDeviceName(rm.getResourceString("GRP_MBX-ERROR-STACK_INTEGRATED_LINK_INTERFACE"));
    	serStackEntry.setEquipmentID(integratedLinkEquipmentId);
    	serStackEntry.setLocationDescription(integratedLinkDeviceLocationDesc);
    	serStackEntry.setParameter("");
    	errorStackTable.addErrorStackTableEntry(serStackEntry);
    	return errorStackTable;
    }

	@Override
	public ErrorStackTableView getErrorStack_mBX_ConnectedDevicesData(boolean errorStackUpdateFinished) {
		final ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
        ErrorStackEntry serStackEntry = new ErrorStackEntry();
        final StringBuilder message = new StringBuilder();
        final IPilzResourceManager rm = MPNOZResourceManager.instance();
        // The cast runs on every call, so a non-null base module must be an ExpandableModule. When
        // errorStackUpdateFinished is true it must also be non-null.
        ExpandableModule baseModule = (ExpandableModule) getBaseModule();
       
        // A finished update gives one entry per actual pit mode device plus one per Modbus master
        // connection. Otherwise every allowed slot gets a placeholder entry. A finished update on
        // a base module without pit mode support returns an empty table.
        if (errorStackUpdateFinished) {
        	// pit mode modules
        	if (baseModule.supportsFeature(FeatureId.PIT_MODE_MODULES)) {
        		int unitPosition = 0;
        		List<HardwareModule2> pitModeConnectedDevices = _listSupport.getPitModeConnectedDevices();
        		unitPosition=0;
        		int pos=0;
        		for (HardwareModule2 module : pitModeConnectedDevices) {
        			serStackEntry = new ErrorStackEntry();
        			serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition)+"Y13");
        			String physicalHardwareName=module.getPhysicalHardwareName();
        			serStackEntry.setDeviceName(physicalHardwareName);
        			// The lambda needs an effectively final copy of the changing counter.
        			final int connectedDeviceIndex = unitPosition;
        			String equipmentID=Optional.ofNullable(module.getEquipmentId())
        	                .orElseGet(() -> MessageFormat.format(rm.getResourceString("GRP_MBX-ERROR-STACK_CONNECTED_DEVICE"),connectedDeviceIndex));
        			serStackEntry.setEquipmentID(equipmentID);
        			serStackEntry.setLocationDescription(module.getLocationDescription());
        			serStackEntry.setHardwarePosition(module.getRelativePosition());
        			serStackEntry.setParameter(String.valueOf(module.getRelativePosition()));
        			errorStackTable.addErrorStackTableEntry(serStackEntry);

        			// unitPosition counts every pit mode device, while pos counts only Modbus
        			// master connections, so the two numberings differ once any other device comes
        			// first.
        			unitPosition++;
        			// Modbus master connections get an additional entry
        			if (module instanceof ConnectionInfo2) {
        				ConnectionType2 connectionType = ((ConnectionInfo2) module).getConnectionType();
        				if (connectionType == ConnectionType2.ModbusMasterConnection) {
        					// The connection type fills the high byte and the Modbus master count
        					// fills the low byte. With a type byte of 2 and pos 3, the unit is
        					// 2*256+3 = 515, giving "UNIT515Y13". pos must stay below 256 or it
        					// spills into the type bits.
        					int unit = (connectionType.asByte() <<8) | pos;
        					serStackEntry = new ErrorStackEntry();
 
        					serStackEntry.setErrorStackSymbol(String.format("UNIT%d%s", unit,"Y13"));
        					serStackEntry.setDeviceName(physicalHardwareName);
        					serStackEntry.setEquipmentID(equipmentID);
        					serStackEntry.setLocationDescription(module.getLocationDescription());
        					serStackEntry.setHardwarePosition(pos);
        					serStackEntry.setParameter(String.valueOf(pos));
        					errorStackTable.addErrorStackTableEntry(serStackEntry);
        					pos++;
        					
        				}
        			}
        		}
        	}
        } else {
        	// This loop runs max times, for positions 0 through max - 1, unlike the inclusive
        	// expansion loops.
        	for (int i = 0; i <= (getMaxNumberOfConnectedDevicesAllowed() - 1); i++) {
        		serStackEntry = new ErrorStackEntry();
        		serStackEntry.setHardwarePosition(i);
        		message.delete(0, message.length()).append(rm.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE")).append(" ")
        		.append(i).append(" ").append(rm.getResourceString("GRP_PIT-MODE-FEATURE_CLIENT_SERVER_CONNECTIONS_DIALOG_PITMODE_READER_TITLE_DESCRIPTION")); 	
        		HardwareModule2 pitModeModuleAtPosition2 = _listSupport.getPitModeModuleAtPosition(i);
        		serStackEntry.setDeviceName(pitModeModuleAtPosition2==null ? message.toString() :  pitModeModuleAtPosition2.getPhysicalHardwareName());
        		serStackEntry.setEquipmentID(pitModeModuleAtPosition2==null ? message.toString() : pitModeModuleAtPosition2.getEquipmentId());
        		serStackEntry.setLocationDescription(pitModeModuleAtPosition2==null ? message.toString() : pitModeModuleAtPosition2.getLocationDescription());
        		serStackEntry.setParameter("");
        		errorStackTable.addErrorStackTableEntry(serStackEntry);
        	}
        }
        return errorStackTable;
	}
	
	@Override
	public Map<String, List<String>> getUnusedDiverseRelayOutputs() {
		// One list per right-hand relay module, keyed by equipment ID. Modules with no unused
		// outputs are left out, and a later module with the same equipment ID replaces an earlier
		// one.
		Map<String, List<String>> map = new HashMap<String, List<String>>();

		// Any exception is logged and the partly filled result is returned; the methods below do
		// the same.
		try {
			for (HardwareModule2 module : _listSupport.getRightHandSideModules()) {
				if ((module != null)
						&& ModuleType2.getRelayOutputModules().contains(module
								.getModuleType())) {
					List<String> unusedOutputList = new ArrayList<String>();
					processOutputs(
							module.getRelayOutputAmount(),
							0, module,
							unusedOutputList);
					removeTheExistingOutputsFromTheTotalOutputs(unusedOutputList);
					if (unusedOutputList.size() > 0) {
						map.put(module.getEquipmentId(), unusedOutputList);
					}
				}
			}
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return map;
	}

	@Override
	public List<String> getUnusedRelayOutputs() {
		List<String> codeSeq = new ArrayList<String>();
		try {
			// Relay outputs of all modules are gathered into one list, and used outputs are
			// removed once after collecting.
			for (HardwareModule2 module : getCompleteModulesList()) {
				if (module != null) {
					processOutputs(
							module.getRelayOutputAmount(),
							0, module,
							codeSeq);
				}
			}
			removeTheExistingOutputsFromTheTotalOutputs(codeSeq);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

		return codeSeq;
	}

	@Override
	public Map<String, List<String>> getUnused4DI4DOROutputsAlongWithHwEquipId() {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		try {
			// With no 4DI4DOR modules the scan is skipped and the map stays empty.
			if (getNumMBXRelayOutput_4DI4DORModules() != 0) {
				for (HardwareModule2 module : _listSupport.getRightHandSideModules()) {
					if ((module != null)
							&& module instanceof RelayOutput4di4dorModule) {
						List<String> unused4DI4DOROutputs = new ArrayList<String>();
						processOutputs(
								module.getRelayOutputAmount(),
								0, module,
								unused4DI4DOROutputs);
						removeTheExistingOutputsFromTheTotalOutputs(unused4DI4DOROutputs);
						if (unused4DI4DOROutputs.size() > 0)
							map.put(module.getEquipmentId(),
									unused4DI4DOROutputs);
					}
				}

			}
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return map;
	}
	
	@Override
	public List<String> getUnused4DI4DOROutputs() {
		List<String> unused4DI4DOROutputs = new ArrayList<String>();
		try {
			if (getNumMBXRelayOutput_4DI4DORModules() != 0) {
				for (HardwareModule2 module : getRightHandSideModules()) {
					if ((module != null)
							&& module instanceof RelayOutput4di4dorModule) {
						processOutputs(
								module.getRelayOutputAmount(),
								0, module,
								unused4DI4DOROutputs);
					}
				}
				removeTheExistingOutputsFromTheTotalOutputs(unused4DI4DOROutputs);

			}
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unused4DI4DOROutputs;
	}

	@Override
	public List<String> getUnused4DI4DORDOutputs() {
		List<String> unused4DI4DORDOutputs = new ArrayList<String>();
		try {
			if (getNumMBXRelayOutput_4DI4DORDModules() != 0) {
				for (HardwareModule2 module : getRightHandSideModules()) {
					if ((module != null)
							&& module instanceof RelayOutput4di4dordModule) {
						processOutputs(
								module.getRelayOutputAmount(),
								0, module,
								unused4DI4DORDOutputs);
					}
				}
				removeTheExistingOutputsFromTheTotalOutputs(unused4DI4DORDOutputs);
			}
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unused4DI4DORDOutputs;
	}

	@Override
	public List<String> getTotalUnusedOutputs() {
		List<String> unusedOutputList = new ArrayList<String>();
		try {
			for (HardwareModule2 module : getCompleteModulesList()) {
				// Type 3 uses the total output count; immutable IOs are kept, since only type 0
				// removes them.
				processOutputs(module.getTotalOutputs(),
						3, module, unusedOutputList);
			}
			removeTheExistingOutputsFromTheTotalOutputs(unusedOutputList);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unusedOutputList;
	}

	@Override
	public List<String> getUnusedOutputs(HardwareModule2 module) {
	    List<String> unusedList = new ArrayList<String>(); 
		try {
            processOutputs(module.getTotalOutputs(),
                				3, module, unusedList);
			removeTheExistingOutputsFromTheTotalOutputs(unusedList);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unusedList;
	}

	@Override
	public List<String> getUnusedSemiconductorOutputs(HardwareModule2 module) {
		List<String> unusedSemiconductorOutputList = new ArrayList<String>();
		try {
		for(HardwareModule2 modules : getCompleteModulesList())
			processOutputs(modules.getSemiconductorOutputAmount(), 1, modules,
														  unusedSemiconductorOutputList);
		removeTheExistingOutputsFromTheTotalOutputs(unusedSemiconductorOutputList);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unusedSemiconductorOutputList;
	}

	@Override
	public List<String> getUnusedAuxilaryOutputs(HardwareModule2 module) {
		List<String> unusedAuxilaryOutputList = new ArrayList<String>();
		// Only a null module triggers the scan over right-hand modules; any non-null module
		// returns an empty list.
		if(module==null) {
			try {
			for(HardwareModule2 modules : _listSupport.getRightHandSideModules()) {
					// ModuleMarker2 modules contribute no auxiliary outputs.
					if(!(modules instanceof ModuleMarker2))
			     		processOutputs(modules.getAuxiliaryOutputAmount(),2,modules,unusedAuxilaryOutputList);
			}
			removeTheExistingOutputsFromTheTotalOutputs(unusedAuxilaryOutputList);
			} catch (Exception e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}
		else {
			return unusedAuxilaryOutputList;
		}
		return unusedAuxilaryOutputList;
	}

	@SuppressWarnings("rawtypes")
	public void processOutputs(int totalOutputs, int outputType,
			HardwareModule2 module,
			List<String> unusedOutputsList) {
		List<String> usedOutputList = new ArrayList<String>();
		// Only relay outputs (type 0) drop immutable IOs. Types 1, 2 and 3 are handled alike here.
		boolean removeImmutableIOs = false;
		// 0 = relay outputs
		if (outputType == 0)
			removeImmutableIOs = true;
		if (module != null)
			unusedOutputsList.addAll(module.getOutputsFromType(totalOutputs,
					removeImmutableIOs));
		// The filter runs over the whole accumulated list, not only the outputs added for this
		// module, so entries from earlier calls are filtered again. It also runs when module is
		// null.
		removeMutableIosFromList(unusedOutputsList);
	}

	// Removes the outputs already used by the blocks of all programs from the given list.
	public void removeTheExistingOutputsFromTheTotalOutputs(List<String> unusedOutputList) {
		// Blocks come from every program, so an output used in any program counts as used.
		List<TableBlock2> used_blocks = getTableManager().getAllProgramTableManagers().stream()
				.map(BlockSource::getBlocks).flatMap(blocks->blocks.stream())
				.collect(Collectors.toList());
		int used_block_size = used_blocks.size();
		for (int index = 0; index < used_block_size; index++) {
			TableBlock2 block = used_blocks.get(index);
			// Only these two block kinds claim outputs; other blocks leave the list unchanged.
			if ((block instanceof AbstractBlock4)||(block instanceof PressValveOutputBlock)) {
				for (int i = 0; i < block.getNumOutputs(); i++) {
					if(block instanceof AbstractBlock4){
						unusedOutputList
								.remove(((AbstractBlock4) block).getOutput((byte) i));
					}
					else if(block instanceof PressValveOutputBlock){
						unusedOutputList.remove(((PressValveOutputBlock) block)
								.getOutput((byte) i));
					}
					
				}
			}
		}

	}

}
