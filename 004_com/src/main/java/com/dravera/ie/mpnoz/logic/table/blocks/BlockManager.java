package com.dravera.ie.mpnoz.logic.table.blocks;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.paste.BlockCopyService;
import com.dravera.ie.mpnoz.paste.ClipboardServiceFactory;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the table's blocks and label blocks, and turns them into label byte streams, GUI
 * connections and diagnostic-ID updates. Every change to _blocks goes through an add or update
 * path that ends with sort(), so both lists stay ordered after a successful change.
 */
public class BlockManager extends TableManagedBase implements BlockWorkspace
{
    private static final Logger LOG9 = LoggerFactory.getLogger(BlockManager.class);
    protected List<TableBlock2> _blocks;
    protected List<AbstractLabelBlock> _labelBlocks;
    /**
     * A single clipboard service is shared by all BlockManager instances.
     */
    static final BlockCopyService clipboardManager = ClipboardServiceFactory.getClipboard();
    /** A comparator for ordering the blocks. */
    protected static final BlockSorter<TableBlock2> BLOCK_SORTER = new BlockSorter<TableBlock2>();
    /** A comparator for ordering the label blocks. */
    protected static final BlockSorter<AbstractLabelBlock> labelSorter = new BlockSorter<AbstractLabelBlock>();

    @Override
    public byte[] getLabelByteStream()
    {
        ArrayNode markedUpBytestreams = null;

        // A ClassCastException while reading the marked-up byte stream is logged. The stream is
        // then built without hex recording.
        try
        {
            if (getTableManager().markedUpBytestream() != null)
            {
                JsonNode points = getTableManager().markedUpBytestream().get("MUBS_POINT");

                if (points instanceof ArrayNode)
                {
                    markedUpBytestreams = (ArrayNode)points;
                }
            }
        }
        catch (ClassCastException e)
        {
            LOG9.error("Failed to get TableManager MUBS_TEMP", e);
        }

        List<AbstractLabelBlock> byteEmpties = new ArrayList<AbstractLabelBlock>();
        int emptyIx = 0;
        // Every empty label reserves this many bytes in the buffer. The value depends on the table
        // version.
        int connLength = VirtualConnectionFactory.getVirtualConnectionLength(getTableManager().getVersionAsInt());

        List<InputLabelBlock> iLabels = getInputLabelBlocks();
        // Input labels are ordered by connection point id and come first in the stream. Output
        // labels follow in sortLabelBlocks order. Changing either order changes the byte layout.
        Collections.sort(iLabels, BlockOrderings.byConnectionPointId());

        List<DestinationConnectionBlock> oLabels = getOutputLabelBlocks();
        sortLabelBlocks(oLabels);

        // One slot per label, inputs first, then outputs.
        byte[][] byteLabels = new byte[iLabels.size() + oLabels.size()][];

        // work out how many bytes are needed
        int totalBytes = 0;
        int ix = 0;

        for (InputLabelBlock label : iLabels)
        {
            byteLabels[ix] = label.getLabelByteStream();

            // The hex form of each label is appended to the MUBS_POINT array in the same order as
            // the stream. This only happens when that entry exists and is an array node.
            if (null != markedUpBytestreams) markedUpBytestreams.add(ByteStreamUtils.toHexString(byteLabels[ix]));

            // This is a reference comparison. Only a label that returns the shared EMPTY_BYTES
            // instance counts as empty and gets a virtual connection. A different zero-length
            // array is copied as zero bytes.
            if (byteLabels[ix] == ByteStreamUtils.EMPTY_BYTES)
            {
                // allow conn length for empty
                totalBytes += connLength;
                byteEmpties.add(label); // might need a connection length
            }
            else
            {
                totalBytes += byteLabels[ix].length;
            }

            ++ix;
        }

        for (DestinationConnectionBlock label : oLabels)
        {
            byteLabels[ix] = label.getLabelByteStream();

            if (null != markedUpBytestreams) markedUpBytestreams.add(ByteStreamUtils.toHexString(byteLabels[ix]));

            if (byteLabels[ix] == ByteStreamUtils.EMPTY_BYTES)
            {
                // allow conn length for empty
                totalBytes += connLength;
                byteEmpties.add(label); // might need a connection length
            }
            else
            {
                totalBytes += byteLabels[ix].length;
            }

            ++ix;
        }

        // we know how much space is needed
        byte[] bytes = new byte[totalBytes];

        // Empties are taken from byteEmpties in the order they were found, so byteEmpties must
        // stay in the same order as byteLabels. writeVirtualConnectionBytes returns the next free
        // offset. For example, with labels of 4 bytes, empty and 3 bytes and connLength 6, the
        // buffer is 13 bytes and the virtual connection fills offsets 4 to 9.
        for (int i = 0, offset = 0; i < byteLabels.length; ++i)
        {
            if (byteLabels[i] == ByteStreamUtils.EMPTY_BYTES)
            {
                offset = VirtualConnectionFactory.writeVirtualConnectionBytes(bytes, offset,
                        byteEmpties.get(emptyIx++), connLength);
            }
            else
            {
                for (byte b : byteLabels[i])
                {
                    bytes[offset++] = b;
                }
            }
        }

        return bytes;
    }

