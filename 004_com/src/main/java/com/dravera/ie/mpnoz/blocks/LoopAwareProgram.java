package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds handling for loop output.
 * 
 *
 */
public class LoopAwareProgram extends ValidatedProgram {

    private static final long serialVersionUID = -1839802948479648485L;

    private static final Logger LOGGER = LoggerFactory.getLogger(LoopAwareProgram.class);

    /**
     * @see ValidatedProgram#ValidatedProgram(TableManager)
     */
    public LoopAwareProgram(ProgramTableManager tm) {
        super(tm);
    }

    /**
     * Constructor. See base class constructor for details.
     */
    public LoopAwareProgram(ProgramTableManager tm, byte[] b0, byte[] b1, byte[] b2, byte[] b3, byte[] b4, byte[] b5, byte[] b6, byte[] b7, byte[] b8, byte[] b9, byte[] b10, byte[] b11, byte[] b12, byte[] b13,
            byte[] b14, byte[] b15, byte[] b16, byte[] b17, byte[] b18, byte[] b19, byte[] b20, byte[] b21, byte[] b22, byte[] b23, byte[] b24, byte[] b25, byte[] b26, byte[] b27, byte[] b28, byte[] b29,
            byte[] b30, byte[] b31) {

        super(tm, b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, b13, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, b26, b27, b28, b29, b30, b31);

    }

    @Override
    public List<AuthorisationBlock> getAuthorisationBlocks() {
        // Returns a new list of the AuthorisationBlock instances in _blocks order; the list is
        // empty if there are none.
        return _blocks.stream().filter(b -> b instanceof AuthorisationBlock).map(b -> (AuthorisationBlock) b).collect(Collectors.toList());
    }

