/*
 * Adds handling for dual-pole expansion modules: the filter time and wire-break settings of a
 * single I/O are read from or written to the configuration data of the dual-pole module named by
 * that I/O, and lists of free and used I/Os come from IoReferenceUtils. The setting methods share
 * one path. They reject a null, empty or TEMP_STRING name, take the module id from the symbolic
 * address, confirm that it names a dual-pole module among the right-hand-side modules, and then
 * parse the channel index from the name. Most list methods switch to the IoReferenceUtils variants
 * only when the complete module list contains a matching module, and otherwise defer to the base
 * class.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.IoReferenceUtils;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DualPoleTableManager extends FieldbusCopyConfiguration 
{
	private static final long serialVersionUID = -6667819825122114480L;
	private static final Logger log = LoggerFactory.getLogger(DualPoleTableManager.class);
	
	public DualPoleTableManager(ProgramTableManager tableManager) {
		super(tableManager);
	}
	
	public DualPoleTableManager(ProgramTableManager tableManager,
			byte[] ioTableSafeInCon, 
			byte[] ioTableSafeOutCon, 
			byte[] ioTableProgInCon,
			byte[] ioTableProgOutCon, 
			byte[][] ioTableAs, 
			byte[] ioTableAsValCon, 
			byte[] ioTableBackupCon, 
			byte[] ioTableSdiCon,
			byte[] ioTableSl3TestCon, 
			byte[] ioTableSl4TestCon, 
			byte[] ioTableSl5TestCon, 
			byte[] ioTableSl6TestCon, 
			byte[] ioTableSl7TestCon, 
			byte[] ioTableSl8TestCon, 
			byte[] ioTableSl3FbackCon, 
			byte[] ioTableSl4FbackCon, 
			byte[] ioTableSl5FbackCon)
	{
		super(tableManager, ioTableSafeInCon, ioTableSafeOutCon, ioTableProgInCon, ioTableProgOutCon, ioTableAs, ioTableAsValCon, ioTableBackupCon, 
				ioTableSdiCon, ioTableSl3TestCon,  ioTableSl4TestCon,  ioTableSl5TestCon, ioTableSl6TestCon, ioTableSl7TestCon, ioTableSl8TestCon, 
				ioTableSl3FbackCon, ioTableSl4FbackCon, ioTableSl5FbackCon);
	}
	
	
	/**
	 * Returns false for placeholder names and for modules that are not dual-pole; otherwise the
	 * input configuration's result decides.
	 */
	@Override
	public boolean setHardwareFilterTime(String con, int filterTimeInMs) {
		if ( con != null 
				&& con.length() > 0 
				&& ! con.equals(TableBlock2.TEMP_STRING) ) {

			String moduleId = getSymbolicAddressFromIO(con);

			if (isDualPoleModuleName(moduleId)) {
				HardwareModule2 hardwareModule = (HardwareModule2)getModuleFromEquipmentId(moduleId);
				// Skips the '.' and the one character after it, so "DP1.i3" yields 3; a
				// non-numeric remainder or a value outside -128..127 makes Byte.valueOf throw
				// NumberFormatException.
				byte inputIdx = Byte.valueOf(con.substring(con.lastIndexOf(".")+2));
				// Assumes the dual-pole module's configuration data is an
				// InputModuleConfiguration; any other type raises ClassCastException.
				return ((InputModuleConfiguration) hardwareModule.getConfigData()).setInputFilterTime(inputIdx, filterTimeInMs);
			}
		}
		return false;
	}

	/**
	 * Parses the output index the same way as setHardwareFilterTime, so "DP1.o5" addresses output
	 * 5 in the module's configuration.
	 */
	@Override
	public boolean setWireBreakForOutput(String con, WireBreakSetting state) {
		if ( con != null 
				&& con.length() > 0 
				&& ! con.equals(TableBlock2.TEMP_STRING) ) {

			String moduleId = getSymbolicAddressFromIO(con);

			if (isDualPoleModuleName(moduleId)) {
				HardwareModule2 hardwareModule = (HardwareModule2)getModuleFromEquipmentId(moduleId);
				byte inputIdx = Byte.valueOf(con.substring(con.lastIndexOf(".")+2));
				return ((InputModuleConfiguration) hardwareModule.getConfigData()).setWireBreakForOutput(inputIdx, state);
			}
		}
		return false;
	}

	
	/**
	 * Returns -1 as the no-value result for placeholder names and for modules that are not
	 * dual-pole.
	 */
	@Override
	public int getHardwareFilterTime(String con) {
		
		if ( con != null 
				&& con.length() > 0 
				&& ! con.equals(TableBlock2.TEMP_STRING) ) {

			String moduleId = getSymbolicAddressFromIO(con);

			if (isDualPoleModuleName(moduleId)) {
				HardwareModule2 hardwareModule = (HardwareModule2)getModuleFromEquipmentId(moduleId);
				byte inputIdx = Byte.valueOf(con.substring(con.lastIndexOf(".")+2));
				return ((InputModuleConfiguration) hardwareModule.getConfigData()).getInputFilterTime(inputIdx);
			}
		}
		return -1;
	}

	/**
	 * Reports false both when detection is off and when the I/O is not on a dual-pole module.
	 */
	@Override
	public boolean isWireBreakDetectionSetForOutput(String con) {
		if ( con != null 
				&& con.length() > 0 
				&& ! con.equals(TableBlock2.TEMP_STRING) ) {

			String moduleId = getSymbolicAddressFromIO(con);

			if (isDualPoleModuleName(moduleId)) {
				HardwareModule2 hardwareModule = (HardwareModule2)getModuleFromEquipmentId(moduleId);
				byte inputIdx = Byte.valueOf(con.substring(con.lastIndexOf(".")+2));
				return ((InputModuleConfiguration) hardwareModule.getConfigData()).isWireBreakDetectionSetForOutput(inputIdx);
			}
		}
		return false;
	}
	
	
	/**
	 * Matches by equipment id among the right-hand-side modules only, and the matching module must
	 * also be of the MBX dual-pole type.
	 */
	@Override
	public boolean isDualPoleModuleName(String moduleName) {
		for (HardwareModule2 rhsModule : _listSupport.getRightHandSideModules()) {
			if (rhsModule instanceof MBXDualPoleOutput8DI2DotModule && rhsModule.getEquipmentId().equals(moduleName)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Builds a new list on each call, keeping the order of the right-hand-side modules.
	 */
	@Override
	public List<MBXDualPoleOutput8DI2DotModule> getMBXDualPoleExpansionModules() {
		List<MBXDualPoleOutput8DI2DotModule> modules = new ArrayList<MBXDualPoleOutput8DI2DotModule>();
		for (HardwareModule2 rhsModule : _listSupport.getRightHandSideModules()) {
			if (rhsModule instanceof MBXDualPoleOutput8DI2DotModule) {
				modules.add((MBXDualPoleOutput8DI2DotModule)rhsModule);
			}
		}
		return modules;
	}
	
	@Override
	protected List<String> getUsedSafeInputs(boolean showUsedIOs, List<String> orderedConnectionList, HardwareModule2 module) {
		// If any module in the complete list supports a device program, used inputs are selected
		// for this module. Otherwise the base class is asked for the same module.
		List<HardwareModule2> modulesList = this.getCompleteModulesList();
		if(ModuleFilters.anyMatch3(modulesList, ModuleFilters.supportsDeviceProgram)) {
			return IoReferenceUtils.selectUsedInputIos(showUsedIOs, orderedConnectionList, module, this);
		}
		return super.getUsedSafeInputs(showUsedIOs, orderedConnectionList, module);
	}
	
	/**
	 * Uses IoReferenceUtils only when some module supports a device program, with the same test as
	 * getUsedSafeInputs.
	 */
	@Override
	public List<String> getUnusedBipolarOutputs(HardwareModule2 module){
		List<HardwareModule2> modulesList = this.getCompleteModulesList();
		if(ModuleFilters.anyMatch3(modulesList, ModuleFilters.supportsDeviceProgram)) {
			return IoReferenceUtils.getBipolarOutputIos(module, this);
		}
		return super.getUnusedBipolarOutputs(module);
	};
	
	/**
	 * Unlike the surrounding list methods, this one uses IoReferenceUtils whatever modules are
	 * present.
	 */
	@Override
	public List<String> getUsedBiPolarOutputsInOtherPrograms(HardwareModule2 module){
		return IoReferenceUtils.getUsedOutputIos(module, this);
	};
	
	/**
	 * The gate here is a programmable non-bus module rather than device program support.
	 */
	@Override
	public List<String> getUnusedSemiconductorOutputs(HardwareModule2 module) {
		List<HardwareModule2> modulesList = this.getCompleteModulesList();
		if(ModuleFilters.anyMatch3(modulesList, ModuleFilters.isProgrammableNonBusModule)) {
			return IoReferenceUtils.getSemiconductorOutputIos(module, this);		
		}
		return super.getUnusedSemiconductorOutputs(module);
	};

	
	/**
	 * Always delegates to IoReferenceUtils and passes this class's logger along.
	 */
	@Override
	public List<String> getUnusedDualPoleInputs(HardwareModule2 module) {
		return IoReferenceUtils.getFreeHardwareInputIos(module, this, log);
	}
}
