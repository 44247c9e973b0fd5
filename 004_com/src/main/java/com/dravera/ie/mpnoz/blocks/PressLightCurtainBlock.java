/*
 * Models a press light-curtain block with five inputs. The block type selects standard or Sweden
 * operating mode, and both types use the same connector order. Two settings, intrusionAllowed and
 * numOfTacts, are exported to a PressLightCurtain model block and read back from it.
 * intrusionAllowed also controls whether the RUNUP input is available. Each connector's I/O is
 * stored twice, in byte and int Range2 lists, and the byte setters keep the int lists in step. The
 * copy constructor deep-copies those lists and the negation arrays. getBlockForBSGenerator passes
 * the block to a TactBlockGenerator and returns null if generation fails.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.blocks2.AbstractIoBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen.TactBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.PressLightCurtainPasteChecker;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model2.PressLightCurtain;
import com.dravera.ie.mpnoz.middleware.enumlibrary.OperatingMode;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Press block for generic use cases.
 *
 * Inputs:
 * 0 MODE
 * 1 LC
 * 2 TOP
 * 3 RUNUP
 * 4 RESET
 */

public class PressLightCurtainBlock extends AbstractIoBlock implements LightCurtainBlock
{
	//array index
	private final static int FIRST_INDEX = 0;
	private final static int SECOND_INDEX = 1;
	private final static int THIRD_INDEX = 2;

	/**
	 * In both lists the index is the connector number, so RUNUP is connector 3, the same number
	 * that overwriteGUIIOWithPhysicalIO hard-codes. Lookups expect _blockType to be one of these
	 * two keys and a connector number from 0 to 4.
	 */
	private final ImmutableMap<SafetyBlockType, ImmutableList<PressLightCurtainInput>> InputMap = new ImmutableMap.Builder<SafetyBlockType, ImmutableList<PressLightCurtainInput>>().put(SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE, ImmutableList.of(PressLightCurtainInput.MODE, PressLightCurtainInput.LC, PressLightCurtainInput.TOP, PressLightCurtainInput.RUNUP, PressLightCurtainInput.RESET)).put(SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE, ImmutableList.of(PressLightCurtainInput.MODE, PressLightCurtainInput.LC, PressLightCurtainInput.TOP, PressLightCurtainInput.RUNUP, PressLightCurtainInput.RESET)).build();

   
	private static final Logger LOGGER = LoggerFactory.getLogger(PressLightCurtainBlock.class);
    
	/**
	 * Generated
	 */
	private static final long serialVersionUID = 2366170107786292213L;
	
    /**
	 * Builder to create a {@link PressLightCurtainBlock} object
	 * 
	 * @param blockType
	 *            the block type.
	 * @param x
	 *            the x location of the block in the canvas
	 * @param y
	 *            the y location of the block in the canvas
	 * @return an instance of the builder
	 */
	public static PressLightCurtainBlockBuilder newBuilder(final SafetyBlockType blockType, final int x, final int y)
	{
		return new PressLightCurtainBlockBuilder(blockType, x, y);
	}

	//Validator to be used during restoration
	static BlockValidator<PressLightCurtainBlock> validator = new NoOpValidator2<>();

	/**
	 * intrusionAllowed decides whether the RUNUP input is available; numOfTacts is exported as the
	 * model's pulse mode and is never range-checked.
	 */
	private boolean intrusionAllowed;
	private int numOfTacts;

	/**
	 * This constructor creates the block and it uses the location, configuration and the block
	 * type of the builder to initialize it.
	 *
	 * @param builder
	 *            a builder object
	 */
	public PressLightCurtainBlock(final PressLightCurtainBlockBuilder builder)
	{
		super();
		_xPos = builder._x;
		_yPos = builder._y;
		_blockType = builder._blockType;
		intrusionAllowed = builder.intrusionAllowed;
		numOfTacts = builder.numOfTacts;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		// Position, type, settings, counts, and block manager are all assigned before
		// setDefaultIOData and setPasteRule run.
		setBlockManager(builder._blockManager);

		setDefaultIOData();
		setPasteRule();
	}

