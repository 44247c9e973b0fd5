package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.IoFilteredSafetyNetBlockRegistry;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV106;
import com.dravera.ie.mpnoz.hardware.FieldbusCopyConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.B1BaseModuleDefinition;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.stream.Collectors;

/**
 * Base module program file that also keeps fieldbus copy module IO text. It extends BaseModule
 * rather than FieldbusBaseModule, so it declares its own fieldbus fields. Hardware size, first
 * left-hand storage index, status-module limit and PVIS support all come from BaseModule.
 */
public class FieldbusCopyBaseModule extends BaseModule
{
	/**
	 * Version Number for serializable base Class.
	 */
	private static final long serialVersionUID = -6534393381869800455L;
	
	/**
	 * Constant defining maximum number of status modules supported.
	 */
	public static final int MAX_STATUS_MODULES_mB1 = 800;
	
	/*
	 * 	References to fieldbus data.
	 */
	protected byte [] _fieldbusEquipIdByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte [] _fieldbusLocDescriptionBS = ByteStreamUtils.EMPTY_BYTES;
	/**
	 * Holds whatever setFieldbusCopyModulesTextBS was given, unparsed.
	 */
	protected byte [] _fieldbusCopyModulesIOTextBS = ByteStreamUtils.EMPTY_BYTES;
	
