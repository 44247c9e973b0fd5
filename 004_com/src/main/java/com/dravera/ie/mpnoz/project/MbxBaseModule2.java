package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CrossProgramValidatedTable;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.fileformat2.Version107Manager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.SafetyModuleList;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MbxBaseV24Definition;

import java.util.stream.Collectors;

/**
 * MbxBaseModule2
 *
 *	Fieldbus base module program file with hardware filter times
 *	and virtual reset lookup.
 */
public class MbxBaseModule2 extends FieldbusBaseModule
{
	/**
	 * Version Number for serializable base Class.
	 */
	private static final long serialVersionUID = 6081436067256324047L;
	
	/**
	 * Constructor for parsing of raw program state.
	 * @param programFileBytes
	 * @param expectedFileVersion
	 */
	public MbxBaseModule2(byte [] programFileBytes, int expectedFileVersion)
	{
		/*
		 * 	Perform default setup.
		 */
		super(programFileBytes, expectedFileVersion);
	}
	
	/**
	 * 	Constructor for dynamic program state.
	 */
	public MbxBaseModule2(int version)
	{
		/*
		 * 	Perform default setup.
		 */
		super(version);
	}	
	
	/**
	 * Every manager and block factory is overridden here. The fieldbus text parsing inherited from
	 * FieldbusBaseModule still stores the location length byte even when it is zero.
	 */
	@Override
	protected HardwareConfigManager createHardwareModuleManager()
	{
		return new SafetyModuleList(this);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager(byte[] moduleTypeCodeTableBS, byte[] moduleExtensionListBS,
			byte[] simpleDualChannelsInputListBS, byte[] contactCascadingInputListBS, byte[][] fsPMuliplefunctionInputList,
			byte[] startInputListBS, byte[] resetInputListBS, byte[] EDMInputListBS, byte[] twoHandInputListBS,
			byte[] simpleClOutputListBS, byte[] errorAckListBS, byte[] muteInputListBS,
			byte[] stopCategory0InputListBS, byte[] transferAreaInputsBS, byte[] transferAreaOutputsBS,
			byte[] comUnitValuesListBS, byte[] manualResetListBS)
	{
		// Forwards every stream unchanged and in the declared order.
		return new SafetyModuleList(this, moduleTypeCodeTableBS, moduleExtensionListBS,
				simpleDualChannelsInputListBS, contactCascadingInputListBS, fsPMuliplefunctionInputList,
				startInputListBS, resetInputListBS, EDMInputListBS, twoHandInputListBS,
				simpleClOutputListBS, errorAckListBS, muteInputListBS,
				stopCategory0InputListBS, transferAreaInputsBS, transferAreaOutputsBS,
				comUnitValuesListBS, manualResetListBS);
	}
	
	@Override
	protected void setupVersionAndTextConverter()
	{
		/*
		 * 	Allocate a new version table and text converter for the base module operating system
		 * 	and save them in the locations provided by the super classes.
		 */
		baseModuleVersionInformation = Version107Manager.getInstance();
		this.textConverter = this.createTextConverter();
	}

	/**
	 * Returns the reference Base Module object matching this table version.
	 */
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion()
	{
		return MbxBaseV24Definition.getInstance();
	}
	
	@Override
	protected BlockWorkspace createBlockManager(
			ProgramTableManager parent, 
			byte[] assignmentBlockTable, 
			byte[] assignmentBlockLabels, 
			byte[] sequenceBlockTable, 
			byte[] sequenceBlockLabels, 
			byte[] resetStartBlockLabels, 
			byte[] DCTBlockTable, 
			byte[] DCTBlockLabels, 
			byte[] fSPBlockTable, 
			byte[] fSPBlockLabels, 
			byte[] PNPBlockList, 
			byte[] edmBlockTable, 
			byte[] edmBlockLabels, 
			byte[] ESTOPAckBlockTable, 
			byte[] ESTOPAckBlockLabels, 
			byte[] EDMAckBlockTable, 
			byte[] EDMAckBlockLables, 
			byte[] muteBlockTable, 
			byte[] muteBlockLabels,   
			byte[] timerBlockTable, 
			byte[] switchBlockTable, 
			byte[] switchBlockLabels, 
			byte[] programCommentsBS, 
			byte[] programInfoBS, 
			byte[] moduleLabelsBS, 
			byte[] resetInputLabelsBS, 
			byte[] runQuitInputLabelsBS, 
			byte[] p2SafetyFuncInputLabelsBS, 
			byte[] sto2RelSafetyFuncInputLabelsBS,
			byte[] flagBlockTable,
			byte[] flagBlockLabels,
			byte[] permissiveSwitchBlockTable,
			byte[] permissiveSwitchBlockLabels,
			byte[] permissiveSwitchBlockResetEnables)
	{
		// PNPBlockList and parent are accepted but not passed on. The table receives this program
		// in their place.
		return new CrossProgramValidatedTable(
				this,	
				assignmentBlockTable,
				assignmentBlockLabels,
				sequenceBlockTable,
				sequenceBlockLabels,
				resetStartBlockLabels,
				DCTBlockTable,
				DCTBlockLabels,
				fSPBlockTable,
				fSPBlockLabels,
				edmBlockTable,
				edmBlockLabels,
				ESTOPAckBlockTable,
				ESTOPAckBlockLabels,
				EDMAckBlockTable,
				EDMAckBlockLables,
				muteBlockTable,
				muteBlockLabels,
				timerBlockTable,
				switchBlockTable,
				switchBlockLabels,
				programCommentsBS,
				programInfoBS,
				moduleLabelsBS,
				resetInputLabelsBS,
				runQuitInputLabelsBS,
				p2SafetyFuncInputLabelsBS,
				sto2RelSafetyFuncInputLabelsBS,
				flagBlockTable,
				flagBlockLabels,
				permissiveSwitchBlockTable,
				permissiveSwitchBlockLabels,
				permissiveSwitchBlockResetEnables);
	}

	@Override
	public BlockWorkspace createBlockManager()
	{
		return new CrossProgramValidatedTable(this);
	}
	
	@Override
	public boolean setHardwareFilterTime(String inputLabel, int filterTime)
	{
		// The result comes straight from the hardware manager. This class adds no check on the
		// label or the time.
		return this.getHardwareModuleManager().setHardwareFilterTime(inputLabel, filterTime);
	}
		
	@Override
	public boolean supportsMBXOrDevicePrograms()
	{
		// True when either the mBX family check or the device program check holds.
		if(is_mBXBaseModuleFamily() || isDeviceProgram())
			return true;
		else
			return false;
	}
	
	/**
	 * 	Performs a direct search for Reset-Capable IO values on inputs.
	 * 	The reset inputs of the switch blocks are used for the lookup.
	 * @return
	 */
	@Override
	public boolean areVirtualResetsInUse()
	{
		/*
		 * 	A list is built containing the reset inputs of all of the switch blocks. From those, only loop
		 * 	or main program device connector inputs are considered.
		 */
		for(String resetIdentifier : this.getBlocks()
											.stream()
											.filter(e->e instanceof SwitchBlock)
											.map(e->((SwitchBlock)e).getResetInput())
											.collect(Collectors.toList()))
		{
			// Returns at the first switch-block reset input that is loop IO or main program device
			// connector IO. Blocks other than SwitchBlock are never examined. With no switch
			// blocks the result is false.
			if(this.getHardwareModuleManager().isLOOPIO(resetIdentifier))
				return true;
				
			if(this.getHardwareModuleManager().isMainProgramDeviceConnectorIO(resetIdentifier))
				return true;
		}
		
		/*
		 * 	If none of the items searched are found, then no Sub-Program or loop inputs are used.
		 */
		return false;
	}
	
	/* ----------------------------------------------------------------------
	 * Downgrade Preparation Method:
	 */
	@Override
	protected void prepareForDowngrade()
	{
		/*
		 * 	Nothing to prepare, so this method does nothing.
		 */
	}

	@Override
	public boolean supportsDetailedBuildInfoStorage()
	{
		// Reports detailed build info as unsupported for this file type, whatever the superclass
		// returns.
		return false;
	}
}