    @Override
    public int getGUIMissingConnectionAmount()
    {
        // Sum of the missing connectors over the table blocks only. Label and non-table blocks are
        // not counted.
        int missingConnections = 0;

        for (TableBlock2 block : _blocks)
        {
            missingConnections += block.getGUIMissingConnectorAmount();
        }

        return missingConnections;
    }

    @Override
    public List<TableBlock2> getGUIListOfBlocksWithOpenConnections()
    {
        List<TableBlock2> blocks = new ArrayList<TableBlock2>();

        for (TableBlock2 block : _blocks)
        {
            if (block.getGUIMissingConnectorAmount() > 0)
            {
                blocks.add(block);
            }
        }

        return blocks;
    }

    /**
     * Returns true if successful, otherwise false.
     * @param block TableBlock2
     * @return Boolean
     */
    @Override
    public boolean addBlock(final TableBlock2 block)
    {
        boolean result;

        try
        {
            // The block is checked before anything is changed. On refusal, the block's message is
            // passed to the table manager.
            if (!block.canAddBlock(this))
            {
                getTableManager().setMessage(block.getMessage());
                return false;
            }
        }
        catch (BlockException ex)
        {
            LOG9.error("Attempting to add an invalid block " + block.getPhysicalBlockName(), ex);
            getTableManager().setMessage(ex.getMessage());
            return false;
        }

        int positionInVector = 0;

        // Speed monitor blocks need a diagnostic-ID check and supporting blocks, so they take
        // their own path.
        if (block instanceof SpeedMonitorBlock)
        {
            result = addSpeedMonitorBlock((SpeedMonitorBlock)block);
        }
        else
        {
            result = addNormalBlock(block);
        }

        return result;
    }

    /**
     * Add a block.
     * @param block TableBlock2
     * @return boolean
     */
    boolean addNormalBlock(final TableBlock2 block)
    {
        boolean result = block.addToBlockManager(this);

        if (!result)
        {
            getTableManager().setMessage(block.getMessage());
            return false;
        }

        sort();

        return result;
    }

    /**
     * Add a block to this manager at the given position.
     *
     * @param block TableBlock2
     * @param position int
     * @return Boolean
     */
    @Override
    public boolean addBlock(final TableBlock2 block, final int position)
    {
        // sort() runs whether or not the add succeeded.
        final boolean addToMgrResult = block.addToBlockManager(this, position);
        sort();
        return addToMgrResult;
    }

    /**
     * Add a special "Speed monitor" block to this manager.
     *
     * @param speedMonitorBlock SpeedMonitorBlock
     * @return boolean
     */
    boolean addSpeedMonitorBlock(final SpeedMonitorBlock speedMonitorBlock)
    {
        doDiagnosticIdLockCheck(speedMonitorBlock);

        if (!speedMonitorBlock.addToBlockManager(this))
        {
            return false;
        }

        // If the supporting blocks fail, the add is undone: the diagnostic ID is freed and the
        // block is removed. The list is then left unsorted, as before the add.
        if (!processSupportingBlocks(speedMonitorBlock))
        {
            speedMonitorBlock.freeDiagnosticModuleId();
            removeBlockFromVector(speedMonitorBlock);
            return false;
        }

        sort();
        return true;
    }

    @Override
    public boolean existsBlock(final int x, final int y, final List<? extends TableBlock2> listBlocks)
    {
        return null != findBlock(x, y, listBlocks);
    }

