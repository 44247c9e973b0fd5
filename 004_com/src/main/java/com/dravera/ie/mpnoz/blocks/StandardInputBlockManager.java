package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.blocks2.VirtualByteStreamBlock;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * A class to manage a list of standard blocks with their virtual connections.<br>
 * 
 * @see StandardInputList
 *
 */
public class StandardInputBlockManager implements StandardInputList, Serializable {
    private static final List<TableBlock2> sharedBlockList = new ArrayList<TableBlock2>();
    private static final long serialVersionUID = 5576686753899676395L;

    List<StandardBlock> _standardBlocks;
    BlockWorkspace _blockManager;

    /**
     * Parses the stream right away. Each parsed block goes through addStandardInput, so the list
     * is re-sorted after every block.
     */
    public StandardInputBlockManager(BlockWorkspace manager, byte[] byteStream)
    {
        super();
        _blockManager = manager;
        _standardBlocks = new ArrayList<StandardBlock>();

        parseStandardInputData(byteStream);
    }

    @Override
    public boolean addStandardInput(StandardBlock block) {
        // Always returns true. Duplicates are not checked, so a second block at the same position
        // is simply added.
        block.setBlockManager(_blockManager);
        _standardBlocks.add(block);
        sortByYPos();
        return true;
    }

    @Override
    public boolean removeStandardInput(StandardBlock block) {
        // The lookup is by x/y position, not by identity, so any instance at the same position
        // removes the stored block. Returns false if no block is at that position.
        StandardBlock foundBlock = findBlock(block);

        if (foundBlock != null) {
            // Remove the blocks connection to anything
            _blockManager.removeConnection(foundBlock, true, (byte)0);
            _standardBlocks.remove(foundBlock);
            _blockManager.getBlocks().remove(foundBlock);
            return true;
        }

        return false;
    }

    @Override
    public boolean updateStandardInput(int index, StandardBlock block) {
        boolean success = false;

        if (block != null) {
            StandardBlock foundBlock = findBlock(block);

            if (foundBlock != null) {
                List<VirtualConnection> connections = _standardBlocks.remove(index).getStandardInputConnectedBlocks();
                block.setBlockManager(_blockManager);
                block.setStandardInputConnectedBlocks(connections);

                // Update Virtual Connections
                for (VirtualConnection connection : connections) {
                    connection.setVirtualBlock(block);
                    
                    TableBlock2 connectedBlock = connection.getConnectedBlock();

                    // A fieldbus copy block also keeps its own input index. It is remapped from
                    // the connected block's output byte [1] to the new block's input byte [1].
                    if(connectedBlock instanceof FieldbusCopyBlock2) {
                        ((FieldbusCopyBlock2)connectedBlock).getFieldbusConfigManager().setInputIndex(
                                connectedBlock.getByteOutput((byte)0)[1], 
                                block.getByteInput()[1]);
                    }
                    byte[] bytes = block.getByteInput();
                    connectedBlock.setByteInput(connection.getConnectorNumber(), bytes[0], bytes[1]);
                }

                // Add Updated Block To Standard Input List
                _standardBlocks.add(index, block);
                // The new block's position may differ from the one it replaced, so the index it
                // was inserted at is not kept.
                sortByYPos();
                success = true;
            }
        }

        return success;
    }

    // Concatenates the standard input byte streams of all standard blocks.
    public byte[] getStandardInputByteStream() {
        // The list order is the stream order, and the byte comparisons below rely on it. An empty
        // list yields an empty array.
        ByteArrayOutputStream standardInputStream = new ByteArrayOutputStream();
        byte[] standardInputData;

        for (StandardBlock block : _standardBlocks) {
            standardInputData = block.getStandardInputByteStream();
            standardInputStream.write(standardInputData, 0, standardInputData.length);
        }

        return standardInputStream.toByteArray();
    }

    @Override
    public void sortByYPos() {
        if (_standardBlocks.size() < 2)
            return;
        // This order is the order in which blocks are written to every standard input byte stream.
        Collections.sort(_standardBlocks, BlockOrderings.byXEqualThenAdjustedY());
    }

    private StandardBlock findBlock(StandardBlock block) {
        return findBlock(block.getX(), block.getY());
    }

