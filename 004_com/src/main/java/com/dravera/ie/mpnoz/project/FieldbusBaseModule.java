/*
 * Acts as a base-module program that supplies fieldbus-specific parts to its superclass: a
 * FieldbusSafetyNetConfiguration as hardware manager, a SafetyNetBlockRegistry as block workspace,
 * the Version105FeatureTable as version table, and Base0ConfigV23 as reference module. Its storage
 * side takes one combined stream of fieldbus module records and splits it into an equipment-ID
 * stream and a description stream. Both streams are held in fields and read back through getters
 * that substitute an empty array. Before a downgrade, every FieldbusModule2 among the fieldbus
 * comms modules is retyped to MBX_FIELDBUS.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockRegistry;
import com.dravera.ie.mpnoz.fileformat2.Version105FeatureTable;
import com.dravera.ie.mpnoz.hardware.FieldbusSafetyNetConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.Base0ConfigV23;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.stream.Collectors;

/**
 * FieldbusBaseModule
 *
 *	Base module program file that stores fieldbus equipment ID
 *	and location description text.
 */
public class FieldbusBaseModule extends DefaultBaseModuleProgram
{
	/**
	 * Version Number for serializable base Class.
	 */
	private static final long serialVersionUID = -4316523707148527644L;
	
	/*
	 * 	Module specific reference to fieldbus + location description byte streams.
	 */
	protected byte [] _fieldbusEquipIdByteStream = ByteStreamUtils.EMPTY_BYTES;
	/**
	 * Holds the module descriptions split out by setFieldbusHardwareModulesTextBS, as a length
	 * byte followed by the text for each record; like the equipment-ID field above, it starts
	 * empty until that setter runs.
	 */
	protected byte [] _fieldbusLocDescriptionBS = ByteStreamUtils.EMPTY_BYTES;

	/**
	 * Constructor for parsing of raw program state.
	 * @param programFileBytes
	 * @param expectedFileVersion
	 */
	public FieldbusBaseModule(byte [] programFileBytes, int expectedFileVersion)
	{
		/*
		 * 	Perform default setup.
		 */
		super(programFileBytes, expectedFileVersion);
	}
	