    @Override
    public boolean existsBlock(final int x, final int y)
    {
        // Negative coordinates never match a block.
        if (x < 0 || y < 0)
        {
            return false;
        }

        // A position is occupied if any table block, label block or non-table block sits there.
        for (TableBlock2 block: _blocks)
        {
            if (block.getX() == x && block.getY() == y)
            {
                return true;
            }
        }

        for (AbstractLabelBlock block: _labelBlocks)
        {
            if (block.getX() == x && block.getY() == y)
            {
                return true;
            }
        }

        List<TableBlock2> nonTableBlocks = getNonTableBlocks();
        for (TableBlock2 block: nonTableBlocks)
        {
            if (block.getX() == x && block.getY() == y)
            {
                return true;
            }
        }

        return false;
    }

    boolean updateSpeedMonitorBlock(final SpeedMonitorBlock speedMonitorBlock)
    {
        return updateBlock(speedMonitorBlock.getX(), speedMonitorBlock.getY(), speedMonitorBlock);
    }

    /**
     * Update the matching block, with the given block.
     * @param x int
     * @param y int
     * @param updatedBlock TableBlock2
     * @return boolean
     */
    boolean updateBlock(final int x, final int y, final TableBlock2 updatedBlock)
    {
        // The translation keys are saved before setBlockManager and put back afterwards. This way
        // the block keeps the keys it arrived with, whatever setBlockManager does to them.
        String equipmentIdUserText = updatedBlock.getEquipmentIdTranslationKey();
        String logicDesc = updatedBlock.getLocationDescTranslationKey();

        updatedBlock.setBlockManager(this);

        updatedBlock.setEquipmentIdTranslationKey(equipmentIdUserText);
        updatedBlock.setLocationDescTranslationKey(logicDesc);

        // The lookup uses the updated block's own coordinates. x and y are only passed to
        // setPosition.
        TableBlock2 found = findBlock(updatedBlock.getX(), updatedBlock.getY());

        if (found != null)
        {
            if (updatedBlock instanceof FieldbusCopyBlock2)
            {
                FieldbusCopyBlock2 updatedFieldbusBlock = (FieldbusCopyBlock2) updatedBlock;
                FieldbusCopyBlock2 previousFieldbusBlock = null;

                if (found instanceof FieldbusCopyBlock2)
                {
                    previousFieldbusBlock = (FieldbusCopyBlock2) found;
                }

                updatedFieldbusBlock.getFieldbusConfigManager().updateFieldbusOutput(updatedFieldbusBlock, previousFieldbusBlock);

                // A virtual copy-module fieldbus block is finished once its fieldbus output is
                // updated. Position, IO and diagnostic-ID handling and the list replacement are
                // all skipped.
                if (updatedBlock.isVirtualCopyModuleBlock())
                {
                    return true;
                }
            }

            if (!updatedBlock.setPosition(x, y, true))
            {
                getTableManager().setMessage(updatedBlock.getMessage());
                return false;
            }

            // Flag IOs are cleared before the GUI IO is overwritten from the replaced block.
            updatedBlock.clearFlagIOs();
            updatedBlock.overwriteGUIIOWithPhysicalIO(found);

            int encoderBox = 0;

            // The ID pool check only runs when the new block asks for a different diagnostic ID
            // than the block it replaces.
            boolean diffIds = updatedBlock.getDiagnosticModuleID() != found.getDiagnosticModuleID();

            // Check whether the updated block's id range collides with ids used by other blocks.
            if (diffIds)
            {
                List<Integer> usedIds = getDiagnosticIdPool().getUsedIds();
                // The pool's used IDs are put in a set so they can be looked up and removed. The
                // TreeSet also drops duplicates.
                Set<Integer> usedIdsSet = new TreeSet<Integer>();

                for (Integer integer : usedIds)
                {
                    usedIdsSet.add(integer.intValue());
                }

                // The replaced block's own ID range is taken out of the set, so the new block may
                // reuse it. For example, found ID 10 with 3 IDs frees 10, 11 and 12.
                for (int ix = 0; ix < found.getNumberOfDiagnosticIdsForThisBlock(); ++ix)
                {
                    int idToLookfor = found.getDiagnosticModuleID() + ix;

                    if (usedIdsSet.contains(idToLookfor))
                    {
                        // a hole we have created
                        usedIdsSet.remove(idToLookfor);
                    }
                }

                for (int ix = 0; ix < updatedBlock.getNumberOfDiagnosticIdsForThisBlock(); ++ix)
                {
                    int idToLookfor = found.getDiagnosticModuleID() + ix;

                    if (usedIdsSet.contains(idToLookfor))
                    {
                        encoderBox = -1;
                    }
                }
            }

            // A block without an ID (-1), or one flagged as colliding, inherits the replaced
            // block's diagnostic ID.
            if (updatedBlock.getDiagnosticModuleID() == -1 || encoderBox == -1)
            {
                updatedBlock.setDiagnosticModuleID(found.getDiagnosticModuleID());
            }

            // The new block is placed at the replaced block's index in the list.
            if (!updateBlock(found.getPositionInVector(), updatedBlock))
            {
                return false;
            }

            // Blocks that refer to IDs inside the old range are moved by the same offset. The
            // length of the range comes from the updated block's ID count. For example, found ID
            // 20, new ID 30 and 4 IDs give the range 20 to 23, so ID 22 becomes 32.
            for (TableBlock2 block : _blocks)
            {
                if (block instanceof GenericDiagnosticWordBlock)
                {
                    GenericDiagnosticWordBlock g = (GenericDiagnosticWordBlock) block;

                    int fbId = found.getDiagnosticModuleID();
                    int fbIdExtent = fbId + updatedBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;
                    int gId = g.getDiagnosticID();

                    if (gId >= fbId && gId <= fbIdExtent)
                    {
                        // Temporary diagnostic word blocks keep their ID.
                        if (!g.isTempBlock())
                        {
                            int gIdAdjust = gId - fbId;
                            g.setDiagnosticID(updatedBlock.getDiagnosticModuleID() + gIdAdjust);
                        }
                    }
                }
                else if (block instanceof PVISMutingElement)
                {
                    PVISMutingElement pvis = (PVISMutingElement) block;

                    int fbId = found.getDiagnosticModuleID();
                    int fbIdExtent = fbId + updatedBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;

                    Set<Integer> mutingIDs = pvis.getElementIdsWithEquipIdsForMuting().keySet();

                    for (int i = fbId; i <= fbIdExtent; ++i)
                    {
                        if (mutingIDs.contains(i))
                        {
                            int adjust = i - fbId;
                            // The old muting ID is reset before the new one is set.
                            pvis.resetIdForMuting(fbId + adjust);
                            pvis.setIdForMuting(updatedBlock.getDiagnosticModuleID() + adjust);
                        }
                    }
                }
                else if (block instanceof CollectivePVISBlock)
                {
                    CollectivePVISBlock pvis = (CollectivePVISBlock) block;

                    int fbId = found.getDiagnosticModuleID();
                    int fbIdExtent = fbId + updatedBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;

                    List<Integer> rxIDs = pvis.getAllElementIdsUsed();

                    for (int i = fbId; i <= fbIdExtent; ++i)
                    {
                        if (rxIDs.contains(i))
                        {
                            int adjust = i - fbId;
                            pvis.updateElementIdUsed(fbId + adjust, updatedBlock.getDiagnosticModuleID() + adjust);
                        }
                    }
                }
            }

            return true;
        }
        else
        {
            // Even when false is returned here, the updated block already has this manager and its
            // translation keys set.
            return false;
        }
    }

