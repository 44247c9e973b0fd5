package com.dravera.ie.mpnoz.blocks5;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;

/**
 * Base class for blocks that are bound to an axis and a hardware position.
 */
public abstract class AbstractPositionedBlock extends com.dravera.ie.mpnoz.blocks.LogicBlockElement {
    private static final long serialVersionUID = 6580683191110488409L;

    public static final byte TYPE_X12 = 1;
    public static final byte TYPE_X22 = 2;
    public static final String AXIS_X12_STRING = "X12";
    public static final String AXIS_X22_STRING = "X22";


    public static final byte TYPE_THREE = 3;
    public static final byte TYPE_FOUR = 4;

    /**
     * -1 marks a temporary axis or hardware position, and hasTEMPAxis tests for it.
     */
    public static final byte TEMP_AXIS = -1;
    public static final byte TEMP_HARDWARE_POSITION = -1;


    /**
     * These fields hold the axis and hardware position, not the table byte stream as in
     * AbstractSmartConfigBlock.
     */
    protected byte _axisType;
    protected byte _hardwarePosition;

    public abstract void generateSmartConfigDataFromBytes(byte[] inputData);

    protected AbstractPositionedBlock() {
    }

    /**
     * @return <code>true</code> if the given axis is X12 or X22.
     */
    public static boolean isX12OrX22Axis(byte axis) {
        switch (axis) {
            case TYPE_X12:
            case TYPE_X22:
                return true;
            default:
                return false;
        }
    }

    public abstract boolean isSSMElement();

    /**
     * SSM elements reject input writes. All other blocks use the inherited layout.
     */
    @Override
    public boolean setByteInput(byte inputNr, byte high, byte low) {
        if (isSSMElement()) {
            return false;
        }

        return super.setByteInput(inputNr, high, low);
    }

    /**
     * SSM elements report UNCONNECTED_INTS for every input.
     */
    @Override
    public int[] getIntInput(byte inputOffset) {
        if (isSSMElement()) {
            return UNCONNECTED_INTS;
        }

        return super.getIntInput(inputOffset);
    }

    /**
     * Setting the x12/x22 hardware position of this block.
     *
     * @param hardwarePosition position of this block.
     */
    protected void setHardwarePosition(byte hardwarePosition) {
        _hardwarePosition = hardwarePosition;
    }

    public byte getHardwarePosition() {
        return _hardwarePosition;
    }

    public void setAxisType(byte axisType) {
        _axisType = axisType;
    }

    public byte getAxis() {
        return _axisType;
    }

    /**
     * Check if the virtual input is used.
     */
    @Override
    public boolean isInputAvailable(byte inputNumber) {
        byte[] input = getByteInput(inputNumber);

        if (input[0] == 0 && input[1] == -1) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isOutputAvailable(byte outputNumber) {
        byte[] output = getByteOutput(outputNumber);

        // check if are 0 - 1
        if (output[0] == 0 && output[1] == 1) {
            return false;
        }
        return true;
    }


    /**
     * Blocks to the right of the removed module move down by one, and a block at the removed
     * position keeps its value. Every non-SSM subclass must be a SmartMotionMonitorBlock, or the
     * cast throws ClassCastException. Its encoder configuration follows the new position.
     */
    @Override
    public void reduceIOsFromRemoval(ModulePosition modForRemove) {
        byte position = modForRemove.getPosition();
        byte p = getHardwarePosition();

        if (p > position) {
            p--;
            setHardwarePosition(p);

            if (!isSSMElement()) {
                EncoderConfiguration ec = ((SmartMotionMonitorBlock) this).getUserDefinedUnitConfiguration();
                if (ec != null) {
                    ec.setHardwarePosition(p);
                }
            }
        }
    }

    /**
     * Looks up the hardware module on the right hand side at this block's hardware position.
     *
     * @return equipment id of that module.
     */
    public String getEquipmentIDOfAssociatedHardware() {
        byte hwPos = getHardwarePosition();

        ModulePosition mp = new ModulePosition(hwPos, ModuleCategory.RIGHT_HAND_SIDE);

        // This always searches the right-hand-side category.
        return getBlockManager().getTableManager().getHardwareModuleFromPosition(mp).getEquipmentId();
    }

    /**
     * Copies the IOs of the given block onto this block wherever both blocks have them available.
     *
     * @return always <code>true</code>.
     */
    @Override
    public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 physicalBlock) {
        int inputCount = getNumInputs();
        for (byte inputNr = 0; inputNr < inputCount; inputNr++) {
            // Only slots in use on both blocks are copied. setByteInput still rejects inputs on
            // SSM elements.
            if (isInputAvailable(inputNr) && physicalBlock.isInputAvailable(inputNr)) {
                byte[] physicalInput = physicalBlock.getByteInput(inputNr);
                setByteInput(inputNr, physicalInput[0], physicalInput[1]);
            }
        }

        int outputCount = getNumOutputs();
        for (byte outputNr = 0; outputNr < outputCount; outputNr++) {
            if (isOutputAvailable(outputNr) && physicalBlock.isOutputAvailable(outputNr)) {
                byte[] physicalOutput = physicalBlock.getByteOutput(outputNr);
                setByteOutput(outputNr, physicalOutput[0], physicalOutput[1]);
            }
        }

        return true;
    }


    /**
     * Depending on the direction in which this block was moved (up or down) and the new position
     * of the associated module the block will update its value.
     *
     * @return always <code>true</code>.
     */
    @Override
    public boolean updateIOsAfterHWModuleMove(boolean isMoveDown, int currentHardwarePosition, int newHardwarePosition, int userCreatedID, int minUserCreatedID, int vitrualModuleID, int firstFreeMBXPosition, int lastMBXPosition, ModuleCategory category) {
        // position really updated, need to update fields
        boolean updateFields = false;
        byte updatedHardwarePosition = 0;

        // Only moves of right-hand-side modules affect these blocks.
        if (category != ModuleCategory.RIGHT_HAND_SIDE) {
            return true;
        }

        byte p = getHardwarePosition();

        // Moving down from 2 to 5 takes this block from 2 to 5 and shifts blocks at 3..5 to 2..4.
        // Moving up from 5 to 2 takes the block from 5 to 2 and shifts blocks at 2..4 to 3..5.
        if (p == currentHardwarePosition) {
            updatedHardwarePosition = (byte) newHardwarePosition;
            setHardwarePosition(updatedHardwarePosition);

            updateFields = true;
        } else if (isMoveDown) {
            if (currentHardwarePosition < p && newHardwarePosition >= p) {
                updatedHardwarePosition = --p;
                setHardwarePosition(updatedHardwarePosition);

                updateFields = true;
            }
        } else {
            if (currentHardwarePosition > p && newHardwarePosition <= p) {
                updatedHardwarePosition = ++p;
                setHardwarePosition(updatedHardwarePosition);

                updateFields = true;
            }
        }

        // The same cast rule applies as in reduceIOsFromRemoval. The encoder configuration only
        // follows when the position actually changed.
        if (!isSSMElement() && updateFields) {
            EncoderConfiguration ec = ((SmartMotionMonitorBlock) this).getUserDefinedUnitConfiguration();
            if (ec != null) {
                ec.setHardwarePosition(updatedHardwarePosition);
            }
        }

        return true;
    }

    public boolean hasTEMPAxis() {
        return getAxis() == TEMP_AXIS;
    }


    public abstract AbstractPositionedBlock getParentBlock();

}
