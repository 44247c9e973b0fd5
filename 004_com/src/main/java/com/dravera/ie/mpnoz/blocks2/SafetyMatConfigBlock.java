/*
 * Extends the safety mat with a configuration byte that chooses between no option, a reset input
 * or a startup test. It also moves every stream position to abstract index getters supplied by
 * subclasses. Inputs and the single output are stored as full two-byte pairs, and the
 * configuration byte decides whether the block reports two or three inputs. hasReset and
 * hasStartupTest both read that one byte, so at most one of them is true.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.ArrayList;
import java.util.List;

public abstract class SafetyMatConfigBlock extends SafetyMatBlock {


    //0 - none, 1 - Reset, 2 - StartupTest
    public static final byte CONFIG_NONE = (byte)0;
    public static final byte CONFIG_RESET = (byte)1;
    public static final byte CONFIG_STARTUP_TEST = (byte)2;


    /**
     * setClocks runs inside the superclass constructor through this class's override, so the
     * subclass pulse index getters must work before subclass fields are initialized; the
     * configuration is written afterwards.
     */
    public SafetyMatConfigBlock(BlockWorkspace blockManager, byte clock1, byte clock2, byte x, int y, List<String> configuredInputs, byte configByte) {
        super(blockManager, clock1, clock2, x, y, configuredInputs);
        setConfig(configByte);
    }


    public SafetyMatConfigBlock(byte clock1, byte clock2, byte x, int y, List<String> configuredInputs, byte configByte) {
        super(clock1, clock2, x, y, configuredInputs);
        setConfig(configByte);
    }


    /**
     * Stream-built blocks take their configuration byte from the loaded stream, not from a
     * constructor argument.
     */
    public SafetyMatConfigBlock(
            BlockWorkspace inBlockManager,
            byte[] bArr,
            byte[] iArr) {
        super(inBlockManager, bArr, iArr);
    }


    public abstract byte getConfigIndex();
    public abstract byte getPulse1Index();
    public abstract byte getPulse2Index();
    public abstract byte getFirstInputIndex();
    public abstract byte getOutputIndex();
    public abstract byte getResetIndex();


    private void setConfig(byte configuration) {
        setTableByteStreamIndex(getConfigIndex(), configuration);
    }


    @Override
    public void setClocks(byte clock1, byte clock2) {
        setTableByteStreamIndex(getPulse1Index(), clock1);
        setTableByteStreamIndex(getPulse2Index(), clock2);
    }


    @Override
    public byte getClock1() {
        return getTableByteStreamIndex(getPulse1Index());
    }


    @Override
    public byte getClock2() {
        return getTableByteStreamIndex(getPulse2Index());
    }


    @Override
    public boolean hasReset() {
        return (getTableByteStreamIndex(getConfigIndex()) ==CONFIG_RESET);
    }


    @Override
    public boolean hasStartupTest() {
        return (getTableByteStreamIndex(getConfigIndex()) == CONFIG_STARTUP_TEST);
    }


    @Override
    public List<byte[]> getByteInputs() {
        List<byte[]> myList = new ArrayList<>();
        int len = getNumInputs();
                
        for (byte i = 0; i < len; i++) {
            myList.add(i, getByteInput(i));
        }
        return myList;
    }
    /** 
     * Reads input reference of the given index
     */
    @Override
    public byte[] getByteInput(byte index) {
        int inputCount = getNumInputs();
        byte[] returnArray = new byte[2];
        // Each input takes two positions from getFirstInputIndex(); with a first index of 5, input
        // 2 uses 9 and 10.
        int idx = getFirstInputIndex() + (index * 2);
        // The shared NO_CONNECTION_BYTES array is returned for out-of-range indices.
        if (index >= 0 && index < inputCount) {
            returnArray[0] = getTableByteStreamIndex(idx);
            returnArray[1] = getTableByteStreamIndex(idx + 1);
        } else {
            returnArray = NO_CONNECTION_BYTES;
        }
        
        return returnArray;
    }


    @Override
    public int[] getIntInput(byte index) {
        int inputCount = getNumInputs();
        int[] returnArray = new int[2];
        int idx = getFirstInputIndex() + (index * 2);
        if (index >= 0 && index < inputCount) {
            returnArray[0] = getTableIntStreamIndex(idx);
            returnArray[1] = getTableIntStreamIndex(idx + 1);
        } else {
            returnArray = NO_CONNECTION_INTS;
        }

        return returnArray;
    }

    
    @Override
    public boolean setByteInput(
            byte index,
            byte lowerByte,
            byte upperByte) {

        // No range check is made, so any index writes at first + 2*index and the position after
        // it.
        int idx = getFirstInputIndex() + (index * 2);
        setTableByteStreamIndex(idx, lowerByte);
        setTableByteStreamIndex(idx + 1, upperByte);

        return true;
    }

    @Override
    public boolean setIntInput(byte index, int lowerByte, int upperByte) {
        int idx = getFirstInputIndex() + (index * 2);
        setTableIntStreamIndex(idx, lowerByte);
        setTableIntStreamIndex(idx + 1, upperByte);

        return true;
    }


    @Override
    public int getNumInputs() {
        // Reports three inputs only when the configuration byte is CONFIG_RESET or no byte stream
        // exists yet; CONFIG_NONE and CONFIG_STARTUP_TEST give two.
        if ((getTableByteStream() != null)
                && (getTableByteStreamIndex(getConfigIndex()) != CONFIG_RESET)) {
            return 2;
        } else {
            return 3;
        }
    }
    
    
    @Override
    public int getNumOutputs() {
        // Exactly one output, whatever the superclass would report.
        return 1;
    }
    
    
    /** 
     * Reads all input names of the block and returns them as String list.
     */
    @Override
    public List<String> getInputs() {
        // Names come from getInput for each index below getNumInputs(), so a reset configuration
        // yields three entries.
        int len = getNumInputs();
        List<String> myInputs = new ArrayList<>();
        
        for (byte i = 0; i < len; i++) {
            myInputs.add(getInput(i));
        }
        return myInputs;
    }
    
    
    @Override
    public byte[] getByteOutput(byte i) {
        byte[] outByteArr = new byte[2];
        // Only index 0 is read; any other index returns a new {0, 0} array rather than
        // NO_CONNECTION_BYTES.
        if (i == 0) {
            outByteArr[0] = getTableByteStreamIndex(getOutputIndex());
            outByteArr[1] = getTableByteStreamIndex(getOutputIndex() + 1);
        }
        return outByteArr;
    }

    
    @Override
    public boolean setByteOutput(
            byte index,
            byte lowerByte,
            byte upperByte) {

        // Writes to any index other than 0 are ignored but still return true.
        if (index == 0) {
            setTableByteStreamIndex(getOutputIndex(), lowerByte);
            setTableByteStreamIndex(getOutputIndex() + 1, upperByte);
        }
        return true;
    }
    @Override
    public boolean setIntOutput(byte index, int lowerByte, int upperByte) {
        if (index == 0) {
            setTableIntStreamIndex(getOutputIndex(), lowerByte);
            setTableIntStreamIndex(getOutputIndex() + 1, upperByte);
        }
        return true;
    }

    @Override
    public int[] getIntOutput(byte index) {
        int[] outIntArr = new int[2];
        // As in getByteOutput, indices other than 0 give {0, 0}.
        if (index == 0) {
            outIntArr[0] = getTableIntStreamIndex(getOutputIndex());
            outIntArr[1] = getTableIntStreamIndex(getOutputIndex() + 1);
        }
        return outIntArr;
    }
}
