/*
 * Represents a program-to-program output connector whose IO name is the program name, a ".", and a
 * part ending in "o" plus a number. Instances come from the builder returned by create or from the
 * clone constructor. Equipment id and location description are not held here: both are looked up
 * in the table manager's connector manager by the IO part of the IO string. prepareForUpdate
 * replaces the block registered at the same X/Y and moves its connections over. processCopyData
 * and notifyChange rewrite the output name when a paste or a program rename changes the program
 * name.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ChangeListener;
import com.dravera.ie.mpnoz.project.ChangeRecord;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockgen.ByteOutputBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.DeviceProgramOutputConnectorPaste;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Information;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A connector that outputs data to another program running in the same device.
 * 
 */
public class DeviceProgramOutputConnector extends VirtualOutputBlock
    implements
        IoStringProvider,
        ChangeListener
{
    /**
     * Serial version
     */
    private static final long serialVersionUID = -2111460318252818040L;
    private static final Logger       log = LoggerFactory.getLogger(DeviceProgramOutputConnector.class);
    /**
     * True for a safe connector; isStandardBlock returns its negation, and that choice drives the
     * input connection type and the marker bytes used in getHighByteForInputFlagConnection and
     * getByteOutput.
     */
    private boolean _isSafe;

    /**
     * Returns a builder; the block itself is built through the package-private constructor that
     * takes that builder.
     */
    public static DeviceProgramOutputConnectorBuilder create(
        SafetyBlockType _blockType,
        int _xPos,
        int _yPos,
        String _output,
        boolean _isSafe)
    {
        return new DeviceProgramOutputConnectorBuilder(_blockType, _xPos, _yPos, _output, _isSafe);
    }

    /**
     * Copies the builder's type, output name, safety flag, IO counts and position, then sets the
     * block manager and default IO data, and installs the paste rule last.
     */
    DeviceProgramOutputConnector(
        DeviceProgramOutputConnectorBuilder builder)
    {
        _blockType = builder._blockType;
        _output = builder._output;
        _isSafe = builder._isSafe;
        _numInputs = builder._numInputs;
        _numOutputs = builder._numOutputs;
        _xPos = builder._x;
        _yPos = builder._y;
        this.setBlockManager(builder._blockManager);
        this.setDefaultIOData();
        setPasteRule(new DeviceProgramOutputConnectorPaste(this));
    }

    /**
     * Ignores the workspace and returns a copy of this block made by the clone constructor.
     */
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace bm)
    {
        return new DeviceProgramOutputConnector(this);
    }

    /**
     * Ignores the workspace and both byte arrays and, like getCloneOfBlock, returns a copy made by
     * the clone constructor.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] data, byte[] extraData)
    {
        return new DeviceProgramOutputConnector(this);
    }

    /**
     * Clone constructor
     * 
     */
    protected DeviceProgramOutputConnector(DeviceProgramOutputConnector o)
    {
        _blockType = o._blockType;
        _xPos = o._xPos;
        _yPos = o._yPos;
        _isSafe = o._isSafe;
        this.setEquipmentIdAndTranslationKey(o.getEquipmentId(), o.getEquipmentIdTranslationKey());
        this.setLocationDescription(o.getLocationDescription());
        this.setLocationDescTranslationKey(o.getLocationDescTranslationKey());
        this.setBlockManager(o.getBlockManager());
        _output = o._output;
        _numInputs = o._numInputs;
        _numOutputs = o._numOutputs;
        // Builds new lists holding new Range2 objects made from each original entry, and new
        // negation arrays, so changing the clone's lists or arrays does not change the original's.
        _byteInputList = o._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        _intInputList = o._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        inputNegation = Arrays.copyOf(o.inputNegation, o.inputNegation.length);
        outputNegation = Arrays.copyOf(o.outputNegation, o.outputNegation.length);
        setPasteRule(new DeviceProgramOutputConnectorPaste(this));
    }

    /**
     * The input index is ignored: every input of a standard connector accepts only standard
     * connections, and every input of a safe one only safe connections.
     */
    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte inputIndex)
    {
        if (isStandardBlock())
        {
            return ConnectionType2.STANDARD_ONLY;
        }
        else
        {
            return ConnectionType2.SAFE_ONLY;
        }
    }

    @Override
    public boolean validateConnection(TableBlock2 b, byte connectionId, byte sourceId)
    {
        // Old messages are cleared first, so a refused connection shows only the message set
        // below.
        getBlockManager().getTableManager().clearMessages();

        // A link to a device program input connector is refused with a message; every other case
        // is decided by the superclass.
        if (b instanceof DeviceProgramInputConnector)
        {
            getBlockManager().getTableManager().setMessage(
                MPNOZResourceManager.instance().getResourceString("GRP_DEVICE-PROGRAM_CANNOT_CONN_DEVICE_PROGRAM_INPUT_AND_OUTPUT_CONNECTOR_MSG"));
            return false;
        }
        return super.validateConnection(b, connectionId, sourceId);
    }

    /**
     * 
     * Returns the High Byte when connecting to the GateIn Flag of the program
     * 
     */
    @Override
    public byte getHighByteForInputFlagConnection(int input, boolean negation)
    {
        // With no negation the high byte is 0; with negation it is -64 for a standard block and
        // -48 for a safe one, the same markers that getByteOutput puts in its low byte.
        byte highByte = 0;
        if (!negation)
        {
            return highByte;
        }
        if (isStandardBlock())
        {
            highByte = -64;
        }
        else
        {
            highByte = -48;
        }
        return highByte;
    }

    /**
     * Returns the user text byte array of the program output Connector block: X, Y, equipment id and location
     * description.
     * 
     * 
     */
    @Override
    public byte[] getUserTextByteStream(ByteStreamCodec bsc)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so X takes one byte while Y
        // takes the bytes from shortToBytes; the equipment id and the location description are
        // each followed by the filler bytes.
        baos.write(getX());
        byte[] temp = ByteStreamUtils.shortToBytes(getY());
        baos.write(temp, 0, temp.length);
        temp = bsc.convertStringToBytes(getEquipmentId());
        baos.write(temp, 0, temp.length);
        baos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
        temp = bsc.convertStringToBytes(getLocationDescription());
        baos.write(temp, 0, temp.length);
        baos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
        return baos.toByteArray();
    }

    @Override
    protected boolean prepareForUpdate(int connectionId)
    {
        // Finds the block that is registered at this block's X/Y, which is the version being
        // replaced.
        DpConnectorManager dph = blockManager.getTableManager().getDeviceProgramConnectorsManager();
        AbstractCopyBlock oldBlock = dph.findBlock(getX(), getY());
        // If IO has been changed, the old output needs to be freed and
        // a new output found
        if (!getIOString().equals(oldBlock.getIOString()))
        {
            // If the equipment ID is empty and there is an old one, remove the old one
            if (getEquipmentId().isEmpty() && !oldBlock.getEquipmentId().isEmpty())
            {
                // "-1" is written as the translation key when the new equipment id is empty and
                // the old one was not.
                setEquipmentIdTranslationKey("-1");
            }
            // If the Location description is empty and there is an old one, remove the old one
            if (getLocationDescription().isEmpty() && !oldBlock.getLocationDescription().isEmpty())
            {
                setLocationDescTranslationKey("-1");
            }
            // The usage count of the old IO string drops only when the IO string has changed.
            oldBlock.reduceNoOfTimesStringIsUsed();
        }
        updateConnections(oldBlock);
        // The old block is removed before this one is added; if the add fails, the method returns
        // false after the old block is already gone.
        dph.removeBlock(oldBlock);
        if (!dph.addBlock(this)) return false;
        oldBlock = null;
        return true;
    }

    @Override
    protected boolean updateConnections(TableBlock2 oldBlock)
    {
        // Points every virtual connection of the old block at this block, then adopts the same
        // list, null included, as this block's label connections.
        List<VirtualConnection> ss = oldBlock.getVirtualConnectedBlocks();
        if (ss != null)
            for (VirtualConnection temp : ss)
            {
                temp.setConnectedBlock(this);
            }
        setLabelConnectedBlocks(ss);

        // Re-establish connections
        byte[] temp = oldBlock.getByteInput((byte) 0);
        // Copies the two bytes of input 0 from the old block, so the existing wiring of the input
        // carries over.
        byte inputLowByte = temp[0];
        byte inputHighByte = temp[1];
        this.setByteInput((byte) 0, inputLowByte, inputHighByte);

        return true;
    }

    @Override
    public boolean processCopyData(List<Object> copyBlockData, boolean isPasteToSamePage)
    {
        String smallIOString = getOutput();
        boolean isPasteToNewProgram = true;
        String pastedIOString = smallIOString;

        // _output needs a "." here; the text before the last one is taken as the program name.
        final String originalUserAssignedProgramName = _output.substring(0, _output.lastIndexOf("."));
        final String newUserAssignedProgramName = blockManager.getTableManager().getProgramDataManager().getShortProgramName();

        // The flag keeps its name but ends up true only when the program name in the output
        // matches the current program. For example, "P1.o3" pasted into program "P2" sets the flag
        // false and gives the string "P2.o3"; replace swaps every occurrence of the old name.
        if (!originalUserAssignedProgramName.equals(newUserAssignedProgramName))
        {
            isPasteToNewProgram = false;
            pastedIOString = smallIOString.replace(originalUserAssignedProgramName, newUserAssignedProgramName); // when
                                                                                                                  // pasting
                                                                                                                  // into
            // another program the new program name is used
        }

        // Both table and non-table blocks are checked for another user of the original IO string.
        List<TableBlock2> blocks = Lists.newArrayList(blockManager.getBlocks());
        blocks.addAll(blockManager.getNonTableBlocks());

        outerloop: for (TableBlock2 block : blocks)
        {
            if (block.usesIO(smallIOString))
            {
                // When pasting within the same program, this pasted block also uses the IO, so it is excluded
                // from the test
                if ((block.getX() != this.getX() || block.getY() != this.getY() || !isPasteToNewProgram))
                {
                    List<String> unusedOutputDeviceProgramConnectors = blockManager.getTableManager()
                        .getDeviceProgramConnectorsManager().getUnusedOutputDeviceProgramConnectors();

                    // On a clash in the matching program, the first unused output connector name
                    // is taken, or TEMP_STRING when there is none. In the other case the renamed
                    // string is used. Only the first clash is handled, and with no user found the
                    // output stays unchanged.
                    if (isPasteToNewProgram)
                    {
                        if (unusedOutputDeviceProgramConnectors.size() > 0)
                        {

                            this.setOutput(unusedOutputDeviceProgramConnectors.get(0));

                        }

                        else
                        {
                            this.setOutput(TEMP_STRING);

                        }
                    }
                    else
                        this.setOutput(pastedIOString);
                    break outerloop;
                }
            }
        } // end for Block block

        return true;

    }

    @Override
    public List<Object> getCopyData(TableBlock2 block)
    {
        // we do not currently use this.
        return new ArrayList<>();
    }

    @Override
    public boolean storesTranslationKeysInBlock()
    {
        return true;
    }

    @Override
    public boolean canUpdateBlock(BlockWorkspace blockManager)
    {
        return true;
    }

    /**
     * validates and adds DP Connector block to program
     * 
     */
    @Override
    public boolean addToBlockManager(BlockWorkspace blockManager)
    {
        // The block manager is set before prepareToAddBlock runs and stays set even when
        // preparation fails.
        this.blockManager = blockManager;
        if (prepareToAddBlock())
        {
            return blockManager.getTableManager().addDeviceProgramConnectorBlock(this);
        }
        else
        {
            return false;
        }

    }

    @Override
    public String getEquipmentId()
    {
        // "" is returned when there is no connector manager; otherwise the id is looked up by the
        // IO part of the IO string.
        String equipmentId = "";
        String ioString = (getIOString());
        DpConnectorManager dpConnectorManager = getBlockManager().getTableManager().getDeviceProgramConnectorsManager();
        if (dpConnectorManager != null)
            equipmentId = dpConnectorManager.getIOEquipmentId(getBlockManager().getTableManager().getIOPartFromIOName(ioString));
        return equipmentId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLocationDescription()
    {
        // Get IO string of the device program Connector
        String locationDescription = "-1";
        // Unlike getEquipmentId, the result falls back to "-1" rather than "" when no connector
        // manager exists.
        String ioString = (getIOString());
        DpConnectorManager dpConnectorManager = getBlockManager().getTableManager().getDeviceProgramConnectorsManager();
        if (dpConnectorManager != null)
            locationDescription = dpConnectorManager.getIOLocationDescription(getBlockManager().getTableManager()
                .getIOPartFromIOName(ioString));
        return locationDescription;
    }

    /**
     * 
     * Returns the output number in byte format: the low byte marks a standard or a safe output, the high byte is the
     * number following the last 'o' of the output name.
     * 
     */
    @Override
    public byte[] getByteOutput()
    {
        // The low byte is -64 for a standard block and -48 for a safe one. The high byte is the
        // text after the last "o" parsed as a byte. For example "P1.o12" gives 12. Text that is
        // not a number in -128..127 makes Byte.parseByte throw NumberFormatException.
        byte[] b = new byte[2];
        if (isStandardBlock())
        {
            b[0] = -64;
        }
        else
        {
            b[0] = -48;
        }
        String ioName = _output;

        b[1] = Byte.parseByte(ioName.substring(ioName.lastIndexOf("o") + 1, ioName.length()));

        return new byte[] {b[0], b[1]};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInternalBlockName()
    {
        StringBuilder blockName = new StringBuilder();
        // The fixed prefix is followed by the physical block name.
        blockName.append("GENERIC-ICOPY DEVICE PROGRAM OUTPUT CONNECTOR: ");
        blockName.append(getPhysicalBlockName());
        return blockName.toString();
    }

    /**
     * Returns whether this connector is a standard (non safe) block.
     * 
     */
    @Override
    public boolean isStandardBlock()
    {
        return !_isSafe;
    }

    @Override
    public void notifyChange(ChangeRecord<?> rec)
    {
        // Both values of the change record are cast to String and treated as the old and new
        // program names.
        String oldUserAssignedProgramName = ((String) rec.getOldValue());
        String newUserAssignedProgramName = ((String) rec.getNewValue());

        String smallIOString = getOutput();
        int indexOfSeparator = smallIOString.lastIndexOf(".");
        // With no "." past index 0, the prefix is "" and the output is left as it is.
        String userAssignedProgramName = ((indexOfSeparator > 0) ? smallIOString.substring(0, indexOfSeparator) : "");

        if (indexOfSeparator > 0 && oldUserAssignedProgramName.equals(userAssignedProgramName))
        {
            // Only an output whose prefix equals the old name is rewritten, and only the first
            // match is replaced. For example "Main.o2" with a rename from "Main" to "Aux" becomes
            // "Aux.o2".
            smallIOString = smallIOString.replaceFirst(ByteStreamUtils.escapeRegex(oldUserAssignedProgramName), ByteStreamUtils.escapeRegex(newUserAssignedProgramName));
            setOutput(smallIOString);
        }

    }

    @Override
    public boolean containsDeviceProgramConnectorIO()
    {
        return true;
    }

    @Override
    public com.dravera.ie.mpnoz.analog.blocks.DeviceProgramOutputConnector getBlockForBSGenerator()
    {
        // When the generator throws BlockCreationException, the error is logged and null is
        // returned, so callers must handle null.
        ByteOutputBlockGenerator generator = new ByteOutputBlockGenerator<>();
        try
        {
            return generator.generateBlockForBS(this);
        }
        catch (BlockCreationException e)
        {
            log.error("Unable to create block for bytestream", e);
            return null;
        }
    }

    @Override
    public List<AProblem> buildProblemBlockData(final String program)
    {
        List<AProblem> problemBlockDatum = super.buildProblemBlockData(program);

        // The search for a counterpart uses the main program's table manager, whatever program
        // this block belongs to.
        List programConnectors = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getProgramConnectors(true);
        String ioString = getIOString();
        boolean correspondingConnectorFound = false;
        for(AbstractCopyBlock aPc : (List<AbstractCopyBlock>) programConnectors)
        {
            // IO strings are compared ignoring case, and the first match ends the search.
            if(aPc.getIOString().equalsIgnoreCase(ioString))
            {
                correspondingConnectorFound = true;
                break;
            }
        }
        if(!correspondingConnectorFound)
        {
            int pageNo = this.getPageNumber();
            int x = this.getX();
            // The reported Y is the virtual Y that the block manager computes from X and Y, not
            // the raw Y.
            int y = this.getBlockManager().getVirtualYPosition(getX(), getY());

            // The orphaned connector is reported as an Information entry added to the superclass's
            // problem list.
            problemBlockDatum.add(new Information(ORPHANED_CONNECTOR_ERR_MSG, pageNo, x, y, program));
        }
        return problemBlockDatum;
    }
}
