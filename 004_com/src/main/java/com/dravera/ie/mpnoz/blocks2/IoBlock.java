/*
 * Models an abstract I/O press block whose connections are stored in a table byte stream and a
 * parallel int stream, with a pole type and monitoring settings on top. Inputs sit near the start
 * of the stream. When _is_mB0Block is set they are two-byte pairs from position 2; otherwise each
 * input is one byte from position 1, and its high byte comes from
 * getHighByteForInputFlagConnection. Outputs follow the physical input area, as pairs when
 * _supportsDoubleByteAddr is set or as one byte with a fixed 0xF0 high byte. getOutput, setOutput
 * and getOutputs convert between those byte pairs and I/O names through the table manager.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class IoBlock extends PressBlock {

    private static final Logger logger = LoggerFactory.getLogger(IoBlock.class);
    /**
     * Pole type of the block's output; set by the value constructors or setOutputType(PoleType),
     * or derived from the hardware configuration when the block is built from streams.
     */
    private PoleType _outputType;


    /**
     * Subclass overrides of the three monitoring setters run here, before the subclass's own field
     * initializers, so they can only rely on state the superclass has already set up.
     */
    public IoBlock(
            PoleType outputType,
            boolean rfkMonitoring,
            int switchingOnMonitoring,
            int switchingOffMonitoring,
            List<String> configuredStates,
            byte x,
            int y) {
        super(x, y, configuredStates);
        _outputType = outputType;
        setRFKMonitoring(rfkMonitoring);
        setSwitchingOnMonitoring(switchingOnMonitoring);
        setSwitchingOffMonitoring(switchingOffMonitoring);
    }


    public IoBlock(
            BlockWorkspace blockManager,
            PoleType outputType,
            boolean rfkMonitoring,
            int switchingOnMonitoring,
            int switchingOffMonitoring,
            List<String> configuredStates,
            byte x,
            int y) {
        super(blockManager, x, y, configuredStates);
        _outputType = outputType;
        setRFKMonitoring(rfkMonitoring);
        setSwitchingOnMonitoring(switchingOnMonitoring);
        setSwitchingOffMonitoring(switchingOffMonitoring);
    }


    /**
     * Leaves RFK and switching monitoring at whatever the superclass constructor and subclass
     * defaults give.
     */
    public IoBlock(
            BlockWorkspace blockManager,
            PoleType outputType,
            byte x,
            int y,
            List<String> configuredStates) {
        super(blockManager, x, y, configuredStates);
        _outputType = outputType;
    }

    public IoBlock(byte x, int y, PoleType outputType, List<String> configuredStates) {
        super(x, y, configuredStates);
        _outputType = outputType;
    }


    /**
     * The pole type is not passed in but derived from output 0's hardware module once the streams
     * are loaded, which needs a non-null workspace.
     */
    public IoBlock(
            BlockWorkspace blockManager,
            byte[] byteStream,
            byte[] intStream) {
        super(blockManager, byteStream, intStream);
        setOutputType();
    }


    /**
     * Picks DUAL_POLE when the hardware manager reports output 0 as bipolar or as on a dual-pole
     * module. Otherwise it picks SINGLE_POLE only when the base module name equals the table's
     * associated hardware module id. In any other case, and when blockManager is null, the type is
     * left unchanged.
     */
    private void setOutputType() {
        if (blockManager != null) {
            HardwareConfigManager hwModMgr = blockManager.getTableManager().getHardwareModuleManager();
            // getOutput turns output 0's byte pair into an I/O name, giving an empty string when
            // none is mapped.
            String outputId = getOutput((byte) 0);
            if (hwModMgr.isBipolarOutput(outputId) || hwModMgr.isDualPoleModuleOutput(outputId)) {
                setOutputType(PoleType.DUAL_POLE);
            } else {
                if (hwModMgr.getBaseModuleName().equals(
                        blockManager.getTableManager().getAssociatedHWModuleEquipmentId())) {
                    setOutputType(PoleType.SINGLE_POLE);
                }
            }
        }
    }


    public PoleType getOutputType() {
        return _outputType;
    }


    public void setOutputType(PoleType outputType) {
        _outputType = outputType;
    }


    public abstract boolean setRFKMonitoring(boolean value);


    public abstract boolean isRFKMonitoringEnabled();


    public abstract boolean setSwitchingOnMonitoring(int value);


    public abstract int getSwitchingOnMonitoring();


    public abstract boolean setSwitchingOffMonitoring(int value);


    public abstract int getSwitchingOffMonitoring();


    /**
     * Every index counts as available, even one outside 0..getNumInputs()-1.
     */
    @Override
    public boolean isInputAvailable(byte i) {
        return true;
    }


    @Override
    public abstract int getPhysicalInputSize();


    /**
     * Reads the byte representation of a given block input
     *
     * @param i the number of the wanted input
     */
    @Override
    public byte[] getByteInput(byte i) {
        // Indices outside 0..getNumInputs()-1 return the shared NO_CONNECTION_BYTES array rather
        // than a new one.
        byte[] retArr = NO_CONNECTION_BYTES;
        int len = getNumInputs();
        if (i >= 0 && i < len) {
            retArr = new byte[2];
            // In mB0 layout input i occupies two stream bytes starting at 2 + 2*i; for example,
            // input 3 reads positions 8 and 9.
            if (_is_mB0Block) {
                int index = 2 + i * 2;
                retArr[0] = getTableByteStreamIndex(index++);
                retArr[1] = getTableByteStreamIndex(index);
            } else {
                // Otherwise only the low byte is stored, at 1 + i. The high byte is computed from
                // the input index and from whether that stored byte is non-zero.
                byte rightByteOfEdgeConnection = getTableByteStreamIndex(1 + i);
                byte leftByteOfEdgeConnection = getHighByteForInputFlagConnection(i, rightByteOfEdgeConnection != 0);

                retArr[0] = leftByteOfEdgeConnection;
                retArr[1] = rightByteOfEdgeConnection;
            }
        }
        return retArr;
    }
    @Override
    public int[] getIntInput(byte i) {
        int[] retArr = NO_CONNECTION_INTS;
        int len = getNumInputs();
        if (i >= 0 && i < len) {
            retArr = new int[2];
            if (_is_mB0Block) {
                int index = 2 + i * 2;
                retArr[0] = getTableIntStreamIndex(index++);
                retArr[1] = getTableIntStreamIndex(index);
            } else {
                int rightByteOfEdgeConnection = getTableIntStreamIndex(1 + i);
                // The byte-typed high value is widened to int here, keeping its sign.
                int leftByteOfEdgeConnection = getHighByteForInputFlagConnection(i, rightByteOfEdgeConnection != 0);

                retArr[0] = leftByteOfEdgeConnection;
                retArr[1] = rightByteOfEdgeConnection;
            }
        }
        return retArr;
    }


    /**
     * Translation needs a block manager with a table manager; a null name from byteToIO becomes an
     * empty string.
     */
    public String getOutput(byte x) {
        byte[] outByteArr = getByteOutput(x);
        String ioName = getBlockManager().getTableManager().byteToIO(
                outByteArr[0],
                outByteArr[1]);

        if (ioName == null) {
            ioName = "";
        }

        return ioName;
    }


    @Override
    public List<byte[]> getByteOutputs() {
        List<byte[]> outByteList = new ArrayList<>();
        int len = getNumOutputs();
        // Output i is added at position i, so the list order matches output numbering and its size
        // equals getNumOutputs().
        for (byte i = 0; i < len; i++) {
            outByteList.add(i, getByteOutput(i));
        }
        return outByteList;
    }


    @Override
    public boolean setByteInput(byte index, byte lowerByte, byte upperByte) {
        // startIndex stays 0, so the non-mB0 branch writes to 1 + index, the same position
        // getByteInput reads.
        int startIndex = 0;
        if (_is_mB0Block) {
            int x = 2 + index * 2; //2 because of MB0
            setTableByteStreamIndex(x, lowerByte);
            setTableByteStreamIndex(x + 1, upperByte);
        } else {
            // In single-byte layout only upperByte is stored and lowerByte is ignored; the high
            // byte is derived again on read.
            setTableByteStreamIndex(startIndex + 1 + index, upperByte);
        }
        return true;
    }
    @Override
    public boolean setIntInput(int index, int lowerByte, int upperByte) {
        int startIndex = 0;
        if (_is_mB0Block) {
            int x = 2 + index * 2; //2 because of MB0
            setTableIntStreamIndex(x, lowerByte);
            setTableIntStreamIndex(x + 1, upperByte);
        } else {
            setTableIntStreamIndex(startIndex + 1 + index, upperByte);
        }
        return true;
    }


    @Override
    public boolean setByteOutput(byte index, byte lowerByte, byte upperByte) {
        // Outputs begin after position 0, the addIfFourDigitModuleID byte and the physical input
        // area; with addIfFourDigitModuleID 1 and an input size of 4 they start at 6.
        int inputByteSize = getPhysicalInputSize();
        int startIndex = 1 + addIfFourDigitModuleID + inputByteSize;

        // Double-byte addressing gives output i the positions start + 2*i and the one after it.
        // With start 6, output 2 uses 10 and 11, while in single-byte layout output 2 uses
        // position 8.
        if (_supportsDoubleByteAddr) {
            int x = index * 2;

            setTableByteStreamIndex(startIndex + x, lowerByte);
            setTableByteStreamIndex(startIndex + x + 1, upperByte);
        } else {
            // Only upperByte is kept in single-byte layout; getByteOutput pairs it with a fixed
            // 0xF0 high byte.
            setTableByteStreamIndex(startIndex + index, upperByte);
        }

        return true;
    }


    @Override
    public boolean setIntOutput(byte index, int lowerByte, int upperByte) {
        // Same layout as setByteOutput, applied to the int stream.
        int inputByteSize = getPhysicalInputSize();
        int startIndex = 0;
        startIndex = 1 + addIfFourDigitModuleID + inputByteSize;

        if (_supportsDoubleByteAddr) {
            int x = index * 2;

            setTableIntStreamIndex(startIndex + x, lowerByte);
            setTableIntStreamIndex(startIndex + x + 1, upperByte);
        } else {
            setTableIntStreamIndex(startIndex + index, upperByte);
        }

        return true;
    }


    @Override
    public byte[] getByteOutput(byte index) {
        int inputSize = getPhysicalInputSize();
        int numOutputs = getNumOutputs();
        byte[] returnArray = NO_CONNECTION_BYTES;

        // Out-of-range indices return the shared NO_CONNECTION_BYTES array.
        if (index >= 0 && index < numOutputs) {
            returnArray = new byte[2];

            int startIndex = 1 + addIfFourDigitModuleID + inputSize;

            if (_supportsDoubleByteAddr) {
                int x = index * 2;
                returnArray[0] = getTableByteStreamIndex(startIndex + x);
                returnArray[1] = getTableByteStreamIndex(startIndex + x + 1);
            } else {

                // In single-byte layout the stored byte becomes element 1, with 0xF0 as element 0.
                byte rightByteOfEdgeConnection = getTableByteStreamIndex(startIndex + index);
                returnArray[0] = (byte) 0xF0; //Edge Connection
                returnArray[1] = rightByteOfEdgeConnection;
            }
        }

        return returnArray;
    }
    @Override
    public int[] getIntOutput(byte index) {
        int inputSize = getPhysicalInputSize();
        int numOutputs = getNumOutputs();
        int[] returnArray = NO_CONNECTION_INTS;

        if (index >= 0 && index < numOutputs) {
            returnArray = new int[2];

            int startIndex = 0;
            startIndex = 1 + addIfFourDigitModuleID + inputSize;

            if (_supportsDoubleByteAddr) {
                int x = index * 2;
                returnArray[0] = getTableIntStreamIndex(startIndex + x);
                returnArray[1] = getTableIntStreamIndex(startIndex + x + 1);
            } else {
                int rightByteOfEdgeConnection = getTableIntStreamIndex(startIndex + index);
                // -16 is 0xF0 read as a signed byte, so the int view matches getByteOutput.
                int leftByteOfEdgeConnection = -16; //Edge Connection
                returnArray[0] = leftByteOfEdgeConnection;
                returnArray[1] = rightByteOfEdgeConnection;
            }
        }

        return returnArray;
    }


    public void setOutput(
            int index,
            String ioName) {
        // The name is converted to a byte pair and stored through setByteOutput, so the layout
        // rules above apply. index is narrowed to byte, so it must fit in -128..127.
        byte[] byteValue = getBlockManager().getTableManager().ioToByte(ioName);
        setByteOutput((byte) index, byteValue[0], byteValue[1]);
    }


    /**
     * Unlike getOutput, null names from byteToIO are added as they are, so the list may contain
     * null entries.
     */
    public List<String> getOutputs() {
        List<String> outputNames = new ArrayList<>();
        List<byte[]> byteOutputs = getByteOutputs();


        for (byte[] byteOutput : byteOutputs) {
            String outputName = getBlockManager().getTableManager().byteToIO(
                    byteOutput[0],
                    byteOutput[1]);
            outputNames.add(outputName);
        }

        return outputNames;
    }
}