    //-----------------------------------------------------------------------
    // Parses the standard input data bytes.
    //-----------------------------------------------------------------------
    public void parseStandardInputData(byte[] standardInputData) {
        //The byte stream that defines all the standard blocks and the interconnections,
        //       if any, has the following format per block:
        //       byte[0]           block type icon value
        //       byte[1]           I/O byte selection
        //       byte[2]           x position
        //       byte[3], byte[4]  y position
        //
        //     Immediately following the block is a byte stream consisting of zero or more
        //    connections from the block which have the following format:
        //       byte[0]        x value (ICON position)
        //       byte[1], byte[2] y value
        //       byte[3]        connector position of input
        //
        //    This byte stream is terminated with a value of 0xff.
        //
        //------------------------------------------------------------------

        if (standardInputData == null || standardInputData.length <= 0) {
            // A null or empty stream leaves the list unchanged.
            return;
        }

        int index = 0;
        int byteStreamLength = standardInputData.length;

        SafetyBlockType parsedType = null;

        int propertyOffset = -16;
        // for base module or mbx
        boolean isMBXBase = _blockManager.getTableManager().is_mBXBaseModuleFamily();

        // Read all Standard Blocks in the Stream
        while (index != byteStreamLength) {
            // Reset for every block. It is -16 by default and -32 for extended fieldbus inputs. It
            // is passed to byteToIO as a byte.
            propertyOffset = -16;
            // Any icon value other than the standard input icon is parsed as a fieldbus input
            // block.
            parsedType = SafetyBlockType.COPY_MODULE_FIELDBUS_INPUT_BLOCK;

            if (standardInputData[index] == SafetyBlockType.COPY_MODULE_STANDARD_INPUT_BLOCK.getIconValue()) {
                parsedType = SafetyBlockType.COPY_MODULE_STANDARD_INPUT_BLOCK;
            }

            byte tableByteSelection = standardInputData[index + 1];
            if (isExtendFieldbusInput(parsedType, tableByteSelection, isMBXBase)) {
                propertyOffset = -32;
            }

            String ioName = _blockManager.getTableManager().byteToIO((byte) propertyOffset, tableByteSelection);
            // An empty I/O name is only printed. The block is still created with that name.
            if (ioName.equals(""))
            {
                System.out.println("HELP!!");
            }
            StandardBlock newBlock = (StandardBlock) CopyModuleBlockFactory.getInstance().createBlock(parsedType,
                                                                                                       standardInputData[index + 2],
                                                                                                       ByteStreamUtils.bytesToUnsignedShort(standardInputData[index + 3],
                                                                                                               standardInputData[index + 4]),
                                                                                                       ioName, true, (short) -1,
                                                                                                       false);

            addStandardInput(newBlock);
            // Skips the 5 header bytes. A block with two connections takes 5 + 2*4 + 1 = 14 bytes.
            index = index + 5;

            // Read all Connections for StandardBlock
            while (standardInputData[index] != (byte) -1) {
                // Analyze Byte Stream and Create Connection
                byte x = standardInputData[index];
                int y = ByteStreamUtils.bytesToUnsignedShort(standardInputData[index + 1], standardInputData[index + 2]);
                // Every connection must point at an existing table block, because the result is
                // dereferenced without a null check.
                TableBlock2 block = _blockManager.findBlock(x, y); //Find connected Table Block

                // Create theVirtual Connection
                VirtualByteStreamBlock vbsb = new VirtualByteStreamBlock(newBlock, block, standardInputData[index + 3]);

                // Register the connection at the standard block
                newBlock.addStandardInputConnectedBlock(vbsb);

                // Register the connection at the connected table block
                block.addStandardInputConnectedBlock(vbsb);

                // Advance byte stream Index
                index = index + 4;
            }

            // Move To Start of Next Block
            index = index + 1;
        }
    }

    // Find a standard block at the given position
    public StandardBlock findBlock(int x, int y) {
        // Returns the first block at the position, or null if there is none.
        for (StandardBlock block : _standardBlocks) {
            if (block.getX() == x && block.getY() == y) {
                return block;
            }
        }

        return null;
    }

    @Override
    public List<StandardBlock> getStandardInputBlocks() {
        // Returns the internal list, not a copy. Changes made through it change this manager.
        return _standardBlocks;
    }

    // Removes all virtual connections to the given fieldbus copy block
    public void removeVCBsWithFieldbusOutput(FieldbusCopyBlock2 fieldbusCopyBlock) {
        // Matches by position only. Only the standard block's list is cleared; the fieldbus
        // block's own list is left untouched.
        for (StandardBlock block : _standardBlocks) {
            for (ListIterator<VirtualConnection> iterator = block.getStandardInputConnectedBlocks().listIterator(); iterator.hasNext();) {
                TableBlock2 connectedBlock = iterator.next().getConnectedBlock();

                if (connectedBlock.getX() == fieldbusCopyBlock.getX() && connectedBlock.getY() == fieldbusCopyBlock.getY()) {
                    iterator.remove();
                }
            }
        }
    }

