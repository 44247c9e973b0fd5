package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks.ValidatedProgram;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetVersion108;
import com.dravera.ie.mpnoz.hardware.DualPoleTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.Base0AnalogConfigV13;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.stream.Collectors;

/**
 * Extends FieldbusCopyBaseModule. Fieldbus text is therefore parsed with the location length
 * stored only when location text is present, and copy-module text and the fixed BaseModule sizes
 * are inherited.
 */
public class ModuleIoBaseModule extends FieldbusCopyBaseModule
{
	/**
	 * Version Number for serializable base Class.
	 */
	private static final long serialVersionUID = 4009330826080193962L;
	
	/*
	 * 	Reference to the module IO configuration table.
	 */
	protected byte [] _moduleIOConfigTableBS = ByteStreamUtils.EMPTY_BYTES;

	/**
	 * Creates a new instance of the specified version.
	 * @param version
	 */
	public ModuleIoBaseModule(int version)
	{
		/*
		 * 	Perform default setup.
		 */
		super(version);
	}
	
	/**
	 * 	Constructor for binary standard file integration.
	 * @param programFileBytes
	 * @param expectedFileVersion
	 */
	public ModuleIoBaseModule(byte [] programFileBytes, int expectedFileVersion)
	{
		/*
		 * 	Perform default setup.
		 */
		super(programFileBytes, expectedFileVersion);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager(byte[] moduleTypeCodeTableBS,
			byte[] moduleExtensionListBS,
			byte[] simpleDualChannelsInputListBS, 
			byte[] contactCascadingInputListBS, 
			byte[][] fsPMuliplefunctionInputList, 
			byte[] startInputListBS,
			byte[] resetInputListBS, 
			byte[] EDMInputListBS, 
			byte[] twoHandInputListBS, 
			byte[] simpleClOutputListBS,
			byte[] errorAckListBS, 
			byte[] muteInputListBS,
			byte[] stopCategory0InputListBS, 
			byte[] transferAreaInputsBS, 
			byte[] transferAreaOutputsBS,
			byte[] comUnitValuesListBS, 
			byte[] manualResetListBS)
	{
		// Forwards every stream unchanged and in the declared order.
		return new DualPoleTableManager(this, moduleTypeCodeTableBS,
				moduleExtensionListBS,
				simpleDualChannelsInputListBS, 
				contactCascadingInputListBS, 
				fsPMuliplefunctionInputList, 
				startInputListBS,
				resetInputListBS, 
				EDMInputListBS, 
				twoHandInputListBS, 
				simpleClOutputListBS,
				errorAckListBS, 
				muteInputListBS,
				stopCategory0InputListBS, 
				transferAreaInputsBS, 
				transferAreaOutputsBS,
				comUnitValuesListBS, 
				manualResetListBS);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager()
	{
		// Variant without streams, bound to this program.
		return new DualPoleTableManager(this);
	}

	@Override
	public BlockWorkspace createBlockManager()
	{
		return new ValidatedProgram(this);
	}

	@Override
	protected void setupVersionAndTextConverter()
	{
		// The feature table is set before the text converter, the same order every other file type
		// uses.
		baseModuleVersionInformation = FeatureSetVersion108.getInstance();
		this.textConverter = this.createTextConverter();
	}
	
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion()
	{
		return Base0AnalogConfigV13.getV13Instance();
	}
	
	@Override
	protected BlockWorkspace createBlockManager(ProgramTableManager parent, byte[] assignmentBlockTable,
			byte[] assignmentBlockLabels, byte[] sequenceBlockTable, byte[] sequenceBlockLabels,
			byte[] resetStartBlockLabels, byte[] DCTBlockTable, byte[] DCTBlockLabels, byte[] fSPBlockTable,
			byte[] fSPBlockLabels, byte[] PNPBlockList, byte[] edmBlockTable, byte[] edmBlockLabels, byte[] ESTOPAckBlockTable,
			byte[] ESTOPAckBlockLabels, byte[] EDMAckBlockTable, byte[] EDMAckBlockLables, byte[] muteBlockTable,
			byte[] muteBlockLabels,
			byte[] timerBlockTable, byte[] switchBlockTable, byte[] switchBlockLabels, byte[] programCommentsBS,
			byte[] programInfoBS, byte[] moduleLabelsBS, byte[] resetInputLabelsBS, byte[] runQuitInputLabelsBS,
			byte[] p2SafetyFuncInputLabelsBS, byte[] sto2RelSafetyFuncInputLabelsBS, byte[] flagBlockTable,
			byte[] flagBlockLabels, byte[] permissiveSwitchBlockTable, byte[] permissiveSwitchBlockLabels,
			byte[] permissiveSwitchBlockResetEnables)
	{
		// PNPBlockList and parent are accepted but not passed on. The program receives this
		// instance in their place.
		return new ValidatedProgram(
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
	public boolean setHardwareFilterTime(String inputLabel, int filterTime)
	{
		// The result comes straight from the hardware manager, with no check on the label or the
		// time here.
		return this.getHardwareModuleManager().setHardwareFilterTime(inputLabel, filterTime);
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
			// This is the same lookup as in MbxBaseModule2, which is not a superclass of this
			// class. A change to one needs the same change in the other.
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
		// Reports detailed build info as unsupported, whatever FieldbusCopyBaseModule returns.
		return false;
	}
}
