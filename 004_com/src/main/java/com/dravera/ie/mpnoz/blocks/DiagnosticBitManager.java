package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.google.common.primitives.Bytes;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.hardware.MacroBlockByteStreamCodec;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * This class manages the diagnostic bit elements in a program and the pool of diagnostic bit numbers, so that the same
 * diagnostic bit is not used by 2 diagnostic Bit output elements.
 * 
 */
public class DiagnosticBitManager implements DiagnosticBitManager2, Serializable
{

    private static final long serialVersionUID = 2462399266003275995L;

    /**
     * Every call to getDiagnosticBitElementList sorts this list in place and returns the list
     * itself.
     */
    private List<GenericBlock> _diagnosticBitElements;

    /**
     * The resource pool used to manage the diagnostic bits that can be used by the 'user'
     */
    private IdResourcePool     _diagnosticBitIdPool;

    /**
     * Number of unused Diagnostic Bit IDs
     */
    private int                 _unusedDiagBitIDs = 0;
    
    /**
     * The parser ends an element's list at the first 0xFF 0xFF pair found where a three-byte entry
     * would begin.
     */
    private final byte[] END_OF_BLOCK_DELIMITER = {(byte) 0xFF, (byte) 0xFF};

    /**
     * Constructor for generic diagnostic bit manager configuration
     * 
     * @param unusedDiagBitIDs the number of unused diagnostic bits
     */
    public DiagnosticBitManager(int unusedDiagBitIDs)
    {
        // This must be set before initialiseDiagBitData, because the pool size is read back from
        // this field.
        this._unusedDiagBitIDs = unusedDiagBitIDs;
        _diagnosticBitElements = new ArrayList<GenericBlock>();
        initialiseDiagBitData();
       
    }

    /**
     * Constructor for generic diagnostic bit manager configuration
     * 
     *
     * @param unusedDiagBitIDs the number of unused diagnostic bits
     * @param extraData the diagnostic bit block byte stream to parse
     * @param diagBitAreas not used
     */
    public DiagnosticBitManager(int unusedDiagBitIDs, byte[] extraData, byte[] diagBitAreas)
    {
        this._unusedDiagBitIDs = unusedDiagBitIDs;
        _diagnosticBitElements = new ArrayList<GenericBlock>();
        initialiseDiagBitData();
        // Parsing runs after the pool is created. Null or empty extraData leaves the element list
        // empty.
        parseDiagBitBlockByteStream(extraData);
        
    }
    
    /**
     * Initialise the diagnostic bit id pool using the maximum number of diagnostic bit ids
     *
     */
    protected void initialiseDiagBitData()
    {
        int maximumDiagnosticBitIdsToUse = getMaximumDiagnosticBitIdsToUse();
        // The pool holds _unusedDiagBitIDs ids and starts with none locked.
        _diagnosticBitIdPool = new IdResourcePool(maximumDiagnosticBitIdsToUse, Lists.newArrayList());
    }

    @Override
    public void lockDiagnosticBits(List<Byte> diagBitNumbers)
    {
        // A null or empty list does nothing.
        if (diagBitNumbers != null && diagBitNumbers.size() > 0)
        {
            for (byte diagBitNumber : diagBitNumbers)
            {
                getDiagnosticBitIdPool().lockId(diagBitNumber);
            }
        }
    }

