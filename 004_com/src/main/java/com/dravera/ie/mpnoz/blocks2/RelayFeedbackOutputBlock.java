/*
 * Relay output variant with feedback: it reports physical module ID 0x57, two physical inputs, two
 * physical outputs, the internal name RLDOUT-FB, feedback on and a double output. These values
 * come from private static fields shared by every instance. withRedundantDivers is redeclared
 * abstract, so each concrete subclass must state it.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.List;

public abstract class RelayFeedbackOutputBlock extends RelayBlockBase {

    //////////////////////////////////////////////////
    //
    // Static Members
    //
    //////////////////////////////////////////////////
    private static short physicalModuleID = 0x57;
    /**
     * Two physical inputs, against one in the plain relay output block.
     */
    private static int physicalInputSize = 2;
    private static int physicalOutputSize = 2;
    private static String internalBlockName = "RLDOUT-FB";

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
    public RelayFeedbackOutputBlock( BlockWorkspace blocks, byte x, int y, List<String> allowedTables ) {
        super( blocks, x, y, allowedTables );
    }

    public RelayFeedbackOutputBlock( byte x, int y, List<String> allowedTables ) {
        super( x, y, allowedTables );
    }

    public RelayFeedbackOutputBlock( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super( blocks, blockBytes, blockIntBytes );
    }

    //////////////////////////////////////////////////
    //
    // Overrides
    //
    //////////////////////////////////////////////////
    @Override
    public short getPhysicalModuleID () {
        // The ID comes from a static field, not from the block's table stream.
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
        // RelayOutputBlock answers false here; both classes answer true for isDoubleOut.
        return true;
    }

    @Override
    public boolean isDoubleOut () {
        return true;
    }
}
