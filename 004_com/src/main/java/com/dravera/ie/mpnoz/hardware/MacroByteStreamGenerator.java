package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the hardware aspects of the Macro Block
 */
public class MacroByteStreamGenerator implements MacroTableConfiguration, Serializable {

    private static final long serialVersionUID = -6892190867653938824L;

    private static final Logger logger = LoggerFactory.getLogger( MacroByteStreamGenerator.class );

    /**
     * standard inputs set by this Macro Block
     */
    List<Byte>                  _standardInputs;

    private byte[]              _safeMacroByteStream;
    private int                 _lengthOfUserModulesData;
    private int                 _lengthOfElementIdData;
    private byte[]              _userModulesByteStream;
    private int                 _totalTimerCount;
    private int                 _totalStatusCount;

    /**
     * Generate the hardware byte stream for a Macro Definition, ignoring any
     * positions on module tables: the table bytes of all logic block elements,
     * the end bytes, one zero byte per module with status and the end bytes
     * again. Also stores the user module data and the timer and status totals.
     * 
     * @param macroDefinition
     *            The Macro Definition holding the plugged in user modules.
     * 
     * @return The hardware Byte Stream.
     */
    @Override
    public byte[] generateSafeByteStreamForMacroDefinition(MacroDefinition macroDefinition) {

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ByteArrayOutputStream moduleStream = new ByteArrayOutputStream();
        List<TableBlock2> userModules = macroDefinition.getRealBlocksWithinMacro();
        int timerCount = 0;
        int statusCount = 0;

        if (userModules != null) {
            int moduleWithStatusCount = 0;
            int totalTimerCount = 0;
            int totalStatusCount = 0;
            // Only logic block elements count: other blocks add no table bytes, no status byte and
            // no timer or status values.
            for (TableBlock2 userModule : userModules) {
                if (userModule.isLogicBlockElement()) {

                    byte[] logicDataToWrite = userModule.getTableByteStream();
                    moduleStream.write(logicDataToWrite, 0, logicDataToWrite.length);

                    if (userModule.isModuleWithStatus()) {
                        moduleWithStatusCount++;
                    }

                    // timerCount and statusCount only hold the latest module's values; just the
                    // totals are stored.
                    timerCount = userModule.getTimerValue();
                    totalTimerCount += timerCount;

                    statusCount = userModule.getStatusValue();
                    totalStatusCount += statusCount;
                }
            }

            byteStream.write(moduleStream.toByteArray(), 0, moduleStream.size());
            byteStream.write(MACRO_DEFAULT_BYTES_B, 0, MACRO_DEFAULT_BYTES_B.length);

            // One zero byte per module with status, so three such modules give the table bytes,
            // the end bytes, 0, 0, 0, then the end bytes again.
            for (int i = 0; i < moduleWithStatusCount; i++) {
                byteStream.write(0);
            }

            byteStream.write(MACRO_DEFAULT_BYTES_B, 0, MACRO_DEFAULT_BYTES_B.length);
            // These fields are only updated when the macro has a module list; with a null list
            // they keep the values from the previous call and an empty stream is returned.
            setUserModulesByteStream(moduleStream.toByteArray());
            setLengthOfUserModulesData(moduleStream.size());
            // Each module with status has one byte in the element id section, so this count is
            // also that section's length in bytes.
            setLengthOfElementIdData(moduleWithStatusCount);
            setTotalTimerCountForMacroBlocks(totalTimerCount);
            setTotalStatusCountForMacroBlocks(totalStatusCount);

        }

        _safeMacroByteStream = byteStream.toByteArray();

        return _safeMacroByteStream;
    }

