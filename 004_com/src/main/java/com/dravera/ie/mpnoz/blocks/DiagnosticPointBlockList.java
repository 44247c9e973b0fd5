package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Contains the information of Diagnostic Point Blocks.
 */
public class DiagnosticPointBlockList implements DiagnosticPointTable, Serializable
{

    // Family version ID for this class.
    private static final long serialVersionUID = -5385402931148713306L;

    /**
     * Field initializers run before the constructor body, so the codec receives this object before
     * _blockManager is set and before the block list exists.
     */
    private final DiagnosticPointSerializer _diagnosticPointsDataBytestreamPersister = new DiagnosticPointCodec( this );

    /**
     * Contains the Diagnostic Point Blocks.
     */
    private List<DiagnosticPointBlockImpl> _diagnosticPointBlocks;

    final BlockWorkspace _blockManager;

    private static BaseType3 diagnosticPointType;

    /**
     * Constructor
     * 
     * @param blockManager
     *            the block manager of the blocks.
     * @param blockTableByteStream
     *            the table byte stream of the Diagnostic Point Blocks.
     * @param blockPositionByteStream
     *            the position byte stream of the Diagnostic Point Blocks.
     * @param blockDataByteStream
     *            the data byte stream of the Diagnostic Point Blocks.
     */
    public DiagnosticPointBlockList( BlockWorkspace blockManager, byte[] blockTableByteStream, byte[] blockPositionByteStream,
            byte[] blockDataByteStream )
    {
        this._blockManager = blockManager;
        _diagnosticPointBlocks = new ArrayList<DiagnosticPointBlockImpl>();
        // The field is static, so each construction overwrites the type that every other instance
        // of this class sees.
        diagnosticPointType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString( "DIAG_PT" );
        // Instance counters are reset only for non-device programs. When the registry has no
        // "DIAG_PT" type, nothing is reset.
        if( !( getBlockManager().getTableManager().isDeviceProgram() ) )
        {
            if( diagnosticPointType != null )
            {
                List<DiagnosticInstance2> diagnosticInstanceArray = diagnosticPointType.getBaseDiagnosticTypeInstanceList();
                for( DiagnosticInstance2 diagnosticInstance: diagnosticInstanceArray )
                {
                    diagnosticInstance.clearInstanceCounter();
                }
            }

        }
        // A null or empty table stream leaves an empty list. The position and data streams are
        // then ignored.
        if( blockTableByteStream == null || blockTableByteStream.length == 0 )
        {
            return;
        }

        parseDiagPointBlockTableAndPosByteStreams( blockTableByteStream, blockPositionByteStream );

        // This runs only after the table and position streams have replaced the block list. It is
        // never reached when the table stream is null or empty.
        _diagnosticPointsDataBytestreamPersister.parseDiagnosticPointDataByteStream( blockDataByteStream );

    }

    /**
     * Check if a block is part of this list of blocks.
     * 
     * @param block
     *            the block to look for.
     */
    @Override
    public boolean contains( DiagnosticPointBlockImpl block )
    {
        // The Blocks in the local list of virtual Blocks.
        return _diagnosticPointBlocks.contains( block );
    }

    /**
     * Adds a reference to the Diagnostic Point Block to the list.
     * 
     * @param diagnosticPointBlock
     *            The reference to the Diagnostic Point Block that should be added to this list.
     */
    @Override
    public void addVirtualDiagnosticPointBlock( DiagnosticPointBlockImpl diagnosticPointBlock )
    {
        _diagnosticPointBlocks.add( diagnosticPointBlock );
    }

    /**
     * Removes the Diagnostic Point Block at index position from the list of virtual Diagnostic Point Blocks.
     * 
     * @param index
     *            index position of the Diagnostic Point Block to be removed
     */
    @Override
    public void removeVirtualDiagnosticPointBlock( int index )
    {

        _diagnosticPointBlocks.remove( index );

    }

    /**
     * Takes the Table structure from each block object in this.diagnosticPointBlocks list, and generates a table
     * byte-stream.
     * 
     * @return table ByteStream
     */
    @Override
    public byte[] getDiagnosticPointTableByteStream()
    {
        // Tables are joined in the current list order, which is not re-sorted here. For example,
        // tables of 3 and 5 bytes give an 8-byte stream.
        int fullTableLength = 0;
        final int size = _diagnosticPointBlocks.size();
        final byte[][] tempArray = new byte[size][];
        for( int i = 0; i < size; i++ )
        {
            tempArray[i] = _diagnosticPointBlocks.get( i ).getTableByteStream();
            fullTableLength += tempArray[i].length;
        }

        final byte[] byteStream = new byte[fullTableLength];
        int index = 0;
        for( int i = 0; i < size; i++ )
        {
            for( int k = 0; k < tempArray[i].length; k++ )
            {
                byteStream[index++] = tempArray[i][k];
            }
        }
        return byteStream;
    }