    /**
     * Utility method used to get the diagnostic allocation data based on all the diagnostic bits used in the program
     *
     *
     * @return a {@code byte[]} that represents the diagnostic allocation (aka "All Diagnostics")
     */
    @Override
    public byte[] generateDiagnosticAllocationBytes()
    {
        /*
         * Each diagnostic bit has a Low and a High byte value
         */
        byte[] allDiagnostics = new byte[_unusedDiagBitIDs * 2];

        // Bit n fills indexes 2n and 2n+1, so bit 3 uses indexes 6 and 7. A bit number of
        // _unusedDiagBitIDs or more is outside the array.
        List<GenericBlock> diagnosticBitElementList = getDiagnosticBitElementList();

        if (diagnosticBitElementList != null && diagnosticBitElementList.size() > 0)
        {
            for (GenericBlock diagnosticBitBlock : diagnosticBitElementList)
            {
                List<Byte> diagBitNumbers = diagnosticBitBlock.getDiagnosticBitsList();

                int size2 = diagBitNumbers.size();
                for (byte i = 0; i < size2; i++)
                {
                    byte diagBitNo = diagBitNumbers.get(i);
                    byte[] diagBitByteStream = diagnosticBitBlock.getByteInput(i);
                    // An input whose two bytes are both 0 counts as unconnected, and its slot
                    // stays 0. Otherwise the low byte is always -48 and only the input's high byte
                    // is copied.
                    if (diagBitByteStream[0] != 0 || diagBitByteStream[1] != 0)
                    {
                        byte lowByte = -48;
                        byte highByte = diagBitByteStream[1];
                        allDiagnostics[diagBitNo * 2] = lowByte;
                        allDiagnostics[diagBitNo * 2 + 1] = highByte;
                    }
                }
            }
        }

        return allDiagnostics;
    }

    /**
     * Utility method used to generate the byte stream for the diagnostic bit elements taking in a byte for the total number
     * of diagnostic bits defined in the device.
     *
     *
     * @param diagBitAvailable The total number of diagnostic bits defined in the device.
     * @return a {@code byte[]} that represents the diagnostic bit elements
     */
    @Override
    public byte[] generateDiagnosticBitBlockByteStream(byte diagBitAvailable)
    {
        /*
         * Format is:
         * 1 byte : the number of available diagnostic bits, then for each element:
         * 1 byte X, 2 bytes Y, a 3 byte sequence (diagnostic bit number, 2 input bytes) per diagnostic bit,
         * and the 0xFF 0xFF end of block delimiter. The stream ends with 2 closing bytes.
         */
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // A null or empty list gives an empty array, without even the count byte or the closing
        // bytes.
        List<GenericBlock> diagnosticBitElementList = getDiagnosticBitElementList();

        if (diagnosticBitElementList != null && diagnosticBitElementList.size() > 0)
        {

            /*
             * Current available controller diagnostic bits,
             */
            baos.write(diagBitAvailable);

            for (GenericBlock diagnosticBitBlock : diagnosticBitElementList)
            {
                /*
                 * X and Y position of the diagnostic bit block 1 byte for X followed by 2 bytes for Y
                 */
                baos.write(diagnosticBitBlock.getX());
                byte[] ypos = ByteStreamUtils.shortToBytes(diagnosticBitBlock.getY());
                baos.write(ypos, 0, ypos.length);

                /*
                 * List of diagnostic bits to assign to the inputs of the block, each is a 3 byte sequence
                 */
                List<Byte> diagBitNumbers = diagnosticBitBlock.getDiagnosticBitsList();

                int size2 = diagBitNumbers.size();
                for (byte i = 0; i < size2; i++)
                {
                    byte diagBitNo = diagBitNumbers.get(i);
                    baos.write(diagBitNo);
                    // Only the first two bytes of each input are written.
                    baos.write(diagnosticBitBlock.getByteInput(i),0,2);
                }
                baos.write(END_OF_BLOCK_DELIMITER,0, END_OF_BLOCK_DELIMITER.length);
            }
            // The closing bytes are written once, after the last element.
            baos.write(MacroBlockByteStreamCodec.MACRO_DEFAULT_BYTES_B,0,2);
        }
        return baos.toByteArray();
    }

    /**
     * Utility method used to parse the diagnostic bit elements into a collection of {@link GenericBlock GenericBlock}
     * objects that are stored in the given macro definition manager
     *
     *
     * @param diagnosticBitBlockByteStream the byte stream to parse
     * @param mDefMgr the macro def manager that receives the data
     */
    public void parseDiagBitBlockByteStream(byte[] diagnosticBitBlockByteStream,  MacroDefinition mDefMgr){
        // Null or empty data leaves the macro definition manager unchanged.
        if(diagnosticBitBlockByteStream != null && diagnosticBitBlockByteStream.length > 0){
            mDefMgr.setMacroDiagnosticBitBlocks(parseDiagBitBlockGeneric(diagnosticBitBlockByteStream));
        }
    }

