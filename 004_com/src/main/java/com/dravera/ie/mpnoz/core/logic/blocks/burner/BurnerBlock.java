package com.dravera.ie.mpnoz.core.logic.blocks.burner;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BurnerBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerType;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.middleware.burnerModel.TightnessControl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Logic block for a burner unit whose configuration, IO connections and 32 step times live in the
 * table byte stream. With the sizes set by adjustIndices, byte 1 holds the version, bytes 2 to 14
 * the inputs and bytes 15 to 24 the outputs. The step table follows from 25 (or from 52 for
 * MB1Plus blocks), then the burner type at 153 and four settings bytes at 154 to 157.
 */
public class BurnerBlock extends BaseLogicBlock
{
	
	private static final Logger logger = LoggerFactory.getLogger(BurnerBlock.class);

	public static final short moduleId = 0xa9;
	public static short versionIndex = 1;
	/**
	 * The number of steps in table, defines a number of bytes for the table
	 * step configuration
	 */
	private static final byte stepCount = 32;

	/**
	 * The number of bytes used to configure each burner step
	 */
	protected static final byte settingByteCount = 4;

	/**
	 * The number of bytes required for the physical input in a BurnerBlock
	 */
	protected static int inputSize;
	/**
	 * The number of bytes required for the physical output in a BurnerBlock
	 */
	protected static int outputSize;

	/**
	 * The built-in BMS element block will always have the same name
	 */
	private static final String internalBlockName = "BMS Block";

	/**
	 * The current version of the block supported
	 */
	private static final byte burnerVersion = 1;

	/**
	 * Offset used to calculate the burner type and settings indices
	 */
	private static final int fieldOffset = 128;

	/**
	 * The default version for the block
	 */
	private static final byte defaultVersion = 1;

	/**
	 * The number of bytes used to configure each burner step
	 */
	private static final byte stepTimeBytes = 4;

	/**
	 * The index of the burner type
	 */
	protected static int burnerTypeIndex = inputSize + 10 + fieldOffset + 1;

	/**
	 * The index at which the BMS block settings are stored
	 */
	protected static int burnerSettingsIndex = inputSize + 10 + fieldOffset + 2;

	/** The index of the flame monitoring input */
	private static final byte flameMonitorInput = 8;

	/** The index of the pre-purge condition input */
	private static final byte prePurgeInput = 9;

	/** The index of the ignition conditions input */
	private static final byte ignitionInput = 10;

	/** The index of the tightness control input */
	private static final byte tightnessInput = 11;

	/** The index of the high temperature unit input */
	private static final byte highTempInput = 12;

	/** The output number for the ignition valve */
	private static final byte ignitionValveOutput = 2;

	/** The output number for the vent valve */
	private static final byte ventValveOutput = 3;

	/** The output number for the pressure air fan */
	private static final byte blowerOutput = 5;

	/** The output number for the compound to start position */
	private static final byte compoundStartOutput = 6;

	/** The output number for the compound to pre-purge position */
	private static final byte compoundPrePurgeOutput = 7;

	/** The output number for the compound to ignition position */
	private static final byte compoundIgnitionOutput = 8;

	/**
	 * Performs manual index correction
	 * 
	 */
	protected void adjustIndices()
	{
		// These values overwrite the statics on every call. The field initializers ran while
		// inputSize was still 0, so burnerTypeIndex and burnerSettingsIndex start out as 139 and
		// 140. They only hold the right values after this method has run, which is why each reader
		// of those indices calls it first.
		inputSize = 14;
		outputSize = 143;

		versionIndex = 1;

		// With inputSize 14 this is 14 + 10 + 128 + 1 = 153. That is the byte right after a step
		// table based at 25 (25 + 32 * 4 = 153), and the four settings bytes follow at 154 to 157.
		burnerTypeIndex = inputSize + 10 + fieldOffset + 1;

		burnerSettingsIndex = inputSize + 10 + fieldOffset + 2;

	}

	@Override
	public short getPhysicalModuleID()
	{
		// Returns the same value as moduleId.
		return 0xa9;
	}

	@Override
	public int getPhysicalInputSize()
	{
		adjustIndices();
		// The size getters call adjustIndices, so any path that sizes the table through them also
		// resets the static indices.
		return inputSize;
	}

	@Override
	public String getInternalBlockName()
	{
		return internalBlockName;
	}

	@Override
	public int getPhysicalOutputSize()
	{
		adjustIndices();
		return outputSize;
	}

	/**
	 * Creates an empty BurnerBlock
	 * 
	 * @param blockManager
	 * @param x
	 * @param y
	 */
	public BurnerBlock(BlockWorkspace blockManager, byte x, int y)
	{
		super(blockManager, x, y);

		this.setBurnerVersion();

		/*
		 * Default all the settings
		 */
		BurnerConfiguration bcd = BurnerConfiguration.getDefaultConfiguration();
		// The configuration is written first because setStepTime reads the burner type back from
		// the table. The negated pre-purge flag decides whether steps 24 to 27 are copied into
		// steps 5 to 8.
		this.setBurnerConfigurationData(bcd);
		this.setBurnerStepData(BurnerConfiguration.getDefaultStepsForBurnerConfiguration(bcd), !bcd.isTightnessControlDuringPrePurge());

	}

	/**
	 * Creates an empty BurnerBlock
	 * 
	 * @param x
	 * @param y
	 */
	public BurnerBlock(byte x, int y)
	{
		super(x, y);

		// Only the version byte is written; the configuration and step times keep whatever the
		// base table holds.
		this.setBurnerVersion();
	}

	/**
	 * Creates a BurnerBlock from a byte stream
	 * 
	 * @param blockManager
	 * @param byteStream
	 * @param sourceProjectTableByteNumber
	 */
	public BurnerBlock(BlockWorkspace blockManager, byte[] byteStream, byte[] sourceProjectTableByteNumber)
	{
		// The stream is used as given and the version byte is not rewritten.
		super(blockManager, byteStream, sourceProjectTableByteNumber);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace bm, byte[] byteStream, byte[] sourceProjectTableByteNumber)
	{
		// The stream is parsed as a BurnerBlock only to read its settings; the block returned is a
		// table block of the blocks package, not this byte stream block.
		BurnerBlock ecmbe = new BurnerBlock(bm, byteStream, sourceProjectTableByteNumber);
		return createGenericBMSElementBlock(ecmbe, bm);
	}