    //-----------------------------------------------------------------------
    // Adds the standard blocks to the block list and turns their virtual
    // connections into connections.
    public boolean addStandardInputBlocksToBlocks() {
        ByteArray2Wrapper blockPositionBytes;
        int index;

        // Pooled two-byte buffer. _isInUse must be cleared on every exit, which happens at both
        // the failure return and before the comparison.
        blockPositionBytes = ByteArray2Pool.getNewFreeBytes();
        // Reset inputs that are connected to a standard input
        List<TableBlock2> blocks = _blockManager.getBlocks();
        for (TableBlock2 block : blocks) {
            int numInputs = block.getNumInputs();
            for (byte input = 0; input < numInputs; input++) {
                // Inputs fed by a standard input are reset, except in a macro block manager.
                if (block.isConnectedToAStandardInput(input) == true && _blockManager.isMacroBlockManager() == false) {
                    block.resetIntInput(input);
                }
            }
            
        }

        // Taken before the loop below clears each block's virtual connections, so it serves as the
        // reference for the comparison.
        byte[] generatedByteStream = getStandardInputByteStream();

        // The standard blocks join the workspace list, so findGUIBlocksConnectedToOutput over that
        // list sees them.
        MPNOZUtil.addListElementsToList(blocks, _standardBlocks);
        for (TableBlock2 block : _standardBlocks) {
            List<VirtualConnection> connectedBlocks = block.getStandardInputConnectedBlocks();

            if (connectedBlocks != null) {
                for (VirtualConnection vc : connectedBlocks) {
                    //Create a Connection to normal Table Blocks
                    if (_blockManager.addGUIConnection(block, vc.getConnectedBlock(), (byte) 0, vc.getConnectorNumber()) == false) {
                        // Connections already converted and blocks already added stay in place on
                        // this return.
                        System.out.println("FAILING!!!");
                        blockPositionBytes._isInUse = false;
                        return false;
                    }

                    vc.getConnectedBlock().removeStandardInputConnectedBlock(vc);
                }
            }

            block.getStandardInputConnectedBlocks().clear();
        }

        // Test if the generated byte stream compares with the tables. For that, we need
        // to setup a temporary stream and put in the data expected to be there.

        index = 0;
        // Sized to the generated stream. A rebuilt stream that is longer throws
        // ArrayIndexOutOfBoundsException instead of returning false.
        byte[] bytesFromPasteTest = new byte[generatedByteStream.length];

        // Write out all standard blocks from the list
        for (StandardBlock block : _standardBlocks) {
            // Place all the byte stream elements in place in a local byte stream
            bytesFromPasteTest[index++] = block.getBlockType().getIconValue();
            // Byte [1] of the block input is the I/O byte selection field of the stream format.
            bytesFromPasteTest[index++] = block.getByteInput()[1];

            // x and y position
            bytesFromPasteTest[index++] = (byte) (block.getX());
            ByteStreamUtils.writeShort(block.getY(), blockPositionBytes._bytes); // y
            bytesFromPasteTest[index++] = blockPositionBytes._bytes[0];
            bytesFromPasteTest[index++] = blockPositionBytes._bytes[1];

            //
            // Now, the connections, if any. The connections come from the List of connected
            // blocks and the output to the connected block ( NOT the input!).
            //
            List<BlockConnection> connections = TableBlock2.findGUIBlocksConnectedToOutput(block, (byte) 0, blocks);

            // Parse out the connections associated with the current standard input block
            if (connections != null) {
                for (BlockConnection connection : connections) {
                    // get GUI Block
                    TableBlock2 tabConnBlock = connection.getTargetBlock();

                    bytesFromPasteTest[index++] = (byte) (tabConnBlock.getX());
                    ByteStreamUtils.writeShort(tabConnBlock.getY(), blockPositionBytes._bytes); // y position
                    bytesFromPasteTest[index++] = blockPositionBytes._bytes[0];
                    bytesFromPasteTest[index++] = blockPositionBytes._bytes[1];

                    bytesFromPasteTest[index++] = connection.getTargetBlockConnectorPos();
                }
            } //connection != null

            //0xff signals termination of the list.
            bytesFromPasteTest[index++] = (byte) 0xff;
        }

        blockPositionBytes._isInUse = false;
        if (!ByteStreamUtils.bytesEqual(generatedByteStream, bytesFromPasteTest))
        {
            ByteStreamUtils.printByteComparison(generatedByteStream, bytesFromPasteTest);
            System.out.println("StandardBlockDataManager Unsuccessful compare#1");
            // On a mismatch all table byte streams are cleared. The standard blocks remain in the
            // block list.
            _blockManager.getTableManager().clearAllByteStreams();

            return false;
        }

        // Resort the blocks
        _blockManager.sort();
        return true;
    }

