package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * Two-input AND gate built on NegatableBlock rather than HiddenNegationBlock, with module ID 208.
 */
public class AndGate2WithNegation extends NegatableBlock {
    
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5603807876755701055L;

    public static final short PHYSICAL_MODULE_ID = 208;
    
    private static int PHYSICAL_INPUT_SIZE = 2;
    /**
     * Tied to the input size, which is initialised first, so this is 2, not 1 as in AndGate2.
     * Changing PHYSICAL_INPUT_SIZE changes both values.
     */
    private static int PHYSICAL_OUTPUT_SIZE = PHYSICAL_INPUT_SIZE  ;
    private static String INTERNAL_BLOCK_NAME = "AND2WITHNEGATION";

    

    /**
     * Creates a new block
     *
     * @param blockManager
     * The block manager
     * @param x
     * The x row value
     * @param y
     * The y row value
     */
    public AndGate2WithNegation(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }
    /**
     * Creates a new block
     *
     * @param x
     * The x row value
     * @param y
     * The y row value
     */
    public AndGate2WithNegation(byte x, int y) {
        super(x,y);
    }

    /**
     * Creates a new block from stored data
     *
     * @param blockManager
     * The block manager
     * @param memoryValues
     * The memory values
     * @param buildupInfo
     * The buildup info
     */
    public AndGate2WithNegation(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        super(blockManager, memoryValues, buildupInfo);
    }
    /**
     * Creates a new block
     *
     * @param x
     * The x position of the block
     * @param y
     * The y position of the block
     * @param negationflags
     * An array of Flags that express the negation of a signal
     */
    public AndGate2WithNegation(byte x, int y, boolean[] negationflags,boolean ngationHiddenDefault) {
        // Passes the per-signal negation flags and ngationHiddenDefault straight to
        // NegatableBlock.
        super(x, y,negationflags, ngationHiddenDefault);
    }

    
    /**
     * Returns the field friendly safetyblock type
     * 
     * @return The field safetyblock type
     */
    @Override
    public SafetyBlockType getBlockType() {
            // Reports AND just as AndGate2 does, so only the module ID (208 versus 112) tells the
            // two apart.
            return SafetyBlockType.AND;
    }
    
    /**
     * Rebuilds this class from stored bytes and converts it through createGenericLogicBlock.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo){  
        return createGenericLogicBlock(new AndGate2WithNegation(blockManager, memoryValues, buildupInfo), blockManager);
    }
    @Override
    public int getPhysicalInputSize() {
        return PHYSICAL_INPUT_SIZE;
    }
    @Override
    public int getPhysicalOutputSize() {     
        return PHYSICAL_OUTPUT_SIZE;
        
    }
    @Override
    public short getPhysicalModuleID() {
        return PHYSICAL_MODULE_ID;
    }
    @Override
    public String getInternalBlockName() {
        return INTERNAL_BLOCK_NAME;
    }
}
