package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ChangeListener;
import com.dravera.ie.mpnoz.project.ChangeRecord;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockgen.StandardInputBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.CopyModuleOutputPaste;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Output block whose location description and equipment ID come from the device program that owns
 * its output signal, not from the block itself. Their setters and restore methods therefore do
 * nothing.
 */
public class GenericOutputBlock extends AbstractIOBlock implements HardwarePositioned, ChangeListener {

    private static final long serialVersionUID = 3202927447931186548L;
    private static final Logger LOG = LoggerFactory.getLogger(GenericOutputBlock.class);

    /**
     * When false the block counts as a standard block and accepts only standard connections on its
     * inputs.
     */
    private boolean _isSafe = true;

    public static GenericOutputBlockBuilder2 newBuilder(SafetyBlockType blockType,
                                                        int x, int y, String output) {
        return new GenericOutputBlockBuilder2(blockType, x, y, output);
    }

    /**
     * Copies every builder field first. setDefaultIOData and setPasteRule run last, after the
     * block manager is set.
     */
    GenericOutputBlock(GenericOutputBlockBuilder2 builder) {
        _blockType = builder._blockType;
        _output = builder._output;
        _numInputs = builder._numInputs;
        _numOutputs = builder._numOutputs;
        _xPos = builder._x;
        _yPos = builder._y;
        _isSafe = builder._isSafe;
        setBlockManager(builder._blockManager);
        setDefaultIOData();
        setPasteRule();
    }


    private void setPasteRule() {
        setPasteRule(
                new CopyModuleOutputPaste(this));

    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {
        // Both clone paths ignore the workspace and signal index arguments and use the copy
        // constructor.
        return new GenericOutputBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] oldSigIndex, byte[] newSigIndex) {
        return new GenericOutputBlock(this);
    }

    /**
     * The input ranges and negation arrays are copied into new objects, so changing the copy's
     * inputs leaves the source block untouched.
     */
    protected GenericOutputBlock(GenericOutputBlock other) {
        _blockType = other._blockType;
        _xPos = other._xPos;
        _yPos = other._yPos;
        setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
        setLocationDescription(other.getLocationDescription());
        setLocationDescTranslationKey(other.getLocationDescTranslationKey());
        setBlockManager(other.getBlockManager());
        _isSafe = other._isSafe;
        _output = other._output;
        _numInputs = other._numInputs;
        _numOutputs = other._numOutputs;
        _byteInputList = other._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        _intInputList = other._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        // The copy keeps the source block's unique id.
        _uniqueId = other._uniqueId;
        inputNegation = Arrays.copyOf(other.inputNegation, other.inputNegation.length);
        outputNegation = Arrays.copyOf(other.outputNegation, other.outputNegation.length);
        setCouplingType(other.getCouplingType());
        setPasteRule();
    }


    @Override
    public String getInternalBlockName() {
            StringBuilder name = new StringBuilder("GENERIC-OCopy ");
            name.append("User Program: ").append(getPhysicalBlockName());
        return name.toString();
    }

    @Override
    public List<Object> getCopyData(TableBlock2 editableBlock) {
        // Copy data is a one-element list holding a list with only the output signal name.
        List<Object> data = new ArrayList<>();
        List<String> ioList = new ArrayList<>();
        ioList.add(getOutput());
        data.add(ioList);
        return data;
    }

    @Override
    public boolean assignTempIOs(List<String> ios, boolean keepDeprecatedSignals) {
        // The ios list is ignored. The output is always set to TEMP_STRING and the call always
        // reports success.
        setOutput(TEMP_STRING);
        return true;
    }

