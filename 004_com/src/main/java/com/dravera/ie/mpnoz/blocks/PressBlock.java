/*
 * Abstract I/O block for press blocks that keeps each input and output as a high/low pair in two
 * parallel Range2 lists, a byte view and an int view, and updates the int view whenever a byte
 * pair is set. Both constructors install a PressOperatingModePasteChecker bound to the new block.
 * reduceInputs maps a physical block's inputs onto this block's GUI inputs, copying them
 * one-to-one or packing them. Status and timer codes come from the table manager's capabilities
 * first and the block type second.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.dravera.ie.mpnoz.paste.checks.PressOperatingModePasteChecker;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

/**
 * Abstract block for all press blocks
 */
public abstract class PressBlock extends com.dravera.ie.mpnoz.blocks2.AbstractIoBlock
{
	private static final long	serialVersionUID	= 7552333627660834449L;
	private final static Logger logger = LoggerFactory.getLogger(PressBlock.class);
	
	//######## VARIABLES ###################
	
	private static final int 	STATE_ZERO			= 0x00;
	/**
	 * Codes returned by getStatusValue and getTimerValue; the zero code above is only returned by
	 * getTimerValue.
	 */
	private static final int	STATE_ONE			= 0x01;
	private static final int 	STATE_TWO			= 0x02;
	private static final int 	STATE_THREE			= 0x03;
	
	//######## METHODS ###################
	
	public PressBlock(BlockConfig blockConfig)
	{
		_xPos = blockConfig._x;
		_yPos = blockConfig._y;
		_blockType = blockConfig._blockType;
		
		_numInputs = blockConfig._numInputs;
		_numOutputs = blockConfig._numOutputs;
		
		setBlockManager(blockConfig._blockManager);
		
		// Called after the connector counts and block manager are assigned, so any use of them
		// inside setDefaultIOData sees this block's values.
		setDefaultIOData();
		setPasteRule();
	}
	
	/**
	 * Copy Constructor
	 * @param pressBlock
	 */
	public PressBlock(PressBlock pressBlock)
	{
		_xPos = pressBlock._xPos;
		_yPos = pressBlock._yPos;
		_blockType = pressBlock._blockType;
		
		// Each element goes through new Range2 and into a new list, so the copy holds its own list
		// and element objects instead of sharing the source's.
		_byteInputList = pressBlock._byteInputList.stream().map(inputElement -> new Range2<>(inputElement)).collect(Collectors.toList());
		_intInputList = pressBlock._intInputList.stream().map(inputElement -> new Range2<>(inputElement)).collect(Collectors.toList());
		
		_byteOutputList = pressBlock._byteOutputList.stream().map(outputElement -> new Range2<>(outputElement)).collect(Collectors.toList());
		_intOutputList = pressBlock._intOutputList.stream().map(outputElement -> new Range2<>(outputElement)).collect(Collectors.toList());
		// The unique id is carried over unchanged, so the copy and its source report the same id.
		_uniqueId = pressBlock._uniqueId;
		
		_numInputs = pressBlock._numInputs;
		_numOutputs = pressBlock._numOutputs;
		
		// Arrays.copyOf gives new arrays of the same length, so changing one block's negation
		// flags leaves the other block's flags as they were.
		this.inputNegation = Arrays.copyOf(pressBlock.inputNegation, pressBlock.inputNegation.length);
		this.outputNegation = Arrays.copyOf(pressBlock.outputNegation, pressBlock.outputNegation.length);
		
		this.setEquipmentIdAndTranslationKey(pressBlock.getEquipmentId(), pressBlock.getEquipmentIdTranslationKey());
		this.setLocationDescription(pressBlock.getLocationDescription());
		this.setLocationDescTranslationKey(pressBlock.getLocationDescTranslationKey());
		
		this.setBlockManager(pressBlock.getBlockManager());
		this.setDiagnosticModuleID(pressBlock.getDiagnosticModuleID());
		this.setDiagnosticInstanceIds(pressBlock.getDiagnosticInstanceIds());
		// The paste checker is created again here, bound to this copy rather than to the source
		// block.
		this.setPasteRule();
	}
	
	@Override
	public boolean isOutputAvailable(byte connectorNumberOfOutput)
	{
		// Every output connector counts as available, so getGUIMissingConnectorAmount counts each
		// free GUI output.
		return true;
	}
	
	/**
	 * Returns a internal name of the block + Blocktype
	 *
	 * @return String name and type of the block
	 */
	@Override
	public String getInternalBlockName()
	{
		String ret = "GENERIC PRESS BLOCK";
		ret = ret + " " + _blockType;
		return ret;
	}
	
	@Override
	public boolean isInputTagElement()
	{
		return false;
	}
	