    /**
     * Utility method used to parse the diagnostic bit elements into a {@link List} of {@link GenericBlock GenericBlock}
     * objects and eventually stored in the {@link #_diagnosticBitElements}
     *
     *
     * @param bytes the byte stream to parse
     */
    public void parseDiagBitBlockByteStream(byte[] bytes){
        if(bytes != null && bytes.length >0 ){
            // The parsed list replaces the current element list. Null or empty data keeps the
            // current list.
            setListOfDiagnosticBitBlocks(parseDiagBitBlockGeneric(bytes));
        }
    }

    /**
     * Generic parsing for the byte stream which results in a {@link List} of {@link GenericBlock GenericBlock} objects
     * that represent the data.
     *
     * @param diagnosticBitBlockByteStream the byte stream to parse
     * @return a {@link List} of {@link GenericBlock GenericBlock} objects
     */
    protected List<GenericBlock> parseDiagBitBlockGeneric(byte[] diagnosticBitBlockByteStream)
    {
        List<GenericBlock> diagnosticBitBlocks = new ArrayList<>();
        /*
         * index counter.
         */
        int k = 0;

        int x,y;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Parsing starts at index 0 and repeats X, Y, entries and delimiter until the array ends.
        // A stream that does not end exactly on a delimiter throws ArrayIndexOutOfBoundsException.
        for (int i = 0, len = diagnosticBitBlockByteStream.length; i < len;)
        {
            k = 0;
            baos.reset();

            List<Byte> diagnosticBitNumbers = Lists.newArrayList();

            // X is read as a signed byte and passed back as a byte; Y is built from the next two
            // bytes.
            x = diagnosticBitBlockByteStream[i++];
            y = ByteStreamUtils.bytesToUnsignedShort(diagnosticBitBlockByteStream[i], diagnosticBitBlockByteStream[i + 1]);
            i += 2;

            while(true){
                if(diagnosticBitBlockByteStream[i] == (byte)0xFF && diagnosticBitBlockByteStream[i + 1] == (byte)0xFF){
                    break;
                }
                diagnosticBitNumbers.add(diagnosticBitBlockByteStream[i++]);
                baos.write(diagnosticBitBlockByteStream[i++]);
                baos.write(diagnosticBitBlockByteStream[i++]);
            }

            i += 2;
            // skip the 0xFF 0xFF end of block delimiter

            GenericBlock diagnosticElement = GenericBlock.createBuilder(SafetyBlockType.DIAGNOSTIC_BIT_ELEMENT, (byte) x, y, diagnosticBitNumbers).build();

            // This holds two bytes per bit number, in the order read. The index k is reset for
            // each element.
            byte[] inputConnections = baos.toByteArray();

            for (int j = 0, size2 = diagnosticBitNumbers.size(); j < size2; j++)
            {
                // Java evaluates arguments from left to right, so the first k++ gives the low byte
                // and the second gives the high byte.
                diagnosticElement.setByteInput((byte)j, inputConnections[k++], inputConnections[k++]);
            }

            // Runs only after all byte inputs of the element have been set.
            diagnosticElement.formatIntInputs();

            diagnosticBitBlocks.add(diagnosticElement);
        }
        return diagnosticBitBlocks;
    }

    @Override
    public List<GenericBlock> getDiagnosticBitElementList()
    {

        Collections.sort(_diagnosticBitElements,BlockOrderings.byXThenAdjustedY());
        return _diagnosticBitElements;
    }

    @Override
    public void freeDiagnosticBitNumbers(List<Byte> listToBeFreed)
    {
        if (listToBeFreed != null && listToBeFreed.size() > 0)
        {
            for (byte diagNumToBeFreed : listToBeFreed)
            {
                getDiagnosticBitIdPool().freeId(diagNumToBeFreed);
            }
        }
    }

