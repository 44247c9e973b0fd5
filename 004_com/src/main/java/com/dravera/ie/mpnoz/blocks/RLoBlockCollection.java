/*
 * Keeps the rLo label blocks of one BlockWorkspace in a list ordered by adjusted Y, and converts
 * them between a saved byte stream and live block connections. The constructor parses records made
 * of an icon byte, a byte and a two-byte position. Each record then holds four-byte entries naming
 * connected blocks and connectors, and ends with -1. Every rLo block is linked to its targets
 * through PressVirtualBlock label connections. addRLoBlocksToBlocks turns those label connections
 * into GUI connections and checks the result by rebuilding the stream; removeRLoBlocks does the
 * reverse and checks the same way.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.blocks2.PressVirtualBlock;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RLoBlockCollection implements RLoTable, Serializable
{
    private static final long    serialVersionUID = -8198025040933173945L;

    /**
     * Kept sorted by BlockOrderings.byAdjustedY after every add and update, so positions in this
     * list, and the order of every stream built from it, follow that sort rather than insertion
     * order.
     */
    List<RLoBlock>         _rLoBlocks;
    /**
     * Workspace whose block list, connections and table manager the conversions here read and
     * change.
     */
    private BlockWorkspace        _blockManager;

    /**
     * Compared against the second int of a block input in addRLoBlocksToBlocks, alongside both rLo
     * flag values, to find inputs still marked as rLo connected.
     */
    public static final int      RLO_0_INT_NUMBER = 255;

    /**
     * Builds the collection from the saved rLo data.
     */
    public RLoBlockCollection(BlockWorkspace blockManager, byte[] rLoData)
    {
        // The workspace must be set before parsing, since parseRLoData reads the base module name
        // from it and resolves connected blocks through it.
        _blockManager = blockManager;
        _rLoBlocks = new ArrayList<>();
        parseRLoData(rLoData);
    }

    @Override
    public boolean addRLoInput(RLoBlock rLoInputBlock)
    {
        // The block gets this collection's workspace before insertion; the re-sort then moves it
        // to its Y position instead of leaving it at the end. Always returns true.
        rLoInputBlock.setBlockManager(_blockManager);
        _rLoBlocks.add(rLoInputBlock);
        sortByYPos();
        return true;
    }

    @Override
    public boolean removeRLoInput(RLoBlock deletedRLoInputBlock)
    {
        // Lookup is by position: the block removed is whichever stored block has the same X and Y
        // as the argument, not necessarily the same instance.
        RLoBlock rloInput = findBlock(deletedRLoInputBlock.getX(), deletedRLoInputBlock.getY());
        if(rloInput != null)
        {
            // Connections are dropped through the workspace before the block leaves both this list
            // and the workspace block list; returns false when no block sits at that position.
            _blockManager.removeConnection(rloInput, true, (byte)0);

            _rLoBlocks.remove(rloInput);
            _blockManager.getBlocks().remove(rloInput);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateRLoBlock(int blockNumber, RLoBlock updatedRLoInputBlock)
    {
        if(updatedRLoInputBlock != null)
        {
            // The old block is found at the new block's X and Y, so an update must keep the
            // position; a null argument or no block there returns false and changes nothing.
            RLoBlock rLo = findBlock(updatedRLoInputBlock.getX(), updatedRLoInputBlock.getY());
            if(rLo != null)
            {
                // Update all rLo parents connected virtual blocks rLo
                List rLoConnectedBlocks = rLo.getRLoConnectedBlocks();

                // Move Label connections
                List labelConnectedBlocks = rLo.getVirtualConnectedBlocks();

                // Move over connections
                updatedRLoInputBlock.setBlockManager(_blockManager);
                // The old block's connection lists are passed to the new block as they are; the
                // entries in them are repointed below.
                updatedRLoInputBlock.setRLoConnectedBlocks(rLoConnectedBlocks);

                // Remove old rLo from rLo collection
                _rLoBlocks.remove(rLo);

                // re-wire all of it's connections to new rLo
                for(Object vBlock : labelConnectedBlocks)
                {
                    // Label connections refer to the rLo through their connected block, so each is
                    // repointed to the replacement.
                    VirtualConnection vBlockPos = (VirtualConnection)vBlock;
                    vBlockPos.setConnectedBlock(updatedRLoInputBlock);
                }
                updatedRLoInputBlock.setLabelConnectedBlocks(labelConnectedBlocks);

                // Flag value of the new rLo type, written into every input this rLo drives so that
                // a change of type reaches the connected blocks.
                byte rLoType = updatedRLoInputBlock.getRLOType().getFlagValue();

                for(Object rLoBlock : rLoConnectedBlocks)
                {
                    VirtualConnection vBlockPos = (VirtualConnection)rLoBlock;
                    vBlockPos.setVirtualBlock(updatedRLoInputBlock);

                    TableBlock2 block = vBlockPos.getConnectedBlock();


                    // A FieldbusCopyBlock2 always takes the flag on input 0, whatever connector
                    // the connection records, and needs cleanupAfterConnect afterwards; other
                    // blocks take it on the recorded connector, keeping their own high byte for
                    // that input.
                    if(block instanceof FieldbusCopyBlock2)
                    {
                        block.setByteInput((byte)0,
                                           block.getHighByteForInputFlagConnection(0, true),
                                           rLoType);
                        block.cleanupAfterConnect();
                    }
                    else
                    {
                        byte high = block.getHighByteForInputFlagConnection(vBlockPos.getConnectorNumber(), true);
                        block.setByteInput(vBlockPos.getConnectorNumber(), high, rLoType);
                    }
                }

                // Place updated rLo in same location as old rLo in rLo collection
                _rLoBlocks.add(blockNumber, updatedRLoInputBlock);
                sortByYPos();
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        return true;
    }

    public byte[] getRLoByteStream()
    {
        // Concatenates each block's own rLo stream in list order; an empty collection gives an
        // empty array. addRLoBlocksToBlocks and removeRLoBlocks use this as the reference their
        // rebuilt streams must match byte for byte.
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        for(RLoBlock rlo : _rLoBlocks)
        {
            byte[] rloBytes = rlo.getRLoByteStream();
            byteArray.write(rloBytes, 0, rloBytes.length);
        }
        return byteArray.toByteArray();
    }

    /**
     * Orders rLo labels by Y position
     */
    @Override
    public void sortByYPos()
    {
        // Don't need to sort 0 or 1 elements
        if(_rLoBlocks.size() < 2)
        {
            return;
        }
        // Collections.sort is stable, so blocks with equal adjusted Y keep their relative order.
        Collections.sort(_rLoBlocks,
                         BlockOrderings.byAdjustedY());
    }

    public RLoBlock findBlock(int x, int y)
    {
        // Linear scan returning the first block with exactly this X and Y, or null; position is
        // how add, remove and update identify blocks.
        for(RLoBlock block : _rLoBlocks)
        {
            if(block.getX() == x &&
               block.getY() == y)
            {
                return block;
            }
        }
        return null;
    }

    /**
     * Module is Built only from bytes.
     *
     * @param rLoData the saved rLo data, may be null
     */
    public void parseRLoData(byte[] rLoData)
    {
        if(rLoData == null)
        {
            return;
        }
        // Each block is named as the base module name, a dot, then RLO_0 or RLO_1 from
        // CopyModuleBlockModel.
        String colBlockName = _blockManager.getTableManager().getBaseModuleName();

        int rLoDataSize = rLoData.length;
        int rLoBlockIndex = 0;

        // Reuse stringBuilder, for efficiency purposes it gets reset every pass
        StringBuilder newColName = new StringBuilder();
        newColName.append(colBlockName).append('.');
        int colNameLength = newColName.length();

        // Records are read back to back, and the loop stops only when the index lands exactly on
        // the array length, so the data must end right after a -1 separator. An empty array
        // creates no blocks.
        while(rLoBlockIndex != rLoDataSize)
        {
            byte rLoIconByte = rLoData[rLoBlockIndex];
            // Any icon byte other than RLO_0's gives the RLO_1 name; the block type is always
            // COPY_MODULE_BLOCK_RLO.
            SafetyBlockType rLoLabelType = SafetyBlockType.COPY_MODULE_BLOCK_RLO;

            // Name the block after its rLo type
            if(rLoIconByte == RloType.RLO_0.getIconValue())
            {
                newColName.append(CopyModuleBlockModel.RLO_0);
            }
            else
            {
                newColName.append(CopyModuleBlockModel.RLO_1);
            }

            // The record's second byte and the unsigned short from its third and fourth bytes are
            // the builder's position arguments; the stream rebuilt in addRLoBlocksToBlocks writes
            // X and Y in these places.
            RLoBlock rloBlock = RLoBlock.createBuilder(rLoLabelType,
                                                            rLoData[rLoBlockIndex + 1],
                                                            ByteStreamUtils.bytesToUnsignedShort(rLoData[rLoBlockIndex + 2], rLoData[rLoBlockIndex + 3]),
                                                            newColName.toString())
                                                    .isSafe(true)
                                                    .build();

            // Cuts the builder back to the base name and dot, so the next record starts from the
            // same prefix.
            newColName.delete(colNameLength, newColName.length());

            // Initialize the RLo block, then move the block index by 4 to go past
            // the icon byte, the x position and the two y position bytes
            addRLoInput(rloBlock);

            rLoBlockIndex += 4;
            // Each connection entry is four bytes: a byte and a two-byte value passed to the
            // workspace's findBlock, then a connector byte. A -1 where an entry would start ends
            // the record, so a record with two entries spans 4 + 8 + 1 = 13 bytes.
            while(rLoData[rLoBlockIndex] != -1)
            {
                byte blockName = rLoData[rLoBlockIndex];
                int blockXPos = ByteStreamUtils.bytesToUnsignedShort(rLoData[rLoBlockIndex + 1], rLoData[rLoBlockIndex + 2]);

                // The result is used without a null check, so every entry must name a block
                // already in the workspace.
                TableBlock2 connectedBlock = _blockManager.findBlock(blockName, blockXPos);

                // CopyBlock adjust the connection pos to actual block
                byte connectorPosition;

                // If we have a negated input and it doesn't support real negation, reset the connector position to 0 and the block's previous connection
                if(connectedBlock.isInputNegated(rLoData[rLoBlockIndex + 3]) && !connectedBlock.isBlockWithRealNegation())
                {
                    // Connector 0 applies to the previous block, which the connection is moved to
                    // below.
                    connectorPosition = 0;
                }
                else
                {
                    connectorPosition = rLoData[rLoBlockIndex + 3];
                }

                //Skip a block and attach to the block's previous connection if it's faking negation on the connector and isn't otherwise negation compatible
                if(connectedBlock.isInputNegated(rLoData[rLoBlockIndex + 3]) && !connectedBlock.isBlockWithRealNegation())
                {
                    // Both negation tests run on the original block, and connectorPosition was
                    // taken before this swap, so the steps must stay in this order.
                    connectedBlock = connectedBlock.getPreviousBlockConnected(rLoData[rLoBlockIndex + 3]).getTargetBlock();
                }

                // The virtual connection is registered on both ends, so updates and the later move
                // to GUI connections can reach it from the rLo block or from the target.
                PressVirtualBlock virtualBlock = new PressVirtualBlock(rloBlock,
                                                                       connectedBlock,
                                                                       connectorPosition);
                // Set attached to Rlo block to update it's rlo type when
                // initted.
                rloBlock.addRLoConnectedBlock(virtualBlock,
                                              true);
                connectedBlock.addRLoConnectedBlock(virtualBlock,
                                                    true);

                rLoBlockIndex += 4;
            }

            // Skip the -1 separator
            rLoBlockIndex++;
        }
    }

    public List<RLoBlock> getRLoBlocks()
    {
        // Returns the live list, so callers that change it skip the sort and workspace setup done
        // by addRLoInput.
        return _rLoBlocks;
    }

    /**
     * Moves the rLo blocks into the workspace as ordinary blocks with GUI connections, then checks
     * the move by rebuilding the saved stream from those connections. On a mismatch it clears
     * every byte stream of the table manager and returns false.
     */
    public boolean addRLoBlocksToBlocks()
    {
        //If we're running IE version m-B1 or a device program, we don't add RLO blocks to the program
        if(_blockManager.getTableManager().supportsmB1OrDevicePrograms())
        {
            return true;
        }

        // Borrowed scratch buffer for two-byte Y values; both later return paths mark it free
        // again, so any new return after this point must do the same.
        ByteArray2Wrapper bytes = ByteArray2Pool.getNewFreeBytes();
        List<TableBlock2> blocks = _blockManager.getBlocks();
        List inputirrelevantBlocks = null;
        int inputIrrelevantSize = 0;
        List blocksWithWildPlugs = null;
        for(TableBlock2 block : blocks)
        {
            int numInputs = block.getNumInputs();

            // Reset inputs that are still flagged as rLo connected
            if(!block.isInputBlockElement() && !(block instanceof InputBlock2))
            {
                for(byte j = 0; j < numInputs; j++)
                {
                    int[] intInput = block.getIntInput(j);
                    if(intInput[0] == -48 &&
                            (intInput[1] == RloType.RLO_1.getFlagValue() ||
                             intInput[1] == RLO_0_INT_NUMBER ||
                             intInput[1] == RloType.RLO_0.getFlagValue()))
                    {
                        List rloConnectedBlock = block.getRLoConnectedBlocks();
                        // A FieldbusCopyBlock2 has the whole input cleared to zero; other blocks
                        // reset only the connectors named by their own virtual connections, and
                        // nothing is reset when that list is null.
                        if(block instanceof FieldbusCopyBlock2)
                        {
                            block.setByteInput(j, (byte)0, (byte)0);
                        }
                        else if(rloConnectedBlock != null)
                        {
                            for(Object o : rloConnectedBlock)
                            {
                                VirtualConnection vbpos = (VirtualConnection)o;
                                if(vbpos.getConnectedBlock().equals(block))
                                {
                                    // Reset the rLo flag on this input
                                    block.resetIntInput(vbpos.getConnectorNumber());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Copy all configurations and connections back to light bulbs
        byte[] rLoBlocks = getRLoByteStream();
        // The reference stream above is taken while the label connections still exist, because the
        // loop below clears them; the rLo blocks then join the workspace block list that the GUI
        // lookup searches.
        MPNOZUtil.addListElementsToList(blocks,
                                                 _rLoBlocks);

        // Move all label connections to GUI connections of the rLo blocks
        byte targetBlockPos = 0; // Defaulting to 0
        
        // Every rLo drives its targets from output 0; each label connection becomes a GUI
        // connection to the same target connector and is removed from the target before the rLo's
        // own list is emptied.
        for(RLoBlock rLoBlock : _rLoBlocks)
        {
            List labelConnectedBlocks = rLoBlock.getRLoConnectedBlocks();
            if(labelConnectedBlocks != null)
            {
                for(Object labelBlock : labelConnectedBlocks)
                {
                    VirtualConnection vblock = (VirtualConnection)labelBlock;
                    _blockManager.addGUIConnection(rLoBlock,
                                                   vblock.getConnectedBlock(),
                                                   targetBlockPos,
                                                   vblock.getConnectorNumber());
                    vblock.getConnectedBlock().removeRLoConnectedBlock(vblock);
                }
            }
            rLoBlock.getRLoConnectedBlocks()
                    .clear();
        }

        // Rebuild the rLo byte stream from the GUI connections to check it
        int byteCount = 0;
        // Sized to the reference stream, so a matching rebuild fills it exactly: the icon byte, X
        // as one byte, two Y bytes, four bytes per target and the -1 separator for each rLo.
        byte[] testBlocks = new byte[rLoBlocks.length];
        for(RLoBlock rLoBlock : _rLoBlocks)
        {
            testBlocks[byteCount++] = rLoBlock.getRLOType()
                                              .getIconValue();
            testBlocks[byteCount++] = (byte)rLoBlock.getX();
            ByteStreamUtils.writeShort(rLoBlock.getY(),
                                   bytes._bytes);
            testBlocks[byteCount++] = bytes._bytes[0];
            testBlocks[byteCount++] = bytes._bytes[1];

            // Update all blocks this block is connected to

            List<BlockConnection> connectedBlocks = TableBlock2.findGUIBlocksConnectedToOutput(rLoBlock,
                                                                                               targetBlockPos,
                                                                                               blocks);
            // Sorts the connections by target first, treating a ConnectedBlock target by the
            // connector of the block behind it, so targets come out in the order of the saved
            // stream.
            restoreConnectorPositions(connectedBlocks);

            if(connectedBlocks != null &&
               connectedBlocks.size() != 0)
            {
                // Replace all Connected Blocks
                int connectedSize = connectedBlocks.size();
                for(int j = 0; j < connectedSize; j++)
                {
                    BlockConnection pressBlockPosBlock = connectedBlocks.get(j);
                    TableBlock2 block = pressBlockPosBlock.getTargetBlock();
                    // A ConnectedBlock is written as the first block on its output 0 together with
                    // that block's connector, since the saved stream names the real target.
                    if(block instanceof ConnectedBlock)
                    {
                        // Replace Copy or Ressource with its input
                        List backwardsBlocks = block.getNextBlockConnected((byte)0);
                        BlockConnection driven = (BlockConnection)backwardsBlocks.get(0);
                        pressBlockPosBlock.setTargetBlock(driven.getTargetBlock());
                        pressBlockPosBlock.setTargetBlockConnectorPos(driven.getTargetBlockConnectorPos());
                    }
                }

                // Order connections to the same target by connector position
                boolean ordered = false;

                // Passes repeat until one moves nothing. Only neighbours with the same target and
                // the same source connector are compared; for example, connections to one block at
                // connectors 3 then 1 end up as 1, 3.
                while(ordered == false)
                {
                    ordered = true;
                    for(int j = 0; j < connectedSize - 1; j++)
                    {
                        BlockConnection pressBlockPosBlock = connectedBlocks.get(j);
                        BlockConnection pressBlockPosBlockNext = connectedBlocks.get(j + 1);
                        if(pressBlockPosBlock.getTargetBlock() == pressBlockPosBlockNext.getTargetBlock() &&
                           (pressBlockPosBlock.getSourceBlockConnectorPos() == pressBlockPosBlockNext.getSourceBlockConnectorPos()))
                        {
                            if(pressBlockPosBlock.getTargetBlockConnectorPos() > pressBlockPosBlockNext.getTargetBlockConnectorPos())
                            {
                                // Moved, scan again
                                ordered = false;
                                ByteStreamUtils.moveAfter(connectedBlocks,
                                                       pressBlockPosBlock,
                                                       pressBlockPosBlockNext);
                            }
                        }
                    }
                }

                // Turn all connected blocks, into arrays
                for(int j = 0; j < connectedSize; j++)
                {
                    BlockConnection pressBlockPosBlock = connectedBlocks.get(j);
                    TableBlock2 block = pressBlockPosBlock.getTargetBlock();

                    byte connectorPos = pressBlockPosBlock.getTargetBlockConnectorPos();

                    // Four bytes per target: X truncated to a byte, Y as the two bytes from
                    // writeShort, then the connector.
                    testBlocks[byteCount++] = (byte)block.getX();
                    ByteStreamUtils.writeShort(block.getY(),
                                           bytes._bytes);
                    testBlocks[byteCount++] = bytes._bytes[0];
                    testBlocks[byteCount++] = bytes._bytes[1];
                    testBlocks[byteCount++] = connectorPos;

                }
            }
            // Add separator
            testBlocks[byteCount++] = -1;

        }
        // On a mismatch both streams are printed for comparison and the table's byte streams are
        // dropped, so no partly converted table is built from them.
        if(!ByteStreamUtils.bytesEqual(rLoBlocks,
                                   testBlocks))
        {
            ByteStreamUtils.printByteComparison(rLoBlocks,
                                             testBlocks);
            System.out.println("RLoBlockDataManager Unsuccessful compare#1");
            // If we can't build the table, drop all byte streams and exit
            _blockManager.getTableManager().clearAllByteStreams();
            bytes._isInUse = false;
            return false;
        }

        // The workspace is re-sorted only on success, now that the rLo blocks are part of it.
        _blockManager.sort();
        bytes._isInUse = false;
        return true;
    }

    /**
     * Reverse of addRLoBlocksToBlocks: each rLo's GUI connections become label connections again
     * and the rLo leaves the workspace block list. The stream written from the GUI side is then
     * compared with getRLoByteStream of the restored blocks, and that result is returned; nothing
     * is rolled back on false.
     */
    public boolean removeRLoBlocks()
    {
        // Remove all RLo RLoBlock blocks
        List blocks = _blockManager.getBlocks();

        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        for(RLoBlock rLoBlock : _rLoBlocks)
        {
            // ByteArrayOutputStream.write(int) keeps only the low eight bits, so X is stored as
            // one byte and the -1 below as 0xFF.
            byteArray.write(rLoBlock.getRLOType().getIconValue());
            byteArray.write(rLoBlock.getX());
            byte[] yPos = ByteStreamUtils.shortToBytes(rLoBlock.getY());
            byteArray.write(yPos,
                            0,
                            yPos.length);

            // Update all blocks this block is connected to
            List<BlockConnection> connectedBlocks = TableBlock2.findGUIBlocksConnectedToOutput(rLoBlock,
                                                                                               (byte)0,
                                                                                               blocks);
            restoreConnectorPositions(connectedBlocks);

            if(connectedBlocks != null &&
               connectedBlocks.size() != 0)
            {
                // Replace all Connected Blocks
                int connectedSize = connectedBlocks.size();

                for(int i = 0; i < connectedSize; i++)
                {
                    BlockConnection pressBlockPosBlock = connectedBlocks.get(i);
                    TableBlock2 block = pressBlockPosBlock.getTargetBlock();
                    byte connectorPos = pressBlockPosBlock.getTargetBlockConnectorPos();

                    // Unlike the add path, the ConnectedBlock's own X and Y are written; only the
                    // connector comes from the block behind it.
                    if(block instanceof ConnectedBlock)
                    {
                        // Replace Copy or Ressource with its input
                        List backwardsBlocks = block.getNextBlockConnected((byte)0);
                        BlockConnection driven = (BlockConnection)backwardsBlocks.get(0);
                        connectorPos = driven.getTargetBlockConnectorPos();
                    }
                    byteArray.write(block.getX());
                    byte[] yBytes = ByteStreamUtils.shortToBytes(block.getY());
                    byteArray.write(yBytes,
                                    0,
                                    yBytes.length);
                    byteArray.write(connectorPos);

                    // Turn the GUI connection back into a label connection
                    PressVirtualBlock virtualBlock = new PressVirtualBlock(rLoBlock,
                                                                           block,
                                                                           pressBlockPosBlock.getTargetBlockConnectorPos());
                    rLoBlock.addRLoConnectedBlock(virtualBlock,
                                               false);
                    block.addRLoConnectedBlock(virtualBlock,
                                               false);

                    _blockManager.removeGUIConnection(block,
                                                      false,
                                                      pressBlockPosBlock.getTargetBlockConnectorPos());

                }
            }
            _blockManager.getBlocks()
                          .remove(rLoBlock);

            // Used as separator between lightbulbs
            byteArray.write(-1);
        }

        byte[] rLoBlocks = byteArray.toByteArray();
        boolean status;
        // The comparison runs after the label connections are rebuilt, so it checks the
        // GUI-derived stream against the rLo blocks' own encoding.
        if(ByteStreamUtils.bytesEqual(rLoBlocks,
                                   getRLoByteStream()))
        {
            status = true;
        }
        else
        {
            status = false;
        }
        return status;
    }

    @Override
    public void printTableByteStream()
    {
        for(RLoBlock rLoBlock : _rLoBlocks)
        {
            System.out.print(rLoBlock+" ");
            // Prints each block followed by the table stream of its generator block, with no
            // newline between blocks.
            rLoBlock.getBlockForBSGenerator().printTableByteStream();
        }
    }

    @Override
    public byte[] getTableByteStream()
    {
        // Concatenated in list order, so table positions follow the Y sort.
        ByteArrayOutputStream workingByteStream = new ByteArrayOutputStream();
        for(RLoBlock rLoBlock : getRLoBlocks())
        {
            byte[] tableBytes = rLoBlock.getTableByteStream();
            workingByteStream.write(tableBytes,
                                    0,
                                    tableBytes.length);
        }
        return workingByteStream.toByteArray();
    }

    @Override
    public int[] getTableIntStream()
    {
        // In two passes, the first collects each block's ints and the total length, and the second
        // copies them into one array. For blocks of 3 and 5 ints the result has 8, with the first
        // block's ints at indexes 0 to 2; no blocks give an empty array.
        int totalSize = 0;
        int numBlocks = _rLoBlocks.size();
        int[][] virtualInts = new int[numBlocks][];
        for(int i = 0; i < numBlocks; i++)
        {
            virtualInts[i] = _rLoBlocks.get(i)
                                       .getTableIntStream();
            totalSize += virtualInts[i].length;
        }

        int[] newIntStream = new int[totalSize];
        int intPos = 0;

        // Move all ints to 1D array
        for(int i = 0; i < numBlocks; i++)
        {
            for(int j = 0; j < virtualInts[i].length; j++)
            {
                newIntStream[intPos++] = virtualInts[i][j];
            }
        }

        return newIntStream;
    }

    public byte[] getRLoUserTextByteStream()
    {
        ByteArrayOutputStream workingByteStream = new ByteArrayOutputStream();
        byte[] REMOVE_ME_IN_MERGE = UnicodeEncoding.DOUBLE_DELIMITER;
        
        // Per block, the two Y bytes are followed by UnicodeEncoding.DOUBLE_DELIMITER twice, with
        // nothing between them.
        for(RLoBlock block : getRLoBlocks())
        {
            byte[] yPosBytes = ByteStreamUtils.shortToBytes(block.getY());
            workingByteStream.write(yPosBytes, 0, yPosBytes.length);
            workingByteStream.write(REMOVE_ME_IN_MERGE, 0, REMOVE_ME_IN_MERGE.length);
            workingByteStream.write(REMOVE_ME_IN_MERGE, 0, REMOVE_ME_IN_MERGE.length);
        }
        
        return workingByteStream.toByteArray();
    }
    
    /**
     * Sorts the connections by target. Connections leading to a {@link ConnectedBlock} are sorted by the connector
     * position of the connection behind it, and get their original connector position back afterwards.
     * 
     * @param connectedBlocks The connectedBlocks to deal with
     */
    private static final void restoreConnectorPositions(final List<BlockConnection> connectedBlocks)
    {
        List<BlockPosBackup> dummyTargets = new ArrayList<>();//Store the dummy target that we changed the connector pos on so we can restore them after we're done
        
        // Connections to a ConnectedBlock briefly take the connector of the connection behind that
        // block, so TARGET_ORDER sorts them as if they led to the real target. The backups restore
        // the original connectors after sorting, leaving only the list order changed.
        for(BlockConnection connection : connectedBlocks)
        {
            TableBlock2 targetBlock = connection.getTargetBlock();
            
            if(targetBlock instanceof ConnectedBlock)
            {
                BlockPosBackup posBackup = new BlockPosBackup(connection, connection.getTargetBlockConnectorPos());
                //Store the original and modify values until the rest of method is complete and set them back 
                dummyTargets.add(posBackup);
                
                List<BlockConnection> nextConnected = targetBlock.getNextBlockConnected((byte)0);
                // Only the first connection on the ConnectedBlock's output 0 is used.
                byte otherConnectorPos = nextConnected.get(0).getTargetBlockConnectorPos();
                connection.setTargetBlockConnectorPos(otherConnectorPos);
            }
        }
        
        Collections.sort(connectedBlocks, BlockOrderings.TARGET_ORDER);
        
        //Go over modified dummy targets and restore their connector positions
        int targetSize = dummyTargets.size();
        
        for(int i = 0; i < targetSize; i++)
        {
            BlockPosBackup posBackup = dummyTargets.get(i);
            BlockConnection connection = posBackup.getBlockPos();
            connection.setTargetBlockConnectorPos(posBackup.getOriginalByte());
        }
    }
    
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Drops the list and workspace references; the finally block makes sure the superclass
            // finalizer still runs.
            _rLoBlocks = null; 
            _blockManager = null;
        }
        finally
        {
            super.finalize();
        }
    }
}