	@Override
	public boolean isInputBlockElement()
	{
		return false;
	}
	
	@Override
	public boolean isLogicBlockElement()
	{
		return true;
	}
	
	@Override
	public boolean isOutputTagElement()
	{
		return false;
	}
	
	@Override
	public boolean isOutputBlockElement()
	{
		return false;
	}
	
	@Override
	public boolean isModuleWithStatus() {
		// Status support depends on the table manager only, not on the press block type.
		return this.getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
	}

	/**
	 * Counts the free GUI inputs and outputs that are available.
	 *
	 * @return the amount of free and available GUI IOs
	 */
	@Override
	public int getGUIMissingConnectorAmount()
	{
		// Adds free and available inputs to free and available outputs; with 3 inputs (2 free) and
		// 2 outputs (1 free) the result is 3.
		int amount = 0;
		
		int numInputs = this.getNumInputs();
		for (byte inputNumber = 0; inputNumber < numInputs; inputNumber++)
		{
			if (this.isGUIInputFree(inputNumber) && this.isInputAvailable(inputNumber))
			{
				amount++;
			}
		}
		
		int numOutputs = this.getNumOutputs();
		for (byte outputNumber = 0; outputNumber < numOutputs; outputNumber++)
		{
			if (this.isGUIOutputFree(outputNumber) && this.isOutputAvailable(outputNumber))
			{
				amount++;
			}
		}
		return amount;
	}

	@Override
	public byte[] getByteInput(byte index)
	{
		// An index outside 0..numInputs-1 returns the UNCONNECTED_BYTES constant instead of
		// throwing.
		if (index < 0 || index >= getNumInputs())
		{
			return UNCONNECTED_BYTES;
		}
		Range2 element = this._byteInputList.get(index);
		// High comes first in the result; each (byte) cast keeps only the lowest 8 bits of the
		// stored value.
		return new byte[] { (byte) element._high, (byte) element._low };
	}
	
	@Override
	public boolean setByteInput(byte index, byte high, byte low)
	{
		if (index < 0 || index >= getNumInputs())
		{
			return false;
		}
		Range2 element = this._byteInputList.get(index);
		element._high = high;
		element._low = low;
		
		// Keeps the int view in step with the byte pair; setIntInput stores a negative low byte as
		// 0..255, e.g. low (byte)0xC8 = -56 becomes 200.
		setIntInput(index, high, low);
		return true;
	}
	
	@Override
	public List<byte[]> getByteInputs()
	{
		// Has no range check and returns one fresh two-byte array per list element, high first.
		return _byteInputList.stream().map(r -> new byte[] {(byte)r._high,(byte)r._low}).collect(Collectors.toList());
	}
	
	@Override
	public byte[] getByteOutput(byte index)
	{
		if (index < 0 || index >= getNumOutputs())
		{
			return UNCONNECTED_BYTES;
		}
		
		Range2 element = this._byteOutputList.get(index);
		return new byte[] { (byte) element._high, (byte) element._low };
	}
	
	@Override
	public boolean setByteOutput(byte index, byte high, byte low)
	{
		if (index < 0 || index >= getNumOutputs())
		{
			return false;
		}
		Range2 element = this._byteOutputList.get(index);
		element._high = high;
		element._low = low;
		// Same as for inputs: the int view of this output is updated, and a negative low byte is
		// stored as 0..255.
		setIntOutput(index, high, low);
		
		return true;
	}
	
	@Override
	public List<byte[]> getByteOutputs() {
		return _byteOutputList.stream().map(r -> new byte[] {(byte)r._high,(byte)r._low}).collect(Collectors.toList());
	}
	
	@Override
	public int[] getIntInput(byte index)
	{
		if (index < 0 || index >= getNumInputs())
		{
			return UNCONNECTED_INTS;
		}
		Range2 element = this._intInputList.get(index);
		// A null list element is reported as unconnected, the same result as an out-of-range
		// index.
		if (element != null)
		{
			return new int[] { (int) element._high, (int) element._low };
		}
		return UNCONNECTED_INTS;
	}
	
	@Override
	public boolean setIntInput(int index, int high, int low)
	{
		if (index < 0 || index >= getNumInputs())
		{
			return false;
		}
		
		// Only the low value is adjusted: -1 becomes 255, and the high value is stored as given.
		if (low < 0)
		{
			low = low + 256;
		}
		Range2 element = this._intInputList.get(index);

		element._high = high;
		element._low = low;
		
		return true;
	}
	
	@Override
	public int[] getIntOutput(byte index)
	{
		if (index < 0 || index >= getNumOutputs())
		{
			return UNCONNECTED_INTS;
		}
		Range2 element = this._intOutputList.get(index);
		if (element != null)
		{
			return new int[] { (int) element._high, (int) element._low };
		}
		return UNCONNECTED_INTS;
	}
	
