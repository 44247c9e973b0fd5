/*
 * Keeps a fixed table of sixteen slots that link copy-module placeholders on the grid to speed
 * monitor blocks. Each slot is a hardware position, an axis, x and y grid coordinates and a
 * physical input index, held at the same index of five parallel arrays, with -1 marking an unused
 * slot. Slots are filled by parsing a byte stream of header bytes and delimited user texts, or by
 * addInputData and updateInputData as blocks are placed. They are written back by
 * getMotionControlIOByteStream or in a fixed six-byte export form. Query methods rebuild
 * MotionControlDummyBlock objects from the slots and resolve each parent through the block
 * workspace, while verifyAddedMotionControlCopyModules cross-checks the table against given copy
 * modules and blocks and moves copy modules back onto their parent's page.
 */
package com.dravera.ie.mpnoz.util.model.blocks;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteDelimiter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Index i of _hardwarePos, _axis, _x, _y and _physicalInputIndex always describes the same slot,
 * so a lookup by one array reads the matching entry of the others.
 */
public class MotionControlManager implements Serializable
{
    private static final long serialVersionUID = -9111381680757173972L;
    /**
     * The values 0 to 3 match the bytes returned by
     * getConnectionTypesRelativeToHardwarePositionAndAxis.
     */
    public static final byte CONNECTION_NONE = 0;
    public static final byte CONNECTION_ONE = 1;
    public static final byte CONNECTION_TWO = 2;
    public static final byte CONNECTION_THREE = 3;
    
    private static final Logger logger = LoggerFactory.getLogger(MotionControlManager.class);
    /**
     * Resolves speed monitor blocks from a hardware position and axis, and gives access to the
     * table manager for user texts, pages, messages and hardware modules.
     */
    private BlockWorkspace _blockManager;
    /**
     * Converts between strings and bytes and supplies the delimiter written after each user text;
     * fetched once in the constructor.
     */
    ByteStreamCodec _textConverter;    
    /**
     * Held without offset here, while the IO stream stores each position plus 2.
     */
    private byte[]  _hardwarePos;
    private byte[]  _axis;
    private int[]  _x;
    private int[]  _y;
    
    /**
     * Equipment id and location description per copy-module IO string, filled by
     * storeCopyModuleData and read through getCopyData.
     */
    private Map<String, List<String>> _storedCopyModuleData = new HashMap<String, List<String>>();
    private byte[]  _physicalInputIndex; 
    
    /**
     * Slot indices already moved during one reordering pass, so a slot is not moved a second time;
     * emptied when the last call of the pass arrives.
     */
    private final List<Integer> _changedIndices = new ArrayList<Integer>();
    
    
    /**
     * Length of each slot array and bound of every scan over the slots.
     */
    static int SLOT_COUNT = 16;
    
    // When false, the check that copy modules sit on the same page as their speed monitor block is skipped.
    public static boolean checkPageSpeed = true;

    
    /**
     * Prints one line per slot, unused ones included, to standard output.
     */
    public void printCopyModuleData()
    {
    	for( int i =0;i < SLOT_COUNT; ++i)
    	{
    		System.out.println("x: " + _x[i] + " y: " + _y[i] + " hwPos: " + _hardwarePos[i]  + " axis: " + _axis[i] + " _input: " + _physicalInputIndex[i]);
    	}
    }
    
    /**
     * The workspace's table manager must exist here, because the text converter is taken from it
     * before any slot is set.
     */
    public MotionControlManager(BlockWorkspace blockManager) 
    {
        _blockManager = blockManager;        
        _textConverter = _blockManager.getTableManager().getTextConverter();
        
        initialiseData();
    }
    
    /**
     * Starts from an all-empty table and then fills it from the stream; a null stream leaves every
     * slot empty.
     */
    public MotionControlManager(BlockWorkspace manager, byte[] data) 
    {
        this(manager);
        parseMotionControlByteStream(data);
    }
    
    /**
     * Also serves to clear the table later: the arrays are created on the first call only, and
     * each call writes -1 into every slot.
     */
    public void initialiseData()
    {
        if( _hardwarePos == null )
        {                
            // The slot arrays are allocated once; later calls only reset their values.
            _hardwarePos = new byte[SLOT_COUNT];
            _axis = new byte[SLOT_COUNT];
            _x = new int[SLOT_COUNT];
            _y = new int[SLOT_COUNT];
            _physicalInputIndex = new byte[SLOT_COUNT];
        }
            
        for(int i =0; i < SLOT_COUNT; i++)
        {
            resetDataAtIndex(i);                
        }
    }
    