    @Override
    public List<Byte> getUnusedDiagnosticBitNumbers()
    {
        // Guava's Bytes.asList is backed by the new array, so the result has a fixed size: add and
        // remove throw.
        return Bytes.asList(Bytes.toArray(getDiagnosticBitIdPool().getAllFreeIds()));
    }
    
    @Override
    public int getMaximumDiagnosticBitIdsToUse()
    {
        return _unusedDiagBitIDs;
    }

    @Override
    public void setListOfDiagnosticBitBlocks(List<GenericBlock> diagBitGroup)
    {
        // The given list is stored itself, not copied, so later changes by the caller show up
        // here.
        this._diagnosticBitElements = diagBitGroup;

    }

    @Override
    public void addBitBlockToList(GenericBlock block)
    {

        // Nothing is added when the list is null or already contains an equal block.
        if (_diagnosticBitElements != null && !_diagnosticBitElements.contains(block))
        {
            _diagnosticBitElements.add(block);
        }
    }

    /**
     * Utility method used to get the blocks associated with the diagnostic bit number passed
     *
     *
     * @param diagnosticBitNumToFind the bit number to filter by
     * @return the associated {@link GenericBlock GenericBlock}
     */
    @Override
    public GenericBlock getBitBlockUsingBitNumber(byte diagnosticBitNumToFind)
    {
        if (_diagnosticBitElements != null)
        {
            // The first block whose list contains the number is returned; null when none does.
            for (GenericBlock block : _diagnosticBitElements)
            {
                List<Byte> diagBitsList = block.getDiagnosticBitsList();
                if (diagBitsList.contains(diagnosticBitNumToFind))
                {
                    return block;
                }

            }
        }

        return null;
    }

    @Override
    public boolean removeDiagnosticBitBlockFromList(GenericBlock block)
    {
        // Blocks are matched by X and Y only. The method returns right after removing, so the loop
        // never continues over the changed list.
        for (GenericBlock temp : _diagnosticBitElements)
        {
            if (temp.getX() == block.getX() && temp.getY() == block.getY())
            {
                // Remove it from the array
                _diagnosticBitElements.remove(temp);
                return true;
            }
        }
        return false;
    }

    /**
     * Utility method used to add the diagnostic bit blocks to the program.
     *
     *
     * @param bm the {@link BlockManager BlockManager} that manages the blocks.
     * @return true once the operation  is completed
     */
    public boolean addDeviceDiagnosticBitBlocks(BlockWorkspace bm)
    {
        // The manager's own block list is extended directly. The element list is cleared only
        // after its blocks have been added, and an empty list skips the sort.
        List<TableBlock2> blocks = bm.getBlocks();
        List<GenericBlock> diagnosticBitElementList = _diagnosticBitElements;
        if (diagnosticBitElementList.size() > 0)
        {
            for (GenericBlock block : diagnosticBitElementList)
            {
                block.setBlockManager(bm);
                blocks.add(block);
            }
            
            getDiagnosticBitElementList().clear();
            bm.sort();
            
        }
        return true;
    }

    /**
     * Utility method used to remove the diagnostic bit blocks from the {@link BlockManager BlockManager}.
     *
     * @param bm the {@link BlockManager BlockManager} that manages the device logic blocks
     * @return true once the operation  is completed.
     */
    public boolean removeDeviceDiagnosticBitBlocks(BlockWorkspace bm){
        List<TableBlock2> blocks = bm.getBlocks();
        List<GenericBlock> diagnosticBitElementList = getDiagnosticBitElementList();
        // Every GenericBlock is moved into the element list. It is removed through the iterator so
        // that the loop can continue.
        ListIterator<TableBlock2> it = blocks.listIterator();
        while(it.hasNext()){
            TableBlock2 block = it.next();
            if(block instanceof  GenericBlock){
                diagnosticBitElementList.add((GenericBlock) block);
                it.remove();
            }
        }
        return true;
    }

    @Override
    public IdResourcePool getDiagnosticBitIdPool()
    {
        return _diagnosticBitIdPool;
    }
}
