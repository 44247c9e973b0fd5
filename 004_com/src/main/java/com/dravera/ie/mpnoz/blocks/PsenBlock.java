/*
 * Models a PSEN logic block whose settings all live in the inherited table byte stream: input
 * connection pairs from offset 1, output pairs from offset 13, the mode byte at 19 and three
 * two-byte detection times from 20. The constructors write the mode and times, then hide the
 * request inputs and outputs the mode does not use by writing marker pairs into those slots.
 * disableIOs applies the same mode rules again later, with a flag for each request input. The
 * availability checks read those markers back, and the request getters and the cloning into
 * PsenBlock2 both depend on them.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

public class PsenBlock extends BaseLogicBlock implements BlockAddon
{
	public static final short MODULE_ID = 175;
	
	// indices for block data (input/output/table/...)
	private static final byte MODE_INDEX = 19;
	/**
	 * Each detection time takes two bytes, so the offsets step by 2 and land at 20, 22 and 24,
	 * right after the mode byte.
	 */
	private static final byte DETECTION_TIME_OSSD1_AND_OSSD2_INDEX = MODE_INDEX + 1;
	private static final byte DETECTION_TIME_OSSD1_INDEX = DETECTION_TIME_OSSD1_AND_OSSD2_INDEX + 2;
	private static final byte DETECTION_TIME_OSSD2_INDEX = DETECTION_TIME_OSSD1_INDEX + 2;
	
	// physical IO information
	private static final byte REQUEST_OSSD1_AND_OSSD2_INPUT = 2;
	/**
	 * Input slot indices; through 1+index*2 they map to table offsets 5-6, 7-8 and 9-10.
	 */
	private static final byte REQUEST_OSSD1_INPUT = 3;
	private static final byte REQUEST_OSSD2_INPUT = 4;
	private static final int PHYSICAL_INPUT_SIZE = 12;
	private static final int PHYSICAL_OUTPUT_SIZE = 13;
	private static final int NUM_OUTPUTS = 3;
	private static final String INTERNAL_BLOCK_NAME = "PSEN Block";
	
	/**
	 * Output slot indices; through 13+index*2 they map to offsets 13-14, 15-16 and 17-18, just
	 * below MODE_INDEX.
	 */
	private static final byte OSSD1_AND_OSSD2_OUTPUT = 0;
	private static final byte OSSD1_OUTPUT = 1;
	private static final byte OSSD2_OUTPUT = 2;
	
	/**
	 * Creates a PSEN block with the given parameters
	 * 
	 * @param blockManager the block manager
	 * @param mode the mode
	 * @param detectionTimeOSSD1AndOSSD2
	 * @param detectionTimeOSSD1
	 * @param detectionTimeOSSD2
	 * @param x
	 * @param y
	 */
	public PsenBlock(BlockWorkspace blockManager, PsenMode mode, int detectionTimeOSSD1AndOSSD2, int detectionTimeOSSD1, int detectionTimeOSSD2, byte x, int y)
	{
		super(blockManager, x, y);
		
		setPSENMode(mode);
		setDetectionTimeOSSD1AndOSSD2(detectionTimeOSSD1AndOSSD2);
		setDetectionTimeOSSD1(detectionTimeOSSD1);
		setDetectionTimeOSSD2(detectionTimeOSSD2);
		
		// disable(hide) appropriate connections, not all inputs are "used" depending on the mode
		switch (mode)
		{
			// One actuator keeps only the combined request input and output, so both per-OSSD
			// pairs get hidden markers.
			case OneActuator:
				disableRequestOSSD1Input();
				disableRequestOSSD2Input();
				
				disableOSSD1Output();
				disableOSSD2Output();
				break;
				
			// Two actuators keep the per-OSSD pairs and hide the combined one; three actuators
			// leave every slot as the base wrote it.
			case TwoActuators:
				disableRequestOSSD1AndOSSD2Input();
				
				disableOSSD1AndOSSD2Output();
				break;
				
			// nothing to do for the other cases
			case ThreeActuators:
			default:				
				break;
		}
	}

	public PsenBlock(PsenMode mode, int detectionTimeOSSD1AndOSSD2, int detectionTimeOSSD1, int detectionTimeOSSD2, byte x, int y)
	{
		// Unlike the other constructor, no block workspace is passed to the base here.
		super(x, y);
		
		setPSENMode(mode);
		setDetectionTimeOSSD1AndOSSD2(detectionTimeOSSD1AndOSSD2);
		setDetectionTimeOSSD1(detectionTimeOSSD1);
		setDetectionTimeOSSD2(detectionTimeOSSD2);
		
		// disable(hide) appropriate connections, not all inputs are "used" depending on the mode
		switch (mode)
		{
			// Same visibility rules as the constructor that takes a workspace.
			case OneActuator:
				disableRequestOSSD1Input();
				disableRequestOSSD2Input();
				
				disableOSSD1Output();
				disableOSSD2Output();
				break;
				
			case TwoActuators:
				disableRequestOSSD1AndOSSD2Input();
				
				disableOSSD1AndOSSD2Output();
				break;
				
			// nothing to do for the other cases
			case ThreeActuators:
			default:				
				break;
		}
	}
	
	/**
	 * Constructor for BaseLogicBlock clone usage
	 */
    public PsenBlock(BlockWorkspace blockManager, byte[] masterByteArray, byte[] groups)
    {
        // The mode, times and IO markers come from masterByteArray as they are, so no visibility
        // rules are applied here.
        super(blockManager, masterByteArray, groups);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] masterByteArray, byte[] groups) {
        // This PsenBlock only decodes the cloned bytes; the block actually returned is a
        // PsenBlock2 built from its values.
        PsenBlock psenBlock = new PsenBlock(blockManager, masterByteArray, groups);
        return createGenericPSENElementBlock(psenBlock, blockManager);
    }

    protected PsenBlock2 createGenericPSENElementBlock(PsenBlock psenBlock, BlockWorkspace blockManager) {
        PsenBlock2 psenBlock2 = null;

        // With no manager given, the clone falls back to the block manager of the project's main
        // program.
        if (blockManager == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }

        psenBlock.setBlockManager(blockManager);

        // The request flags come from isInputAvailable, so a hidden request input reaches the
        // builder as false, together with its stored detection time.
        GenericBlockBuilder4 builder = PsenBlock2.newBuilder(psenBlock.getBlockType(), psenBlock.getX(), psenBlock.getY(), psenBlock.getMode())
                .withActuatorOSSD1AndOSSD2(psenBlock.getRequestOSSD1AndOSSD2(), psenBlock.getDetectionTimeOSSD1AndOSSD2())
                .withActuatorOSSD1(psenBlock.getRequestOSSD1(), psenBlock.getDetectionTimeOSSD1())
                .withActuatorOSSD2(psenBlock.getRequestOSSD2(), psenBlock.getDetectionTimeOSSD2());
        builder.blockManager(blockManager);

        psenBlock2 = builder.build();
        // Copying the unique id and diagnostic module id lets the new block keep the identity of
        // the decoded one.
        psenBlock2.setUniqueId(psenBlock.getUniqueId());
        psenBlock2.setDiagnosticModuleID(psenBlock.getDiagnosticModuleID());
        psenBlock2.setIOFlagsToGenericBlock(psenBlock);
        return psenBlock2;
    }

	@Override
	public int getPhysicalInputSize()
	{
		return PHYSICAL_INPUT_SIZE;
	}

	@Override
	public int getPhysicalOutputSize()
	{
		return PHYSICAL_OUTPUT_SIZE;
	}

	@Override
	public int getNumOutputs()
	{
		return NUM_OUTPUTS;
	}

	@Override
	public short getPhysicalModuleID()
	{
		return MODULE_ID;
	}

	@Override
	public String getInternalBlockName()
	{
		return INTERNAL_BLOCK_NAME;
	}
	
	protected void setPSENMode(PsenMode mode)
	{
		// Stored as the enum's one-byte id; getMode maps it back through PsenMode.fromId.
		setTableByteStreamIndex(MODE_INDEX, mode.getId());
	}
	
	protected void setDetectionTimeOSSD1AndOSSD2(int detectionTime)
	{
		// A pooled scratch buffer receives the two bytes of the short before they are copied into
		// the table.
		ByteArray2Wrapper temp = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(detectionTime,temp._bytes);
		setTableByteStreamIndex(DETECTION_TIME_OSSD1_AND_OSSD2_INDEX, temp._bytes[0]);
		setTableByteStreamIndex(DETECTION_TIME_OSSD1_AND_OSSD2_INDEX+1, temp._bytes[1]);
		// Clearing the flag hands the buffer back to the pool once both bytes have been copied.
		temp._isInUse=false;
	}
	
	protected void setDetectionTimeOSSD1(int detectionTime)
	{
		ByteArray2Wrapper temp = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(detectionTime,temp._bytes);
		setTableByteStreamIndex(DETECTION_TIME_OSSD1_INDEX, temp._bytes[0]);
		setTableByteStreamIndex(DETECTION_TIME_OSSD1_INDEX+1, temp._bytes[1]);
		temp._isInUse=false;
	}
	
	protected void setDetectionTimeOSSD2(int detectionTime)
	{
		ByteArray2Wrapper temp = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(detectionTime,temp._bytes);
		setTableByteStreamIndex(DETECTION_TIME_OSSD2_INDEX, temp._bytes[0]);
		setTableByteStreamIndex(DETECTION_TIME_OSSD2_INDEX+1, temp._bytes[1]);
		temp._isInUse=false;
	}
	
	public PsenMode getMode()
	{
		// Returns null when the byte holds no known mode id.
		return PsenMode.fromId(getTableByteStreamIndex(MODE_INDEX));
	}
	
	public int getDetectionTimeOSSD1AndOSSD2()
	{
		// Both bytes are read back through bytesToUnsignedShort, so the result is never negative.
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(DETECTION_TIME_OSSD1_AND_OSSD2_INDEX), getTableByteStreamIndex(DETECTION_TIME_OSSD1_AND_OSSD2_INDEX+1));
	}
	
	public int getDetectionTimeOSSD1()
	{
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(DETECTION_TIME_OSSD1_INDEX), getTableByteStreamIndex(DETECTION_TIME_OSSD1_INDEX+1));
	}
	
	public int getDetectionTimeOSSD2()
	{
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(DETECTION_TIME_OSSD2_INDEX), getTableByteStreamIndex(DETECTION_TIME_OSSD2_INDEX+1));
	}
	
	private void disableRequestOSSD1Input()
	{
		// (0,-1) is the hidden-input marker that isInputAvailable checks for.
		setByteInput(REQUEST_OSSD1_INPUT, (byte) 0, (byte) -1);
	}
	
	private void disableRequestOSSD2Input()
	{
		setByteInput(REQUEST_OSSD2_INPUT, (byte) 0, (byte) -1);
	}
	
	private void disableRequestOSSD1AndOSSD2Input()
	{
		setByteInput(REQUEST_OSSD1_AND_OSSD2_INPUT, (byte) 0, (byte) -1);
	}
	
	private void enableRequestOSSD1AndOSSD2Input()
	{
		// (0,0) differs from the hidden marker, so isInputAvailable reports this slot as
		// available.
		setByteInput(REQUEST_OSSD1_AND_OSSD2_INPUT, (byte) 0, (byte) 0);
	}
	
	private void enableRequestOSSD1Input()
	{
		setByteInput(REQUEST_OSSD1_INPUT, (byte) 0, (byte) 0);
	}
	
	private void enableRequestOSSD2Input()
	{
		setByteInput(REQUEST_OSSD2_INPUT, (byte) 0, (byte) 0);
	}
	
	private void disableOSSD1AndOSSD2Output()
	{
		// (0,1) is the hidden-output marker that isOutputAvailable checks for.
		setByteOutput(OSSD1_AND_OSSD2_OUTPUT, (byte) 0, (byte) 1);
	}
	
	private void disableOSSD1Output()
	{
		setByteOutput(OSSD1_OUTPUT, (byte) 0, (byte) 1);
	}
	
	private void disableOSSD2Output()
	{
		setByteOutput(OSSD2_OUTPUT, (byte) 0, (byte) 1);
	}
	
	@Override
	public boolean setByteInput(byte index, byte module, byte input)
	{
		assert (!(input == 0 && module == -48));
		// Module byte first, then input byte; for example, index 3 writes offsets 7 and 8.
		setTableByteStreamIndex(1+index*2, module);
		setTableByteStreamIndex(1+index*2+1, input);
		return true;
	}
	
	@Override
	public boolean setIntInput(int index, int module, int input)
	{
		setTableIntStreamIndex(1+index*2, module);		// number
		setTableIntStreamIndex(1+index*2+1, input);	// propertyNumber
		return true;
	}
	
	@Override
	public boolean setByteOutput(byte index, byte module, byte logic)
	{
		// For example, index 2 writes offsets 17 and 18.
		setTableByteStreamIndex(13+index*2, module);
		assert (module != -16);
		setTableByteStreamIndex(13+index*2+1, logic);
		return true;
	}
	
	@Override
	public boolean setIntOutput(byte index, int module, int logic)
	{
		setTableIntStreamIndex(13+index*2, module);	// number 
		setTableIntStreamIndex(13+index*2+1, logic);	// logic
		return true;
	}
	
	@Override
	public byte[] getByteOutput(byte index)
	{
		byte counts[] = new byte[2];
		
		// Without this check, index 3 would read offsets 19 and 20, which hold the mode byte and a
		// detection time.
		if(index < 0 || index >= getNumOutputs())
		{
			return NO_CONNECTION_BYTES;
		}
		
		counts[0] = getTableByteStreamIndex(13+index*2);		// number
		counts[1] = getTableByteStreamIndex(13+index*2+1);	// logic
		
		return counts;
	}
	
	@Override
	public int[] getIntOutput(byte index)
	{
		int counts[] = new int[2];
		
		if(index < 0 || index >= getNumOutputs())
		{
			// A fresh {-16,-1} pair is built on each call here instead of a shared constant.
			counts[0] = -16;
			counts[1] = -1;
			return counts;
		}
		
		counts[0] = getTableIntStreamIndex(13+index*2);	// number
		counts[1] = getTableIntStreamIndex(13+index*2+1);	// logic
		
		return counts;
	}
	
	@Override
	public byte[] getByteInput(byte index)
	{
		// The upper bound comes from getNumInputs in the base class.
		int numInputs = getNumInputs();
		byte counts[] = new byte[2];
		
		if(index < 0 || index >= numInputs)
			return NO_CONNECTION_BYTES;
		
		counts[0] = getTableByteStreamIndex(1+index*2);		// number
		counts[1] = getTableByteStreamIndex(1+index*2+1);	// propertyNumber
		
		return counts;
	}
	
	@Override
	public int[] getIntInput(byte index) {
		int numInputs = getNumInputs();
		int counts[] = new int[2];
		
		if(index < 0 || index >= numInputs)
		{
			return NO_CONNECTION_INTS;
		}
		
		counts[0] = getTableIntStreamIndex(1+index*2);		// number
		counts[1] = getTableIntStreamIndex(1+index*2+1);		// propertyNumber
		
		return counts;
	}
	
	/**
	 * Re-applies the mode's visibility rules; a mode outside the three cases, including null,
	 * changes nothing.
	 */
	public void disableIOs(PsenMode mode, boolean requestOSSD1AndOSSD2Enabled, boolean requestOSSD1Enabled, boolean requestOSSD2Enabled)
	{
		// In this mode only the combined request follows its flag; the per-OSSD inputs and outputs
		// are always hidden.
		if (mode == PsenMode.OneActuator)
		{
			if (requestOSSD1AndOSSD2Enabled)
			{
				enableRequestOSSD1AndOSSD2Input();
			}
			else
			{
				disableRequestOSSD1AndOSSD2Input();
			}
			disableRequestOSSD1Input();
			disableRequestOSSD2Input();
			disableOSSD1Output();
			disableOSSD2Output();
		}
		else if (mode == PsenMode.TwoActuators)
		{
			// The combined input is always hidden here, whatever its flag says.
			disableRequestOSSD1AndOSSD2Input();
			if (requestOSSD1Enabled)
			{
				enableRequestOSSD1Input();
			}
			else
			{
				disableRequestOSSD1Input();
			}
			if (requestOSSD2Enabled)
			{
				enableRequestOSSD2Input();
			}
			else
			{
				disableRequestOSSD2Input();
			}
			disableOSSD1AndOSSD2Output();
		}
		else if (mode == PsenMode.ThreeActuators)
		{
			// If mode is on 3 actuator next inputs/outputs should became visible.
			if (requestOSSD1AndOSSD2Enabled)
			{
				// The outputs are not touched in this branch; only the three request inputs follow
				// their flags.
				enableRequestOSSD1AndOSSD2Input();
			}
			else
			{
				disableRequestOSSD1AndOSSD2Input();
			}
			if (requestOSSD1Enabled)
			{
				enableRequestOSSD1Input();
			}
			else
			{
				disableRequestOSSD1Input();
			}
			if (requestOSSD2Enabled)
			{
				enableRequestOSSD2Input();
			}
			else
			{
				disableRequestOSSD2Input();
			}
		}
	}
	
	@Override
	public boolean isInputAvailable(byte index)
	{
		if((index < 0) || index >= getNumInputs())
		{
			return false;
		}
		
		// Example: after disableRequestOSSD1Input, offsets 7 and 8 hold (0,-1), so index 3 reports
		// false.
		if((getByteInput(index)[0] == 0) && (getByteInput(index)[1] == -1))
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean isOutputAvailable(byte index)
	{
		if(index < 0 || index >= getNumOutputs())
		{
			return false;
		}
		
		// Example: after disableOSSD2Output, offsets 17 and 18 hold (0,1), so index 2 reports
		// false.
		if((getByteOutput(index)[0] == 0) && (getByteOutput(index)[1] == 1))
		{
			return false;
		}
		
		return true;
	}

	public boolean getRequestOSSD1AndOSSD2()
	{
		// These report whether the slot is visible, not any signal value.
		return isInputAvailable(REQUEST_OSSD1_AND_OSSD2_INPUT);
	}

	public boolean getRequestOSSD1()
	{
		return isInputAvailable(REQUEST_OSSD1_INPUT);
	}
	
	public boolean getRequestOSSD2()
	{
		return isInputAvailable(REQUEST_OSSD2_INPUT);
	}
	
	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte index)
	{
		// Indices 2 to 5 cover the three request inputs plus index 5; every other index accepts
		// safe connections only.
		if (index >= 2 && index <= 5)
		{
			return ConnectionType2.SAFE_OR_STANDARD;
		}
		else
		{
			return ConnectionType2.SAFE_ONLY;
		}
	}

    @Override
    public boolean supportsDoubleByteAddressing() {
        return true;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.PSEN_ELEMENT;
    }
}
