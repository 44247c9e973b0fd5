/*
 * Models an analog function block whose settings live in the block's byte and int table streams.
 * Slot 1 holds the hardware module position plus one, slot 2 the module input selection, slots 3
 * and 4 the reset input address, slot 5 the reset-type code, and slots from 6 onward the output
 * values. Setters write these slots and getters decode them. getInputs and the config lookup also
 * need a block manager to resolve the module's equipment ID and its configuration. Cloning
 * restores a block from raw streams and turns it into a generic AnalogBlock through the builder,
 * and static helpers convert between ints and big-endian byte arrays.
 */
package com.dravera.ie.mpnoz.j.a.a.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AnalogBlockBuilder2;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalogFunctionBlock extends AbstractSwitchBlock {
    private static final Logger LOGGER = LoggerFactory.getLogger(AnalogFunctionBlock.class);

    public static final short MODULE_ID = 192;
    /**
     * Also fixes where outputs start in the streams: output n lives at slot INPUT_SIZE + 1 + n, so
     * output 0 is slot 6.
     */
    private static int INPUT_SIZE = 5;
    private static int OUTPUT_SIZE = 9;
    /**
     * The reset input address takes this slot and the next; setByteInput and setIntInput add it as
     * an offset, so input index 0 writes slots 3 and 4.
     */
    private static final int RESET_INPUT_INDEX = 3;
    private static String BLOCK_NAME = "ANALOG BLOCK";

    /**
     * Reset-type codes kept in byte-stream slot 5; setResetType and getResetType map them to and
     * from MonitorMode.
     */
    public static final byte RESET_AUTOMATIC = 0;
    public static final byte RESET_MONITORED = 1;
    public static final byte RESET_MANUAL = 2;
    
    /**
     * Same slot as output 0; isOutputConfigured compares index + 6 against it, which matches only
     * for index 0.
     */
    private static final byte ENABLE_FLAG_INDEX = (byte) 6;
    public static final byte VALUE_7 = (byte) 7;
    public static final byte VALUE_8 = (byte) 8;
    public static final byte VALUE_9 = (byte) 9;
    public static final byte VALUE_10 = (byte) 10;
    public static final byte VALUE_11 = (byte) 11;
    public static final byte VALUE_12 = (byte) 12;
    public static final byte VALUE_13 = (byte) 13;
    public static final byte VALUE_14 = (byte) 14;
    public static final byte VALUE_3 = (byte) 3;
    
    public static final int NEATIVE_MULTIPLIER = (-1);
    public static final int MAX_NUM_ANALOG_BLOCKS_PER_HW_MODULE = 2;
    public static final byte VALUE_ZERO = 0;
    public static final byte VALUE_ONE = 1;
    
    public AnalogFunctionBlock(
            BlockWorkspace blockManager,
            byte x,
            int y,
            MonitorMode restartType,
            List<String> inputs,
            int moduleKey,
            int analogHardwareModuleInput) {
        super(blockManager, x, y, inputs);
        setResetType(restartType);
        setAnalogHardwarePosition(moduleKey);
        setInputUsed(analogHardwareModuleInput);
    }

    public AnalogFunctionBlock(
            byte x,
            int y,
            MonitorMode restartType,
            List<String> inputs,
            int moduleKey,
            int analogHardwareModuleInput) {
        super(x, y, inputs);
        setResetType(restartType);
        setAnalogHardwarePosition(moduleKey);
        setInputUsed(analogHardwareModuleInput);
    }

    /**
     * Restores a block from saved streams without writing any slot.
     */
    public AnalogFunctionBlock(
            BlockWorkspace blockManager,
            byte[] tableByteStream, 
            byte[] tableIntStream) {
        super(blockManager, tableByteStream, tableIntStream);
    }
    
    /**
     * Unknown MonitorMode values fall back to the automatic code, so getResetType then reads
     * AUTOMATIC_AS; a null argument throws NullPointerException at the switch.
     */
    public void setResetType(MonitorMode resetType) {
        byte tempResetType;
        switch (resetType) {
        case MONITORED_MS:
            tempResetType = RESET_MONITORED;
            break;
        case AUTOMATIC_AS:
            tempResetType = RESET_AUTOMATIC;
            break;
        case MANUAL_NS:
            tempResetType = RESET_MANUAL;
            break;
        default:
            tempResetType = RESET_AUTOMATIC;
            break;
        }
        setTableByteStreamIndex(5, tempResetType);
    }

    public void setResetInputUsed(String resetInput) {
        // An empty string leaves slots 3 and 4 unchanged, and a null string throws at equals; only
        // the first two bytes from ioToByte are stored, high then low.
        if (!resetInput.equals("")) {
            byte[] inputBytes = getBlockManager().getTableManager().ioToByte(resetInput);
            setTableByteStreamIndex(RESET_INPUT_INDEX, inputBytes[0]);
            setTableByteStreamIndex(RESET_INPUT_INDEX + 1, inputBytes[1]);
        }
    }

    @Override
    public MonitorMode getResetType() {
        MonitorMode restartType = MonitorMode.AUTOMATIC_AS;
        byte resetTypeByte = getTableByteStreamIndex(5);
        // Any byte other than the three known codes decodes to AUTOMATIC_AS, matching the setter's
        // fallback.
        switch (resetTypeByte) {
        case RESET_MONITORED:
            restartType = MonitorMode.MONITORED_MS;
            break;
        case RESET_AUTOMATIC:
            restartType = MonitorMode.AUTOMATIC_AS;
            break;
        case RESET_MANUAL:
            restartType = MonitorMode.MANUAL_NS;
            break;
        default:
            restartType = MonitorMode.AUTOMATIC_AS;
            break;
        }
        return restartType;
    }

    public void setAnalogHardwarePosition(int moduleKey) {
        // Stored plus one so that a zero slot reads back as -1, which getInputs treats as no
        // module; key 0 is stored as 1 and read back as 0.
        moduleKey += 1;
        setTableByteStreamIndex(1, ((byte) moduleKey));
    }

    public ModulePosition getAnalogHardwarePosition() {
        // Undoes the +1 from setAnalogHardwarePosition; the module is always looked up on the
        // left-hand side.
        byte hardwareModulePositionTemp = (byte) (getTableByteStreamIndex(1) - 1);
        ModulePosition hardwareModulePosition =
                new ModulePosition(
                    hardwareModulePositionTemp,
                    ModuleCategory.LEFT_HAND_SIDE);
        return hardwareModulePosition;
    }

    public void setInputUsed(int inputUsed) {
        // 0 and 1 select one module input and 2 selects both, as getInputs decodes it; the int is
        // truncated to a byte.
        byte hardwareModuleTemp = (byte) inputUsed;
        setTableByteStreamIndex(2, hardwareModuleTemp);
    }

    public byte getInputUsed() {
        return getTableByteStreamIndex(2);
    }

	@Override
	public short getPhysicalModuleID() {
		return MODULE_ID;
	}

	@Override
	public int getPhysicalInputSize() {
		return INPUT_SIZE;
	}

	@Override
	public int getPhysicalOutputSize() {
		return OUTPUT_SIZE;
	}

	@Override
	public String getInternalBlockName() {
		return BLOCK_NAME;
	}

    @Override
    public byte[] getByteInput(byte inputIndex) {
        // The index is ignored: only the reset input is exposed, and {0, 0} comes back while the
        // reset type is automatic.
        byte[] io = { 0, 0 };

        if (isResetInputAvailable()) {
            io = getResetInputBytes();
        }

        return io;
    }

    @Override
    public int[] getIntInput(byte inputIndex) {
        int[] io = { 0, 0 };

        // Reads the reset input from int-stream slots 3 and 4, with the same automatic-reset rule
        // as getByteInput.
        if (isResetInputAvailable()) {
            int input1 = getTableIntStreamIndex(RESET_INPUT_INDEX);
            int input2 = getTableIntStreamIndex(RESET_INPUT_INDEX + 1);

            io = new int[] { input1, input2 };
        }

        return io;
    }

    /**
     * Builds a big-endian int from the first four bytes, each brought into 0 to 255 by the sign
     * fix-up. For {0xFF, 0xFF, 0xFF, 0xFE} the shifted value is 0xFFFFFFFE; the negative branch
     * negates it and then multiplies by -1, leaving -2.
     */
    public static int bytesToInt(byte[] b) {
        short b0temp = (short) ((short) b[0] & (short) ((byte) 0xFF));
        short b1temp = (short) ((short) b[1] & (short) ((byte) 0xFF));
        short b2temp = (short) ((short) b[2] & (short) ((byte) 0xFF));
        short b3temp = (short) ((short) b[3] & (short) ((byte) 0xFF));

        if (b0temp < 0) {
            b0temp = (short) (256 + b0temp);
        }
        if (b1temp < 0) {
            b1temp = (short) (256 + b1temp);
        }
        if (b2temp < 0) {
            b2temp = (short) (256 + b2temp);
        }
        if (b3temp < 0) {
            b3temp = (short) (256 + b3temp);
        }

        int result = b0temp << 24 | b1temp << 16 | b2temp << 8 | b3temp;

        boolean isTwosComp = (((byte) b0temp) & 0b10000000) == 0b10000000;
        if (isTwosComp) {
            result = ~result + 1;
            result *= (-1);
        }

        return result;
    }

    /**
     * Reads two big-endian bytes as a signed 16-bit value. For {0xFF, 0xFE}: result is 65534,
     * (short) ~65534 is 1, plus one gives 2, times -1 gives -2; {0x80, 0x00} yields -32768.
     */
    public static int bytesToShort(byte[] bytes) {
        short b0temp = bytes[0];
        short b1temp = bytes[1];

        if (b0temp < 0) {
            b0temp = (short) (256 + b0temp);
        }
        if (b1temp < 0) {
            b1temp = (short) (256 + b1temp);
        }

        int result = b0temp << 8 | b1temp;

        boolean isTwosComp = (((byte) b0temp) & 0b10000000) == 0b10000000;
        if (isTwosComp) {
            result = (short) ~result + 1;
            result *= (-1);
        }

        return result;
    }

    /**
     * Writes the low 16 bits of the two's-complement value, high byte first. For negative input
     * the negate and complement steps give back the same number, so -2 becomes {0xFF, 0xFE}, which
     * bytesToShort reads back as -2; upper bits beyond 16 are dropped.
     */
    public static byte[] shortToBytes(int input) {
        boolean isNeg = input < 0;
        if (isNeg) {
            input *= (-1);
            input = ~input + 1;
        }

        byte[] bytes = new byte[2];

        bytes[0] = (byte) ((input >> 8) & 0xFF);
        bytes[1] = (byte) (input & 0xFF);

        return bytes;
    }

    /**
     * Same scheme over four bytes, high byte first; -2 becomes {0xFF, 0xFF, 0xFF, 0xFE}.
     */
    public static byte[] intToBytes(int input) {
        boolean isNeg = input < 0;
        if (isNeg) {
            input *= (-1);
            input = ~input + 1;
        }
        byte[] bytes = new byte[4];

        bytes[0] = (byte) ((input >> 24) & 0xFF);
        bytes[1] = (byte) ((input >> 16) & 0xFF);
        bytes[2] = (byte) ((input >> 8) & 0xFF);
        bytes[3] = (byte) (input & 0xFF);

        return bytes;
    }

    @Override
    public boolean setByteInput(byte inputIndex, byte high, byte low) {
        // The compound assignment narrows the sum back to byte; index 0 targets slots 3 and 4, the
        // reset input.
        inputIndex += RESET_INPUT_INDEX;
        setTableByteStreamIndex(inputIndex, high);
        setTableByteStreamIndex(inputIndex + 1, low);
        return true;
    }

    @Override
    public boolean setIntInput(int inputIndex, int high, int low) {
        inputIndex += RESET_INPUT_INDEX;
        setTableIntStreamIndex(inputIndex, high);
        setTableIntStreamIndex(inputIndex + 1, low);
        return true;
    }

    @Override
    public byte[] getByteOutput(byte outputIndex) {
        byte[] output = new byte[2];
        int numOutputs = getNumOutputs();

        // Output n reads slot INPUT_SIZE + 1 + n, so output 2 reads slot 8; an out-of-range index
        // returns NO_CONNECTION_BYTES.
        if (outputIndex >= 0 && outputIndex < numOutputs) {
            int index = AnalogFunctionBlock.INPUT_SIZE + 1 + outputIndex;
            byte byte0 = 0x0;
            byte byte1 = getTableByteStreamIndex(index);
            // If the output is available, then return the high byte flag to
            // Indicate that is has a flag attached to it.
            byte0 =
                    getHighByteForOutputFlagConnection(
                            outputIndex,
                            isOutputAvailable(outputIndex) && (byte1 != 0));
            output = new byte[] { byte0, byte1 };
        } else {
            output = NO_CONNECTION_BYTES;
        }

        return output;
    }

    @Override
    public int[] getIntOutput(byte index) {
        int[] output = new int[2];
        int numOutputs = getNumOutputs();

        if (index >= 0 && index < numOutputs) {
            int output0 = 0;
            int output1 = getTableIntStreamIndex(INPUT_SIZE + 1 + index);
            // Unlike getByteOutput, only a nonzero stored value decides the flag; configuration is
            // not checked.
            output0 = getHighByteForOutputFlagConnection(index, output1 != 0);
            output = new int[] { output0, output1 };
        } else {
            output = NO_CONNECTION_INTS;
        }

        return output;
    }
	
	@Override
	public boolean setByteOutput(byte outputIndex, byte high, byte low) {
        // Only the low byte is stored, with no range check; getByteOutput derives the high byte
        // again on read.
        setTableByteStreamIndex(INPUT_SIZE + 1 + outputIndex, low);
        return true;
    }

    @Override
    public boolean setIntOutput(byte index, int high, int low) {
        setTableIntStreamIndex(INPUT_SIZE + 1 + index, low);
        return true;
    }

    @Override
    public boolean isOutputAvailable(byte outputIndex) {
        return isOutputConfigured(outputIndex);
    }

    @Override
    public List<String> getInputs() {
        int outputChosen;
        String hardwareID;
        byte hardwareModulePosition;
        List<String> inputs = new ArrayList<String>();

        // Empty without a block manager, since resolving the equipment ID needs it.
        if (getBlockManager() == null) {
            return inputs;
        }

        // Inputs of the assigned analog hardware module
        outputChosen = getInputUsed();
        ModulePosition position = getAnalogHardwarePosition();

        hardwareModulePosition = position.getPosition();

        // -1 means slot 1 held zero, so no module was assigned.
        if (hardwareModulePosition != -1) {
            hardwareID =
                    getBlockManager().getTableManager().getHardwareModuleFromPosition(
                            position).getEquipmentId();

            // Selection 0 lists .i0, 1 lists .i1, 2 lists both; any other value adds no module
            // input.
            if (outputChosen == 0) {
                inputs.add(hardwareID.concat(".i0"));
            } else if (outputChosen == 1) {
                inputs.add(hardwareID.concat(".i1"));
            } else if (outputChosen == 2) {
                inputs.add(hardwareID.concat(".i0"));
                inputs.add(hardwareID.concat(".i1"));
            }
        }

        // The reset input, when present, is always last.
        if (isResetInputAvailable()) {
            inputs.add(getInput((byte) 0));
        }

        return inputs;
    }

    @Override
    public String getInput(byte index) {
        // Needs a block manager, unlike getInputs; a null from byteToIO becomes an empty string.
        byte[] input = getByteInput(index);
        String result = getBlockManager().getTableManager().byteToIO(input[0], input[1]);

        if (result == null) {
            result = "";
        }

        return result;
    }

    @Override
    public boolean supportsDoubleByteAddressing() {
        return true;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.ANALOG_FUNCTION_BLOCK;
    }

    @Override
	protected TableBlock2 cloneBlock(
			BlockWorkspace blockManager,
			byte[] tableByteStream, 
			byte[] tableIntStream) {
		// The caller gets the generic AnalogBlock built from the restored block, not an
		// AnalogFunctionBlock.
		AnalogFunctionBlock clonedBlock = 
				new AnalogFunctionBlock(
					blockManager, 
					tableByteStream, 
					tableIntStream);
		return createGenericAnalogFunctionBlock(clonedBlock, blockManager);
	}

	@Override
	public int getNumInputs() {
		// Without a byte stream the count is fixed at 1; otherwise it is the size of getInputs, so
		// selection 2 plus a reset input gives 3.
		if (getTableByteStream() == null) {
            return 1;
        }

        return getInputs().size();
	}
	
	public byte[] getResetInputBytes() {
        byte[] resetInputBytes = {0, 0};
        resetInputBytes[0] = getTableByteStreamIndex(RESET_INPUT_INDEX);
        resetInputBytes[1] = getTableByteStreamIndex(RESET_INPUT_INDEX + 1);
        return resetInputBytes;
    }

	protected AnalogBlock createGenericAnalogFunctionBlock(AnalogFunctionBlock fblk, BlockWorkspace m) {
		BlockWorkspace bm = m;
		// Falls back to the current program's block manager when none is given. It is set on fblk
		// before getInputs and the other reads, because getInputs returns an empty list without
		// one; IO flags are copied from the source block last.
		if(bm == null){
			bm = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager().getBlockManager();
		}
		fblk.setBlockManager(bm);
		SafetyBlockType blockType = fblk.getBlockType();
		byte x = fblk.getX();
		int y = fblk.getY(); 
		List<String> inputs = fblk.getInputs();
		ModulePosition analogModulePos = fblk.getAnalogHardwarePosition();
		MonitorMode resetType = fblk.getResetType();
		AnalogBlockBuilder2 builder = AnalogBlock.newBuilder(blockType, x, y, analogModulePos, inputs).resetType(resetType);
		builder.blockManager(bm);
		AnalogBlock abk = builder.build();
		abk.setIOFlagsToGenericBlock(fblk);
		return abk;
	}
	
	@Override
	public boolean isResetInputAvailable() {
        return !isAutomaticReset();
    }
	
	
	
	public boolean isOutputConfigured(byte index) {
		// Output 0 counts as configured whenever the module's config data is found; other outputs
		// ask the config with the current input selection. Without config data every index, output
		// 0 included, gives false.
		byte flag = (byte) (index + ENABLE_FLAG_INDEX); 
		AnalogInputConfig data = getConfigDataManager();
		if(data == null) return false;
		return (flag == ENABLE_FLAG_INDEX) || data.isOutputConfigured(index, getInputUsed());
	}
	
	private AnalogInputConfig getConfigDataManager(){
        // Null with no block manager or no module at the stored position; the config data is cast
        // to AnalogInputConfig, so another type throws ClassCastException.
        if (blockManager == null) {
            return null;
        }
		else{
			HardwareModule2 mod = blockManager.getTableManager().getHardwareModuleManager()
					.getHardwareModuleFromPosition(getAnalogHardwarePosition());
			if(mod != null) return (AnalogInputConfig)mod.getConfigData();
			else return null;
		} 
	}
	public byte getEnableFlagNumber() {
		// Reads slot 6 directly, the same slot as output 0; a null byte stream throws
		// NullPointerException.
		return getTableByteStream()[ENABLE_FLAG_INDEX];
	}

	@Override
	public byte getSwitchType() {
		return -1; 
	}

}
