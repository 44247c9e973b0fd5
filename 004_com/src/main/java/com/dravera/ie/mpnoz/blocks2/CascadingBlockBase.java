/*
 * Base for cascading blocks that turns a block into its generic cascading element. Both factory
 * methods resolve the block workspace first, falling back to the main program's block manager from
 * the middleware when none is passed, and store it on the source block. They then hand the
 * source's type and position to a builder and copy the source's IO flags onto the built element.
 * The output factory builds a cross-reference block for smart-module outputs and a plain cascading
 * output block for every other type.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockBuilder2;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.blocks.GenericOutputBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SmartModuleOutputBlockBuilder;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public abstract class CascadingBlockBase extends BlockStream {

    protected CascadingBlockBase( BlockWorkspace blocks, byte x, int y ) {
        super( blocks, x, y );
    }

    protected CascadingBlockBase( byte x, int y ) {
        super( x, y );
    }

    protected CascadingBlockBase( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super( blocks, blockBytes, blockIntBytes );
    }

    /**
     * Public constant with the value 2; nothing in this class reads it.
     */
    public static final int CASCADING_IO_COUNTER = 2;

    @Override
    public void formatGUIIntStream () {
        // not needed for cascading blocks
    }

    protected CascadingInputBlock createGenericCascadingInputElement ( CascadingBlockBase blockBase,
            BlockWorkspace blocks ) {
        BlockWorkspace manager = null;
        if ( blocks == null ) {
            manager = MiddlewareHolder.getMiddleware ().getProject ().getMainProgram ().getTableManager ()
                    .getBlockManager ();
        } else {
            manager = blocks;
        }
        blockBase.setBlockManager ( manager );

        BlockBuilder2 gib;
        // The builder receives only the type and position; the remaining settings come afterwards
        // from setIOFlagsToGenericBlock.
        gib = CascadingInputBlock.createBuilder ( blockBase.getBlockType (), blockBase.getX (), blockBase.getY () );
        gib.blockManager ( manager );
        CascadingInputBlock cascadInputBlock = gib.build ();

        cascadInputBlock.setIOFlagsToGenericBlock ( blockBase );

        return cascadInputBlock;
    }

    protected CascadingIOBlock createGenericCascadingOutputElement ( CascadingBlockBase blockBase,
            BlockWorkspace blocks ) {
        BlockWorkspace manager = null;
        if ( blocks == null ) {
            manager = MiddlewareHolder.getMiddleware ().getProject ().getMainProgram ().getTableManager ()
                    .getBlockManager ();
        } else {
            manager = blocks;
        }
        blockBase.setBlockManager ( manager );

        SafetyBlockType blockType = blockBase.getBlockType ();
        byte x = blockBase.getX ();
        int y = blockBase.getY ();
        // The output is treated as negated whenever the source is not a standard block.
        boolean isOuputNeg = !blockBase.isStandardBlock ();

        if ( blockType == SafetyBlockType.CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE ) {
            // The cast assumes any block reporting the smart-module type is a
            // CascadingOutputForSmartModuleBlock; auto-reset is on only when the stored byte
            // equals 1, so 0 or any other value turns it off.
            byte autoReset = ((CascadingOutputForSmartModuleBlock) blockBase).getAutoReset ();
            SmartModuleOutputBlockBuilder crossRefBuilder = CrossRefBlock
                    .createBuilder ( blockType, x, y, isOuputNeg ).withAutoReset ( autoReset == 1 );

            crossRefBuilder.blockManager ( manager );

            CrossRefBlock crossRefBlock = crossRefBuilder.build ();
            // Only this branch copies the unique ID and the diagnostic module ID to the new
            // element; the plain cascading output branch below does not.
            crossRefBlock.setUniqueId ( blockBase.getUniqueId () );

            crossRefBlock.setDiagnosticModuleID ( blockBase.getDiagnosticModuleID () );

            crossRefBlock.setIOFlagsToGenericBlock ( blockBase );
            return crossRefBlock;

        } else {
            GenericOutputBlockBuilder genOutputBuilder = null;
            
                // Every block type other than the smart-module one takes this path and gets a
                // CascadingOutputBlock.
                genOutputBuilder = CascadingOutputBlock
                        .create ( blockType, x, y, isOuputNeg );
            
            genOutputBuilder.blockManager ( manager );

            CascadingOutputBlock cascadingOutputBlock = genOutputBuilder.build ();

            cascadingOutputBlock.setIOFlagsToGenericBlock ( blockBase );
            
            return cascadingOutputBlock;
        }
    }

}