    // Builds the standard input byte stream from the current connections, turns those
    // connections into virtual connections and removes the standard blocks from the
    // block list. Returns whether the built stream matches getStandardInputByteStream().
    public boolean removeStandardInputBlocks()
    {
        // This is the reverse of addStandardInputBlocksToBlocks. GUI connections are written out,
        // recorded as virtual connections, and then removed.
        ByteArrayOutputStream standardInputStream = new ByteArrayOutputStream();

        List<TableBlock2> blocks = _blockManager.getBlocks();

        for (StandardBlock block : _standardBlocks) {
            standardInputStream.write(block.getBlockType().getIconValue());

            standardInputStream.write(block.getByteInput()[1]);

            // x and y position
            standardInputStream.write(block.getX());

            byte[] yStream = ByteStreamUtils.shortToBytes(block.getY());
            standardInputStream.write(yStream, 0, yStream.length);

            //
            // Now, the connections, if any. The connections come from the List
            // of connected blocks and the output to the connected block ( NOT
            // the input!).
            //
            List<BlockConnection> connection = TableBlock2.findGUIBlocksConnectedToOutput(block, (byte) 0, blocks);

            // Parse out the connections associated with the curent standard input block
            if (connection != null && connection.size() != 0) {
                for (BlockConnection curConnection : connection) {
                    // get GUI Block
                    TableBlock2 tabConnBlock = curConnection.getTargetBlock();

                    standardInputStream.write(tabConnBlock.getX());

                    yStream = ByteStreamUtils.shortToBytes(tabConnBlock.getY());
                    standardInputStream.write(yStream, 0, yStream.length);

                    standardInputStream.write(curConnection.getTargetBlockConnectorPos());
                    //For connection to Standard Input Block
                    VirtualByteStreamBlock vbsb = new VirtualByteStreamBlock(block, tabConnBlock, curConnection.getTargetBlockConnectorPos());
                    block.addStandardInputConnectedBlock(vbsb);
                    tabConnBlock.addStandardInputConnectedBlock(vbsb);

                    // An earlier block may already be removed from the block list when this
                    // returns false.
                    if (_blockManager.removeGUIConnection(tabConnBlock, false, curConnection.getTargetBlockConnectorPos()) == false) return false;
                }
            } //connection != null

            //0xff signals termination of the list.
            standardInputStream.write((byte) 0xff);

            // Removes from the workspace list, not from _standardBlocks, so the iteration is
            // unaffected.
            _blockManager.getBlocks().remove(block);
        }

        byte[] testParsedBlocks = standardInputStream.toByteArray();
        byte[] existingStandardBlocks = getStandardInputByteStream();

        if (ByteStreamUtils.bytesEqual(testParsedBlocks, existingStandardBlocks)) {
            return true;
        } else {
            return false;
        }
    }

    public void printTableByteStream() {
        for (StandardBlock stdBlk : _standardBlocks) {
            System.out.print(stdBlk +" ");
            stdBlk.getBlockForBSGenerator().printTableByteStream();
        }
    }

    public void reduceIOsFromRemoval(ModulePosition moduleRemoved) {
        for (TableBlock2 copyBlock2 : _standardBlocks) {
            copyBlock2.reduceIOsFromRemoval(moduleRemoved);
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        try {
            _standardBlocks = null;
            _blockManager = null;
        } finally {
            super.finalize();
        }
    }

    private boolean isExtendFieldbusInput(SafetyBlockType parsedType, byte tableByteSelection, boolean isMBXBase) {
        // Selection bytes 0x80-0xFF are negative as Java bytes and fail the lower bound, so the
        // effective range is 0x18-0x7F. MBX base modules accept every selection.
        return parsedType == SafetyBlockType.COPY_MODULE_FIELDBUS_INPUT_BLOCK 
                && (
                    isMBXBase
                    || (tableByteSelection >= 0x18 && tableByteSelection < 0x80)
                );
    }
}
