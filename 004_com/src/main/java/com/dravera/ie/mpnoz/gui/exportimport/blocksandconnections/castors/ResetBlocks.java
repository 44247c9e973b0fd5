/*
 * Ordered collection of ResetBlock entries, kept in the order they were added. getResetBlock hands
 * out a separate array copy of the current list.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import java.util.ArrayList;
import java.util.List;

/**
 * The reset blocks of the blocks and connections export.
 */
@SuppressWarnings("serial")
public class ResetBlocks implements java.io.Serializable
{
    private final List<ResetBlock> resetBlockList = new ArrayList<ResetBlock>();

    public void addResetBlock(final ResetBlock vResetBlock)
    {
        this.resetBlockList.add(vResetBlock);
    }

    public ResetBlock[] getResetBlock()
    {
        return this.resetBlockList.toArray(new ResetBlock[this.resetBlockList.size()]);
    }

    public int getResetBlockCount()
    {
        return this.resetBlockList.size();
    }

    /**
     * Empties the list in place; arrays returned earlier keep their entries.
     */
    public void removeAllResetBlock()
    {
        this.resetBlockList.clear();
    }
}