    /**
     * Update the given block in this manager.
     * @param block TableBlock2
     * @return Boolean
     */
    @Override
    public boolean updateBlock(TableBlock2 block)
    {
        boolean result;

        if (block instanceof SpeedMonitorBlock)
        {
            result = updateSpeedMonitorBlock((SpeedMonitorBlock)block);
        }
        else
        {
            result = updateNormalBlock(block);
        }

        return result;
    }

    /**
     * Update the given "normal" block in this manager.
     * @param block TableBlock2
     * @return boolean
     */
    boolean updateNormalBlock(TableBlock2 block)
    {
        return updateBlock(block.getX(), block.getY(), block);
    }

    @Override
    public boolean updateModuleWithStatusBS()
    {
        return true;
    }

    /**
     * Update the block in the manager at the given position with the new block
     * which will replace the old one in the list of blocks.
     * @param index int
     * @param block TableBlock2
     * @return Boolean
     */
    private boolean updateBlock(int index, TableBlock2 block)
    {
        block.setBlockManager(this);

        if (!block.update(index))
        {
            return false;
        }

        sort();

        return true;
    }

    @Override
    public boolean clearClipBoardBuffer()
    {
        return clipboardManager.clearClipboardContents();
    }

    /**
     * Remove a connection from the block found at the given block's position.
     * @param block TableBlock2
     * @param output boolean
     * @param connectorPos byte
     * @return Boolean
     */
    @Override
    public boolean removeConnection(TableBlock2 block, boolean output, byte connectorPos)
    {
        return removeRealConnection(findBlock(block.getX(), block.getY()), output, connectorPos);
    }

