package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockSet;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV104;
import com.dravera.ie.mpnoz.hardware.FailSafeRhsConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.Base1ConfigV11;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;

/**
 * BaseModule
 *
 *	Program file type for a base module supporting up to 800 status modules.
 */
public class BaseModule extends ProjectProgramMB1
{
	/**
	 * Version Number for serializable base Class.
	 */
	private static final long serialVersionUID = 8511409700642343808L;
	
	/**
	 * Constant defining maximum number of status modules supported.
	 */
	public static final int MAX_STATUS_MODULES_mB1 = 800;
	
	/**
	 * Creates a new base-module based on the defined version number.
	 * @param version - Program File Version Number used to create a new program.
	 */
	public BaseModule(int version)
	{
		/*
		 * 	Perform default setup.
		 */
		super(version);
	}
	
	/**
	 * Constructor for binary standard file integration.
	 * @param programFileBytes
	 * @param expectedFileVersion
	 */
	public BaseModule(final byte[] programFileBytes, final int expectedFileVersion)
	{
		/*
		 * 	Perform default setup.
		 */
		super(programFileBytes, expectedFileVersion);
	}

	/* ----------------------------------------------------------------------
	 * Setup Methods:
	 */
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager (
			byte[] moduleTypeCodeTableBS,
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
		// Forwards every stream unchanged and in the declared order, binding the fail-safe
		// configuration to this program.
		return new FailSafeRhsConfiguration(this, moduleTypeCodeTableBS, 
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
		return new FailSafeRhsConfiguration(this);
	}

	@Override
	public BlockWorkspace createBlockManager()
	{
		return new DiagnosticPointBlockSet(this);
	}

	/**
	 * Sets the feature table first and then the text converter, both into superclass fields. Every
	 * subclass repeats this order with its own table.
	 */
	@Override
	protected void setupVersionAndTextConverter()
	{
		/*
		 * 	Allocate a new version table and text converter for the base module operating system
		 * 	and save them in the locations provided by the super classes.
		 */
		baseModuleVersionInformation = FeatureSetV104.getInstance();
		this.textConverter = this.createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion()
	{
		// FieldbusCopyBaseModule overrides this, so its subclasses do not return this reference
		// module.
		return Base1ConfigV11.getV11Instance();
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
		// PNPBlockList and parent are accepted but not passed on. The block set receives this
		// program in their place.
		return new DiagnosticPointBlockSet(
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
	public boolean isPVISOnBaseModuleVersionSupported()
	{
		// Fixed for this file type. FieldbusCopyBaseModule and ModuleIoBaseModule do not override
		// it, so they report the same.
		return true;
	}

	@Override
	public int getHardwareSize()
	{
		// Fixed hardware size. Subclasses in this hierarchy inherit it unchanged.
		return 21;
	}
	
	/**
	 * Returns the maximum number of status modules supported.
	 * @return  - Maximum number of status modules.
	 */
	@Override
	public int getMaxStatusModules()
	{
		// Reads this class's constant. FieldbusCopyBaseModule declares a constant of the same
		// name, which only hides this one and does not change this result.
		return MAX_STATUS_MODULES_mB1;
	}
	@Override
	public int getFirstLHSModuleIndexForBytestreamStorage()
	{
		// Fixed first left-hand module index for storage. FieldbusCopyBaseModule and
		// ModuleIoBaseModule inherit it.
		return 15;
	}
}
