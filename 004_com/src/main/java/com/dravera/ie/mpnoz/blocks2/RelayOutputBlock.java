/*
 * Plain relay output without feedback: it reports physical module ID 0x56, one physical input, two
 * physical outputs, the internal name RLDOUT, no feedback, a double output and no wire-break
 * detection. The values live in static fields, so they are the same for every instance. Concrete
 * subclasses must supply withRedundantDivers, which is redeclared abstract here.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.List;

/**
 * Relay Output Block Base Implementation of Relay Block.
 */
public abstract class RelayOutputBlock extends RelayBlockBase {

    //////////////////////////////////////////////////
    //
    // Static Members
    //
    //////////////////////////////////////////////////
    private static short physicalModuleID = 0x56;
    private static int physicalInputSize = 1;
    /**
     * Protected, unlike the other three, so subclasses can read or reassign it; being static, a
     * reassignment affects every RelayOutputBlock.
     */
    protected static int physicalOutputSize = 2;
    private static String internalBlockName = "RLDOUT";

    //////////////////////////////////////////////////
    //
    // Post Contruct Declare
    //
    //////////////////////////////////////////////////
    
    @Override
    public abstract boolean withRedundantDivers (); 
    
    //////////////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////////////
    public RelayOutputBlock( BlockWorkspace blocks, byte x, int y, List<String> allowedTables ) {
        super( blocks, x, y, allowedTables );
    }

    public RelayOutputBlock( byte x, int y, List<String> allowedTables ) {
        super( x, y, allowedTables );
    }

    public RelayOutputBlock( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super( blocks, blockBytes, blockIntBytes );
    }

    //////////////////////////////////////////////////
    //
    // Overrides
    //
    //////////////////////////////////////////////////
    @Override
    public short getPhysicalModuleID () {
        return physicalModuleID;
    }

    @Override
    public int getPhysicalInputSize () {
        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize () {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName () {
        return internalBlockName;
    }

    @Override
    public boolean withFeedback () {
        // No feedback, unlike RelayFeedbackOutputBlock.
        return false;
    }

    @Override
    public boolean isDoubleOut () {
        return true;
    }
    
    /**
     * Returns the same false as RelayBlockBase; subclasses of this class that need detection
     * override this method rather than the base one.
     */
    @Override
    public boolean withWireBreakDetection () {
        return false;
    }
}