    /**
     * Takes the Position Structure from each Block Object in this.diagnosticPointBlocks list, and generates a
     * Position ByteStream.
     * 
     * @return Position ByteStream.
     */
    @Override
    public byte[] getDiagnosticPointBlockPositionByteStream()
    {
        final int blockPositionRecordLength = _blockManager.getPositionByteStreamSegmentLength();
        int fullPositionLength = 0;
        final int size = _diagnosticPointBlocks.size();
        final byte[][] tempArray = new byte[size][];
        for( int i = 0; i < size; i++ )
        {
            tempArray[i] = _diagnosticPointBlocks.get( i ).getPositionByteStream();
            // Every block adds exactly one record length, whatever its own stream returns. For
            // example, 3 blocks with a record length of 6 give 18 bytes.
            fullPositionLength += blockPositionRecordLength;
        }

        final byte[] byteStream = new byte[fullPositionLength];
        int index = 0;
        for( int i = 0; i < size; i++ )
        {
            // Each block's position stream must hold at least the record length. Bytes beyond it
            // are dropped.
            for( int k = 0; k < blockPositionRecordLength; k++ )
            {
                byteStream[index++] = tempArray[i][k];
            }
        }
        return byteStream;
    }

    /**
     * Generates the data byte-stream of the Diagnostic Point Blocks.
     * 
     * @return Data ByteStream
     */
    @Override
    public byte[] generateDiagnosticPointDataByteStream()
    {
        return _diagnosticPointsDataBytestreamPersister.generateDiagnosticPointDataByteStream();
    }

    /**
     * Parses the input bytestreams to create the Diagnostic Point Blocks.
     * 
     * @param tableBytes
     *            Byte stream of the Diagnostic Point Block, contained in the Table structure of the Diagnostic Point
     *            Block data.
     * @param positionBytes
     *            Byte stream of the Diagnostic Point Block, contained in the Position structure of the Diagnostic Point
     *            Block data.
     */
    protected void parseDiagPointBlockTableAndPosByteStreams( byte[] tableBytes, byte[] positionBytes )
    {
        // The double cast is unchecked, so an element that is not a DiagnosticPointBlockImpl fails
        // only when it is later read as one. The parsed list replaces the empty list that the
        // constructor created.
        _diagnosticPointBlocks = (List<DiagnosticPointBlockImpl>)(List)DefaultBlocks.getInstance().createBlocks( _blockManager,
                _blockManager.getPositionByteStreamSegmentLength(), tableBytes, positionBytes, true, false );
    }

    /**
     * Returns a reference to the list of virtual Diagnostic Point Blocks, sorted using the
     * BlockOrderings.byXThenAdjustedY() comparator.
     * 
     * @return a reference to the list of virtual Diagnostic Point Blocks.
     */
    @Override
    public List<DiagnosticPointBlockImpl> getVirtualDiagnosticPointBlocksList()
    {
        // sort by X and then adjusted Y position.
        Collections.sort( _diagnosticPointBlocks, BlockOrderings.byXThenAdjustedY() );
        return _diagnosticPointBlocks;
    }

    /**
     * Returns a reference to the list of Diagnostic Point Blocks.
     * 
     * @return a reference to the list of virtual Diagnostic Point Blocks.
     */
    @Override
    public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksList()
    {
        return getVirtualDiagnosticPointBlocksList();
    }

    /**
     * Going through the list of Virtual Diagnostic Point Blocks, add each block to the table and remove it from
     * the list.
     * 
     * @return Boolean indicating the success of this method.
     */
    @Override
    public boolean addVirtualDiagnosticPointBlocksToTable()
    {

        // get the blocks of the table
        final List<TableBlock2> tableBlocks = _blockManager.getBlocks();
        // add the virtual blocks to the table
        final List<DiagnosticPointBlockImpl> diagnosticPointBlocksList = _diagnosticPointBlocks;
        if( !diagnosticPointBlocksList.isEmpty() )
        {
            for( DiagnosticPointBlockImpl block: diagnosticPointBlocksList )
            {
                tableBlocks.add( block );
            }
            // remove the blocks from the diag point list
            _diagnosticPointBlocks.clear();

            // sort the table
            _blockManager.sort();
        }
        return true;
    }

    /**
     * Going through the list of Diagnostic Point Block in the Table, add each block to the diagnostic point list
     * and remove it from the table.
     * 
     * @return Boolean indicating the success of this method.
     */
    @Override
    public boolean removeVirtualDiagnosticPointBlocksFromTable()
    {

        // get the table blocks
        final List<TableBlock2> tableBlocks = _blockManager.getBlocks();

        // get the list of virtual blocks
        final List<DiagnosticPointBlockImpl> virtualBlocks = getVirtualDiagnosticPointBlocksList();

        // create iterator for table blocks
        final ListIterator<TableBlock2> listIterator = tableBlocks.listIterator();
        TableBlock2 topBlock;

        // iterate through blocks in the table
        while( listIterator.hasNext() )
        {
            topBlock = listIterator.next();
            if( topBlock instanceof DiagnosticPointBlockImpl )
            {
                // move the diagnostic point block to the virtual list
                virtualBlocks.add( (DiagnosticPointBlockImpl)topBlock );
                listIterator.remove();
            }
        }
        return true;
    }

