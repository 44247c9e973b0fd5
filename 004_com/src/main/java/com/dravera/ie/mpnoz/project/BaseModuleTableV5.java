/*
 * Chooses, from the table's base module version, the version information, text converter and base
 * module definition for versions 51 to 57, and builds the directory, hardware and block managers
 * as DirectoryStreamV1, HtlBaseModule and Mm0ProgramTable. Each manager has a factory that takes
 * the byte streams read from a file and one that takes only this project. The overflow bytes are
 * spread over section indices in a fixed order. A downgrade to version 50 swaps out the negation
 * logic blocks before the superclass downgrade step runs.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.Mm0ProgramTable;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.DirectoryStreamV1;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable53;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV55;
import com.dravera.ie.mpnoz.fileformat2.FormatVersion57Upgrade;
import com.dravera.ie.mpnoz.fileformat2.TableVersion52;
import com.dravera.ie.mpnoz.fileformat2.Version50FileFormat;
import com.dravera.ie.mpnoz.fileformat2.Version51Features;
import com.dravera.ie.mpnoz.fileformat2.Version56Manager;
import com.dravera.ie.mpnoz.fileformat2.VersionTable54;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HtlBaseModule;
import com.dravera.ie.mpnoz.hardware.module.BaseV62Module;
import com.dravera.ie.mpnoz.hardware.module.EthBaseModule_v6_2;
import com.dravera.ie.mpnoz.hardware.module.EthModuleV57;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.M1pBaseV62Module;
import com.dravera.ie.mpnoz.hardware.module.M2pEthBaseV62Module;
import com.dravera.ie.mpnoz.hardware.module.ModuleV622;
import com.dravera.ie.mpnoz.hardware.module.ModuleV62;
import com.dravera.ie.mpnoz.hardware.module.ModuleV6_2;

/**
 * Project table for base module versions 51 to 57. Any other version, 50 included, gets the
 * version 50 format and module. It builds Mm0ProgramTable block managers and HtlBaseModule
 * hardware managers.
 */
public class BaseModuleTableV5 extends PvisProject {

	private static final long serialVersionUID = 1185951845299105661L;

	/**
	 * Both constructors only forward to PvisProject; this class adds no fields beyond
	 * serialVersionUID.
	 */
	public BaseModuleTableV5(byte[] bytes, final int baseModule) {
		super(bytes, baseModule);
	}

	public BaseModuleTableV5(final int baseModule) {
		super(baseModule);
	}
	
	@Override
	protected DirectoryProvider createDirectoryManager(byte[] bytes) {
		// Both directory factories use DirectoryStreamV1 with this project; this variant also
		// hands it the given bytes.
		return new DirectoryStreamV1(this, bytes);
	}
	
	@Override
	protected DirectoryProvider createDirectoryManager() {
		return new DirectoryStreamV1(this);
	}