	/**
	 * Creates a block with the data.
	 * 
	 * @param block
	 *            the block which should be used for cloning
	 */
	public PressLightCurtainBlock(final PressLightCurtainBlock block)
	{

		// Each Range2 entry and both negation arrays are rebuilt, so changing I/O on the
		// clone leaves the source unchanged.
		_xPos = block._xPos;
		_yPos = block._yPos;

		_blockType = block._blockType;
		intrusionAllowed = block.intrusionAllowed;
		numOfTacts = block.numOfTacts;
		//input connector configuration and the single I/O data of the box
		_byteInputList = block._byteInputList.stream()
				.map(data ->  new Range2<Byte>(data))
				.collect(Collectors.toList());
		_intInputList = block._intInputList.stream()
				.map(data ->  new Range2<Integer>(data))
				.collect(Collectors.toList());
		_byteOutputList = block._byteOutputList.stream()
				.map(data ->  new Range2<Byte>(data))
				.collect(Collectors.toList());
		_intOutputList = block._intOutputList.stream()
				.map(data ->  new Range2<Integer>(data))
				.collect(Collectors.toList());

		// The copy keeps the source's _uniqueId instead of getting a new one.
		_uniqueId = block._uniqueId;
		
		_numInputs = block._numInputs;
		_numOutputs = block._numOutputs;
				
		inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
		outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);
		
		setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());
		
		setLocationDescription(block.getLocationDescription());
		setLocationDescTranslationKey(block.getLocationDescTranslationKey());
		
		// Configure the block manager
		setBlockManager(block.getBlockManager());

		setDiagnosticModuleID(block.getDiagnosticModuleID());
        setDiagnosticInstanceIds(block.getDiagnosticInstanceIds());
        
        // The copy gets its own paste checker, built around the copy rather than shared with the
        // source.
        setPasteRule();
	}

	/**
	 * Get Operating Mode
	 *
	 * @return Mode
	 */
	public OperatingMode getOperatingMode()
	{
		// Any block type other than the Sweden type falls through to STANDARD_MODE.
		OperatingMode operatingMode = OperatingMode.STANDARD_MODE;
		if (_blockType == SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE)
			operatingMode = OperatingMode.STANDARD_MODE;
		if (_blockType ==  SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE)
			operatingMode = OperatingMode.SWEDEN_MODE;
		return operatingMode;
	}

	/**
	 * set Intrusion allowed
	 */
	public boolean setIntrusionAllowed(final boolean val) {
		intrusionAllowed = val;
		return true;
	}

	/**
	 * Is Intrusion allowed enabled
	 */
	public boolean isIntrusionAllowedEnabled()
	{
		return intrusionAllowed;
	}

	@Override //overridden
	public boolean isInputAvailable(byte connectorNum)
	{
		//disable input - in case intrusionAllowed is disabled  
		if(InputMap.get(_blockType).get(connectorNum) == PressLightCurtainInput.RUNUP)
		{
			// RUNUP counts as available only when intrusion is allowed; every other connector is
			// always available.
			return isIntrusionAllowedEnabled();
		}
		return true;
	}

	/**
	 * set number of Tacts
	 */
	public boolean setNumOfTacts(final int val) {
		// Any int is accepted and the result is always true.
		numOfTacts = val;
		return true;
	}

	/**
	 * get number of Tacts
	 */
	public int getNumOfTacts()
	{
		return numOfTacts;
	}

	@Override
	public TableBlock2 getCloneOfBlock(final BlockWorkspace blockManager)
	{
		return new PressLightCurtainBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] newP, final byte[] newQ)
	{
		// The workspace and byte arrays are ignored; the result is the same copy that
		// getCloneOfBlock returns.
		return new PressLightCurtainBlock(this);
	}

	@Override
	public String getInternalBlockName()
	{
		final StringBuilder sb = new StringBuilder("GENERIC PRESS BLOCK"); //$NON-NLS-1$
		// The block type's string form is appended after a single space.
		sb.append(" ").append(_blockType); //$NON-NLS-1$
		return sb.toString();
	}

	@Override
	public int getGUIMissingConnectorAmount()
	{
		// Counts GUI connectors that are free and still available. RUNUP is skipped while
		// intrusion is disallowed, so a hidden input is never reported as missing. For example,
		// with five free inputs and intrusion off, four inputs are counted.
		int missingConAmount = 0;

		int maxNum = getNumInputs();
		for (byte k = 0; k < maxNum; k++)
		{
			if (isGUIInputFree(k) && this.isInputAvailable(k))
			{
				missingConAmount++;
			}
		}

		maxNum = getNumOutputs();
		for (byte k = 0; k < maxNum; k++)
		{
			if (isGUIOutputFree(k) && this.isOutputAvailable(k))
			{
				missingConAmount++;
			}
		}

		return missingConAmount;
	}

	////////////////////////////
	// I/O DATA
	////////////////////////////

	@Override
	public byte[] getByteInput(final byte connectorNum)
	{
		// An out-of-range connector returns the shared UNCONNECTED_BYTES array; an in-range one
		// returns a new {high, low} pair.
		byte[] retVal = UNCONNECTED_BYTES;
		if (connectorNum >= 0 && connectorNum < getNumInputs())
		{
			Range2<Byte> byteIn = _byteInputList.get(connectorNum);
			retVal = new byte[] { byteIn._high, byteIn._low };
		}
		return retVal;
	}

	@Override
	public boolean setByteInput(final byte connectorNum, final byte byteHigh, final byte byteLow)
	{
		boolean retVal = false;
		if (connectorNum >= 0 && connectorNum < getNumInputs())
		{
			Range2<Byte> byteIn = _byteInputList.get(connectorNum);
			byteIn._high = byteHigh;
			byteIn._low = byteLow;
			// Keeps the int list in step with the byte list; setIntInput turns a negative low byte
			// into an unsigned value, so (byte)0xF0 = -16 is stored as 240.
			setIntInput(connectorNum, byteHigh, byteLow);
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Get byte input list (High,Low).
	 *
	 * @return <code>List<byte[]></code>
	 */
	@Override
	public List<byte[]> getByteInputs()
	{
		// Each entry is a new array, so changing the returned pairs does not change the block.
		return _byteInputList.stream()
				.map(b -> new byte[] { b._high, b._low })
				.collect(Collectors.toList());
	}

	@Override
	public byte[] getByteOutput(final byte connectorNum)
	{
		byte[] retVal = UNCONNECTED_BYTES;
		if (connectorNum >= 0 && connectorNum < getNumOutputs())
		{
			Range2<Byte> byteOut = _byteOutputList.get(connectorNum);
			retVal = new byte[] { byteOut._high, byteOut._low };
		}
		return retVal;
	}

	@Override
	public boolean setByteOutput(final byte connectorNum, final byte byteHigh, final byte byteLow)
	{
		boolean retVal = false;
		if (connectorNum >= 0 && connectorNum < getNumOutputs())
		{
			Range2<Byte> byteOut = _byteOutputList.get(connectorNum);
			byteOut._high = byteHigh;
			byteOut._low = byteLow;
			setIntOutput(connectorNum, byteHigh, byteLow);
			retVal = true;
		}
		return retVal;
	}
	/**
	 * Get byte output list (High,Low).
	 */
	@Override
	public List<byte[]> getByteOutputs()
	{
		return _byteOutputList.stream()
				.map(b -> new byte[] { b._high, b._low })
				.collect(Collectors.toList());
	}
	
	@Override
	public int[] getIntInput(final byte connectorNum)
	{
		int[] retVal = UNCONNECTED_INTS;
		if (connectorNum >= 0 && connectorNum < getNumInputs())
		{
			Range2<Integer> intIn = _intInputList.get(connectorNum);
			// A null Range2 entry is reported the same way as an unconnected connector.
			retVal = intIn == null ? UNCONNECTED_INTS : new int[] { intIn._high, intIn._low };
		}
		return retVal;
	}

	@Override
	public boolean setIntInput(final int connectorNum, final int intHigh, int intLow)
	{
		boolean retVal = false;
		if (connectorNum >= 0 && connectorNum < getNumInputs())
		{
			// Only the low value is mapped into 0..255 (for example, -1 becomes 255); the high
			// value keeps its sign.
			if (intLow < 0)
				intLow += 256;
			Range2<Integer> intIn = _intInputList.get(connectorNum);
			intIn._high = intHigh;
			intIn._low = intLow;
			retVal = true;

		}
		return retVal;
	}

	@Override
	public int[] getIntOutput(final byte connectorNum)
	{
		int[] retVal = UNCONNECTED_INTS;
		if (connectorNum >= 0 && connectorNum < getNumOutputs())
		{
			Range2<Integer> intOut = _intOutputList.get(connectorNum);
			retVal = intOut == null ? UNCONNECTED_INTS : new int[] { intOut._high, intOut._low };
		}
		return retVal;
	}

	@Override
	public boolean setIntOutput(final byte connectorNum, final int intHigh, int intLow)
	{
		boolean retVal = false;
		if (connectorNum >= 0 && connectorNum < getNumOutputs())
		{
			// Uses the same unsigned mapping of the low value as setIntInput; the high value is
			// left as given.
			if (intLow < 0)
				intLow += 256;
			Range2<Integer> intOut = _intOutputList.get(connectorNum);
			intOut._high = intHigh;
			intOut._low = intLow;
			retVal = true;
		}
		return retVal;
	}

	

	@Override
	public boolean addRLoConnectedBlock(VirtualConnection rloConnection, boolean enableRLOFlags)
	{
		super.addRLoConnectedBlock(rloConnection, enableRLOFlags);

		final byte connectorNumber = rloConnection.getConnectorNumber();
		final byte rloFlag = ((RLoBlock) rloConnection.getVirtualBlock()).getRLOType().getFlagValue();

		if(enableRLOFlags)
		{
			// Writes 0xD0 as the high byte and the RLO flag as the low byte of the connector.
			setByteInput(connectorNumber, (byte) 0xD0, rloFlag);
		}

		// Runs whether or not enableRLOFlags is set, so wiring anything to RUNUP always turns
		// intrusionAllowed on.
		if(InputMap.get(_blockType).get(connectorNumber) ==  PressLightCurtainInput.RUNUP)
		{
			setIntrusionAllowed(true);
		}
		return true;
	}

	@Override
	public boolean isModuleWithStatus()
	{
		// Whether the block reports status depends only on whether the table manager supports
		// diagnostic module IDs.
		return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
	}

	@Override
	public com.dravera.ie.mpnoz.blocks2.PressLightCurtainBlock getBlockForBSGenerator()
	{
		final TactBlockGenerator tactBlockGenerator = new TactBlockGenerator();
		try
		{
			return tactBlockGenerator.generateBlockForBS(this);
		}
		catch (BlockCreationException e)
		{
			LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", e);
			// Callers receive null when generation fails and must handle it.
			return null;
		}

	}

	@Override
	public FunctionBlock createMPNOZBlock(final boolean removeBlockDataFromProject)
	{
		PressLightCurtain emfBlock = PnozFactory.INSTANCE.createPressLightCurtain();

		emfBlock.setOperatingMode(getOperatingMode());
		emfBlock.setInterventionDuringRunUp(isIntrusionAllowedEnabled());
		// numOfTacts is exported unchanged as the pulse mode.
		emfBlock.setPulseMode(getNumOfTacts());

		return setEMFBlockWithMultiBlockData(emfBlock, removeBlockDataFromProject);
	}

	@Override
	public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(final FunctionBlock emfBlock, final boolean removeBlockDataFromProject)
	{
		super.setAMPNOZTableBlockWithEMFBlockData(emfBlock, removeBlockDataFromProject);
		PressLightCurtain lightCurtain = (PressLightCurtain) emfBlock;

		// The operating mode is not read back, because it always comes from the block type.
		setIntrusionAllowed(lightCurtain.isInterventionDuringRunUp());
		setNumOfTacts(lightCurtain.getPulseMode());

		return this;
	}

	@Override
	public MacroVersion getMacroVersionSupported()
	{
		return MacroVersion.MACRO_VERSION_ONE;
	}

	protected void setPasteRule() 
	{
		this.setPasteRule(new PressLightCurtainPasteChecker(this));
	}
	
	@Override
	public int getStatusValue()
	{
		// The assert runs only when assertions are enabled; the method always returns 1.
		assert (getBlockType() == SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE || getBlockType() == SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE);
		return 1;
	}
	
	@Override
	public int getTimerValue() 
	{
		// Returns 0 when the table manager supports mB1 or device programs, and 2 otherwise.
		if(getBlockManager().getTableManager().supportsmB1OrDevicePrograms())
		{
			return 0;
		}
		else
		{
			assert (getBlockType() == SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE || getBlockType() == SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE);
			return 2;	
		}
		
	}
	
	@Override
	public boolean overwriteGUIIOWithPhysicalIO(final TableBlock2 newPnozBlock)
	{
		final int numInputs = getNumInputs();
		final int numOutputs = getNumOutputs();
		byte rloId = 0;
		
		for (byte i = 0; i < numInputs; i++)
		{
			// The condition reduces to: connector 3, where either the new block's low byte or this
			// block's low byte is -1. For example, if the new block's connector 3 is {x, -1}, its
			// data is not copied. If only this block's low byte is -1, connector 3 keeps its
			// current value.
			if (i == 3 && (i != 3 || newPnozBlock.getByteInput((byte)3)[1] == -1 || getByteInput((byte)3)[1] == -1))
			{
				if(i == 3 && newPnozBlock.getByteInput((byte)3)[1] == -1)
				{
					// When the new block has no value here, connector 3 is rebuilt from the block
					// actually wired to it. This happens only if that block is an RLoBlock: its
					// flag becomes the low byte, and getHighByteForInputFlagConnection supplies
					// the high byte.
					BlockConnection blockConnection = getBlockManager().getPreviousBlockConnected(this, (byte)3);
					if(blockConnection != null)
					{
					TableBlock2 previousBlockConnected = blockConnection.getTargetBlock();
					if (previousBlockConnected instanceof RLoBlock)
					{
						RLoBlock rloBlock = (RLoBlock) previousBlockConnected;
						rloId = rloBlock.getRLOType().getFlagValue();
						setByteInput(i, getHighByteForInputFlagConnection(i,true), rloId);
					}
				}
			}
				
				
			}
			else
			{
			// Every other input takes the new block's high and low bytes unchanged, which also
			// updates the int list through setByteInput.
			final byte[] inputData = newPnozBlock.getByteInput(i);
			setByteInput(i, inputData[0], inputData[1]);
		}
		}

		// Outputs are always copied from the new block, with no special cases.
		for (byte j = 0; j < numOutputs; j++)
		{
			final byte[] outputData = newPnozBlock.getByteOutput(j);
			setByteOutput(j, outputData[0], outputData[1]);
		}

		return true;
	}

	//simplified interface checks
		@Override
		public final boolean isInputTagElement()
		{
			return false;
		}

		@Override
		public final boolean isInputBlockElement()
		{
			return false;
		}

		@Override
		public final boolean isLogicBlockElement()
		{
			// Of these five checks, only the logic-element check returns true, so the block is
			// classed as a logic element and never as an input or output tag or block.
			return true;
		}

		@Override
		public final boolean isOutputTagElement()
		{
			return false;
		}

		@Override
		public final boolean isOutputBlockElement()
		{
			return false;
		}
}