    /**
     * Attempt to remove a grid connection from the given block.
     * @param block TableBlock2
     * @param output boolean
     * @param connectorPos byte
     * @return boolean
     */
    @Override
    public boolean removeRealConnection(TableBlock2 block, boolean output, byte connectorPos)
    {
        return block.removeConnection(output, connectorPos);
    }

    /**
     * Add a connection from a source block to the given destination at the specified destination connector position.
     * @param sourceBlock TableBlock2
     * @param destBlock TableBlock2
     * @param destConnectorPos byte
     * @param sourceConnectorPos byte
     * @return boolean
     */
    @Override
    public boolean addConnection(TableBlock2 sourceBlock, TableBlock2 destBlock, byte destConnectorPos, byte sourceConnectorPos)
    {
        // The passed blocks are replaced by the stored instances at the same positions before
        // validation.
        sourceBlock = findBlock(sourceBlock.getX(), sourceBlock.getY());
        destBlock = findBlock(destBlock.getX(), destBlock.getY());

        boolean goodToGo = validateBlocksForConnections(sourceBlock, destBlock);

        if (!goodToGo)
        {
            return goodToGo;
        }

        return addRealConnection(sourceBlock, destBlock, destConnectorPos, sourceConnectorPos);
    }

    /**
     * Attempt to add a real connection from the source to the destination,
     * to the given destination connector position from the given position.
     * @param source TableBlock2
     * @param destination TableBlock2
     * @param destConnectorPos byte
     * @param sourceConnectorPos byte
     * @return boolean
     */
    private boolean addRealConnection(TableBlock2 source, TableBlock2 destination, byte destConnectorPos, byte sourceConnectorPos)
    {
        return source.addConnection(destination, destConnectorPos, sourceConnectorPos);
    }

