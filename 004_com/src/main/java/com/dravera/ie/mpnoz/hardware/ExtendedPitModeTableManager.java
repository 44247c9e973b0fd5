/*
 * Extends the pit-mode table manager to allow up to four pit readers and four pit touch devices,
 * and widens which blocks count as tied to a pit device. Block lookups read the block manager of
 * the program table and match equipment IDs without regard to case, while the name check against
 * touch modules is case-sensitive. The way used safe inputs are found is also overridden. When any
 * module supports a device program, the superclass rule applies. Otherwise inputs are gathered by
 * scanning the program's function, safety mat and pit-mode blocks.
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.base.Preconditions;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtendedPitModeTableManager extends PitModeAwareTableManager {

	private static final long serialVersionUID = -7720547753890832420L;

	private static final Logger logger = LoggerFactory.getLogger(ExtendedPitModeTableManager.class);
	
	/**
	 * Up to four devices can be added
	 */
	public static final int MAX_NUMBER_PIT_READERS_ALLOWED = 4;

	/**
	 * Up to four devices can be added
	 */
	public static final int MAX_NUMBER_PIT_TOUCH_ALLOWED = 4;

	
	public ExtendedPitModeTableManager(final ProgramTableManager loadingProgram) {
		super(loadingProgram);
	}

	public ExtendedPitModeTableManager(final ProgramTableManager program,
			final byte[] baseModuleData, final byte[] projectData, final byte[] processKSData, 
			final byte[] interruptKSData, final byte[][] subTableData, final byte[] funcBlkAuth2Data, 
			final byte[] funcBlkAuth4Data, final byte[] funcBlkAccel2Data, final byte[] funcBlkAccel4Data, 
			final byte[] funcBlkLOPData, final byte[] connectorData, final byte[] fullyNamedReflectionIDs, 
			final byte[] hardwareModuleFuncBlkReflectionIDs, final byte[] hardwareModuleConnectorReflectionIDs,
			final byte[] smTripIDs, final byte[] ekcScriptData,
			final byte[] auxInputsCfgData)
	{
		super(program, baseModuleData, projectData, processKSData, interruptKSData, subTableData,
				funcBlkAuth2Data, funcBlkAuth4Data, funcBlkAccel2Data, funcBlkAccel4Data, funcBlkLOPData, connectorData,
				fullyNamedReflectionIDs, hardwareModuleFuncBlkReflectionIDs, hardwareModuleConnectorReflectionIDs,
				smTripIDs, ekcScriptData, auxInputsCfgData);
	}	

	@Override
	public int getMaxNumberOfPITReadersAllowed() {
		return ExtendedPitModeTableManager.MAX_NUMBER_PIT_READERS_ALLOWED;
	}
	
	@Override
	public int getMaxNumberOfPITTouchAllowed() {
		return ExtendedPitModeTableManager.MAX_NUMBER_PIT_TOUCH_ALLOWED;
	}
	
	@Override
	public List<PitModeBlock2> getBlocksAssociatedWithPitModeTouch(final String symbolicAddress) {
		// A null address is rejected with NullPointerException. A touch block matches when its
		// associated touch equipment ID equals the address, ignoring case.
		Preconditions.checkNotNull(symbolicAddress, "symbolicAddress cannot be null");
		return getTableManager().getBlockManager().getPitModeTouchBlocks().stream()
				.filter(b -> b.getAssociatedPITmodeTouchModuleEquipmentId().equalsIgnoreCase(symbolicAddress))
				.map(b -> b)
				.collect(Collectors.toList());
	}
	
	@Override
	public List<AbstractIOBlock2> getBlocksAssociatedWithPitModeReader(final String symbolicName) {
		// The result lists authorisation blocks first, then pit-mode flex blocks, then touch
		// blocks, each in the block manager's order. The superclass searches authorisation blocks
		// only.
		Preconditions.checkNotNull(symbolicName, "symbolicName cannot be null");
		
		final Stream<AbstractIOBlock2> sb1 = getTableManager().getBlockManager().getAuthorisationBlocks().stream()
				.filter(b -> b.getAssociatedPITmodeReaderModuleEquipmentId().equalsIgnoreCase(symbolicName))
				.map(b -> b);
		
		final Stream<AbstractIOBlock2> sb2 = getTableManager().getBlockManager().getPitModeFlexBlocks().stream()
				.filter(b -> b.getAssociatedPITmodeReaderModuleEquipmentId().equalsIgnoreCase(symbolicName))
				.map(b -> b);
		
		final Stream<AbstractIOBlock2> sb3 = getTableManager().getBlockManager().getPitModeTouchBlocks().stream()
				.filter(b -> b.getAssociatedPITmodeReaderModuleEquipmentId().equalsIgnoreCase(symbolicName))
				.map(b -> b);		
		
		return Stream.of(sb1, sb2, sb3).flatMap(s -> s).collect(Collectors.toList());
	}
		
		
	@Override	
	public boolean isPITModeTouchBlockName(final String symbolicAddress) {
		HardwareModule2 module = null;
		// Equipment IDs are compared with equals, so unlike the block lookups above, a difference
		// in case gives false.
		for(final HardwareModule2 hardwareModule : this._listSupport.getPitModeTouchModules())
			if (hardwareModule.getEquipmentId().equals(symbolicAddress)) {
				return true;
			}
		return false;
	}
	
	@Override
	protected List<String> getUsedSafeInputs(final boolean includeIOExpantions,
			final List<String> hardwareSafeInputs, HardwareModule2 excludeModule) {
		
		// When at least one module in the complete list supports a device program, the superclass
		// decides. Otherwise the inputs are worked out from the program's blocks below.
		boolean anyMatch = ModuleFilters.anyMatch3(getCompleteModulesList(), ModuleFilters.supportsDeviceProgram);
			
		if (anyMatch) {
			return super.getUsedSafeInputs(includeIOExpantions, hardwareSafeInputs, excludeModule);
		} else {
			// getBlocks returns a raw list, which is split by type so that each block kind is
			// checked with its own usage method.
			final List blockList = getTableManager().getBlocks();
						
			final List<FunctionBlockBase> fnBlockList =	
				BlockPredicates.filterByType(blockList, FunctionBlockBase.class);
			final List<SafetyMatBlock> smBlockList = 
				BlockPredicates.filterByType(blockList, SafetyMatBlock.class);
			final List<PitModeBlock> pmBlockList = 
				BlockPredicates.filterByType(blockList, PitModeBlock.class);
			
			final List<String> ios = new ArrayList<>();
			
			// Only inputs that the program uses are kept, in the order of hardwareSafeInputs. With
			// includeIOExpantions every used input is kept. Without it, an input must meet one of
			// these conditions: it is a non-reset input of a function block that does not also use
			// it as a deactivation input, a non-reset input of a safety mat, an MSO input of a
			// pit-mode block, or an IO reconfigured as a standard output.
			for (String io : hardwareSafeInputs) {
				if (getTableManager().usesIO(io)) {
					if (includeIOExpantions) {
						ios.add(io);
					} else {
						for(final FunctionBlockBase fnBlock : fnBlockList) {
							boolean banana = fnBlock.usesIOAsNonResetInput(io);
							banana &= !fnBlock.usesIOAsDeactivationInput(io);
							if (banana) {
								ios.add(io);
								// The break only leaves the current block loop and the later
								// checks still run, so an input meeting several checks is added
								// once for each.
								break;
							}
						}
						for (final SafetyMatBlock fnBlock : smBlockList) {
							boolean banana = fnBlock.usesIOAsNonResetInput(io);
							if (banana) {
								ios.add(io);
								break;
							}
						}
						for(final PitModeBlock fnBlock : pmBlockList) {
							boolean banana = fnBlock.useIOForMSOInput(io);
							if (banana) {
								ios.add(io);
								break;
							}
						}
						if (getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(io)) {
							ios.add(io);
						}
					}
				}
			}
			return ios;
		}
	}
}