	/**
	 * Creates a generic burner block instance from an already created block
	 * 
	 * @param ecmbeIn
	 *        A BurnerBlock
	 * @param bm
	 *        The blockmanager to use
	 * @return A new generic burner block
	 */
	protected com.dravera.ie.mpnoz.blocks.BurnerBlock createGenericBMSElementBlock(BurnerBlock ecmbeIn, BlockWorkspace bm)
	{

		TableBlock2 newBlock = null;

		/*
		 * pass the blockmanager to the entities section of the genericblock
		 */
		if (bm == null)
		{
			// A null manager falls back to the block manager of the current project's main
			// program, reached through the middleware.
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		// This replaces the source block's own manager, not only that of the new block.
		ecmbeIn.setBlockManager(bm);

		SafetyBlockType type = ecmbeIn.getBlockType();
		byte x = ecmbeIn.getX();
		int y = ecmbeIn.getY();

		/*
		 * Get the burner configuration for the safety block
		 */
		BurnerConfiguration bc = ecmbeIn.getBurnerConfiguration();
		// The step list comes from the defaults for the configuration; only the times are taken
		// from the table.
		List<Step> steps = getSteps(ecmbeIn, bc);

		/*
		 * Create the new block
		 */
		BurnerBlockBuilder bf = com.dravera.ie.mpnoz.blocks.BurnerBlock.create(type, x, y, bc).withStepTimes(steps);
		bf.blockManager(bm);

		com.dravera.ie.mpnoz.blocks.BurnerBlock bb = bf.build();

		// Copies the IO flags, unique id and diagnostic module id so that the generic block stands
		// in for the source block.
		bb.setIOFlagsToGenericBlock(ecmbeIn);
		bb.setUniqueId(ecmbeIn.getUniqueId());
		bb.setDiagnosticModuleID(ecmbeIn.getDiagnosticModuleID());

		return bb;
	}

	/**
	 * Gets the steps from the burner block
	 * 
	 * @param bmsBlock
	 *        The block to take the burner settings from
	 * @param bc
	 *        The burner configuration to set into the new steps
	 * @return A list of steps
	 */
	public List<Step> getSteps(BurnerBlock bmsBlock, BurnerConfiguration bc)
	{
		// The length of the default list, not stepCount, sets how many step times are read.
		List<Step> steps = BurnerConfiguration.getDefaultStepsForBurnerConfiguration(bc);

		for (int i = 0; i < steps.size(); i++)
		{
			steps.get(i).setStepTime(bmsBlock.getStepTime((byte) i));
		}

		return steps;
	}

	/**
	 * Sets the burner version
	 */
	private void setBurnerVersion()
	{
		this.setTableByteStreamIndex(versionIndex, BurnerBlock.burnerVersion);
	}

	/**
	 * Gets any byte input connected to the input at inputIndex
	 * 
	 * @param inputIndex
	 *        The index of the input
	 * @return A byte[] corresponding to any connection flag and GNS connected
	 */
	@Override
	public byte[] getByteInput(byte inputIndex)
	{
		byte[] result = new byte[2];
		int inputLimit = this.getNumInputs();

		if (inputIndex < 0 || inputIndex >= inputLimit)
		{
			return BaseLogicBlock.NO_CONNECTION_BYTES;
		}

		// Input i lives at stream byte 2 + i, so the 13 inputs occupy bytes 2 to 14. An input is
		// reported as connected only when it is available and its stored GNS is nonzero.
		byte streamByte = this.getTableByteStreamIndex(2 + inputIndex);
		result[0] = getHighByteForInputFlagConnection(inputIndex, this.isInputAvailable(inputIndex) && streamByte != 0);
		result[1] = streamByte;

		return result;

	}

	@Override
	public boolean isOutputAvailable(byte i)
	{
		boolean x = true;
		// Output i lives at 1 + 14 + i = 15 + i, so the 10 outputs occupy bytes 15 to 24. A stored
		// 1 marks the output as unavailable.
		if (this.getTableByteStreamIndex(1 + this.getPhysicalInputSize() + i) == 1)
		{
			x = false;
		}

		return x;

	}

	@Override
	public boolean isInputAvailable(byte i)
	{
		boolean x = true;
		// A stored -1 marks the input as unused, and it only counts as unavailable when the
		// configuration also disables it. Any other stored value counts as available.
		if (this.getTableByteStreamIndex(2 + i) == -1)
		{
			x = !this.isInputDisabled(i);
		}

		return x;
	}
	
	/**
	 * Returns true if an input should be disabled for the burner unit
	 * configuration
	 * 
	 * @param i
	 *        The zero based index of the input
	 * @return True if the input should be disabled
	 */
	public boolean isInputDisabled(int i)
	{
		// These rules mirror checks #9 to #13 in checkBMSConsistency, which require every input
		// disabled here to hold -1.
		boolean disabled = false;
		BurnerConfiguration bc = this.getBurnerConfiguration();
		/*
		 * The input for the flame monitoring of the ignition flame is enabled
		 * only for burner units with separate flame monitoring, as master or
		 * slave burner
		 */
		if (i == BurnerBlock.flameMonitorInput)
		{
			if (bc.getBurnerType() != BurnerType.MASTER_BURNER_SEPERATE_FLAME_MONITORING &&
					bc.getBurnerType() != BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING)
			{
				disabled = true;
			}

		}
		/*
		 * The input for the Monitoring of pre-purging conditions / compound in
		 * position pre-purging
		 */
		else if (i == BurnerBlock.prePurgeInput)
		{
			if ((!bc.isMonitorPrePurgeConditions() && !bc.isWithCompoundControl()) 
					|| bc.getBurnerType() == BurnerType.SLAVE_BURNER_DIRECT_IGNITION
					|| bc.getBurnerType() == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING
					|| bc.getBurnerType() == BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING
					)
			{
				disabled = true;
			}
		}
		/*
		 * The input for Monitoring of ignition conditions or the compound
		 * position ignition
		 */
		else if (i == BurnerBlock.ignitionInput)
		{
			if (!bc.isWithCompoundControl() && !bc.isMonitoringIgnitionConditions())
			{
				disabled = true;
			}

		}
		else if (i == BurnerBlock.tightnessInput)
		{
			/*
			 * If the gas pressure is continuous monitored or not tightness
			 * controlled then disable the input
			 */
			if (bc.getTightnessControl() == TightnessControl.CONTINUOUS_VENTING || bc.getTightnessControl() == TightnessControl.NO_TIGHTNESS_CONTROL)
			{
				disabled = true;
			}

		}
		else if (i == BurnerBlock.highTempInput)
		{
			/*
			 * The input for High-temperature unit
			 */
			if (!bc.isHighTemperatureUnit())
			{
				disabled = true;
			}
		}
		return disabled;
	}

	/**
	 * Defines the byte input from a configuration byte and GNS number
	 * 
	 * @param inputIndex
	 *        The zero based input index
	 * @param configByte
	 *        A configuration byte
	 * @param gns
	 *        The GNS number for the input
	 * @return True if the input was set and false if it could not be set
	 */
	@Override
	public boolean setByteInput(byte inputIndex, byte configByte, byte gns)
	{
		// configByte is not stored. Only the GNS byte at 2 + inputIndex is written, and the method
		// always returns true.
		this.setTableByteStreamIndex(2 + inputIndex, gns);
		return true;
	}

	/**
	 * Gets any integer input connected to the input at inputIndex
	 * 
	 * @param inputIndex
	 *        The index of the input
	 * @return An int[] corresponding to any connection flag and GNS connected
	 */
	@Override
	public int[] getIntInput(byte inputIndex)
	{
		int inputLimit = this.getNumInputs();
		int[] result = new int[2];
		if (inputIndex < 0 || inputIndex >= inputLimit)
		{
			return BaseLogicBlock.NO_CONNECTION_INTS;
		}

		int streamByte = this.getTableIntStreamIndex(2 + inputIndex);
		result[0] = getHighByteForInputFlagConnection(inputIndex, this.isInputAvailable(inputIndex) && streamByte != 0);
		result[1] = streamByte;

		return result;

	}

	/**
	 * Defines the int input from a configuration byte and GNS number
	 * 
	 * @param inputIndex
	 *        The zero based input index
	 * @param configByte
	 *        A configuration byte
	 * @param gns
	 *        The GNS number for the input
	 * @return True if the input was set and false if it could not be set
	 */
	@Override
	public boolean setIntInput(int inputIndex, int configByte, int gns)
	{
		// configByte is ignored, and the method always returns true.
		this.setTableIntStreamIndex(2 + inputIndex, gns);
		return true;
	}

	/**
	 * Gets the number of inputs supported by the block
	 * 
	 * @return The number of inputs supported by the block
	 */
	@Override
	public int getNumInputs()
	{
		// 14 - 1 = 13 inputs, since byte 1 of the input span holds the version.
		return this.getPhysicalInputSize() - 1;
	}

	/**
	 * Gets the number of outputs supported by the block
	 * 
	 * @return The number of outputs supported by the block
	 */
	@Override
	public int getNumOutputs()
	{
		// 143 - 133 = 10 outputs.
		return this.getPhysicalOutputSize() - 133;
	}

	@Override
	public byte[] getByteOutput(byte outputIndex)
	{
		byte[] result = new byte[2];
		int outputLimit = this.getNumOutputs();

		if (outputIndex < 0 || outputIndex >= outputLimit)
		{
			return NO_CONNECTION_BYTES;
		}

		byte streamByte = this.getTableByteStreamIndex(1 + this.getPhysicalInputSize() + outputIndex);
		result[0] = getHighByteForOutputFlagConnection(outputIndex, this.isOutputAvailable(outputIndex) && streamByte != 0);
		result[1] = streamByte;

		return result;
	}

	@Override
	public boolean setByteOutput(byte outputIndex, byte configByte, byte gns)
	{
		// Writes to the same byte, 15 + outputIndex, that getByteOutput and isOutputAvailable
		// read; configByte is not stored.
		this.setTableByteStreamIndex(1 + this.getPhysicalInputSize() + outputIndex, gns);
		return true;
	}

	@Override
	public int[] getIntOutput(byte outputIndex)
	{
		int[] result = new int[2];
		int outputLimit = this.getNumOutputs();

		if (outputIndex < 0 || outputIndex >= outputLimit)
		{
			return BaseLogicBlock.NO_CONNECTION_INTS;
		}

		int streamByte = this.getTableIntStreamIndex(1 + this.getPhysicalInputSize() + outputIndex);
		result[0] = getHighByteForOutputFlagConnection(outputIndex, this.isOutputAvailable(outputIndex) && streamByte != 0);
		result[1] = streamByte;

		return result;

	}

	@Override
	public boolean setIntOutput(byte outputIndex, int configByte, int gns)
	{
		this.setTableIntStreamIndex(1 + this.getPhysicalInputSize() + outputIndex, gns);
		return true;
	}

	/**
	 * Sets the step time for a burner step
	 * 
	 * @param stepIndex
	 *        The index of the burner step, zero based
	 * @param stepTime
	 *        The new step timer value
	 */
	private void setStepTime(byte stepIndex, int stepTime)
	{
		byte[] bytes = new byte[stepTimeBytes];
		// Splits the time big-endian so that getStepTime reads the same value back. For example,
		// 1000 = 0x000003E8 is written as 00, 00, 03, E8 from start upward.
		bytes[0] = (byte) (0xffffffff & (stepTime >> 24));
		bytes[1] = (byte) (0xffffffff & (stepTime >> 16));
		bytes[2] = (byte) (0xffffffff & (stepTime >> 8));
		bytes[3] = (byte) (0xffffffff & stepTime);

		// Each of the 32 steps takes four bytes from the base. With base 25, step 19 starts at 25
		// + 19 * 4 = 101 and the table ends at 25 + 128 - 1 = 152.
		int start = getStepsBaseIndex() + stepIndex * stepTimeBytes;

		/*
		 * Set the timer value
		 */
		setTableByteStreamIndex(start, bytes[0]);
		setTableByteStreamIndex(start + 1, bytes[1]);
		setTableByteStreamIndex(start + 2, bytes[2]);
		setTableByteStreamIndex(start + 3, bytes[3]);

		/*
		 * Sanity check for times
		 */
		if ((this.getBurnerConfiguration().getBurnerType() == BurnerType.MASTER_BURNER_COMMON_FLAME_MONITORING ||
				this.getBurnerConfiguration().getBurnerType() == BurnerType.MASTER_BURNER_SEPERATE_FLAME_MONITORING ||
				this.getBurnerConfiguration().getBurnerType() == BurnerType.MASTER_BURNER_DIRECT_IGNITION))
		{
			// This is only checked when assertions are enabled: for master burner types, steps 3,
			// 10 and 22 must stay below 1000. The value has already been written by the time the
			// check runs.
			if (stepIndex == 3 || 
					stepIndex == 10 ||
					stepIndex == 22)
			{
				assert(stepTime < 1000);
			}
		}
	}

	/**
	 * Gets the step time for a given step index
	 * 
	 * @param stepIndex
	 *        The step index
	 * @return The burner step time
	 */
	public int getStepTime(byte stepIndex)
	{
		int result = 0;
		byte[] bytes = new byte[stepTimeBytes];
		int start = getStepsBaseIndex() + stepIndex * stepTimeBytes;
		bytes[3] = getTableByteStreamIndex(start);
		bytes[2] = getTableByteStreamIndex(start + 1);
		bytes[1] = getTableByteStreamIndex(start + 2);
		bytes[0] = getTableByteStreamIndex(start + 3);

		// Reassembles the four bytes big-endian, so the byte at start is the most significant. For
		// example, 1000 is stored as 00 00 03 E8 and decodes as 0x03 * 0x100 + 0xE8 = 768 + 232 =
		// 1000. The & 0xff masks stop a negative byte from sign-extending into the higher bytes.
		result = ((bytes[3] & 0x000000ff)) * 0x01000000 + ((bytes[2] & 0x000000ff)) * 0x000010000 + ((bytes[1] & 0x000000ff)) * 0x000000100 + ((bytes[0] & 0x000000ff)) * 0x000000001;

		return result;
	}

	private int getStepsBaseIndex()
	{
		// In the base-25 layout the step table starts directly after the input bytes 2 to 14 and
		// the output bytes 15 to 24.
		return isMB1PlusBlock() ? 52 : 25;
	}

	/**
	 * Sets the settings for the block from the burner configuration
	 * 
	 * @param bmsSettings
	 *        The burner configuration to set
	 */
	public void setBurnerConfigurationData(BurnerConfiguration bmsSettings)
	{

		this.adjustIndices();

		byte burnerType = bmsSettings.getBurnerType().getId();

		/* BMS Type */
		setTableByteStreamIndex(BurnerBlock.burnerTypeIndex, burnerType);

		byte[] bmsSettingBytes = createBurnerSettingsP155(bmsSettings);
		// The four settings bytes are stored in reverse order: settings byte 3 goes to
		// burnerSettingsIndex and settings byte 0 goes to burnerSettingsIndex + 3.
		// getBurnerConfiguration and checkBMSConsistency undo the same reversal, so all three must
		// change together.
		setTableByteStreamIndex(BurnerBlock.burnerSettingsIndex, bmsSettingBytes[3]);
		setTableByteStreamIndex(BurnerBlock.burnerSettingsIndex + 1, bmsSettingBytes[2]);
		setTableByteStreamIndex(BurnerBlock.burnerSettingsIndex + 2, bmsSettingBytes[1]);
		setTableByteStreamIndex(BurnerBlock.burnerSettingsIndex + 3, bmsSettingBytes[0]);

	}

	public BurnerConfiguration getBurnerConfiguration()
	{
		this.adjustIndices();
		BurnerType bt = BurnerType.getBurnerTypeWithId(getTableByteStreamIndex(burnerTypeIndex));
		byte[] bmsSettingBytes = new byte[4];

		// Mirrors the reversed write in setBurnerConfigurationData, so that bmsSettingBytes[0]
		// again holds the byte with the compound and tightness bits.
		bmsSettingBytes[0] = getTableByteStreamIndex(burnerSettingsIndex + 3);
		bmsSettingBytes[1] = getTableByteStreamIndex(burnerSettingsIndex + 2);
		bmsSettingBytes[2] = getTableByteStreamIndex(burnerSettingsIndex + 1);
		bmsSettingBytes[3] = getTableByteStreamIndex(burnerSettingsIndex);

		return createBurnerConfiguationObjectFromBytes(bt, bmsSettingBytes);
	}

	/**
	 * Creates the settings P155 bytes from the burner settings
	 * 
	 * @param bmsSettings
	 *        The BMS settings
	 * @return The settings P155, four bytes
	 */
	private byte[] createBurnerSettingsP155(BurnerConfiguration bmsSettings)
	{

		// Byte 0: bit 0 is compound control and bit 1 is no compound control; bit 2 is monitoring
		// ignition conditions; bit 3 is monitoring pre-purge conditions; bit 4 is continuous
		// venting; bits 5 and 6 mean tightness control during pre-purge or not; bit 7 is no
		// tightness control. Byte 1: bits 0 and 1 are venting via vent valve or via SV2; bits 2
		// and 3 mean the ignition valve is closed after ignition or not; bits 5 and 4 mean SV2 is
		// closed during after-burn or not; bits 6 and 7 are safety chains 1 and 2. Byte 2: bit 0
		// is safety chain 3, bit 1 is no air pressure, bit 2 is flame failure and bit 3 is the
		// high-temperature unit. Byte 3 always stays zero. Each paired flag sets exactly one of
		// its two bits, which the decoder and checkBMSConsistency both require.
		byte[] settingsBytes = new byte[settingByteCount];

		/*
		 * Set whether compound control or not & whether the ignition is
		 * monitoring conditions / compound in position
		 */
		if (bmsSettings.isWithCompoundControl())
		{
			settingsBytes[0] = ByteStreamUtils.setBit(settingsBytes[0], (byte) 0);
		}
		else
		{
			// Bit 2 is only written when there is no compound control. The decoder treats compound
			// control as implying ignition monitoring and asserts that bit 2 is clear whenever bit
			// 0 is set.
			settingsBytes[0] = ByteStreamUtils.setBit(settingsBytes[0], (byte) 1);
			if (bmsSettings.isMonitoringIgnitionConditions())
			{
				settingsBytes[0] = ByteStreamUtils.setBit(settingsBytes[0], (byte) 2);

			}
		}

		/*
		 * Set whether the pre-purge is monitoring conditions
		 */
		if (bmsSettings.isMonitorPrePurgeConditions())
		{
			settingsBytes[0] = ByteStreamUtils.setBit(settingsBytes[0], (byte) 3);

		}

		/*
		 * Set the tightness control setting
		 */
		switch (bmsSettings.getTightnessControl())
		{
			case CONTINUOUS_VENTING:

				settingsBytes[0] = ByteStreamUtils.setBit(settingsBytes[0], (byte) 4);
				break;

			case NO_TIGHTNESS_CONTROL:
				/*
				 * set no tightness control bit
				 */
				settingsBytes[0] = ByteStreamUtils.setBit(settingsBytes[0], (byte) 7);
				break;

			case VENTING_VIA_VENT_VALVE:

				settingsBytes[1] = ByteStreamUtils.setBit(settingsBytes[1], (byte) 0);
				break;

			case VENTING_VIA_SV2:

				settingsBytes[1] = ByteStreamUtils.setBit(settingsBytes[1], (byte) 1);
				break;

		}

		/*
		 * Set whether the tightness control is done during pre-purge when
		 * venting via vent valve / SV2
		 */

		if (bmsSettings.getTightnessControl() == TightnessControl.VENTING_VIA_VENT_VALVE ||
				bmsSettings.getTightnessControl() == TightnessControl.VENTING_VIA_SV2)
		{
			// Bits 5 and 6 only form a pair for venting via vent valve or SV2; for the other
			// tightness modes both bits stay clear.
			if (bmsSettings.isTightnessControlDuringPrePurge())
			{
				settingsBytes[0] = ByteStreamUtils.setBit(settingsBytes[0], (byte) 5);
			}
			else
			{
				settingsBytes[0] = ByteStreamUtils.setBit(settingsBytes[0], (byte) 6);
			}

		}

		/*
		 * Whether ignition valve is closed after ignition
		 */
		if (bmsSettings.isIgnitionValveClosedAfterIgnition())
		{
			settingsBytes[1] = ByteStreamUtils.setBit(settingsBytes[1], (byte) 2);
		}
		else
		{
			settingsBytes[1] = ByteStreamUtils.setBit(settingsBytes[1], (byte) 3);
		}

		/*
		 * Whether the SV2 is closed during after burn
		 */
		if (bmsSettings.isSV2ClosedDuringAfterBurn())
		{
			settingsBytes[1] = ByteStreamUtils.setBit(settingsBytes[1], (byte) 5);
		}
		else
		{
			settingsBytes[1] = ByteStreamUtils.setBit(settingsBytes[1], (byte) 4);
		}

		/*
		 * Safety shutdown if safety chain 1 opens
		 */
		if (bmsSettings.isSafetyShutdownForSafetyChain1())
		{
			settingsBytes[1] = ByteStreamUtils.setBit(settingsBytes[1], (byte) 6);
		}
		/*
		 * Safety shutdown if safety chain 2 opens
		 */
		if (bmsSettings.isSafetyShutdownForSafetyChain2())
		{
			settingsBytes[1] = ByteStreamUtils.setBit(settingsBytes[1], (byte) 7);
		}
		/*
		 * Safety shutdown if safety chain 3 opens
		 */
		if (bmsSettings.isSafetyShutdownForSafetyChain3())
		{
			settingsBytes[2] = ByteStreamUtils.setBit(settingsBytes[2], (byte) 0);
		}
		/*
		 * Safety shutdown if no air pressure
		 */
		if (bmsSettings.isSafetyShutdownIfNoAirPressure())
		{
			settingsBytes[2] = ByteStreamUtils.setBit(settingsBytes[2], (byte) 1);
		}

		/*
		 * Safety shutdown if flame failure
		 */
		if (bmsSettings.isSafetyShutdownIfFlameFailure())
		{
			settingsBytes[2] = ByteStreamUtils.setBit(settingsBytes[2], (byte) 2);
		}

		/*
		 * Set whether the unit is high temperature unit
		 */
		if (bmsSettings.isHighTemperatureUnit())
		{
			settingsBytes[2] = ByteStreamUtils.setBit(settingsBytes[2], (byte) 3);
		}

		return settingsBytes;
	}

	/**
	 * Creates a BurnerConfiguration object from a given set of burner settings
	 * bytes
	 * 
	 * @param burnerType
	 *        The burner type
	 * @param bmsSettingsBytes
	 *        The Settings bytes for the BMS
	 * @return The BurnerConfiguration object for the bytes
	 */
	private BurnerConfiguration createBurnerConfiguationObjectFromBytes(BurnerType burnerType, byte[] bmsSettingsBytes)
	{

		/*
		 * Check byte one settings
		 */
		boolean compoundControl = ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 0);
		boolean compoundMonRO1 = ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 1);
		// These asserts only fire when assertions are enabled; otherwise inconsistent bits decode
		// without complaint. checkBMSConsistency reports the same conditions by returning false.
		assert (compoundControl ^ compoundMonRO1);
		boolean compoundMonIg = ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 2);

		if (compoundControl)
		{
			assert (!compoundMonIg);
			// Compound control is decoded as also monitoring the ignition position. This matches
			// isInputDisabled, which keeps the ignition input enabled whenever compound control is
			// on.
			compoundMonIg = true;
		}

		boolean compoundMonRO2 = ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 3);

		// When none of the four tightness bits is set, the mode defaults to venting via vent
		// valve. The checks run in order, so if several bits are set while assertions are off, the
		// last match wins.
		TightnessControl tightnessControl = TightnessControl.VENTING_VIA_VENT_VALVE;

		if (ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 4))
		{
			tightnessControl = TightnessControl.CONTINUOUS_VENTING;
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 7));
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 0));
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 1));

		}

		if (ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 7))
		{
			tightnessControl = TightnessControl.NO_TIGHTNESS_CONTROL;
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 4));
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 0));
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 1));
		}

		if (ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 0))
		{
			tightnessControl = TightnessControl.VENTING_VIA_VENT_VALVE;
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 4));
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 7));
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 1));
		}

		if (ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 1))
		{
			tightnessControl = TightnessControl.VENTING_VIA_SV2;
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 4));
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 7));
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 0));
		}

		boolean vpCheckInPrePurge;
		if (tightnessControl == TightnessControl.VENTING_VIA_VENT_VALVE ||
				tightnessControl == TightnessControl.VENTING_VIA_SV2)
		{
			vpCheckInPrePurge = ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 5);
			boolean vpCheckOnlyInIgnition = ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 6);
			assert (vpCheckInPrePurge ^ vpCheckOnlyInIgnition);
		}
		else
		{
			// For continuous venting or no tightness control the pre-purge flag is reported as
			// true, and bits 5 and 6 must both be clear.
			vpCheckInPrePurge = true;
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 5));
			assert (!ByteStreamUtils.isBitSet(bmsSettingsBytes[0], (byte) 6));
		}
		boolean ignResetAfterIgn, ignResetAtCompoundPrePurge;
		ignResetAfterIgn = ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 2);
		ignResetAtCompoundPrePurge = ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 3);
		assert (ignResetAfterIgn ^ ignResetAtCompoundPrePurge);

		boolean SV2ResetAfterBurn, SV2ResetAtCompoundPrePurge;
		SV2ResetAfterBurn = ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 5);
		SV2ResetAtCompoundPrePurge = ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 4);
		assert (SV2ResetAfterBurn ^ SV2ResetAtCompoundPrePurge);

		boolean HSC1SO = ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 6);
		boolean HSC2SO = ByteStreamUtils.isBitSet(bmsSettingsBytes[1], (byte) 7);

		boolean HSC3SO = ByteStreamUtils.isBitSet(bmsSettingsBytes[2], (byte) 0);
		boolean minAirPressureSO = ByteStreamUtils.isBitSet(bmsSettingsBytes[2], (byte) 1);
		boolean FFSO = ByteStreamUtils.isBitSet(bmsSettingsBytes[2], (byte) 2);

		boolean highTemperatureUnit = ByteStreamUtils.isBitSet(bmsSettingsBytes[2], (byte) 3);

		BurnerConfiguration bmsSettings = new BurnerConfiguration(
				burnerType,
				compoundControl,
				ignResetAfterIgn,
				compoundMonIg,
				highTemperatureUnit,
				tightnessControl,
				vpCheckInPrePurge,
				SV2ResetAfterBurn,
				compoundMonRO2,
				HSC1SO,
				HSC2SO,
				HSC3SO,
				minAirPressureSO,
				FFSO);

		return bmsSettings;
	}

	/**
	 * Set the step data for the block from the list of steps
	 * 
	 * @param steps
	 *        The data steps to set
	 * @param useShorterTightnessTiming
	 *        Whether to copy the tightness control times of steps 24 to 27
	 *        to steps 5 to 8
	 */
	public void setBurnerStepData(List<Step> steps, boolean useShorterTightnessTiming)
	{

		for (byte i = 0; i < BurnerBlock.stepCount; i++)
		{
			// steps must hold at least 32 entries, or get throws IndexOutOfBoundsException.
			// setStepTime reads the burner type back from the table for its sanity check, so the
			// configuration has to be written before the steps.
			setStepTime(i, steps.get(i).getStepTime());
		}

		/*
		 * Copy the time of step 20 to step 19
		 */
		int prePurgeTime = steps.get(20).getStepTime();
		setStepTime((byte) 19, prePurgeTime);

		// When bit 6 of settings byte 0 is set, checkBMSConsistency requires steps 5 to 8 to equal
		// steps 24 to 27. This copy therefore has to run whenever tightness control is not done
		// during pre-purge.
		if (useShorterTightnessTiming)
		{

			/*
			 * Copy the tightness control times of steps 24 to 27 to steps 5
			 * to 8
			 */
			int minimumPressureTime = steps.get(24).getStepTime();
			setStepTime((byte) 5, minimumPressureTime);

			minimumPressureTime = steps.get(25).getStepTime();
			setStepTime((byte) 6, minimumPressureTime);

			minimumPressureTime = steps.get(26).getStepTime();
			setStepTime((byte) 7, minimumPressureTime);

			minimumPressureTime = steps.get(27).getStepTime();
			setStepTime((byte) 8, minimumPressureTime);
		}

	}

	/**
	 * Checks the consistency of the BMS block
	 * 
	 * @return True if the BMS block is consistent.
	 */
	public boolean checkBMSConsistency()
	{

		// Re-reads the settings bytes straight from the table and checks the same bit pairs the
		// decoder asserts, plus the input, output and step-time rules that follow from the
		// configuration. A disabled input must hold -1 and a disabled output must hold 1. Each
		// failure is printed and logged with the PILZ_FATAL marker, then hits assert(false), so
		// with assertions enabled it throws AssertionError instead of returning false. Checking
		// stops at the first failure.
		this.adjustIndices();

		/*
		 * get the BMS settings bytes from project table
		 */
		byte[] bmsSettingBytes = new byte[settingByteCount];

		bmsSettingBytes[0] = getTableByteStreamIndex(burnerSettingsIndex + 3);
		bmsSettingBytes[1] = getTableByteStreamIndex(burnerSettingsIndex + 2);
		bmsSettingBytes[2] = getTableByteStreamIndex(burnerSettingsIndex + 1);
		bmsSettingBytes[3] = getTableByteStreamIndex(burnerSettingsIndex);

		/*
		 * Check byte one settings
		 */
		boolean compoundControl = ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 0);
		boolean compoundMonRO1 = ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 1);
		if (!(compoundControl ^ compoundMonRO1))
		{
			String s = "Returning false#1 from checkBMSConsistency, the value (" + compoundMonRO1 + ") and (" + compoundControl + ") are invalid in the block ("
					+ getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		boolean compoundMonIg = ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 2);

		if (compoundControl)
		{
			if (compoundMonIg)
			{
				String s = "Returning false#1b from checkBMSConsistency, the Monitoring ignition conditions (UZe) should be off in the block (" + getX()
						+ ", " + getY() + "), if With Coumpound Control is on";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}
		}

		TightnessControl tightnessControl = TightnessControl.VENTING_VIA_VENT_VALVE;

		if (ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 4))
		{
			tightnessControl = TightnessControl.CONTINUOUS_VENTING;
			if (ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 7) ||
					ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 0) ||
					ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 1))
			{
				String s = "Returning false#2 from checkBMSConsistency, 'Continuous Venting' error in the block (" + getX() + ", " + getY() + ")";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}

		}

		if (ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 7))
		{
			tightnessControl = TightnessControl.NO_TIGHTNESS_CONTROL;
			if (ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 4) ||
					ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 0) ||
					ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 1))
			{
				String s = "Returning false#3 from checkBMSConsistency, 'No tightness control' error in the block (" + getX() + ", " + getY() + ")";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}

		}

		if (ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 0))
		{
			tightnessControl = TightnessControl.VENTING_VIA_VENT_VALVE;

			if (ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 4) ||
					ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 7) ||
					ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 1))
			{
				String s = "Returning false#4 from checkBMSConsistency, 'Venting via vent valve' error in the block (" + getX() + ", " + getY() + ")";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}
		}

		if (ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 1))
		{
			tightnessControl = TightnessControl.VENTING_VIA_SV2;
			if (ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 4) ||
					ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 7) ||
					ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 0))
			{
				String s = "Returning false#5 from checkBMSConsistency, 'venting via safety valve 2' error in the block (" + getX() + ", " + getY() + ")";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}
		}

		boolean vpCheckInPrePurge;

		if (tightnessControl == TightnessControl.VENTING_VIA_VENT_VALVE ||
				tightnessControl == TightnessControl.VENTING_VIA_SV2)
		{
			vpCheckInPrePurge = ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 5);
			boolean vpCheckOnlyInIgnition = ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 6);

			if (!(vpCheckInPrePurge ^ vpCheckOnlyInIgnition))
			{
				String s = "Returning false#6a from checkBMSConsistency, the value (" + vpCheckInPrePurge + ") and (" + vpCheckOnlyInIgnition
						+ ") are invalid in the block (" + getX() + ", " + getY() + ")";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}
		}
		else
		{
			if (ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 5))
			{
				String s = "Returning false#6b from checkBMSConsistency in the block (" + getX() + ", " + getY() + ")";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}

			if (ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 6))
			{
				String s = "Returning false#6c from checkBMSConsistency in the block (" + getX() + ", " + getY() + ")";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}
		}

		boolean ignResetAfterIgn, ignResetAtCompoundIgnition;
		ignResetAfterIgn = ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 2);
		ignResetAtCompoundIgnition = ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 3);
		if (!(ignResetAfterIgn ^ ignResetAtCompoundIgnition))
		{
			String s = "Returning false#7 from checkBMSConsistency, the value (" + ignResetAfterIgn + ") and (" + ignResetAtCompoundIgnition
					+ ") are invalid in the block (" + getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		boolean SV2ResetAfterBurn, SV2ResetAtCompoundIgnition;
		SV2ResetAfterBurn = ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 5);
		SV2ResetAtCompoundIgnition = ByteStreamUtils.isBitSet(bmsSettingBytes[1], (byte) 4);
		if (!(SV2ResetAfterBurn ^ SV2ResetAtCompoundIgnition))
		{
			String s = "Returning false#8 from checkBMSConsistency, the value (" + SV2ResetAfterBurn + ") and (" + SV2ResetAtCompoundIgnition
					+ ") are invalid in the block (" + getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		// The burner type is decoded through getBurnerConfiguration, which also runs the decoder's
		// asserts on the same bytes.
		byte burnerType = getBurnerConfiguration().getBurnerType().getId();

		/*
		 * Disabled the input for Flame monitoring ignition flame
		 */
		if ((burnerType == BurnerType.MASTER_BURNER_DIRECT_IGNITION.getId() ||
				burnerType == BurnerType.MASTER_BURNER_COMMON_FLAME_MONITORING.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_DIRECT_IGNITION.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING.getId()) &&
				getByteInput(flameMonitorInput)[1] != -1)
		{
			String s = "Returning false#9 from checkBMSConsistency, the Flame monitoring ignition flame input is not disabled in the block (" + getX()
					+ ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		/*
		 * Disabled the input for Monitoring of Pre-Purging conditions /
		 * Compound in position pre-purging
		 */
		boolean compoundMonRO2 = ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 3);
		if ((!compoundControl && !compoundMonRO2 ||
				burnerType == BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_DIRECT_IGNITION.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING.getId()) &&
				getByteInput(prePurgeInput)[1] != -1)
		{
			String s = "Returning false#10 from checkBMSConsistency, the Compound in position pre-purging / Monitoring pre-purging conditions input is not disabled in the block ("
					+ getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		/*
		 * Disabled the input for Monitoring / Compound in position ignition
		 */
		if (!compoundControl && !compoundMonIg && getByteInput(ignitionInput)[1] != -1)
		{
			String s = "Returning false#11 from checkBMSConsistency, the Compound in " + " position ignition / Monitoring ignition conditions (IGN) input is not disabled in the block (" + getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}
		/*
		 * Disabled the input for Gas pressure (tighness control)
		 */

		if ((tightnessControl == TightnessControl.CONTINUOUS_VENTING ||
				tightnessControl == TightnessControl.NO_TIGHTNESS_CONTROL) &&
				getByteInput(tightnessInput)[1] != -1)
		{
			String s = "Returning false#12 from checkBMSConsistency, the Gas pressure (tightness control) (GP) input is not disabled in the block (" + getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}
		/*
		 * Disabled the input for High-temperature unit
		 */
		if (!ByteStreamUtils.isBitSet(bmsSettingBytes[2], (byte) 3) &&
				getByteInput(highTempInput)[1] != -1)
		{
			String s = "Returning false#13 from checkBMSConsistency, the High-temperature (HTmp) input is not disabled in the block (" + getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		/*
		 * Disabled the Ignition valve output for direct ignition burner units
		 */
		if ((burnerType == BurnerType.MASTER_BURNER_DIRECT_IGNITION.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_DIRECT_IGNITION.getId()) &&
				getByteOutput(ignitionValveOutput)[1] != 1)
		{
			String s = "Returning false#14 from checkBMSConsistency, the Ignition valve (IV) output is not disabled in the block (" + getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		/*
		 * Disabled the vent valve output if no tightness control or if SV2
		 * Venting used
		 */
		if ((tightnessControl == TightnessControl.VENTING_VIA_SV2 || tightnessControl == TightnessControl.NO_TIGHTNESS_CONTROL)
				&& getByteOutput(ventValveOutput)[1] != 1)
		{
			String s = "Returning false#15 from checkBMSConsistency, the Vent Valve (VV) output is not disabled in the block (" + getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		/*
		 * Disabled the Blower output for slave burner units
		 */
		if ((burnerType == BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_DIRECT_IGNITION.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING.getId()) &&
				getByteOutput(blowerOutput)[1] != 1)
		{
			String s = "Returning false#16 from checkBMSConsistency, the 'Combustion air fan (BLOW) output is not disabled in the block (" + getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		/*
		 * Disabled the outputs for the Compound to position purging, Compound
		 * to position ignition and Compound controller: starting position
		 * unless a master burner unit with compound control is used
		 */

		if ((!compoundControl ||
				burnerType == BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING.getId() ||
						burnerType == BurnerType.SLAVE_BURNER_DIRECT_IGNITION.getId() ||
						burnerType == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING.getId()) &&
				(getByteOutput(compoundStartOutput)[1] != 1 ||
						getByteOutput(compoundPrePurgeOutput)[1] != 1 ||
						getByteOutput(compoundIgnitionOutput)[1] != 1))
		{
			String s = "Returning false#17 from checkBMSConsistency, the 'Compound to position pre-purging (PURG)', the " +
					" 'Compound to position ignition (IGNT)' and the 'Compound controller: Starting position (STRT)' outputs are not disabled in the block (" + getX() + ", " + getY() + ")";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		/*
		 * Check that the times for Step 19 and step 20 are the same
		 */
		if (getStepTime((byte) 19) != getStepTime((byte) 20))
		{
			String s = "Returning false#18 from checkBMSConsistency, the step times for steps 19 and 20, must be the same ";
			System.out.println(s);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
			assert (false);
			return false;
		}

		/*
		 * For direct ignition and common flame monitoring burner units the
		 * ignition valve must be closed after ignition
		 */
		if (burnerType == BurnerType.MASTER_BURNER_DIRECT_IGNITION.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_DIRECT_IGNITION.getId() ||
				burnerType == BurnerType.MASTER_BURNER_COMMON_FLAME_MONITORING.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING.getId())
		{
			// ignResetAtCompoundIgnition is bit 3 of settings byte 1, which is set when the
			// ignition valve is not closed after ignition.
			if (ignResetAtCompoundIgnition)
			{
				String s = "Returning false#19 from checkBMSConsistency, ignition Valve must be set to closed after ignition in the block (" + getX() + ", " + getY() + ")";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}
		}

		// Bit 6 means tightness control is not done during pre-purge. In that case steps 5 to 8
		// must equal steps 24 to 27, matching the copy made in setBurnerStepData.
		if (ByteStreamUtils.isBitSet(bmsSettingBytes[0], (byte) 6))
		{
			if (this.getStepTime((byte) 5) != this.getStepTime((byte) 24))
			{
				String s = "Returning false#20 from checkBMSConsistency, for DKN  tightness control times must copied in case DKx event occurs";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}

			if (this.getStepTime((byte) 6) != this.getStepTime((byte) 25))
			{
				String s = "Returning false#20 from checkBMSConsistency, for DKN  tightness control times must copied in case DKx event occurs";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}

			if (this.getStepTime((byte) 7) != this.getStepTime((byte) 26))
			{
				String s = "Returning false#20 from checkBMSConsistency, for DKN  tightness control times must copied in case DKx event occurs";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}

			if (this.getStepTime((byte) 8) != this.getStepTime((byte) 27))
			{
				String s = "Returning false#20 from checkBMSConsistency, for DKN  tightness control times must copied in case DKx event occurs";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;
			}

		}

		/*
		 * for slave burner units the times of steps 2, 3, 4, 9, 10, 11, 17,
		 * 21, 22 and 23 must be 0
		 */
		if (burnerType == BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_DIRECT_IGNITION.getId() ||
				burnerType == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING.getId())
		{
			// For the listed slave types all ten of these step times must be zero.
			if (!(this.getStepTime((byte) 2) == 0 &&
					this.getStepTime((byte) 3) == 0 &&
					this.getStepTime((byte) 4) == 0 &&
					this.getStepTime((byte) 9) == 0 &&
					this.getStepTime((byte) 10) == 0 &&
					this.getStepTime((byte) 11) == 0 &&
					this.getStepTime((byte) 17) == 0 &&
					this.getStepTime((byte) 21) == 0 &&
					this.getStepTime((byte) 22) == 0 &&
					this.getStepTime((byte) 23) == 0))
			{
				String s = "Returning false#21 from checkBMSConsistency, times are out of range";
				System.out.println(s);
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), s);
				assert (false);
				return false;

			}

		}

		return true;
	}
	
	@Override
	public byte[] getTableByteStreamWithoutLevel3Parameters()
	{
		byte[] bs = getTableByteStream();
		// 14 + 10 + 1 = 25, so bytes 0 to 24 (version, inputs and outputs) go here. The step
		// table, burner type and settings from byte 25 on go to getLevel3ByteStream, which splits
		// at the same point.
		int levelThreeSettingsStart = this.getPhysicalInputSize() + getNumOutputs() + 1;

		byte[] newArray = new byte[levelThreeSettingsStart];
		for (int i = 0; i < levelThreeSettingsStart; i++)
		{
			newArray[i] = bs[i];
		}

		return newArray;
	}

	@Override
	public byte[] getLevel3ByteStream()
	{
		byte[] bs = getTableByteStream();
		// Uses the same split point of 25 as getTableByteStreamWithoutLevel3Parameters, so the two
		// results together rebuild the whole stream.
		int levelThreeSettingsStart = this.getPhysicalInputSize() + getNumOutputs() + 1;

		byte[] newArray = new byte[bs.length - levelThreeSettingsStart];
		for (int i = levelThreeSettingsStart; i < bs.length; i++)
		{
			newArray[i - levelThreeSettingsStart] = bs[i];
		}

		return newArray;
	}

	@Override
	public SafetyBlockType getBlockType()
	{
		return SafetyBlockType.BURNER_BLOCK;
	}

}