    /**
     * @param sourceBlock TableBlock2
     * @param destBlock TableBlock2
     * @param sourceConnNo byte
     * @param destConnNo byte
     * @return Boolean
     */
    @Override
    public boolean addGUIConnection(TableBlock2 sourceBlock, TableBlock2 destBlock, byte sourceConnNo, byte destConnNo)
    {
        int connectionToUse = -1;
        boolean result = true;
        ConnectionType2 lockToUse = ConnectionType2.SAFE_ONLY;

        // The destination input must be free, otherwise nothing is changed.
        if (!destBlock.isGUIInputFree(destConnNo))
        {
            return false;
        }

        if (sourceBlock.isGUIOutputFree(sourceConnNo))
        {
            // Destination connection blocks make their own GUI connections.
            if (sourceBlock instanceof DestinationConnectionBlock)
            {
                DestinationConnectionBlock destinationConnectionBlock = (DestinationConnectionBlock) sourceBlock;
                return destinationConnectionBlock.addGUIConnection(destBlock, sourceConnNo, destConnNo);
            }

            ConnectionInfo2 ci2 = sourceBlock.getNextConnectorToUseForThisBlock(sourceConnNo, true);

            connectionToUse = ci2.getConnectionId();
            ConnectionType2 cRefs = ci2.getConnectionType();

            // -1 means no connector is available, and the call returns false without changing any
            // block.
            if (connectionToUse != -1)
            {
                // The connector is locked before either side records it.
                lockConnector(connectionToUse, cRefs);

                // Ordinary pairs store the same connector id, each side with its own high byte.
                if (!sourceBlock.isMB1PlusBlock() && !destBlock.isMB1PlusBlock() &&
                    !(sourceBlock instanceof IoStringProvider) &&
                    !(destBlock instanceof IoStringProvider) &&
                    !(sourceBlock instanceof GenericBlock &&
                      destBlock instanceof AbstractLabelBlock) &&
                    !(destBlock instanceof GenericBlock &&
                      sourceBlock instanceof AbstractLabelBlock)
                  )
                {
                    sourceBlock.setIntOutput(sourceConnNo, sourceBlock.getHighByteForOutputFlagConnection(sourceConnNo, true),
                                             connectionToUse);
                    destBlock.setIntInput(destConnNo, destBlock.getHighByteForInputFlagConnection(destConnNo, true),
                                          connectionToUse);
                }
                else // mB1+ blocks and the special block combinations
                {
                    byte sourceBoxNumber;
                    byte destBoxNumber;

                    // Ids above 0xff do not fit one byte. They are split into a box number and a
                    // low part, and both sides share that box number.
                    if (connectionToUse > 0xff)
                    {
                        int[] flagInt = convertFlagConnectorToIntArray(connectionToUse, cRefs);
                        sourceBoxNumber = (byte) flagInt[0];
                        destBoxNumber = sourceBoxNumber;

                        connectionToUse = flagInt[1];
                    }
                    else
                    {
                        sourceBoxNumber = sourceBlock.getHighByteForOutputFlagConnection(sourceConnNo, true);
                        destBoxNumber = destBlock.getHighByteForInputFlagConnection(destConnNo, true);
                    }

                    // Here the destination takes the source's box number instead of its own.
                    if (destBlock instanceof InputLabelBlock || destBlock.supportsStandardInputAtInput(destConnNo))
                    {
                        // the destination takes the source's box number
                        sourceBlock.setIntOutput(sourceConnNo, sourceBoxNumber, connectionToUse);
                        destBlock.setIntInput(destConnNo, sourceBoxNumber, connectionToUse);
                    }
                    else
                    {
                        sourceBlock.setIntOutput(sourceConnNo, sourceBoxNumber, connectionToUse);
                        destBlock.setIntInput(destConnNo, destBoxNumber, connectionToUse);
                    }
                }
            }
            else
            {
                result = false;
            }
        }
        else
        {
            // the output is already in use: connect the destination to its existing connector

            final int[] constructedIntOutput = sourceBlock.getIntOutput(sourceConnNo);
            final int constructedIntOutput0 = constructedIntOutput[0];
            int boxNum = constructedIntOutput0;
            connectionToUse = constructedIntOutput[1];

            if (sourceBlock.isMB1PlusBlock() || destBlock.isMB1PlusBlock())
            {
                connectionToUse = sourceBlock.convertTwoIntFlagToInt(constructedIntOutput[0], constructedIntOutput[1]);
            }

            // A negative value is a byte read as signed. Adding 256 maps it back into 0 to 255, so
            // -3 becomes 253.
            if (connectionToUse < 0)
            {
                connectionToUse = connectionToUse + 256;
            }

            if (getTableManager().supportsmB1OrDevicePrograms())
            {
                ConnectionType2 cRefs = null;

                // The connection type to lock is taken from the box number's rollover group.
                if (TableBlock2.isRolloverGroupTwo((byte) boxNum))
                {
                    cRefs = ConnectionType2.STANDARD_ONLY;
                }
                else if (TableBlock2.isRolloverGroupThree((byte) boxNum))
                {
                    cRefs = ConnectionType2.NUMERIC;
                }
                else
                {
                    cRefs = ConnectionType2.SAFE_ONLY;
                }

                lockConnector(connectionToUse, cRefs);

                int[] flagInt = convertFlagConnectorToIntArray(connectionToUse, cRefs);

                // The input is stored in the split box and low-part form for the locked type.
                destBlock.setIntInput(destConnNo, flagInt[0], flagInt[1]);
            }
            else
            {
                lockConnector(connectionToUse, lockToUse);
                destBlock.setIntInput(destConnNo, boxNum, connectionToUse);
            }
        }

        return result;
    }