	@Override
	public boolean setIntOutput(byte index, int high, int low)
	{
		if (index < 0 || index >= getNumOutputs())
		{
			return false;
		}
		if (low < 0)
		{
			low = low + 256;
		}

		Range2 element = this._intOutputList.get(index);

		element._high = high;
		element._low = low;
		
		return true;
	}

	@Override
	public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 physicalBlock)
	{
		// Because of the short-circuit &&, reduceOutputs runs only if reduceInputs returned true.
		return reduceInputs(physicalBlock) && reduceOutputs(physicalBlock);
	}

	@Override
	protected boolean reduceInputs(TableBlock2 physicalBlock) {
		// With no more physical inputs than GUI inputs, each one goes to the same index; otherwise
		// set inputs are packed into the GUI slots.
		int numGUIInputs = this.getNumInputs();
		boolean result = false;

		int numPhysicalInputs = physicalBlock.getNumInputs();
		if (numPhysicalInputs <= numGUIInputs)
		{
			for (byte inputIndex = 0; inputIndex < numPhysicalInputs; inputIndex++)
			{
				byte[] physicalByteInput = physicalBlock.getByteInput(inputIndex);

				this.setByteInput(inputIndex, physicalByteInput[0], physicalByteInput[1]);

				// Any LCB or RLOCB connection that the physical block reports for this connector
				// is given inputIndex, the slot its byte pair was copied to.
				VirtualConnection lcbConnection = physicalBlock.findInputLCBByConnectorNumber(inputIndex);
				if (lcbConnection != null)
				{
					lcbConnection.setConnectorNumber(inputIndex);
				}
				VirtualConnection rlocbConnection = physicalBlock.findInputRLOCBByConnectorNumber(inputIndex);
				if (rlocbConnection != null)
				{
					rlocbConnection.setConnectorNumber(inputIndex);
				}

			}

			// Returns true even when the physical block has no inputs.
			result = true;
		} else if (numPhysicalInputs > numGUIInputs) {

			// Packs physical inputs with a nonzero low byte into consecutive GUI slots while free
			// slots remain. With 2 GUI inputs and low bytes [0,5,7,9], physical inputs 1 and 2
			// are copied, to slots 0 and 1. No connections are renumbered here.
			byte nextFreeInputIndex = 0;
			for (byte inputIndex = 0; inputIndex < numPhysicalInputs; inputIndex++)
			{
				boolean addInput = false;

				byte[] physicalByteInput = physicalBlock.getByteInput(inputIndex);
				// Only set physical inputs that fit into the GUI inputs are copied, packed from the start
				if (physicalByteInput[1] != 0)
				{
					// Once every GUI slot is filled, any further set physical input is skipped
					// without error.
					if (nextFreeInputIndex < numGUIInputs)
					{
						addInput = true;
						this.setByteInput(nextFreeInputIndex, physicalByteInput[0], physicalByteInput[1]);
					}
				}

				if (addInput)
				{
					nextFreeInputIndex++;
				}
				
				// Set on every pass, so this branch reports true as soon as one iteration runs,
				// even if nothing was copied.
				result = true;
			}
		}
		
		return result;
	}

		@Override
		public boolean canMigrate(BaseModuleType hardwareConfiguration) {
			
			// Press blocks refuse migration whatever the hardware configuration is.
			return false;
		}

	protected void setPasteRule()
	{
		this.setPasteRule(new PressOperatingModePasteChecker(this));
	}

	@Override
	public int getStatusValue()
	{
		// A device program takes precedence over block type: a camshaft monitoring block in a
		// device program returns STATE_ONE, not STATE_THREE.
		if (getBlockManager().getTableManager().isDeviceProgram())
		{
			return STATE_ONE;
		} else if (this.getBlockType() == SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS) {
			return STATE_THREE;
		} else if (this.getBlockType() == SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL) {
			return STATE_ONE;
		} else {
			assert (this.getBlockType() == SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL);
			return STATE_ONE;
		}
	}

	@Override
	public int getTimerValue()
	{
		// This capability check comes first: a motion control block returns STATE_ZERO here
		// instead of STATE_TWO.
		if (getBlockManager().getTableManager().supportsmB1OrDevicePrograms())
		{
			return STATE_ZERO;
		}

		if (this.getBlockType() == SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS) {
			return STATE_ZERO;
		} else if (this.getBlockType() == SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL) {
			return STATE_TWO;
		} else {
			// For any other block type this raises AssertionError when assertions are enabled;
			// otherwise it returns 0, the same value as STATE_ZERO.
			assert (false);
			return 0;
		}

	}
	
}