    /**
     * Returns the blocks that must not be deleted with the selection. With considerAllBlocks, a
     * selection holding a LOOP output marks every block using that output as invalid, together
     * with the general result for those blocks. Without considerAllBlocks, such a selection yields
     * an empty list.
     */
    @Override
    public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> blocks, boolean considerAllBlocks) {

        List<TableBlock2> invalidBlocks = new ArrayList<>();

        // get all LOOP-related blocks that can be removed with the selection
        List<TableBlock2> loopRelatedBlocks = getBlocksUsingLoop(blocks);

        if (considerAllBlocks) {

            if (loopRelatedBlocks.isEmpty()) {
                // the collection of blocks to be removed includes no LOOP OUT block so just
                // apply the general validation logic
                invalidBlocks.addAll(super.getInvalidBlockListForDeleteAction(blocks, considerAllBlocks));
            } else {
                // there is some LOOP-related block(s) in the removal collection, so add them
                // to the list of invalid (unremovable) blocks and add the result of the general
                // validation for these blocks as well

                loopRelatedBlocks.removeAll(invalidBlocks);

                invalidBlocks.addAll(loopRelatedBlocks);

                // The general validation runs on the LOOP-related blocks collected so far, not on
                // the original selection.
                List<TableBlock2> generallyInvalidBlocks = super.getInvalidBlockListForDeleteAction(invalidBlocks, considerAllBlocks);

                invalidBlocks.addAll(generallyInvalidBlocks);

            }

        } else {

            if (loopRelatedBlocks.isEmpty()) {
                // the collection of blocks to be removed includes no LOOP OUT block so just
                // apply the general validation logic
                invalidBlocks.addAll(super.getInvalidBlockListForDeleteAction(blocks, considerAllBlocks));
            } else {
                // the selection contains LOOP-related blocks, so the validation ends here
                return Collections.emptyList();
            }

        }

        return invalidBlocks;

    }

    /**
     * @param blocks the collection of blocks to check the blocks using LOOP from
     * @return collection of blocks using any LOOP output from the given collection
     */
    private List<TableBlock2> getBlocksUsingLoop(List<TableBlock2> blocks) {

        // search all LOOP OUT blocks in the collection & store all their related blocks
        List<TableBlock2> loopRelatedBlocks = new ArrayList<>();
        // Several LOOP outputs in the selection can share users, so the returned list may hold the
        // same block more than once.
        for (TableBlock2 block : blocks) {
            if (block instanceof LoopOutputBlock) {
                loopRelatedBlocks.addAll(getAllBlocksThatContainIO(((LoopOutputBlock) block).getIOString()));
            }
        }

        return loopRelatedBlocks;

    }

    /**
     * Adds every block that uses the IO of a selected LOOP output to invalidBlocks, except blocks
     * that are part of the selection or already listed. Blocks are matched by page, x, y and block
     * type rather than by equals, so another object with the same position and type counts as the
     * same block.
     */
    @Override
    protected void addBlocksAssociatedWithLoopOutputBlocks(List<TableBlock2> blocks, boolean considerAllBlocks, List<TableBlock2> invalidBlocks) {

        // check if any LOOP OUT in the selection, and add blocks using the LOOP OUT to invalids

        for (TableBlock2 block : blocks) {

            if (block instanceof LoopOutputBlock) {

                List<TableBlock2> blocksUsingLoop = getAllBlocksThatContainIO(((LoopOutputBlock) block).getIOString());

                // remove blocks using the loop output which are already added to the selection:
                blocksUsingLoop.removeIf(b -> blocks.stream().anyMatch(ob -> b.getPageNumber() == ob.getPageNumber() && ob.getX() == b.getX() && ob.getY() == b.getY() && ob.getBlockType() == b.getBlockType()));

                // add blocks using the loop output not already added to the invalids list:
                blocksUsingLoop.forEach(b -> {

                    // Uses the same position-and-type match so that invalidBlocks holds no
                    // repeats.
                    boolean alreadyAdded = invalidBlocks.stream().anyMatch(ib -> b.getPageNumber() == ib.getPageNumber() && ib.getX() == b.getX() && ib.getY() == b.getY() && ib.getBlockType() == b.getBlockType());

                    if (!alreadyAdded) {
                        invalidBlocks.add(b);
                    }

                });

            }
        }

    }

    /**
     * Scans all blocks, but only AbstractIOBlock2 instances that use the LOOP output's IO string
     * count. The result keeps _blocks order.
     */
    @Override
    public List<TableBlock2> getAssociatedFunctionBlocksForLOOPOutput(LoopOutputBlock loopOutputBlockToDelete) {
        List<TableBlock2> functionBlocksForLOOPOutput = Lists.newArrayList();
        for (TableBlock2 block : _blocks) {
            if ((block instanceof AbstractIOBlock2) && block.usesIO(loopOutputBlockToDelete.getIOString())) {
                functionBlocksForLOOPOutput.add(block);
            }
        }
        return functionBlocksForLOOPOutput;
    }

    @Override
    public boolean removeSingleBlock(TableBlock2 blockToDelete, boolean considerAllBlocks, int operationType, boolean deleteEvenIfBlockNotFound) {

        // When super reports false, the method returns here, so no LOOP inputs or function blocks
        // are removed.
        if (super.removeSingleBlock(blockToDelete, considerAllBlocks, operationType, deleteEvenIfBlockNotFound) == false) {
            // the result is true even if the block was not removed
            return true;
        }

        // if removing a LOOPOutputBlock then remove all associated LOOPInputBlocks
        if (blockToDelete instanceof LoopOutputBlock) {
            List<LoopInputBlock> loopInputBlocksForLOOPOutput = getCopyModuleBlockLOOPInputsForLOOPOutputNumber(((LoopOutputBlock) blockToDelete).getLOOPOutputNumber());

            for (LoopInputBlock inputBlock : loopInputBlocksForLOOPOutput) {
                // Recursive removal. The LOOP inputs are always removed with considerAllBlocks
                // false, whatever the caller passed.
                removeSingleBlock(inputBlock, false, operationType, deleteEvenIfBlockNotFound);
            }
            // if removing a LOOPOutputBlock then remove all associated FunctionBlocks
            List<TableBlock2> functionBlocksForLOOPOutput = getAssociatedFunctionBlocksForLOOPOutput((LoopOutputBlock) blockToDelete);

            // Runs only after the associated LOOP inputs have been removed.
            for (TableBlock2 fb : functionBlocksForLOOPOutput) {
                removeSingleBlock(fb, false, operationType, deleteEvenIfBlockNotFound);
            }

        }

        return true;
    }

    @Override
    public boolean hasExceededTotalInternalMacroBlocksLimit() {
        // This program type never reports the internal macro block limit as exceeded.
        return false;
    }

}