    /**
     * Attempt to remove connection from the given connector position to the given block
     * @param block TableBlock2
     * @param fromOutput boolean
     * @param fromConnectorPos byte
     * @return Boolean
     */
    @Override
    public boolean removeGUIConnection(TableBlock2 block, boolean fromOutput, byte fromConnectorPos)
    {
        TableBlock2 previousBlock = null;

        int tempBoxNum = 0;
        int tempConnNum = 0;
        int boxNum = 0;
        int connNum = 0;

        if (!fromOutput)
        {
            // we are on the input side
            final int[] th = block.getIntInput(fromConnectorPos);
            final int th0 = th[0];

            tempBoxNum = th0;
            final int th1 = th[1];

            tempConnNum = th1;

            // The source connection is read before the input is reset below.
            final BlockConnection blockConnection = getPreviousGUIBlockConnected(block, fromConnectorPos);
            previousBlock = blockConnection.getTargetBlock();

            // The input is reset before the scan, so this input does not count as another user of
            // the connector.
            block.resetIntInput(fromConnectorPos);

            // check to see if there are any connections using this same number
            boolean unique = true;

            for (TableBlock2 block2 : _blocks)
            {
                if (block2.findGUIInputConnectorNumber(tempBoxNum, tempConnNum))
                {
                    unique = false;
                    break;
                }
            }

            // The source output and the connector are only released when no other input still uses
            // the same box and connector number.
            if (unique)
            {
                previousBlock.resetIntOutput(blockConnection.getTargetBlockConnectorPos());
                freeConnector((block.convertTwoIntFlagToInt(tempBoxNum, tempConnNum)), (byte) tempBoxNum);
            }
        }
        else
        {
            // we are removing a connection from this block's output

            // get the int value
            boxNum = block.getIntOutput(fromConnectorPos)[0];
            connNum = block.getIntOutput(fromConnectorPos)[1];

            if (block.isGUIOutputUsed(fromConnectorPos))
            {
                block.resetIntOutput(fromConnectorPos);

                // check all destination for this value and stop the connection
                //  (i.e. inputs connected to this output)
                for (TableBlock2 blocks : _blocks)
                {
                    // Input tag and input block elements are skipped when clearing inputs.
                    if (blocks.isInputTagElement() || blocks.isInputBlockElement())
                    {
                        continue;
                    }

                    // iterate though its inputs looking for this value
                    final int nin = blocks.getNumInputs();

                    // remove the connections to any target(s) for this source
                    for (byte ix = 0; ix < nin; ix++)
                    {
                        final int[] intInput = blocks.getIntInput(ix);

                        if (intInput[0] == boxNum && intInput[1] == connNum)
                        {
                            blocks.resetIntInput(ix);
                        }
                    }
                }
            }

            // The connector is freed even when the output was not marked as used.
            freeConnector((block.convertTwoIntFlagToInt(boxNum, connNum)), (byte) boxNum);
        }

        // Always returns true.
        return true;
    }

    @Override
    public boolean areThereHalfConnections()
    {
        List<AbstractLabelBlock> list = getListOfHalfConnections();
        return list.size() > 0;
    }

