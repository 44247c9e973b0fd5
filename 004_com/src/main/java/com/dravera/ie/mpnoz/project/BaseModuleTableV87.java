/*
 * Chooses the version information and base module definition for base module versions 87 to 93,
 * with ProjectVersion86 and M1pBaseV66Module for any other version. It builds LoopProgramTable
 * block managers either from the program streams read from a file or from this project alone. All
 * other behaviour is inherited from MbxBaseModuleTable.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.LoopProgramTable;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion86;
import com.dravera.ie.mpnoz.fileformat2.TableVersion88;
import com.dravera.ie.mpnoz.fileformat2.Version92Manager;
import com.dravera.ie.mpnoz.fileformat2.Version93Upgrader;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable89;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV91;
import com.dravera.ie.mpnoz.fileformat2.VersionTable87;
import com.dravera.ie.mpnoz.hardware.module.EthBaseModule_v6_6;
import com.dravera.ie.mpnoz.hardware.module.EthBaseV66Module;
import com.dravera.ie.mpnoz.hardware.module.M1pBaseV66Module;
import com.dravera.ie.mpnoz.hardware.module.M2pEthBaseV66Module;
import com.dravera.ie.mpnoz.hardware.module.M3pBaseV66Definition;
import com.dravera.ie.mpnoz.hardware.module.ModuleV66;
import com.dravera.ie.mpnoz.hardware.module.ModuleV6_6;
import com.dravera.ie.mpnoz.hardware.module.ModuleV88;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;

public class BaseModuleTableV87 extends MbxBaseModuleTable {

	private static final long serialVersionUID = -6111387076106741907L;

	public BaseModuleTableV87(byte[] bytes, final int baseModuleVersion) {
		super(bytes, baseModuleVersion);
	}

	public BaseModuleTableV87(final int baseModuleVersion) {
		super(baseModuleVersion);
	}	

	@Override
	protected void setupVersionAndTextConverter() {
		// Every case takes a shared instance from a static getter, and version 90's class is
		// written with its full package name. The cases must match those in
		// getBaseModuleForThisTableVersion.
		switch (getBaseModuleVersionForThisTable()) {
		case 87:
			baseModuleVersionInformation = VersionTable87.getInstance();
			break;
		case 88:
			baseModuleVersionInformation = TableVersion88.getVersion88Instance();
			break;
		case 89:
			baseModuleVersionInformation = FeatureTable89.getInstance();
			break;
		case 90:
			baseModuleVersionInformation = com.dravera.ie.mpnoz.fileformat2.VersionTable90.getInstance();
			break;
		case 91:
			baseModuleVersionInformation = FeatureTableV91.getInstance();
			break;
		case 92:
			baseModuleVersionInformation = Version92Manager.getVersion92Instance();
			break;
		case 93:
			baseModuleVersionInformation = Version93Upgrader.getInstance();
			break;			
		// Reached by 86 and by any value outside 87 to 93.
		default:
			baseModuleVersionInformation = ProjectVersion86.getInstance();
			break;
		}
		
		// Created after the switch, so createTextConverter runs with the chosen version
		// information.
		textConverter = createTextConverter();
	}
	
	@Override
	public BlockWorkspace createBlockManager() {
		// Stream-free variant: LoopProgramTable gets only this project.
		return new LoopProgramTable(this);
	}

	/**
	 * Takes five more streams than the version 51 to 57 factory: analog speed selection, homing,
	 * sss, multi-speed control and an additional section. Of the 33 stream arguments, 32 reach
	 * LoopProgramTable by position and all as byte[], so the order must follow its constructor.
	 * programTableManager is not forwarded; the table receives this instead.
	 */
	@Override
	protected BlockWorkspace createBlockManager(final ProgramTableManager programTableManager,
			final byte[] blockStream, final byte[] textStream, final byte[] messageStream, final byte[] connectionStream,
			final byte[] monitoringStream, final byte[] variableStream, final byte[] timerStream, final byte[] rtcStream,
			final byte[] keyStream, final byte[] ethernetStream, final byte[] pNozzleStream,
			final byte[] stopExceptionStream, final byte[] opModeStream, final byte[] sfcStepStream,
			final byte[] startupAdapterStream, final byte[] speedMonitorStream, final byte[] analogRangeMonStream,
			final byte[] analogLimitStream, final byte[] safeAnalogPosStream, final byte[] singleStepStream,
			final byte[] analysisTblStream, final byte[] remanentMemoryStream, final byte[] moduleSettingsStream,
			final byte[] networkStream, final byte[] switchPointStream, final byte[] ioModuleTimingStream,
			final byte[] speedSelectionStream, final byte[] multiSpeedSelectionStream, final byte[] analogSpeedSelectionStream,
			final byte[] homingStream, final byte[] sssStream, final byte[] multiSpeedControlStream,
			final byte[] additionalSectionStream) {
		// the ethernet stream is not handed to the block manager
		return new LoopProgramTable(this, blockStream, textStream, messageStream, connectionStream, 
				monitoringStream, variableStream, timerStream, rtcStream, keyStream,
				pNozzleStream, stopExceptionStream, opModeStream, sfcStepStream,
				startupAdapterStream, speedMonitorStream, analogRangeMonStream, analogLimitStream, safeAnalogPosStream,
				singleStepStream, analysisTblStream, remanentMemoryStream, moduleSettingsStream, networkStream, switchPointStream, ioModuleTimingStream,
				speedSelectionStream, multiSpeedSelectionStream,  analogSpeedSelectionStream, homingStream, sssStream, multiSpeedControlStream,
				additionalSectionStream);
	}
	
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		// Pairs with setupVersionAndTextConverter: version 89, for example, gets FeatureTable89
		// there and M3pBaseV66Definition here, and an unlisted version gets ProjectVersion86 and
		// M1pBaseV66Module.
		switch (getBaseModuleVersionForThisTable()) {
		case 87:
			return ModuleV6_6.getInstance();
		case 88:
			return ModuleV88.getInstance();
        case 89:
        	return M3pBaseV66Definition.getInstance();
        case 90:
        	return EthBaseModule_v6_6.getInstance();
        case 91:
        	return ModuleV66.getInstance();
        case 92:
        	return M2pEthBaseV66Module.getInstance();
        case 93:
        	return EthBaseV66Module.getInstance();
        default:
	    	return M1pBaseV66Module.getInstance();
		}
	}
}