    /**
     * Given x and y, find a diagnostic point block at that X,Y position. <code>null</code> is returned when the block
     * cannot be found.
     * 
     * @param searchX
     *            the diagnostic point block x pos to be searched.
     * @param searchY
     *            the diagnostic point block y pos to be searched.
     * @return the diag point block found/<code>null<code>.
     */
    @Override
    public DiagnosticPointBlockImpl findBlock( final byte searchX, final int searchY )
    {
        // This reads the field directly without sorting, so the first match in the current list
        // order wins.
        final List<DiagnosticPointBlockImpl> virtualBlocksList = _diagnosticPointBlocks;
        final int listSize = virtualBlocksList.size();
        DiagnosticPointBlockImpl bigBlkCandidate = null;
        for( int i = 0; i < listSize; i++ )
        {
            bigBlkCandidate = virtualBlocksList.get( i );
            if( bigBlkCandidate.getX() == searchX )
            {
                if( bigBlkCandidate.getY() == searchY )
                {
                    // it's a match!
                    return bigBlkCandidate;
                }
            }
        }
        return null;
    }

    /**
     * @return true if this list contains no 'usable' blocks (elements).
     */
    @Override
    public boolean isEmpty()
    {
        // Null also counts as empty.
        return _diagnosticPointBlocks == null || _diagnosticPointBlocks.size() == 0;
    }

    /**
     * Returns a byte stream consisting of each Diagnostic Point Block's (BPP) cell user text.
     * 
     * @return byte stream of BPP cell user text, from all Diagnostic Point Blocks in the list.
     */
    @Override
    public byte[] getBPPCellUserTextByteStream()
    {
        // Get the ByteStreamCodec associated with this device program.
        final ByteStreamCodec executionHandler = getBlockManager().getTableManager().getTextConverter();

        // Get all Diagnostic Point Block User Text in the list of Virtual DiagnosticPoint Blocks (BPP), and
        // convert to bytes.
        final int fullLength = getVirtualDiagnosticPointBlocksList().size();
        final byte[][] tempArray = new byte[fullLength][];
        int fullTextLength = 0;
        for( int i = 0; i < fullLength; i++ )
        {
            // Each call re-sorts the list, so the text follows X then adjusted Y order.
            tempArray[i] = getVirtualDiagnosticPointBlocksList().get( i ).getUserTextByteStream( executionHandler );
            fullTextLength += tempArray[i].length;
        }

        // Build a byte stream consisting of all the Diagnostic Point Block user text.
        final byte[] byteStream = new byte[fullTextLength];
        int index = 0;
        for( int i = 0; i < fullLength; i++ )
        {
            if( tempArray[i] != null )
            {
                for( int k = 0; k < tempArray[i].length; k++ )
                {
                    byteStream[index++] = tempArray[i][k];
                }
            }
        }
        return byteStream;
    }

    /**
     * Returns operand id associated with a particular diagnostic instance id.
     * 
     * @param diagInstId
     *            diagnostic instance id
     * @return operand id. If no operand id found -1 is returned.
     */
    @Override
    public int getOperandIdAssociatedWithDiagnosticInstance( final byte diagInstId )
    {
        // check all diagnostic point blocks
        final List<DiagnosticPointBlockImpl> blocks = getDiagnosticPointBlocksList();
        int opID = -1;

        for( final DiagnosticPointBlockImpl block: blocks )
        {
            // Only PVIS-activated blocks are searched. The first match in sorted order wins, and
            // -1 stays when none match.
            if( block.isPVISActivated() )
            {
                // check if the block contains this diagnostic
                final byte[] ids = block.getDiagnosticInstanceIds();
                // Arrays.binarySearch needs ids sorted ascending. On unsorted ids the result is
                // undefined.
                final int diagInstIdIndex = Arrays.binarySearch( ids, diagInstId );

                if( !( diagInstIdIndex < 0 ) )
                {
                    opID = block.getOperandId();
                    break;
                }
            }
        }

        return opID;

    }

    /**
     * Returns the block having the operand id passed in.
     * 
     * @param opId
     *            the operand id to look for.
     * @return the block having the operand id or null if cannot be found
     */
    @Override
    public DiagnosticPointBlockImpl getBlockDiagnosticPointByOperandId( int opId )
    {
        // Getting the list sorts it as a side effect, so the first block in X then adjusted Y
        // order with this operand id is returned.
        List<DiagnosticPointBlockImpl> blocks = getDiagnosticPointBlocksList();
        for( DiagnosticPointBlockImpl block: blocks )
        {
            if( block.getOperandId() == opId )
                return block;

        }
        return null;
    }

    /**
     * This method gets the BlockManager reference.
     * 
     * @return Block manager associated to this Block.
     */
    @Override
    public BlockWorkspace getBlockManager()
    {
        return _blockManager;
    }

}