    @Override
    public List<AbstractLabelBlock> getListOfHalfConnections()
    {
        List<AbstractLabelBlock> list = new ArrayList<AbstractLabelBlock>();
        List<DestinationConnectionBlock> destinationConnectionBlocks;
        InputLabelBlock labelBlock;
        boolean inputHalfConnected;

        // For each label block...
        for (InputLabelBlock inputLabelBlock : getInputLabelBlocks())
        {
            labelBlock = inputLabelBlock;

            // Is the input side connected?
            inputHalfConnected = labelBlock.getVirtualConnectedBlock() != null
                    && labelBlock.getVirtualConnectedBlock().getConnectedBlock() != null;

            destinationConnectionBlocks = labelBlock.getConnectionPointOutputElements();

            // Without any outputs, a connected input is only half connected
            if (destinationConnectionBlocks == null || destinationConnectionBlocks.size() == 0)
            {
                if (inputHalfConnected)
                {
                    list.add(labelBlock);
                }
                continue;
            }

            for (DestinationConnectionBlock destLabelBlock : destinationConnectionBlocks)
            {
                List<VirtualConnection> outputVcs = destLabelBlock.getVirtualConnectedBlocks();

                // An output without virtual connections is half connected when the input is connected
                if ((outputVcs == null || outputVcs.size() == 0) && inputHalfConnected)
                {
                    list.add(destLabelBlock);
                    continue;
                }

                if (outputVcs != null && outputVcs.size() > 0)
                {
                    // A label is added once for each virtual connection whose state differs from
                    // the input side. The same output may therefore appear more than once.
                    for (VirtualConnection w : outputVcs)
                    {
                        if (w != null)
                        {
                            // The output is connected but the input is not
                            if ((w.getConnectedBlock() != null) && !inputHalfConnected)
                            {
                                list.add(destLabelBlock);
                            }
                            // The output is not connected but the input is
                            else if ((w.getConnectedBlock() == null) && inputHalfConnected)
                            {
                                list.add(destLabelBlock);
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * @param io String
     * @return int
     */
    @Override
    public int getNumTimesIOUsed(String io)
    {
        int totalUses = 0;

        // basic blocks
        for (TableBlock2 block : _blocks)
        {
            totalUses += block.getNumberOfTimesIOUsed(io);
        }

        // special blocks
        List<TableBlock2> specialBlocks = getNonTableBlocks();
        for (TableBlock2 block : specialBlocks)
        {
            totalUses += block.getNumberOfTimesIOUsed(io);
        }

        return totalUses;
    }

    @Override
    public boolean clearShortCellUserText()
    {
        // A new list is built so that adding the diagnostic point blocks leaves the list from
        // getBlocks() unchanged.
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());

        for (TableBlock2 block : allBlocks)
        {
            if (block.storesTranslationKeysInBlock())
            {
                block.clearShortUserText();
            }
        }

        // Connection points are cleared whether or not they store translation keys.
        List<ConnectionPoint> cps = getConnectionPointIDObjectList();

        for (ConnectionPoint cp : cps)
        {
            cp.clearShortUserText();
        }

        return true;
    }

    @Override
    public boolean clearLongCellUserText()
    {
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());

        for (TableBlock2 block : allBlocks)
        {
            if (block.storesTranslationKeysInBlock())
            {
                block.clearLongUserText();
            }
        }

        List<ConnectionPoint> cps = getConnectionPointIDObjectList();

        for (ConnectionPoint cp : cps)
        {
            cp.clearLongUserText();
        }

        return true;
    }

    @Override
    public boolean restoreShortCellUserText()
    {
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());
        // Unlike the clear methods, the restore methods also cover label blocks.
        allBlocks.addAll(_labelBlocks);

        for (TableBlock2 block : allBlocks)
        {
            if (block.storesTranslationKeysInBlock())
            {
                block.restoreEquipmentId();
            }
        }

        return true;
    }

    @Override
    public boolean restoreLongCellUserText()
    {
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());
        allBlocks.addAll(_labelBlocks);

        for (TableBlock2 block : allBlocks)
        {
            if (block.storesTranslationKeysInBlock())
            {
                block.restoreLongCellUserText();
            }
        }

        return true;
    }

    @Override
    public InputLabelBlock getInputLabelFor(final int positionX)
    {
        for (InputLabelBlock inputLabelBlock : getInputLabelBlocks())
        {
            // positionX is compared with the connection point id. Returns null when no input label
            // matches.
            if (inputLabelBlock.getConnnectionPointId() == positionX)
            {
                return inputLabelBlock;
            }
        }

        return null;
    }

    /**
     * Get a list of previous connections to the given block.
     * @param block TableBlock2
     * @return List
     */
    @Override
    public List<BlockConnection> getPreviousBlockConnected(TableBlock2 block)
    {
        TableBlock2 aBlock = findBlock(block.getX(), block.getY());
        // Returns null when no block is found at the given block's position.
        List<BlockConnection> prevBlockConnected = null;

        if (aBlock != null)
        {
            prevBlockConnected = aBlock.getPreviousBlockConnected();
        }

        return prevBlockConnected;
    }

    @Override
    public BlockConnection getPreviousBlockConnected(final TableBlock2 block, final byte connectorPos)
    {
        final TableBlock2 block2 = findBlock(block.getX(), block.getY());
        BlockConnection previousBlockConnected = null;

        if (block2 != null)
        {
            previousBlockConnected = block2.getPreviousBlockConnected(connectorPos);
        }

        return previousBlockConnected;
    }

    @Override
    public BlockConnection getPreviousGUIBlockConnected(final TableBlock2 block, final byte connectorNum)
    {
        return block.getPreviousGUIBlockConnected(connectorNum);
    }

    /**
     * Get a list of next connections to the given block.
     * @param block TableBlock2
     * @return List
     */
    @Override
    public List<BlockConnection> getNextBlockConnected(TableBlock2 block)
    {
        TableBlock2 aBlock = findBlock(block.getX(), block.getY());
        List<BlockConnection> nextBlockConnected = null;

        if (aBlock != null)
        {
            nextBlockConnected = aBlock.getNextBlockConnected();
        }

        return nextBlockConnected;
    }

    @Override
    public void sort()
    {
        // The fields are reassigned to whatever list the sorters return.
        _blocks = BLOCK_SORTER.sort(_blocks);
        _labelBlocks = labelSorter.sortLabels(_labelBlocks);
    }
}