	/**
	 * Creates a new instance.
	 * @param version - Program File Version Number.
	 */
	public FieldbusCopyBaseModule(int version)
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
	public FieldbusCopyBaseModule(byte [] programFileBytes, int expectedFileVersion)
	{
		/*
		 * 	Perform default setup.
		 */
		super(programFileBytes, expectedFileVersion);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager()
	{
		return new FieldbusCopyConfiguration(this);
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
		return new FieldbusCopyConfiguration(this, 
				moduleTypeCodeTableBS,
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
	public BlockWorkspace createBlockManager()
	{
		return new IoFilteredSafetyNetBlockRegistry(this);
	}
	
	@Override
	protected void setupVersionAndTextConverter()
	{
		/*
		 * 	Allocate a new version table and text converter for the base module operating system
		 * 	and save them in the locations provided by the super classes.
		 */
		baseModuleVersionInformation = FeatureSetV106.getInstance();
		this.textConverter = this.createTextConverter();
	}

	/**
	 * Returns the reference Base Module object matching this table version.
	 */
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion()
	{
		return B1BaseModuleDefinition.getInstance();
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
		// PNPBlockList and parent are accepted but not passed on. The registry receives this
		// program in their place.
		return new IoFilteredSafetyNetBlockRegistry(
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
	protected void populateHardwareByteStream(byte [] bsTarget, int iteratorPosition, int currentModuleIndex, byte [] bsSource)
	{
		// Delegates unchanged, so behaviour is exactly that of the superclass.
		super.populateHardwareByteStream(bsTarget, iteratorPosition, currentModuleIndex, bsSource);
	}
	
	/* ----------------------------------------------------------------------
	 * Storage Methods:
	 */
		
	@Override
	public void setFieldbusHardwareModulesTextBS(byte [] fieldbusEquipmentIDBS)
	{
		/*
		 * 	Extract required values into 2 parts for data storage.
		 */
		ByteArrayOutputStream fieldbusEquipmentIDTextBS = new ByteArrayOutputStream();
		ByteArrayOutputStream locationDescriptionBS = new ByteArrayOutputStream();
		
		byte [] activeTextRegion;
		
		// Uses the same record layout and whole-record rule as FieldbusBaseModule. Null input
		// throws NullPointerException here.
		int segmentLength, current = 0, stop = fieldbusEquipmentIDBS.length;
		while(current != stop)
		{
			/*
			 * 	Technology (1)
			 */
			activeTextRegion = ByteStreamUtils.subByteStream(fieldbusEquipmentIDBS, current, current+1);
			fieldbusEquipmentIDTextBS.write(activeTextRegion, 0, 1);
			segmentLength = 1;
			current += segmentLength;
			
			/*
			 * 	Slot Device ID (4)
			 */
			activeTextRegion = ByteStreamUtils.subByteStream(fieldbusEquipmentIDBS, current, current+4);
			fieldbusEquipmentIDTextBS.write(activeTextRegion, 0, activeTextRegion.length);
			segmentLength = 4;
			current += segmentLength;
			
			/*
			 * 	Location Length (1)
			 */
			int locationStringLength = fieldbusEquipmentIDBS[current++] & 0xFF;
			fieldbusEquipmentIDTextBS.write(locationStringLength);
			
			/*
			 * 	Location Text (optional)[n]
			 * 	(Its length prefix is always written, even when the text is absent)
			 */
			if(locationStringLength != 0)
			{
				activeTextRegion = ByteStreamUtils.subByteStream(fieldbusEquipmentIDBS, current, current+locationStringLength);
				// As in FieldbusBaseModule, the location length byte is always written. Example:
				// with a 4-byte ID, a record without location gives a 6-byte entry, and one with
				// n = 3 gives 9 bytes.
				fieldbusEquipmentIDTextBS.write(activeTextRegion, 0, activeTextRegion.length);
				segmentLength = locationStringLength;
				current += segmentLength;
			}
			else
			{
				/*
				 * 	There is no location string this time, so simply skip.
				 */
			}
			
			/*
			 * 	Module Description (optional)[n]
			 * 	(Has a length prefix, but is on a different byte stream).
			 */
			int moduleDescriptionLength = fieldbusEquipmentIDBS[current++] & 0xFF;
			// The description length byte is always read. A zero length still writes a single 0
			// prefix to the description stream.
			activeTextRegion = ByteStreamUtils.subByteStream(fieldbusEquipmentIDBS, current, current+moduleDescriptionLength);
			locationDescriptionBS.write(activeTextRegion.length);
			locationDescriptionBS.write(activeTextRegion, 0, activeTextRegion.length);
			segmentLength = moduleDescriptionLength;
			current += segmentLength;			
		}
		
		/*
		 * 	The streams are stored individually.
		 */
		this._fieldbusEquipIdByteStream = fieldbusEquipmentIDTextBS.toByteArray();
		// Both fields are replaced only after the whole input has been walked. An exception part
		// way through keeps the previous streams.
		this._fieldbusLocDescriptionBS = locationDescriptionBS.toByteArray();
	}

	@Override
	public byte [] getFieldbusHardwareModulesBS()
	{
		// Null and empty both give EMPTY_BYTES. Otherwise the stored array itself is returned, not
		// a copy.
		if((this._fieldbusEquipIdByteStream == null) || (this._fieldbusEquipIdByteStream.length == 0))
			return ByteStreamUtils.EMPTY_BYTES;
		else
			return this._fieldbusEquipIdByteStream;
	}
	
	@Override
	public byte[] getFieldbusLocationDescriptionBS()
	{
		if((this._fieldbusLocDescriptionBS == null) || (this._fieldbusLocDescriptionBS.length == 0))
			return ByteStreamUtils.EMPTY_BYTES;
		else
			return this._fieldbusLocDescriptionBS;
	}	
	
	@Override
	public void setFieldbusCopyModulesTextBS(byte [] fieldbusCopyModulesIOBS)
	{
		// Stores the reference as given, with no copy or parsing. Null is accepted, and
		// getFieldbusCopyModulesBS reports it as empty.
		this._fieldbusCopyModulesIOTextBS = fieldbusCopyModulesIOBS;
	}
	
	@Override
	public byte[] getFieldbusCopyModulesBS()
	{
		// Null and empty both give EMPTY_BYTES. Otherwise the stored array itself is returned.
		if((this._fieldbusCopyModulesIOTextBS == null) || (this._fieldbusCopyModulesIOTextBS.length == 0))
			return ByteStreamUtils.EMPTY_BYTES;
		else
			return this._fieldbusCopyModulesIOTextBS;
	}
	
	/* ----------------------------------------------------------------------
	 * Downgrade Preparation Method:
	 */
	@Override
	protected void prepareForDowngrade()
	{
		/*
		 * 	Search for all Fieldbus modules and set their type to MBX fieldbus.
		 */
		for(HardwareModule2 module : this.getHardwareModuleManager().getFieldbusCommsModules().stream().filter(m->m instanceof FieldbusModule2).collect(Collectors.toList()))
		{
			((FieldbusModule2)module).setModuleType(ModuleType2.MBX_FIELDBUS);
		}
	}
}