	/**
	 * Builds a program for the given file version, with no file bytes to parse.
	 */
	public FieldbusBaseModule(int version)
	{
		/*
		 * 	Perform default setup.
		 */
		super(version);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager()
	{
		// The new configuration is given this program as its owner.
		return new FieldbusSafetyNetConfiguration(this);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager(byte[] moduleTypeCodeTableBS, byte[] moduleExtensionListBS,
			byte[] simpleDualChannelsInputListBS, byte[] contactCascadingInputListBS, byte[][] fsPMuliplefunctionInputList,
			byte[] startInputListBS, byte[] resetInputListBS, byte[] EDMInputListBS, byte[] twoHandInputListBS,
			byte[] simpleClOutputListBS, byte[] errorAckListBS, byte[] muteInputListBS,
			byte[] stopCategory0InputListBS, byte[] transferAreaInputsBS, byte[] transferAreaOutputsBS,
			byte[] comUnitValuesListBS, byte[] manualResetListBS)
	{
		// Passes each table stream through unchanged and in the same order, so the configuration
		// decodes them itself.
		return new FieldbusSafetyNetConfiguration(this, moduleTypeCodeTableBS, moduleExtensionListBS,
				simpleDualChannelsInputListBS, contactCascadingInputListBS, fsPMuliplefunctionInputList,
				startInputListBS, resetInputListBS, EDMInputListBS, twoHandInputListBS,
				simpleClOutputListBS, errorAckListBS, muteInputListBS,
				stopCategory0InputListBS, transferAreaInputsBS, transferAreaOutputsBS,
				comUnitValuesListBS, manualResetListBS);
	}

	@Override
	public BlockWorkspace createBlockManager()
	{
		// Creates an empty registry owned by this program.
		return new SafetyNetBlockRegistry(this);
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
		// Builds the registry from the parsed block tables and label streams; this program is
		// passed in as the first argument.
		return new SafetyNetBlockRegistry(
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
	protected void setupVersionAndTextConverter()
	{
		/*
		 * 	Allocate a new version table and text converter for the base module operating system
		 * 	and save them in the locations provided by the super classes.
		 */
		baseModuleVersionInformation = Version105FeatureTable.getInstance();
		// Runs after the version table is set, so both are in place when setup completes.
		this.textConverter = this.createTextConverter();
	}

	/**
	 * Returns the reference Base Module object matching this table version.
	 */
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion()
	{
		// Returns the shared V23 instance, so every program of this class refers to the same
		// reference module.
		return Base0ConfigV23.getV23Instance();
	}
	
	/* ----------------------------------------------------------------------
	 * Storage Methods:
	 */
	
	@Override
	public void setFieldbusHardwareModulesTextBS(byte [] fieldbusLocationDescriptionBS)
	{
		/*
		 * 	Extract required values into 2 parts for data storage.
		 */
		ByteArrayOutputStream fieldbusEquipmentIDBS = new ByteArrayOutputStream();
		// Receives only the description parts; the equipment-ID stream above receives technology,
		// slot device ID and location.
		ByteArrayOutputStream locationDescriptionBS = new ByteArrayOutputStream();
		
		byte [] activeTextRegion;
		
		// Each record takes 1 + 4 + 1 + L + 1 + D bytes, where L is the location length and D the
		// description length. For example, L = 3 and D = 2 consume 12 bytes, with 9 going to the
		// equipment-ID stream and 3 to the description stream.
		int segmentLength, current = 0, stop = fieldbusLocationDescriptionBS.length;
		// The loop stops only when the cursor lands exactly on the array length, so the input is
		// expected to hold whole records back to back. An empty array runs no iteration and leaves
		// both streams empty.
		while(current != stop)
		{
			/*
			 * 	Technology (1)
			 */
			activeTextRegion = ByteStreamUtils.subByteStream(fieldbusLocationDescriptionBS, current, current+1);
			fieldbusEquipmentIDBS.write(activeTextRegion, 0, 1);
			segmentLength = 1;
			// Each segment moves the cursor by its own size, so the next read starts right after
			// it.
			current += segmentLength;
			
			/*
			 * 	Slot Device ID (4)
			 */
			activeTextRegion = ByteStreamUtils.subByteStream(fieldbusLocationDescriptionBS, current, current+4);
			fieldbusEquipmentIDBS.write(activeTextRegion, 0, activeTextRegion.length);
			segmentLength = 4;
			current += segmentLength;
			
			/*
			 * 	Location Length (1)
			 */
			int locationStringLength = fieldbusLocationDescriptionBS[current++] & 0xFF;
			// The length byte is copied even when it is zero, so every entry in the equipment-ID
			// stream keeps a length slot; entries are 6 bytes without location text and 6 + L
			// bytes with it.
			fieldbusEquipmentIDBS.write(locationStringLength);
			
			/*
			 * 	Location Text (optional)[n]
			 */
			if(locationStringLength != 0)
			{
				// Reads from just past the length byte, which the post-increment above has already
				// skipped.
				activeTextRegion = ByteStreamUtils.subByteStream(fieldbusLocationDescriptionBS, current, current+locationStringLength);
				fieldbusEquipmentIDBS.write(activeTextRegion, 0, activeTextRegion.length);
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
			int moduleDescriptionLength = fieldbusLocationDescriptionBS[current++] & 0xFF;
			// Masking with 0xFF reads the length as 0 to 255, so a length byte above 127 is not
			// taken as negative. A zero length gives an empty region.
			activeTextRegion = ByteStreamUtils.subByteStream(fieldbusLocationDescriptionBS, current, current+moduleDescriptionLength);
			// The prefix written is the length of the region actually extracted.
			// ByteArrayOutputStream.write(int) keeps only its low 8 bits.
			locationDescriptionBS.write(activeTextRegion.length);
			locationDescriptionBS.write(activeTextRegion, 0, activeTextRegion.length);
			segmentLength = moduleDescriptionLength;
			current += segmentLength;			
		}
		
		/*
		 * 	The streams are stored individually.
		 */
		this._fieldbusEquipIdByteStream = fieldbusEquipmentIDBS.toByteArray();
		// Both fields are replaced together, so any earlier content is discarded even if the new
		// input is empty.
		this._fieldbusLocDescriptionBS = locationDescriptionBS.toByteArray();
	}

	@Override
	public byte [] getFieldbusHardwareModulesBS()
	{
		// Callers get EMPTY_BYTES rather than null. Otherwise the stored array itself is returned.
		if((this._fieldbusEquipIdByteStream == null) || (this._fieldbusEquipIdByteStream.length == 0))
			return ByteStreamUtils.EMPTY_BYTES;
		else
			return this._fieldbusEquipIdByteStream;
	}
	
	@Override
	public byte[] getFieldbusLocationDescriptionBS()
	{
		// Uses the same empty-substitution rule as the equipment-ID getter.
		if((this._fieldbusLocDescriptionBS == null) || (this._fieldbusLocDescriptionBS.length == 0))
			return ByteStreamUtils.EMPTY_BYTES;
		else
			return this._fieldbusLocDescriptionBS;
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