	@Override
	protected void setupVersionAndTextConverter() {
		// Every case assigns a shared instance from a static getter. The value tested is the same
		// one getBaseModuleForThisTableVersion switches on, so the two switches must list the same
		// versions.
		switch (getBaseModuleVersionForThisTable()) {
		case 51:
			baseModuleVersionInformation = Version51Features.getInstance();
			break;
		case 52:
			baseModuleVersionInformation = TableVersion52.getVersion52Instance();
			break;
		case 53:
			baseModuleVersionInformation = FeatureTable53.getInstance();
			break;
		case 54:
			baseModuleVersionInformation = VersionTable54.getInstance();
			break;
		case 55:
			baseModuleVersionInformation = FeatureTableV55.getInstance();
			break;
		case 56:
			baseModuleVersionInformation = Version56Manager.getVersion56Instance();
			break;
		case 57:
			baseModuleVersionInformation = FormatVersion57Upgrade.getInstance();
			break;		
		// BaseModuleTableV58 overrides this method, so tables built as that subclass never reach
		// this default.
		default:
			baseModuleVersionInformation = Version50FileFormat.getInstance();
			break;
		}

		// Built only after the switch, so createTextConverter runs with
		// baseModuleVersionInformation already set for this version.
		textConverter = createTextConverter();
	}	

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		// Pairs with the switch in setupVersionAndTextConverter. For example, version 54 gets
		// VersionTable54 there and EthBaseModule_v6_2 here, and an unlisted version gets
		// Version50FileFormat there and M1pBaseV62Module here. Adding a version means adding a
		// case to both.
		switch (getBaseModuleVersionForThisTable()) {
		case 51:
			return ModuleV6_2.getInstance();
		case 52:
			return ModuleV62.getInstance();
		case 53:
			return BaseV62Module.getInstance();
		case 54:
			return EthBaseModule_v6_2.getInstance();
		case 55:
			return ModuleV622.getInstance();
		case 56:
			return M2pEthBaseV62Module.getInstance();
		case 57:
		    return EthModuleV57.getInstance();
	    default:
	        return M1pBaseV62Module.getInstance();
		}
	}

	@Override
	protected void prepareForDowngrade() {
		// Only when getVersionAsInt() is 50 does anything happen; for any other value both the
		// block replacement and the superclass step are skipped. The replacement runs first, so
		// the superclass step sees the block manager after the negation blocks are replaced.
		if (getVersionAsInt() == 50) {
			_blockManager.replaceLogicNegationBlocksWithLogicAndGUIBlocks();			
			super.prepareForDowngrade();
		}
	}

	@Override
	public int getNumberOfOverflowBytes() {
		// populateCompleteOverflowBSMapWithDiagPointTextData consumes 20 consecutive bytes, one
		// per section index.
		return NUMBER_OF_OVERFLOW_BYTES;
	}

	@Override
	protected void populateCompleteOverflowBSMapWithDiagPointTextData(final byte[] intermediateOverflowBytes, final int cursorIntoArray) {
		// Works on a local copy of the cursor, advanced once per put, so the k-th byte after
		// cursorIntoArray goes to the k-th section in this list. Example: with cursor 10, byte 10
		// maps to the diagnostic point text index and byte 29 to the end-of-file index. The array
		// must hold at least cursorIntoArray + 20 bytes, or an ArrayIndexOutOfBoundsException is
		// thrown. Reordering these lines changes which byte each section receives.
		int cursorInArrayLocal = cursorIntoArray;
		_completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getScopeByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getPriorityByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getLanguageByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getEquipmentIdsForPeripheralModulesByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getLocationDescriptionsForPeripheralModulesByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getPowerSupplyByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getExtendedVirtualIOByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getUserMessagesByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
		_completeOverflowBSMap.put(getEndOfFileByteStreamIndex(), intermediateOverflowBytes[cursorInArrayLocal++]);
	}	

	@Override
	protected HardwareConfigManager createHardwareModuleManager(final byte[] scsConfigBytes, final byte[] estConfigBytes,
                                                                final byte[] hscConfigBytes, final byte[] analogOutputConfigBytes, final byte[][] extendedFunctionParameterBytes,
                                                                final byte[] piNozzleConfigByteStream, final byte[] ethernetConfigByteStream, final byte[] fieldBusConfigByteStream,
                                                                final byte[] remanentMemoryConfigByteStream, final byte[] opModeConfigByteStream) {
		// All ten config streams, including the two-dimensional extended function parameters, go
		// to HtlBaseModule in the order received.
		return new HtlBaseModule(this, scsConfigBytes, estConfigBytes, hscConfigBytes, analogOutputConfigBytes, extendedFunctionParameterBytes,
                                    piNozzleConfigByteStream, ethernetConfigByteStream, fieldBusConfigByteStream, remanentMemoryConfigByteStream, opModeConfigByteStream);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		// Stream-free variant: HtlBaseModule gets only this project.
		return new HtlBaseModule(this);
	}

	/**
	 * The streams are passed on by position and all share the type byte[]. Swapping two arguments
	 * still compiles, so the order must follow the Mm0ProgramTable constructor.
	 */
	@Override
	protected BlockWorkspace createBlockManager(final ProgramTableManager programTableManager,
                                                final byte[] blockStream, final byte[] textStream, final byte[] messageStream, final byte[] connectionStream,
                                                final byte[] monitoringStream, final byte[] variableStream, final byte[] timerStream, final byte[] rtcStream, final byte[] keyStream,
                                                final byte[] ethernetStream, final byte[] pNozzleStream, final byte[] stopExceptionStream, final byte[] opModeStream,
                                                final byte[] sfcStepStream, final byte[] startupAdapterStream, final byte[] speedMonitorStream, final byte[] analogRangeMonStream,
                                                final byte[] analogLimitStream, final byte[] safeAnalogPosStream, final byte[] singleStepStream, final byte[] analysisTblStream,
                                                final byte[] remanentMemoryStream, final byte[] moduleSettingsStream, final byte[] networkStream, final byte[] switchPointStream,
                                                final byte[] ioModuleTimingStream, final byte[] speedSelectionStream, final byte[] multiSpeedSelectionStream) {
		// the ethernet stream is not handed to the block manager
		return new Mm0ProgramTable(this, blockStream, textStream, messageStream, connectionStream, 
				monitoringStream, variableStream, timerStream, rtcStream, keyStream,
				pNozzleStream, stopExceptionStream, opModeStream, sfcStepStream,
				startupAdapterStream, speedMonitorStream, analogRangeMonStream, analogLimitStream, safeAnalogPosStream,
				singleStepStream, analysisTblStream, remanentMemoryStream, moduleSettingsStream, networkStream, switchPointStream,
				ioModuleTimingStream, speedSelectionStream, multiSpeedSelectionStream);
	}

	@Override
	public BlockWorkspace createBlockManager() {
		// Stream-free counterpart of the factory above; unlike that one it is public.
		return new Mm0ProgramTable(this);
	}

	@Override
	public boolean isNewLogicBlkWithNegationSupported() {
		// Reports support for the negation logic blocks that prepareForDowngrade replaces when the
		// version is 50.
		return true;
	}

    @Override
    public int getMaxPageCommentSize() {
        // Fixed at 512 for this table and for BaseModuleTableV58, which does not override it.
        return 512;
    }
}