    /**
     * Writes one record per used slot: position plus 2, axis, x, two bytes of y, input index, then
     * the short user text and long user text, each followed by the delimiter.
     * parseMotionControlByteStream reads this layout back.
     */
    public byte[] getMotionControlIOByteStream()
    {
        ByteArrayOutputStream pBitMemoryStream = new ByteArrayOutputStream();
        
        SpeedMonitorBlock            pMotionControlBlock;
        byte[] delimiter = _textConverter.getDelimiter();

    	for (int i =0;i < SLOT_COUNT; ++i)
    	{
            // -1 marks an unused slot
    		if( _x[i] != -1 && _y[i] != -1)
    		{                
                // The hardware position is stored with an offset of 2
                pBitMemoryStream.write(_hardwarePos[i] + 2);
                pBitMemoryStream.write(_axis[i]);
                // write(int) keeps only the low eight bits, so x is stored as a single byte while
                // y gets two.
                pBitMemoryStream.write(_x[i]);
                byte[] byteYCoord = ByteStreamUtils.shortToBytes(_y[i]);
                pBitMemoryStream.write(byteYCoord, 0, byteYCoord.length);
                pBitMemoryStream.write(_physicalInputIndex[i]);
                                    
                // A temporary copy-module block is built only to learn the IO string of this slot,
                // so the user texts for that IO can be looked up.
                pMotionControlBlock = _blockManager.getMotionControlBlockFromPositionAndAxis(_hardwarePos[i], _axis[i]);
                MotionControlDummyBlock pCopyModule = MotionControlDummyBlock.createBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_SPEED_MONITOR,_x[i],_y[i]).withParent(pMotionControlBlock).build();
                pCopyModule.setBlockManager(_blockManager);

                // Short user text
                String io = pCopyModule.getInput();
                // The delimiter written after each text lets the parser find where the short text
                // ends and the long one begins, even when a text is empty.
                String shortIOUserText  = _blockManager.getTableManager().getShortIOUserTextForIO(io);
                byte[] shortIOUserTextByteStream = _textConverter.convertStringToBytes(shortIOUserText);

                pBitMemoryStream.write(shortIOUserTextByteStream, 0, shortIOUserTextByteStream.length);
                // Needed by the string Parser
                pBitMemoryStream.write(delimiter,0,delimiter.length);

                // Long user text
                String longIOUserText  = _blockManager.getTableManager().getLongIOUserTextForIO(io);

                byte[] longIOUserTextByteStream = _textConverter.convertStringToBytes(longIOUserText);
                pBitMemoryStream.write(longIOUserTextByteStream, 0, longIOUserTextByteStream.length);
                // Needed by the string Parser
                pBitMemoryStream.write(delimiter,0,delimiter.length);

    		}
    	}
        byte[] back = pBitMemoryStream.toByteArray();
        return back;
    }
    
    /**
     * Unlike the IO stream, this form stores the position without the +2 offset and carries no
     * user texts, so each used slot takes exactly six bytes: position, axis, x, the two y bytes in
     * the order writeShort fills them, and input index.
     */
    public byte[] getMotionControlIOByteStreamForExport()
    {
        // we know how big this will need to be
        int numberOfConnections = 0;
        // Borrows a two-byte scratch buffer for the y value; its _isInUse flag is cleared once
        // both loops are done.
        ByteArray2Wrapper byteArray2Wrapper = ByteArray2Pool.getNewFreeBytes();
        for (int i =0;i < SLOT_COUNT; ++i)
        {
            // -1 marks an unused slot
    		if( _x[i] != -1 && _y[i] != -1)
    		{        
    		    numberOfConnections++;
    		}
        }
        //6 bytes per valid connection
        byte[] back = new byte[numberOfConnections * 6];
        
        int index = 0;
        for (int i =0;i < SLOT_COUNT; ++i)
        {
            // -1 marks an unused slot
            if( _x[i] != -1 && _y[i] != -1)
            {  
                back[index++] = _hardwarePos[i];
                back[index++] = _axis[i];
                back[index++] = (byte)_x[i];
                ByteStreamUtils.writeShort(_y[i], byteArray2Wrapper._bytes);
                back[index++] = byteArray2Wrapper._bytes[0];
                back[index++] = byteArray2Wrapper._bytes[1];
                back[index++] = _physicalInputIndex[i];
            }
        }
        byteArray2Wrapper._isInUse = false;
        // The second loop must fill exactly the counted slots; any other count yields null rather
        // than a partly filled array.
        if(index != back.length)
            return null;
        return back;
    }
    
    /**
     * Reads records into slots 0, 1, 2 and so on, stopping after sixteen records or when fewer
     * than six bytes remain. Slots past the last record keep their earlier values, which are -1
     * when called from the constructor. Non-empty user texts are registered with the table manager
     * under the IO that each slot resolves to.
     */
    public void parseMotionControlByteStream(byte[] pMotionControlStream)
    {
         
        int numSlots = 0;
        
        if( pMotionControlStream == null)
        {
            return;   
        }
        
        String shortText = "";
        String longText = "";
        
        byte[] shortTextBytes = ByteStreamUtils.EMPTY_BYTES;
        byte[] longTextBytes =ByteStreamUtils.EMPTY_BYTES;
        
        int position = 0;

        byte[] delimiter = _textConverter.getDelimiter();
        
        // Each slot record starts with 6 header bytes: hardware position, axis, x, y (2 bytes), input index
        while (numSlots < SLOT_COUNT && position + 6 <= pMotionControlStream.length)
        {
            shortText = "";
            longText = "";
            // Undoes the +2 offset of the IO stream: a stored 5 becomes hardware position 3.
            _hardwarePos[numSlots] = (byte) (pMotionControlStream[position++] - 2);
            _axis[numSlots] = pMotionControlStream[position++];
            // The byte is signed, so an x above 127 would read back negative.
            _x[numSlots] = pMotionControlStream[position++];

            //deserialize Y-coord
            _y[numSlots] = ByteStreamUtils.bytesToUnsignedShort(pMotionControlStream[position++], pMotionControlStream[position++]);
            _physicalInputIndex[numSlots] = pMotionControlStream[position++];

            // The remainder after the six header bytes is copied so that the split starts at this
            // record's short text; split is given a limit of 2.
            byte[] shortLongText = Arrays.copyOfRange(pMotionControlStream, position, pMotionControlStream.length);

            ByteDelimiter delim = ByteDelimiter.of(delimiter);
            Iterator<byte[]> itr = delim.split(shortLongText, 2).iterator();
            
            SpeedMonitorBlock pMotionControlBlock = _blockManager.getMotionControlBlockFromPositionAndAxis(_hardwarePos[numSlots], _axis[numSlots]);
            
            MotionControlDummyBlock pCopyModule = MotionControlDummyBlock.createBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_SPEED_MONITOR,_x[numSlots],_y[numSlots]).withParent(pMotionControlBlock).build();
            pCopyModule.setBlockManager(_blockManager);

            // The IO string is resolved with the parsed input index, and the user texts found
            // below are attached to it.
            String io = pCopyModule.getInput(_physicalInputIndex[numSlots]);

            if(itr.hasNext())
            {
                byte[] shortBytes = itr.next();
                shortText = _textConverter.convertBytesToString(shortBytes, shortBytes.length);
                // The position moves past the text and its delimiter, so the next record header
                // starts right after the long text's delimiter; a 4-byte text with a 1-byte
                // delimiter advances it by 5.
                position += shortBytes.length + delimiter.length;
            }
            if(itr.hasNext())
            {
                byte[] longBytes = itr.next();
                longText = _textConverter.convertBytesToString(longBytes, longBytes.length);
                position += longBytes.length + delimiter.length;
            }

            // A slot with neither text adds nothing to the table manager.
            if(!shortText.isEmpty() || !longText.isEmpty())
            {                    
                _blockManager.getTableManager().addIOUserText(io,shortText,longText);
            }
    
            numSlots++; // increase the no of block IO slots.
        }
    }
    
    public void printMotionControlByteStream(byte[] pMotionControlStream)
    {
    	System.out.println("MotionControl byte stream is ");
    	for(byte value : pMotionControlStream)
    	{
    		System.out.println(value);
    	}
    }
    
    /**
     * Returns the first slot at (x, y) or -1; since unused slots hold -1, a call with -1, -1 finds
     * the first free slot.
     */
    public int  getIndexFromXY( byte x, int y)
    {
    	for (int i = 0; i < SLOT_COUNT;i++)
    	{
    		if( _x[i] == x && _y[i] == y)
    		{
    			return i;
    		}
    	}
    	return -1;
    }      

       
    /**
     * Builds one copy-module block per used slot, with the parent looked up from the slot's
     * position and axis.
     */
    public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks()
    {
        List<MotionControlDummyBlock> allBlocks = new ArrayList<MotionControlDummyBlock>();
        SpeedMonitorBlock pMotionControlBlock;
        
        //register all copymodule blocks that we know of
        for(int i =0; i < SLOT_COUNT;i++)
        {
            // skip unused slots
            if(_x[i] != -1 && _y[i] != -1)
            {
                pMotionControlBlock = _blockManager.getMotionControlBlockFromPositionAndAxis(_hardwarePos[i],_axis[i]);
                MotionControlDummyBlock pCopyModule = MotionControlDummyBlock.createBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_SPEED_MONITOR,_x[i],_y[i]).withParent(pMotionControlBlock).build();
                pCopyModule.setBlockManager(_blockManager);
                allBlocks.add(pCopyModule);
            }
        }
        return allBlocks;
    }
    
    /**
     * Filters on hardware position alone, so copy modules of every axis at that position are
     * returned.
     */
    public List<MotionControlDummyBlock> getExistingMotionControlCopyModulesToAddForModule(byte hardwarePos)
    {
        List<MotionControlDummyBlock> allBlocks = new ArrayList<MotionControlDummyBlock>();
        SpeedMonitorBlock pMotionControlBlock;
        
        //register all copymodule blocks that we know of
        for(int i =0; i < SLOT_COUNT;i++)
        {
            // skip unused slots
            if(_x[i] != -1 && _y[i] != -1 && _hardwarePos[i] == hardwarePos)
            {
                pMotionControlBlock = _blockManager.getMotionControlBlockFromPositionAndAxis(_hardwarePos[i],_axis[i]);
                MotionControlDummyBlock pCopyModule = MotionControlDummyBlock.createBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_SPEED_MONITOR,_x[i],_y[i]).withParent(pMotionControlBlock).build();
                pCopyModule.setBlockManager(_blockManager);
                allBlocks.add(pCopyModule);
            }
        }
        return allBlocks;
    }
    
    
    /**
     * Uses the given block as parent directly instead of looking it up, and keeps only used slots
     * whose position and axis match it.
     */
    public List<MotionControlDummyBlock> getMotionControlCopyModulesForBlock(SpeedMonitorBlock pMotionControlBlock)
    {
        List<MotionControlDummyBlock> allBlocks = new ArrayList<MotionControlDummyBlock>();
        
        byte hWPos = pMotionControlBlock.getHWPositionWrappper().getPosition();
        byte axis = pMotionControlBlock.getAxis();
        
        for(int i =0;i < SLOT_COUNT; ++i)
        {
            if(hWPos == _hardwarePos[i] && axis == _axis[i])
            {
                // skip unused slots
                if(_x[i] != -1 && _y[i] != -1)
                {
                   MotionControlDummyBlock pCopyModule = MotionControlDummyBlock.createBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_SPEED_MONITOR,_x[i],_y[i]).withParent(pMotionControlBlock).build();
                   pCopyModule.setBlockManager(_blockManager);
                   allBlocks.add(pCopyModule);
                }
            }
        }
        return allBlocks;
    }
    
    /**
     * Returns a block for the first slot of this block with the given input index, or null when
     * none matches or the block is null.
     */
    public MotionControlDummyBlock findInputBlock(SpeedMonitorBlock pMotionControlBlock, byte inputIndex)
    {
        if(pMotionControlBlock == null )
        {
            return null;
        }
        
        MotionControlDummyBlock pMarkupBlock = null;
        byte axis = pMotionControlBlock.getAxis();
        byte hWPos = pMotionControlBlock.getHWPositionWrappper().getPosition();
        
        for(int i =0; i < SLOT_COUNT;i++)
        {
            if(_axis[i]== axis && _hardwarePos[i] == hWPos)
            {
                if(_physicalInputIndex[i] == inputIndex)
                {
                    pMarkupBlock = MotionControlDummyBlock.createBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_SPEED_MONITOR,_x[i],_y[i]).withParent(pMotionControlBlock).build();
                    pMarkupBlock.setBlockManager(_blockManager);
                    break;
                }
            }
        }
        return pMarkupBlock;
    }
    
    /**
     * Returns the parent of the first slot at these coordinates, or null when no slot sits there.
     */
    public SpeedMonitorBlock getParentForRotationInput(int blockX, int blockY)
    {
        SpeedMonitorBlock pMotionControlBlock = null;
        for(int i = 0; i < SLOT_COUNT; i++)
        {
            if(_x[i] == blockX && _y[i] == blockY)
            {
                pMotionControlBlock = _blockManager.getMotionControlBlockFromPositionAndAxis(_hardwarePos[i],_axis[i]);
                break;
            }
            
        }
        return pMotionControlBlock;
    }
    
    /**
     * Reuses the slot that already holds this block's input and otherwise takes the first free
     * slot. When all sixteen slots are used and none matches, nothing is stored and the caller is
     * not told.
     */
    public void addInputData(SpeedMonitorBlock pBlock, int markupBlockYLocation, byte input)
    {
        int index = -1;
        for(int i = 0; i < SLOT_COUNT; i++)
        {
            if(pBlock.getAxis() == _axis[i] && 
               pBlock.getHWPositionWrappper().getPosition() == _hardwarePos[i] &&
               _physicalInputIndex[i] == input )
            {
                index = i; // reuse just overwrite
                break;
            }
        }
        if(index == -1)
        {
            for(int i = 0; i < SLOT_COUNT; i++)
            {
                if(_x[i]== -1 && _y[i] == -1)
                {
                    index = i; // find a free one.
                    break;
                }
            }
        }
        
        if(index != -1)
        {
            // Copy modules added here are placed in column 0; only the row comes from the caller.
            _x[index] = 0;
            _y[index] = markupBlockYLocation;
            _hardwarePos[index] = pBlock.getHWPositionWrappper().getPosition();
            _axis[index] = pBlock.getAxis();
            _physicalInputIndex[index] = input;
        }
                
    }

    /**
     * Finds the slot by row alone, then rewrites it for the given block and input. When no slot
     * has this row, nothing changes.
     */
    public void updateInputData(SpeedMonitorBlock pBlock, int markupBlockYLocation, byte input)
    {
        int index = -1;
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (_y[i] == markupBlockYLocation)
            {
                index = i; // reuse just overwrite
                break;
            }
        }

        if (index == -1)
        {
            return;
        }
        // A temporary block at the proposed row tells which page the copy module would land on.
        MotionControlDummyBlock mcopyblk = MotionControlDummyBlock.createBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_SPEED_MONITOR, 0, markupBlockYLocation).withParent(pBlock).build();
        mcopyblk.setBlockManager(_blockManager);

        // move the copy module if it would end up on another page than its block
        if (pBlock.getPageNumber() != mcopyblk.getPageNumber())
        {
            // On a page mismatch the workspace supplies a different row, and that row is stored
            // instead of the requested one.
            markupBlockYLocation = _blockManager.optimiseInputData(pBlock);
        }
        
        _x[index] = 0;
        _y[index] = markupBlockYLocation;
        _hardwarePos[index] = pBlock.getHWPositionWrappper().getPosition();
        _axis[index] = pBlock.getAxis();
        _physicalInputIndex[index] = input;
    }

    /**
     * Returns 0 both for input 0 and when no slot sits at (x, y).
     */
    public byte getInputNumberForBlockAtLocation(int x, int y)
    {
        byte back = 0;
        for(int i = 0; i < SLOT_COUNT; i++)
        {
            if(_x[i] == x && _y[i] == y)
            {
                back = _physicalInputIndex[i];
                break;
            }         
        }
        return back;
    }
    
    /**
     * Returns the coordinates of the first slot matching all three values, or null.
     */
    public GridPosition getBlockCoords(byte pos, byte axis, byte input)
    {        
        GridPosition pt = null;
        for(int i = 0; i < SLOT_COUNT;i++)
        {
            if(_hardwarePos[i] == pos && _axis[i] == axis && _physicalInputIndex[i] == input)
            {
                pt = new GridPosition(_x[i], _y[i]);
                break;
            }
        }        
        return pt;
    }

    /**
     * Every slot of this block's position and axis is freed, whatever its input index.
     */
    public void removeDataForBlock(SpeedMonitorBlock pMotionControlBlock)
    {
        if(pMotionControlBlock == null)
        {
            return;
        }
        
        byte axis = pMotionControlBlock.getAxis();
        byte hWPos = pMotionControlBlock.getHWPositionWrappper().getPosition();
        
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (_hardwarePos[i] == hWPos && _axis[i] == axis)
            {
                resetDataAtIndex(i);                
            }
        } 
    }
    
    /**
     * Writing -1 into all five arrays is what marks a slot unused for every other method.
     */
    private void resetDataAtIndex(int index)
    {
        _hardwarePos[index] = -1;
        _axis[index] = -1;
        _x[index] = -1;
        _y[index] = -1;
        _physicalInputIndex[index] = -1;
    }

    /**
     * Before wiping the table, each used slot's IO is removed from its module's translation map
     * and the use count of its location description key is lowered. The block list must be built
     * before the reset loop, because it is derived from the slot values that loop erases.
     */
    public void clearAllByteStreams()
    {        
        List<MotionControlDummyBlock> vBlockList = getMotionControlCopyModuleBlocks();
        LanguageDataManager languageManager = LanguageDataManager.getInstance();
        HardwareConfigManager moduleManager = _blockManager.getTableManager().getHardwareModuleManager();
        for(MotionControlDummyBlock pair: vBlockList)
        {
        	String input = pair.getInput(); 	// fetch the real IO
        	HardwareModuleInfo module = moduleManager.getModuleFromIOString(input);
        	String ioPart = moduleManager.getIOPartFromIOName(input);

        	// now remove this IO information from the module
        	languageManager.reduceNoOfTimesStringIsUsed(module.getIOLocDescTransKey(ioPart) );
        	module.removeIOFromIOTranslationKeyMap(ioPart);
		}

        for(int i = 0; i < SLOT_COUNT; i++)
        {
            resetDataAtIndex(i);
        }        
    }
    
    
    /**
     * Moves the first slot at the original coordinates unless the new position is on a different
     * page from its parent, in which case a message is set and false returned. When no slot
     * matches, true is returned and nothing moves.
     */
    public boolean setXYForMotionControlCopyModuleBlock(int xOrig, int yOrig, int xNew, int yNew)
    {
        for (int i = 0; i < _x.length; ++i)
        {
            if (xOrig == _x[i] && yOrig == _y[i])
            {
                SpeedMonitorBlock parentBlock = getParentForRotationInput(_x[i], _y[i]);
                // a copy module may not move to another page than its parent block
                if (_blockManager.getTableManager().getPageNumber(xNew, yNew) != parentBlock.getPageNumber())
                {
                    _blockManager.getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString("Msg_connections_across_page"));
                    return false;
                }
                _x[i] = xNew;
                _y[i] = yNew;
                return true;
            }
        }
        return true;
    }
    
    /**
     * When several moves form one reordering pass, a slot moved earlier could match a later call's
     * original coordinates. Swapping rows 10 and 11 moves slot A from 10 to 11, then the call for
     * 11 to 10 skips A and moves slot B. Pass lastCall true on the final move so the next pass
     * starts with an empty list.
     */
    public boolean setXYForMotionControlCopyModuleBlockForReordering(int xOrig, int yOrig, int xNew, int yNew, boolean lastCall)
    {
        for(int i =0; i < _x.length; ++i)
        {
            if(xOrig == _x[i] && yOrig == _y[i] && !_changedIndices.contains(new Integer(i)))
            {
                _x[i] = xNew;
                _y[i] = yNew;
                _changedIndices.add(new Integer(i));
                break;
            }
        }
        if(lastCall)
        {
            //clear out the listed indices
            clearChangedIndices();
        }
        return true;
    }
    
    public void sort()
    {
        for(int i = 0; i < SLOT_COUNT; i++)
        {
        }
    }

    /**
     * Used slots hold non-negative positions, so unused -1 entries never change; with position 4,
     * entries 2, 5 and 7 become 2, 4 and 6.
     */
    public void decrementHardwarePositionsAfterPosition(int position)
    {
        for(int i = 0; i < _hardwarePos.length; ++i)
        {
            if(_hardwarePos[i] > position)
            {
                --_hardwarePos[i];
            }
        }
    }

    /**
     * True when some slot with this block's position and axis belongs to a parent at other grid
     * coordinates, meaning another block already uses that position and axis.
     */
    public boolean isSlotTaken(SpeedMonitorBlock block)
    {
        for(int i = 0; i < _hardwarePos.length; ++i)
        {
            if(_hardwarePos[i]== block.getHWPositionWrappper().getPosition() && _axis[i] == block.getAxis())
            {
                // found it.
                SpeedMonitorBlock tempBlock = getParentForRotationInput(_x[i], _y[i]);
                if(tempBlock != null)
                {
                    // the slot is taken only if it belongs to a block at other coordinates
                    if(tempBlock.getX() != block.getX() || tempBlock.getY() != block.getY())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Changes only the axis of the first slot at (x, y); its other values stay.
     */
    public void updateAxisForBlockWithCoords(byte axis, byte x, int y)
    {
        int idx = getIndexFromXY(x, y);
        if(idx != -1)
        {
            _axis[idx] = axis;
        }
    }

    /**
     * Collects the coordinates of every slot with this block's position and axis.
     */
    public List<GridPosition> getSupportingBlocksCoordsForBlock(SpeedMonitorBlock block)
    {
        List<GridPosition> back = new ArrayList<GridPosition>();
        GridPosition nbk = null;
        byte axis = block.getAxis();
        byte pos = block.getHWPositionWrappper().getPosition();
        for(int i =0; i < SLOT_COUNT;++i)
        {
            if(_hardwarePos[i] == pos &&  _axis[i] == axis)
            {
                nbk = new GridPosition(_x[i], _y[i]);
                back.add(nbk);
            }
        }
        return back;
    }

    /**
     * Runs a chain of consistency checks and returns false at the first failure, after logging it.
     * It compares the used-slot count with the list size, checks that each copy module's parent is
     * in vBlocks and that each block has exactly getNumVirtualIOs copy modules, and matches
     * coordinates and parents slot by slot. It then checks pages, moving misplaced copy modules
     * and verifying again after a move.
     */
    public boolean verifyAddedMotionControlCopyModules(List<MotionControlDummyBlock> vValues, List<SpeedMonitorBlock> vBlocks)
    {
        // number of entries should == the number set in the motion control manager
        int counter = 0;
        int listLen = 0;
        listLen = vValues.size();
        for(int i = 0; i < SLOT_COUNT; i++)
        {
            // A slot counts as used when any one of its five values differs from -1, a wider test
            // than the x and y check used elsewhere.
            if(_hardwarePos[i] != -1 || _axis[i] != -1  || _x[i] != -1 || _y[i] != -1 || _physicalInputIndex[i] != -1)
            {
                counter++;
            }
        }
        // is the number of used slots equal to the number of copy modules passed in
        if(listLen != counter)
        {
            System.out.println(  "Failed motion control test 1" );
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "Motion control block sizes differ(" + listLen + " vs " + counter);


            return false;
        }

        // now check if every copy module references a block in the list
        int[] numberOfIndices = new int[vBlocks.size()];
        SpeedMonitorBlock pMotionControlBlock;
        for (MotionControlDummyBlock cpyBlock : vValues)
        {
            pMotionControlBlock = cpyBlock.getParent();
            boolean founditYet = false;
            // the SafetyBlock must exist!
            if(pMotionControlBlock == null)
            {
                System.out.println(  "Failed motion control test 2#1" );
                logger.error(MarkerFactory.getMarker("FATAL"), "MotionControlCopyModuleBlock(" + cpyBlock.getX() + ", " + cpyBlock.getY() + ")'s parent is NULL");
                return false;
            }
            // and it must be in the list of speed Monitor blocks 
            for(int i = 0; i < vBlocks.size(); ++i)
            {
                // Parents are compared by identity, so an equal but distinct block object does not
                // count.
                if(pMotionControlBlock == vBlocks.get(i))
                {
                    // it is correctly referencing a Motion Control block
                    numberOfIndices[i]++;
                    founditYet = true;
                    // Setting i to the size ends the scan after the first match.
                    i = vBlocks.size(); // break out
                }
            }

            if(!founditYet)
            {
                System.out.println(  "Failed motion control test2#2" );
                logger.error(MarkerFactory.getMarker("FATAL"), "Parent of motion control copy module block(" + cpyBlock.getX() + ", " + cpyBlock.getY() + ") was not found in the blocks vector!!");
                return false;
            }
        }

        // all copy modules resolve to a valid motion control block; now check that every block has its copy modules
        counter = 0;
        for(int i =0; i < numberOfIndices.length; i++)
        {
            if(numberOfIndices[i] <= 0)
            {
                System.out.println(  "Failed motion control test2#3" );
                logger.error(MarkerFactory.getMarker("FATAL"), "Copy modules indicate that motionControlBlock(" + vBlocks.get(i).getX() + ", " + vBlocks.get(i).getY() + ") has no motion control copy modules associated with it");
                return false;
            }
            counter += numberOfIndices[i];

            if( numberOfIndices[i] != vBlocks.get(i).getNumVirtualIOs())
            {
                System.out.println(  "Failed motion control test2#4" );
                logger.error(MarkerFactory.getMarker("FATAL"), "Copy modules indicate that motionControlBlock(" + vBlocks.get(i).getX() + ", " + vBlocks.get(i).getY() + ") does not have enough copy modules for its sensor type");
                return false;
            }
        }

        // the number of referenced copy modules must equal the number of copy modules passed in
        if(counter != vValues.size())
        {
            System.out.println(  "Failed motion control test2#5" );
            logger.error(MarkerFactory.getMarker("FATAL"), "The sum of all used indices is not the same as the number of motion control copy modules");
            return false;
        }

        // Next traverse vValues and see if we have matching values in our lists
        int matching = 0;
        // Marks slots already paired, so two copy modules at the same coordinates cannot both
        // claim one slot.
        boolean[] matched = new boolean[SLOT_COUNT];
        for(int i =0; i < listLen; i++)
        {
            for(int j =0; j < SLOT_COUNT; ++j)
            {
                if(!matched[j])
                {
                    if(_x[j] == vValues.get(i).getX() && _y[j] == vValues.get(i).getY() )
                    {
                        // Coordinates alone are not enough: the slot's axis and position must also
                        // match the copy module's parent.
                        if(_axis[j] == vValues.get(i).getParent().getAxis() && _hardwarePos[j] == vValues.get(i).getParent().getHWPositionWrappper().getPosition())
                        {
                            matching++;
                            matched[j] = true;
                            j = SLOT_COUNT; // break out
                        }
                    }
                }
            }
        }

        if(matching != listLen)
        {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "XY's didn't matchup");

            return false;
        }

        // the number of copy modules must equal the number of IOs requested by the motion control blocks
        int overallCount = 0;
        counter = 0;
        for(SpeedMonitorBlock pBlock : vBlocks)
        {
            overallCount += pBlock.getNumVirtualIOs();
        }

        if(overallCount != listLen)
        {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), 
                         "MotionControlCopyModule length inconsistant between motioncontrolblocks and motioncontrolcopymoduleblocks" 
                         + overallCount + " vs " + listLen);
            return false;
        }

        SpeedMonitorBlock referredToBlock;
        counter = 0; // number of total found correspondents between a copy module and a motioncontrol module via hardwarepos of the copy module

        // reset flags
        for (int i =0; i < SLOT_COUNT; ++i)
        {
            matched[i] = false;
        }

        for(SpeedMonitorBlock pBlock : vBlocks)
        {
            int requiredNumber = pBlock.getNumVirtualIOs();
            int localCount = 0; // number of total found correspondents between a copy module and a motioncontrol module via hardwarepos per block
            // Here matched is indexed by copy module, not slot; listLen equals the used-slot count
            // checked above, so it stays within the sixteen flags.
            for(int j =0; j < listLen; ++j)
            {
                if(!matched[j])
                {
                    referredToBlock = vValues.get(j).getParent();
                    if(referredToBlock.getHWPositionWrappper().getPosition() == pBlock.getHWPositionWrappper().getPosition())
                    {
                        if(referredToBlock.getAxis() == pBlock.getAxis())
                        {
                            localCount++;
                            counter++;
                            matched[j] = true; // a copy module can belong to one block only
                            // Stops once the block has its required number, leaving any further
                            // copy modules with the same position and axis for another block.
                            if(localCount == requiredNumber)
                            {
                                j = listLen; // break out
                            }
                        }
                    }
                }
            }
            // did we find anough correspondents for this block?
            if(requiredNumber != localCount)
            {
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "Did not findenough motion control copy module blocks for MotionControlBlock(" + pBlock.getX() + ", " + pBlock.getY() + ")");
                return false;
            }
        }
        if(counter != overallCount)
        {
            logger.error(MarkerFactory.getMarker("FATAL"), "Number of found copy modules not equal to the number of copy module blocks we should have (" + counter + " vs " + overallCount);
            return false;
        }

        if(checkPageSpeed)
        {
            // Copy modules must be on the same page as their speed monitor block; mismatches are corrected below.
            boolean pass = true;
            // Collects every copy module whose page differs from its parent's page; these are
            // corrected below instead of failing.
            List<MotionControlDummyBlock> tempList = new ArrayList<MotionControlDummyBlock>();
            for(SpeedMonitorBlock block : vBlocks)
            {
                for(MotionControlDummyBlock copyModule : vValues)
                {
                    if(copyModule.getParent().equals(block))
                    {
                        if(block.getPageNumber() != copyModule.getPageNumber())
                        {
                            pass = false;
                            String message = "Speed Monitor Block (" + block.getX() + ", " + block.getY() + ") is on page: " + block.getPageNumber() +
                                          ", but its copy module (" + copyModule.getX() + "), " + copyModule.getY()
                                            + " is on page: " + copyModule.getPageNumber() + " but we fix this automatically" ;
                            logger.warn(MarkerFactory.getMarker("PILZ_FATAL"), "Failed speed check after #4... " + message );
                            tempList.add(copyModule);
                        }
                    }
                }
            }

            if(pass == false)
            {
                // move some copymodules!
                int counter1 = tempList.size();
                int index = 0;

                // Pages are cached as bytes for the pairing pass that follows.
                byte[] copyModulePages = new byte[counter1];
                byte[] parentPages = new byte[counter1];
                boolean[] accountedFor = new boolean[counter1];

                for(MotionControlDummyBlock cpyBlk : tempList)
                {
                    copyModulePages[index] = (byte)cpyBlk.getPageNumber();
                    parentPages[index] = (byte)cpyBlk.getParent().getPageNumber();
                    index++;
                }

                boolean continueApplying = true;
                // Repeats until a full pass finds no pair left to swap.
                while(continueApplying)
                {
                    continueApplying = false;

                    // swap pairs of copy modules where each one sits on the page of the other's parent
                    for(index = 0; index < counter1; index++)
                    {
                        for(int j =0; j < counter1; ++j)
                        {
                            // Copy module A on page 2 with its parent on page 1, and B on page 1
                            // with its parent on page 2, trade rows so both end on their parent's
                            // page.
                            if(copyModulePages[index] == parentPages[j] && copyModulePages[j] == parentPages[index])
                            {
                                if(!accountedFor[index] && !accountedFor[j])
                                {
                                    continueApplying = true;

                                    MotionControlDummyBlock modA = tempList.get(index);
                                    MotionControlDummyBlock modB = tempList.get(j);

                                    int oldY = modB.getY();
                                    int newY = modA.getY();

                                    modA.setY(oldY);
                                    modB.setY(newY);

                                    int slot1 = 0;
                                    int slot2 = 0;

                                    // Slots are located by row alone; with several slots on one
                                    // row, the last one scanned is used.
                                    for (int p = 0; p < SLOT_COUNT; ++p)
                                    {
                                        if(_y[p] == oldY)
                                        {
                                            slot1 = p;
                                        }
                                        else if( _y[p] == newY)
                                        {
                                            slot2 = p;
                                        }
                                    }

                                    _y[slot1] = newY;
                                    _y[slot2] = oldY;

                                    accountedFor[j] = true;
                                    accountedFor[index] = true;
                                }
                            }
                        }
                    }
                }

                // Copy modules left unpaired are moved to a free position on their parent's page.
                for(int i = 0; i < accountedFor.length; ++i)
                {
                    if( !accountedFor[i])
                    {
                        // move the copy module to a free position on its parent's page
                        MotionControlDummyBlock block = tempList.get(i);
                        byte pageNumber = parentPages[i];
                        // The page number is passed minus one when asking for the page's first
                        // index.
                        int start = _blockManager.getTableManager().getStartBlockIndexOnPage((pageNumber-1),0);

                        // Get the blocks available row
                        int noRows = _blockManager.getTableManager().getPageByPageNumber(pageNumber).getNumRows();
                        // 6 positions per row
                        int until = (start +( (noRows) * 6));

                        boolean[] vAvailable = new boolean[(until-start)];
                        for(int x = 0; x < vAvailable.length;++x)
                        {
                            vAvailable[x] = true;
                        }

                        // positions holding a block in column 0 are not available
                        for(int x = start; x < until;++x)
                        {
                            // A position with a block in column 0 cannot take a copy module.
                            if(_blockManager.findBlock(0,x) != null)
                            {
                            	vAvailable[x-start] = false;
                            }
                        }

                        int startRow = start/6;
                        int endRow = (startRow+noRows);

                        // rows holding a block in column 1 are not available
                        for(int x = startRow; x < endRow;++x)
                        {
                            if(_blockManager.findBlock(1,x)!=  null)
                            {
                                // A block in column 1 blocks the first five of the six positions
                                // of that row.
                                for(int z = 0; z < 5; ++z)
                                {
                                    vAvailable[((x-startRow)*6)+z] = false;
                                }
                            }
                        }

                        // positions already used by another copy module are not available
                        for(int x = start; x < until;++x)
                        {
                            for(int y = 0; y < SLOT_COUNT; ++y )
                            {
                                if(_y[y] == x)
                                {
                                    // Only rows held by used slots count as taken.
                                    if(_hardwarePos[y] != -1 && _axis[y] != -1)
                                    {
                                        vAvailable[x-start] = false;
                                    }
                                }
                            }
                        }

                        // move the copy module to the free positions
                        for(int x =0;x < vAvailable.length; ++x)
                        {
                            if(vAvailable[x])
                            {
                                int oldY = block.getY();
                                int newY = (start+x);
                                block.setY(newY);
                                for(int x1 = 0; x1 < SLOT_COUNT; x1++)
                                {
                                    if(_y[x1] == oldY)
                                    {
                                        _y[x1] = newY;
                                        x1 = SLOT_COUNT; //leave
                                    }
                                }
                                // The copy module counts as placed once any free position was
                                // found on the page.
                                accountedFor[i] = true;
                            }
                        }
                    }
                }
                // Verification starts over only when every flagged copy module was placed, so the
                // moved rows are checked by the same rules; otherwise false is returned.
                pass = allDone(accountedFor);
                if(pass)
                {
                    // try again
                    pass = verifyAddedMotionControlCopyModules(vValues, vBlocks);
                }
                return pass;
            }
        }
        return true;
    }

    /**
     * True when every flag is set, including for an empty array.
     */
    private boolean allDone(boolean[] accountedFor)
    {
        for(int i =0; i < accountedFor.length; ++i)
        {
            if( !accountedFor[i])
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Prints the coordinates of every slot; returns early when the arrays were never created.
     */
    public void printPhysicalMotionControlBlocks()
    {
        for(int i =0; i < SLOT_COUNT; i++)
        {
            if(_x== null)
            {
                return;
            }

            System.out.println( "MotionControlBlock[" +_x[i]+", "+_y[i] + ")");
        }        
    }
    
    /**
     * Classifies the slots at a hardware position: 0 when all of them have this axis, 1 when none
     * does, 2 when some do and some do not, and 3 when no slot uses the position.
     */
    public byte getConnectionTypesRelativeToHardwarePositionAndAxis(byte hwPos, byte axis)
    {
        boolean subRoot = false;
        boolean root = false;
        for(int i = 0; i < SLOT_COUNT; i++)
        {
            if(_hardwarePos[i] == hwPos)
            {
               if(_axis[i] == axis)
               {
                   root = true;
               }
               else
               {
                   subRoot= true;
               }
            }
        }
        if(subRoot)
        {
            if(root)
            {
                return (byte)2;
            }
            else    // node off a node
            {
                return (byte)1;
            }
        }
        else
        {
            if(root)
            {
                return 0;
            }
        }
        return (byte) 3;
    }    
    
    @Override
    protected void finalize() throws Throwable 
    { 
        try
        {
            _hardwarePos = null;
            _axis = null;
            _x = null;
            _y = null;
            _physicalInputIndex = null;
        }
        finally 
        {
            super.finalize();
        }
    }    
    
    /**
     * Frees every slot with this position and axis, like removeDataForBlock but taking the raw
     * values.
     */
    public void resetDataForHardwarePosAndIndex(byte hWPos, byte axis)
    {
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (_hardwarePos[i] == hWPos && _axis[i] == axis)
            {
                resetDataAtIndex(i);
            }
        }
    }
    
    public void clearChangedIndices()
    {
        _changedIndices.clear();
    }

	/**
	 * Returns -1 when no slot sits at (x, y).
	 */
	public byte getAxisNumberFromXY(byte x, int y) 
	{
		for (int i = 0; i < SLOT_COUNT;i++)
	    {
	    	if( _x[i] == x && _y[i] == y)
	    	{
	    		return _axis[i];
	    	}
	    }
	    return -1;
	}

	/**
	 * Frees only slots whose input index also matches, leaving the block's other inputs in place.
	 */
	public void removeDataAtIndex(byte hWPos, byte axis, int input) 
	{
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (_hardwarePos[i] == hWPos && _axis[i] == axis && _physicalInputIndex[i] == input)
            {
                resetDataAtIndex(i);
            }
        }		
	}
    
    /**
     * For input indices 0 up to getNumVirtualIOs minus one, records the equipment id and location
     * description of each found copy module's IO, keyed by IO string. The IO is removed from the
     * module's translation map only after its values are read. The map from any earlier call is
     * replaced, not merged.
     */
    public void storeCopyModuleData(SpeedMonitorBlock pBlock)
    {
        Map<String, List<String>> copyModuleData = new HashMap<String, List<String>>();

        int numVirtualIO = pBlock.getNumVirtualIOs();
        // Equipment id and location description are stored per copy module input
        HardwareConfigManager hwManager = _blockManager.getTableManager().getHardwareModuleManager();
        for (byte i = 0; i < numVirtualIO; ++i)
        {
            MotionControlDummyBlock toCopy = findInputBlock(pBlock, i);
            List<String> data = new ArrayList<String>();
            if (toCopy != null)
            {
                String io = toCopy.getInput();
                if (io != null)
                {
                    HardwareModuleInfo pMI = hwManager.getModuleFromIOString(io);
                    String subIO = hwManager.getIOPartFromIOName(io);
                    // List order is fixed: equipment id first, location description second.
                    data.add(pMI.getIOEquipmentId(subIO));
                    data.add(pMI.getIOLocationDescription(subIO));
                    copyModuleData.put(toCopy.getInput(), data);
                    pMI.removeIOFromIOTranslationKeyMap(subIO);
                }
            }
        }
        _storedCopyModuleData = copyModuleData;
    }
    
    /**
     * Returns the held map itself, so clearCopyData empties what callers received until
     * storeCopyModuleData replaces it.
     */
    public Map<String,List<String>> getCopyData()
    {
        return _storedCopyModuleData;
    }
    
    public boolean clearCopyData()
    {
        _storedCopyModuleData.clear();
        return true;
    }
    
    /**
     * Moves slots at oldPosition to newPosition and shifts the positions in between. Removing from
     * 2 to 5 turns 3, 4 and 5 into 2, 3 and 4. Moving from 5 to 2 turns 2, 3 and 4 into 3, 4 and 5
     * whatever the flag. When the flag is false and newPosition is above oldPosition, only the
     * moved slots change.
     */
    public void moveHardwarePositions(byte oldPosition, byte newPosition, boolean removeNotSwitch)
    {
        byte current;
        for(int i = 0; i < _hardwarePos.length; ++i)
        {
            current =  _hardwarePos[i];
            if(current == oldPosition)
            {
                _hardwarePos[i] = newPosition;
            }
            else if(removeNotSwitch && current > oldPosition && current <= newPosition)
            {
                _hardwarePos[i] = (byte)(current - 1);
            }
            else if(current < oldPosition && current >= newPosition)
            {
                _hardwarePos[i] = (byte)(current + 1);
            }
        }
    }
}