    @Override
    public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String blockData) {
        return true;
    }

    /**
     * Find associated device program based on output
     *
     * @return ProgramInterface
     */
    private ProgramInterface getAssociatedDeviceProgram() {
        String output = getOutput();
        // Null when no device program owns the output; every caller checks for this.
        return getBlockManager().getTableManager().getHardwareModuleManager().getDeviceProgramFromIO(output);
    }

    @Override
    public String getLocationDescription() {
        // Stays empty when no device program is associated with the output.
        String ioLocationDescription = "";
        // Find the device program based on output
        ProgramInterface associatedDeviceProgram = getAssociatedDeviceProgram();
        if (associatedDeviceProgram != null) {
            // The output signal name is prefixed with the device program name,
            // so only its IO part identifies the connector of the device program
            String output = getOutput();
            String connectorIOName =
                    associatedDeviceProgram.getTableManager().getIOPartFromIOName(output);
            // Find Location Description based on IO and Device Program
            ioLocationDescription = associatedDeviceProgram.getTableManager().
                    getDeviceProgramConnectorsManager().
                    getIOLocationDescription(connectorIOName);
        }
        return ioLocationDescription;
    }

    @Override
    public void setLocationDescription(String newLocationDescString) {
//        Could be overriding the location description provided by a Device Program. This method should do nothing
    }

    @Override
    public String getEquipmentId() {
        String ioEquipmentId = "";
        // Find the device program based on output
        ProgramInterface associatedDeviceProgram = getAssociatedDeviceProgram();
        if (associatedDeviceProgram != null) {
            // The output signal name is prefixed with the device program name,
            // so only its IO part identifies the connector of the device program
            String output = getOutput();
            String equipmentInWhichProgramIsRunning =
                    associatedDeviceProgram.getTableManager().getIOPartFromIOName(output);
            // Find EquipmentId based on IO and Device Program
            ioEquipmentId = associatedDeviceProgram.getTableManager().getDeviceProgramConnectorsManager()
                    .getIOEquipmentId(equipmentInWhichProgramIsRunning);
        }
        return ioEquipmentId;
    }

    /**
     * Always returns true without storing anything; getEquipmentId always reads the value from the
     * device program.
     */
    public boolean setEquipmentId(String ioEquipmentId) {
//        Could be overriding the equipment ID provided by a Device Program. This method should do nothing
        return true;
    }

    /**
     * @return the logical hardware position (slot) in the safety project
     */


    @Override
    public byte getHardwarePosition() {
        // -1 when the output has no '.', so no device program name can be taken from it.
        byte hardwarePos = -1;
        //Use separation operator to get the deviceProgramName from the output
        int i = _output.lastIndexOf('.');
        if (i >= 0) {
            String deviceProgramName = _output.substring(0, i);
            //Look up the corresponding hardware position
            hardwarePos = getBlockManager().getTableManager().
                    getHWSlotFromDeviceProgamName(deviceProgramName);
        }
        return hardwarePos;
    }

    /**
     * This method returns true if the block is a block that stores translation keys
     *
     * @return true or false
     */
    @Override
    public boolean storesTranslationKeysInBlock() {
        return true;
    }

    /**
     * This method is called to set the multilanguage data value.
     */
    @Override
    public void setupMultilanguageData(String multilanguageDataString) {
//Should do nothing
    }

    /**
     * Returns the byte stream length of the user text stored in the table block.
     *
     * @return Byte stream length.
     */
    @Override
    public int getLocationDescBSLength(ByteStreamCodec bsCodec) {
        //Needs not do anything
        return 0;
    }

    /**
     * Returns the byte stream length of the equipment ID stored in the table block.
     *
     * @return Byte stream length.
     */
    @Override
    public int getEquipmentIdBSLength(ByteStreamCodec bsCodec) {
        //Needs not do anything
        return 0;
    }

    /**
     * This method can be called if the delete operation for a translation key is undone
     * This block should do nothing
     */
    @Override
    public void restoreEquipmentId() {
//        Nothing to restore
    }

    /**
     * This method can be called if the delete operation for a translation key is undone
     */
    @Override
    public void restoreLongCellUserText() {
//        Nothing to restore
    }

    /**
     * This method will return all the IO signals from this block that may be used to analyse cross references
     *
     * @return A list of IO signal names
     */
    @Override
    public List<String> getIOsForCrossReferencing() {
        //This block contributes no IO signals to cross referencing
        return Collections.emptyList();
    }

    /**
     * Pastes changes from project to the gui blocks
     * The input signals are taken from the project block
     *
     * @param projectTableBlock TableBlock element from the project
     * @return true if successful
     */
    @Override
    public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 projectTableBlock) {

        // The project block must have at least getNumInputs() inputs, each with at least two
        // bytes; both bytes of each input are copied.
        byte numInputs = (byte) getNumInputs();
        for (byte i = 0; i < numInputs; i++) {
            byte[] nextInput = projectTableBlock.getByteInput(i);
            setByteInput(i, nextInput[0], nextInput[1]);
        }
        return true;
    }

    @Override
    public boolean isMB1PlusBlock() {
        return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
    }

    @Override
    public boolean isStandardBlock() {
        return !_isSafe;
    }

    /*
     *        returns true if input index is connected to a standard block and
     * false in case input is jumpered or connected to any safe block
     **/

    @Override
    public boolean isConnectedToAStandardInput(byte inputNumber) {
        // A temporary block decides from its own input bytes; any other block defers to the base
        // class.
        if (isTempBlock()) {
            byte[] inputData = getByteInput(inputNumber);
            // Standard only when the input is connected and its first byte is not a safe signal,
            // so jumpered or safe inputs give false.
            if (isInputConnected(inputNumber) && !isFailSafeHighByte(inputData[0])) {
                LOG.trace(this + "isConnectedToAStandardInput -> inputBytes = [" + inputData[0] + ", " + inputData[1] + "]");
                return true;
            } else
                return false;
        }
        return super.isConnectedToAStandardInput(inputNumber);
    }

    /*
     * Standard blocks accept only standard connections, safe blocks only safe connections
     **/
    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte inputNumber) {
        // Safe and standard signals are never mixed on one block's inputs.
        if (isStandardBlock())
            return ConnectionType2.STANDARD_ONLY;
        return ConnectionType2.SAFE_ONLY;
    }


    /**
     * Converts the current block into the block used for the byte stream generation
     *
     * @return the generated block, or null if it could not be created
     */
    @Override
    public OutputBlockBase getBlockForBSGenerator() {
        StandardInputBlockGenerator blockGenerator = new StandardInputBlockGenerator<>();
        OutputBlockBase generatedBlock = null;
        try {
            generatedBlock = blockGenerator.generateBlockForBS(this);
        } catch (BlockCreationException e) {
            // Generation failures are logged and null is returned, so callers must handle null.
            LOG.error("Unable to create block for bytestream", e);
        }
        return generatedBlock;
    }

    @Override
    public void notifyChange(ChangeRecord<?> changeRec) {
        // Old and new values are cast to String; any other value type throws ClassCastException
        // here.
        String oldTitle = (String) changeRec.getOldValue();
        String newTitle = (String) changeRec.getNewValue();

        String output = getOutput();
        int dotIndex = output.lastIndexOf(".");
        // Renames only when the part before the last dot equals the old title exactly; dotIndex >
        // 0 skips outputs with an empty prefix. Example: "Old.I3" with old title "Old" and new
        // "New" becomes "New.I3".
        if (dotIndex > 0 && oldTitle.equals(output.substring(0, dotIndex))) {
            // Both titles go through escapeRegex because replaceFirst treats its arguments as a
            // regex and a replacement string.
            setOutput(output.replaceFirst(ByteStreamUtils.escapeRegex(oldTitle), ByteStreamUtils.escapeRegex(newTitle)));
        }

    }

    /**
     * This method is used to update the associated block connector EquipmentId and subsequently all
     * references of the IO equipmentId wherever it is used, in any blocks. The equipmentId can have both
     * plain text and translation key format in project it can be any.
     *
     * @param oldEquipIdValue Old EquipmentID value in IO block connector
     * @param newEquipIdValue New EquipmentID value in IO block connector
     */
    @Override
    protected void updateIOEquipmentIdTranslationKey(String ioName, String oldEquipIdValue, String newEquipIdValue) {
//        Modify connector available in Device Programs if any
        if (getAssociatedDeviceProgram() != null) {
            // The connector manager takes the new value before the old one, the reverse of this
            // method's parameter order.
            DpConnectorManager dpConnectorManager = getAssociatedDeviceProgram().
                    getTableManager().
                    getDeviceProgramConnectorsManager();
            if (dpConnectorManager != null) {
                dpConnectorManager.updateIOEquipmentIds(newEquipIdValue, oldEquipIdValue, ioName);
            }
        }
    }

    /**
     * Retrieves translation key for the I/O equipment ID.
     * When the output is attached to any temporary I/O, then "-1" is used as the equipment ID translation key.
     *
     * @return EquipmentId as a translation key
     */
    @Override
    public String getEquipmentIdTranslationKey() {
        // "-1" is also returned when no device program or connector manager is found.
        String equipIdTransKey = "-1";
        if (getOutput().equals(TEMP_STRING)) {
            return equipIdTransKey;
        }
        ProgramTableManager tableManager = getBlockManager().getTableManager();
        //When an I/O block is bound to a device program
        if (getAssociatedDeviceProgram() != null) {
//            Find the connector from device program
            DpConnectorManager dpConnectorManager = getAssociatedDeviceProgram().
                    getTableManager().
                    getDeviceProgramConnectorsManager();
//          Get the equipment id translation key from connector
            if (dpConnectorManager != null)
                equipIdTransKey = dpConnectorManager.getIOEquipmentIdTransKey(
                        tableManager.getHardwareModuleManager().getIOPartFromIOName(getOutput()));
        }
        return equipIdTransKey;
    }


}