    /**
     * @return byte stream holding the macro type id, then for each real block
     *         within the macro its module id, x and y position and the default
     *         bytes, followed by the end bytes.
     */
    @Override
    public byte[] generateByteStreamForMacroRealBlockPositions(MacroDefinition macroDefinition, BlockWorkspace fbdCanvas) {
        // The call stack is captured on entry, so the migration check at the end sees the callers
        // of this method.
        List<StackTraceElement> stack = MPNOZUtil.callStackLessTableMgrCtorsAndJunit().collect(Collectors.toList());
        ArrayNode positionNode = null;
        if (null != fbdCanvas.getTableManager().markedUpBytestream()) {
            // putArray swaps any existing MUBS_POINT array for a new empty one, so only this
            // call's entries are recorded.
            positionNode = ((ObjectNode) fbdCanvas.getTableManager().markedUpBytestream().get("MUBS_POINT"))
                    .putArray("MUBS_POINT");
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        List<TableBlock2> userModules = macroDefinition.getRealBlocksWithinMacro();

        if (userModules != null) {

            // write(int) keeps only the low 8 bits, so the macro type id takes exactly one byte.
            byteStream.write(macroDefinition.getMacroTypeId());

            for (TableBlock2 tb : userModules) {

                ByteArrayOutputStream moduleStream = new ByteArrayOutputStream();
                BlockStream blockForBSGen = tb.getBlockForBSGenerator();
                
                /*
                 * Module id, preceded by a zero byte for four digit module ids
                 */
                short moduleLabel = blockForBSGen.getPhysicalModuleID();

                // A four digit module id gets a leading zero byte, but the label itself is still
                // written as a single low-order byte.
                boolean isFourDigitModuleID = blockForBSGen.isFourDigitModuleIDForTableByteStream();
                if (isFourDigitModuleID) {
                    moduleStream.write(0);
                }
                moduleStream.write(moduleLabel);

                // X takes one byte (low 8 bits), while Y takes the two bytes from shortToBytes.
                moduleStream.write(tb.getX());
                byte[] index_01 = new byte[2];
                index_01 = ByteStreamUtils.shortToBytes(tb.getY());// 16 bits
                                                                   // for Y

                moduleStream.write(index_01, 0, 2);
                moduleStream.write(MacroBlockByteStreamCodec.MACRO_DEFAULT_BYTES_D, 0, MacroBlockByteStreamCodec.MACRO_DEFAULT_BYTES_D.length);
                /*
                 * Record the entry in the marked up byte stream, if one is
                 * being built
                 */

                if (null != positionNode) {
                    // Each marked up entry is the hex of this module's bytes only, without the
                    // type id or the end bytes.
                    positionNode.add(ByteStreamUtils.toHexString(moduleStream.toByteArray()));
                }
                // ByteArrayOutputStream inherits a write(byte[]) that declares IOException, so it
                // is wrapped as unchecked to keep this signature.
                try {
                    byteStream.write(moduleStream.toByteArray());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

            }
            byteStream.write(MACRO_DEFAULT_BYTES_B, 0, MACRO_DEFAULT_BYTES_B.length);
        }
        // During a migration, streams shorter than 4 bytes are logged in hex; a null module list
        // gives an empty stream.
        if (stack.stream().filter(frame -> frame.getMethodName().equals("migrate")).findAny().isPresent() && byteStream.size() < 4) {
           logger.error(ByteStreamUtils.toHexString(byteStream.toByteArray()));
        }

        return byteStream.toByteArray();
    }

    /**
     * parses the given byte stream into the correct user modules and returns
     * these in a List
     * 
     * @param userModuleData
     *            the user module byte stream
     * @param elementIdData
     *            the element id byte stream
     * @param canvas
     *            the workspace the blocks are created for
     * @return the created blocks
     */
    @Override
    public List<TableBlock2> parseUserModulesAndPositionByteStream(byte[] userModuleData, byte[] elementIdData, BlockWorkspace canvas) {

        // The segment length comes from the workspace, so the blocks are parsed with that
        // workspace's position layout.
        List<TableBlock2> tableBlocks = DefaultBlocks.getInstance().createBlocks(canvas, canvas.getPositionByteStreamSegmentLength(), userModuleData,
                elementIdData, false, false );
        return tableBlocks;

    }

    /**
     * get the byte array representing the standard inputs as it would get sent
     * to the hardware
     */
    @Override
    public byte[] generateStandardInputBytes() {
        // Inputs 0 to 7 set bit val in byte 1 and inputs 8 to 11 set bit val - 8 in byte 0: inputs
        // {2, 9} set bit 2 of byte 1 and bit 1 of byte 0.
        byte[] standardInputsStream = new byte[2]; // 12 bits = a little under 2
                                                   // bytes and need to align
        // to byte boundaries
        byte offset = 0;
        // With no standard inputs both bytes stay zero.
        if (_standardInputs != null && _standardInputs.size() > 0) {
            for (byte val : _standardInputs) {
                // offset is reset for each input so that inputs 8 and above go to byte 0.
                offset = 0;
                if (val < 8) {
                    offset = 1; // look to the end of the array
                    standardInputsStream[offset] = ByteStreamUtils.setBit(standardInputsStream[offset], val);
                } else {
                    standardInputsStream[offset] = ByteStreamUtils.setBit(standardInputsStream[offset], (byte) (val - 8));
                }
            }

        }

        return standardInputsStream;
    }

    @Override
    public byte[] getUserModulesByteStream() {
        return _userModulesByteStream;
    }

    @Override
    public void setUserModulesByteStream(byte[] userModuleByteStream) {
        _userModulesByteStream = userModuleByteStream;
    }

    /**
     * @return the list of standard inputs that get set by this block
     */
    public List<Byte> getStandardInputs() {
        return _standardInputs;
    }

    /**
     * Returns whether the given virtual switch is set as a standard input
     * by this Macro Block
     * 
     * @param virtualSwitchIndex
     *            The virtual switch address to check for.
     * @return If this virtual switch address is a standard input.
     */
    public boolean isInputStandard(byte virtualSwitchIndex) {
        // A null list counts as having no standard inputs.
        if (_standardInputs == null || _standardInputs.size() == 0)
            return false;

        return _standardInputs.contains(virtualSwitchIndex);
    }

    /**
     * returns a list of bytes ranging from 0 -> 11
     * 
     * @param bytes
     *            the two bytes holding the standard input bits
     * @return the standard inputs that are set
     */
    @Override
    public List<Byte> parseStandardInputBytes(byte[] bytes) {
        // Each call replaces the stored list; bytes needs at least two elements, and only the low
        // four bits of bytes[0] are read.
        _standardInputs = new ArrayList<Byte>();
        // This is the reverse of generateStandardInputBytes, so the list comes back in ascending
        // order from 0 to 11.
        for (byte i = 0; i < 12; i++) {
            boolean inputIsSet = false;
            if (i < 8) {
                inputIsSet = ByteStreamUtils.isBitSet(bytes[1], i);
            } else {
                inputIsSet = ByteStreamUtils.isBitSet(bytes[0], (byte) (i - 8));
            }
            if (inputIsSet && _standardInputs.contains(i) == false) {
                _standardInputs.add(i);
            }
        }
        return _standardInputs;
    }

    @Override
    public void setStandardInputs(List<Byte> allInputs) {
        // The list is stored as given, so later changes made by the caller show up here.
        _standardInputs = allInputs;

    }

    public void setLengthOfUserModulesData(int length) {
        _lengthOfUserModulesData = length;
    }

    public void setLengthOfElementIdData(int length) {
        _lengthOfElementIdData = length;
    }

    public void setTotalTimerCountForMacroBlocks(int totalTimerCount) {
        _totalTimerCount = totalTimerCount;
    }

    public void setTotalStatusCountForMacroBlocks(int totalStatusCount) {
        _totalStatusCount = totalStatusCount;
    }

    @Override
    public int getLengthOfElementIdData() {
        return _lengthOfElementIdData;
    }

    @Override
    public int getLengthOfUserModulesData() {
        return _lengthOfUserModulesData;
    }

    @Override
    public int getTotalTimerCountForMacroBlocks() {
        return _totalTimerCount;
    }

    @Override
    public int getTotalStatusCountForMacroBlocks() {
        return _totalStatusCount;
    }

	private static boolean stackContainsMethod(List<StackTraceElement> stack, String str) {
		return stack.stream().filter(f -> f.getMethodName().contains(str)).findAny().isPresent();

	}

}
